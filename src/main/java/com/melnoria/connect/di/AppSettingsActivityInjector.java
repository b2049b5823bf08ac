package com.melnoria.connect.di;

import com.melnoria.connect.ui.appSettings.AppSettingsActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs AppSettingsActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface AppSettingsActivityInjector extends AndroidInjector<AppSettingsActivity> {
    interface Builder extends AndroidInjector.Factory<AppSettingsActivity> { }
}
