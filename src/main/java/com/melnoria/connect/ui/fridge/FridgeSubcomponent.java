package com.melnoria.connect.ui.fridge;

/**
 * Typed to FridgeTemperatureFragment; the nested Builder must name the same type.
 */
public interface FridgeSubcomponent extends e.a.b_2<FridgeTemperatureFragment> {

   public interface Builder extends e.a.b_2.b_3<FridgeTemperatureFragment> {
   }
}
