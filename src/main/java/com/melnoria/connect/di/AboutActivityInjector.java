package com.melnoria.connect.di;

import com.melnoria.connect.ui.about.AboutActivity;

/**
 * Pairs AboutActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface AboutActivityInjector extends e.a.b_2<AboutActivity> {
    interface Builder extends e.a.b_2.b_3<AboutActivity> { }
}
