/*
 * Declares the Dagger injector for ActivationFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface FridgeUserActivateFragmentSubcomponent extends AndroidInjector<ActivationFragment> {
    interface Builder extends AndroidInjector.Factory<ActivationFragment> {
    }
}
