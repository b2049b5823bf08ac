/*
 * Declares the Dagger injector for FridgeOwnerAuthFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface FridgeOwnerActivateFragmentSubcomponent extends AndroidInjector<FridgeOwnerAuthFragment> {
    interface Builder extends AndroidInjector.Factory<FridgeOwnerAuthFragment> {
    }
}
