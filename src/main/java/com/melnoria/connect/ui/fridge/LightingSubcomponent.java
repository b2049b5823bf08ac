/*
 * Dagger.android injector for FridgeDetailsFragment; Builder is its factory.
 */
package com.melnoria.connect.ui.fridge;

import dagger.android.AndroidInjector;

public interface LightingSubcomponent extends AndroidInjector<FridgeDetailsFragment> {
    public interface Builder extends AndroidInjector.Factory<FridgeDetailsFragment> {}
}
