package com.melnoria.connect.ui.fridge;

/**
 * Subcomponent for FridgeAlarmsFragment; its builder is typed to the same fragment.
 */
public interface FridgeSubcomponent2 extends e.a.b_2<FridgeAlarmsFragment> {
    public interface Builder extends e.a.b_2.b_3<FridgeAlarmsFragment> {}
}
