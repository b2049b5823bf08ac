package com.melnoria.connect.di;

import com.melnoria.connect.ui.addFridge.AddFridgeActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs AddFridgeActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface AddFridgeActivityInjector extends AndroidInjector<AddFridgeActivity> {
    interface Builder extends AndroidInjector.Factory<AddFridgeActivity> {
    }
}
