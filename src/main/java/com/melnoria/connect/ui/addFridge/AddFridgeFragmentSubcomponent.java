/*
 * Declares the Dagger injector for AddFridgeFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.addFridge;

import dagger.android.AndroidInjector;

public interface AddFridgeFragmentSubcomponent extends AndroidInjector<AddFridgeFragment> {
    interface Builder extends AndroidInjector.Factory<AddFridgeFragment> {
    }
}
