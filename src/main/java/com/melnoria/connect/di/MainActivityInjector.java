package com.melnoria.connect.di;

import com.melnoria.connect.ui.shared.MainActivity;

/**
 * Pairs MainActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface MainActivityInjector extends e.a.b_2<MainActivity> {
    interface Builder extends e.a.b_2.b_3<MainActivity> { }
}
