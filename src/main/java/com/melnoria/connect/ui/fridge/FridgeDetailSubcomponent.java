package com.melnoria.connect.ui.fridge;

/**
 * Subcomponent for FridgeHistoryFragment; its builder is typed to the same fragment.
 */
public interface FridgeDetailSubcomponent extends e.a.b_2<FridgeHistoryFragment> {
    public interface Builder extends e.a.b_2.b_3<FridgeHistoryFragment> {}
}
