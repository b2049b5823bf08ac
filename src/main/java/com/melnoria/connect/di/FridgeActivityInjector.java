package com.melnoria.connect.di;

import com.melnoria.connect.ui.fridge.FridgeActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs FridgeActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface FridgeActivityInjector extends AndroidInjector<FridgeActivity> {
    interface Builder extends AndroidInjector.Factory<FridgeActivity> { }
}
