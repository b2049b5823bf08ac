package com.melnoria.connect.di;

import com.melnoria.connect.ui.launcher.LauncherActivity;

/**
 * Pairs LauncherActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface LauncherActivityInjector extends e.a.b_2<LauncherActivity> {

    interface Builder extends e.a.b_2.b_3<LauncherActivity> {
    }
}
