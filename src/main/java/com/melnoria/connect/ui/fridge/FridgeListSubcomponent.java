/*
 * Dagger.android injector for LightingFragment; Builder is its factory.
 */
package com.melnoria.connect.ui.fridge;

import dagger.android.AndroidInjector;

public interface FridgeListSubcomponent extends AndroidInjector<LightingFragment> {
    public interface Builder extends AndroidInjector.Factory<LightingFragment> {}
}
