/*
 * Dagger-android injector for FridgeListFragment; the nested Callbacks is the factory that creates
 * it.
 */
package com.melnoria.connect.ui.shared;

import com.melnoria.connect.cooler.FridgeListFragment;

import dagger.android.AndroidInjector;

public interface CoolerSelectionPresenter extends AndroidInjector<FridgeListFragment> {

  interface Callbacks extends AndroidInjector.Factory<FridgeListFragment> {}
}
