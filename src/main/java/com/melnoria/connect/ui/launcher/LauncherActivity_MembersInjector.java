/*
 * Writes the injected ViewModelProvider.Factory straight into LauncherActivity's public field,
 * which onCreate then reads.
 */
package com.melnoria.connect.ui.launcher;

import androidx.lifecycle.ViewModelProvider;

public final class LauncherActivity_MembersInjector  {
    public static void injectViewModelFactory(LauncherActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
