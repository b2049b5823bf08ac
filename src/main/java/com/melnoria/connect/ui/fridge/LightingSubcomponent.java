package com.melnoria.connect.ui.fridge;

/**
 * Subcomponent for FridgeDetailsFragment; its builder is typed to the same fragment.
 */
public interface LightingSubcomponent extends e.a.b_2<FridgeDetailsFragment> {
    public interface Builder extends e.a.b_2.b_3<FridgeDetailsFragment> {}
}
