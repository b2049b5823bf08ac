/*
 * Dagger.android injector for FridgeAlarmsFragment; Builder is its factory.
 */
package com.melnoria.connect.ui.fridge;

import dagger.android.AndroidInjector;

public interface FridgeAlarmsFragmentSubcomponent extends AndroidInjector<FridgeAlarmsFragment> {
    public interface Builder extends AndroidInjector.Factory<FridgeAlarmsFragment> {}
}
