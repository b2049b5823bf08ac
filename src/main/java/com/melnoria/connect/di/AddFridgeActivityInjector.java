package com.melnoria.connect.di;

import com.melnoria.connect.ui.addFridge.AddFridgeActivity;

/**
 * Pairs AddFridgeActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface AddFridgeActivityInjector extends e.a.b_2<AddFridgeActivity> {
    interface Builder extends e.a.b_2.b_3<AddFridgeActivity> {
    }
}
