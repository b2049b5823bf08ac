package com.melnoria.connect.di;

import com.melnoria.connect.ui.pin.PinActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs PinActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface PinActivityInjector extends AndroidInjector<PinActivity> {
    interface Builder extends AndroidInjector.Factory<PinActivity> { }
}
