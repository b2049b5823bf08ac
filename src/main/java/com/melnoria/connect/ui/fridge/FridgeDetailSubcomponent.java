/*
 * Dagger.android injector for FridgeHistoryFragment; Builder is its factory.
 */
package com.melnoria.connect.ui.fridge;

import dagger.android.AndroidInjector;

public interface FridgeDetailSubcomponent extends AndroidInjector<FridgeHistoryFragment> {
    public interface Builder extends AndroidInjector.Factory<FridgeHistoryFragment> {}
}
