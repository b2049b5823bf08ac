package com.melnoria.connect.di;

import com.melnoria.connect.ui.pin.PinActivity;

/**
 * Pairs PinActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface PinActivityInjector extends e.a.b_2<PinActivity> {
    interface Builder extends e.a.b_2.b_3<PinActivity> { }
}
