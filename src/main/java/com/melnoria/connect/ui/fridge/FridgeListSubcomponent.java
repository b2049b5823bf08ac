package com.melnoria.connect.ui.fridge;

/**
 * Subcomponent for LightingFragment; its builder is typed to the same fragment.
 */
public interface FridgeListSubcomponent extends e.a.b_2<LightingFragment> {
    public interface Builder extends e.a.b_2.b_3<LightingFragment> {}
}
