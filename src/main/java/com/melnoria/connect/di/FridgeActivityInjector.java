package com.melnoria.connect.di;

import com.melnoria.connect.ui.fridge.FridgeActivity;

/**
 * Pairs FridgeActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface FridgeActivityInjector extends e.a.b_2<FridgeActivity> {
    interface Builder extends e.a.b_2.b_3<FridgeActivity> { }
}
