package com.melnoria.connect.ui.launcher;

import androidx.lifecycle.z;

public final class LauncherActivityInjector  {
    /**
     * Must run before LauncherActivity.onCreate reads the factory, or nothing navigates.
     */
    public static void injectViewModelFactory(LauncherActivity activity, z.b_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
