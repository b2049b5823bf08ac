package com.melnoria.connect.di;

import com.melnoria.connect.ui.appAccess.AppAccessActivity;

/**
 * Pairs AppAccessActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface AppAccessActivityInjector extends e.a.b_2<AppAccessActivity> {
    interface Builder extends e.a.b_2.b_3<AppAccessActivity> { }
}
