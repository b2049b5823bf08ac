package com.melnoria.connect.di;

import com.melnoria.connect.ui.launcher.LauncherActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs LauncherActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface LauncherActivityInjector extends AndroidInjector<LauncherActivity> {

    interface Builder extends AndroidInjector.Factory<LauncherActivity> {
    }
}
