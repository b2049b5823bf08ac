/*
 * Dagger injector contract for FridgeTemperatureFragment, with a factory interface that creates
 * it.
 */
package com.melnoria.connect.ui.fridge;

import dagger.android.AndroidInjector;

public interface FridgeTemperatureFragmentSubcomponent extends AndroidInjector<FridgeTemperatureFragment> {

   public interface Builder extends AndroidInjector.Factory<FridgeTemperatureFragment> {
   }
}
