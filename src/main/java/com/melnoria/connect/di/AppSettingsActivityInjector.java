package com.melnoria.connect.di;

import com.melnoria.connect.ui.appSettings.AppSettingsActivity;

/**
 * Pairs AppSettingsActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface AppSettingsActivityInjector extends e.a.b_2<AppSettingsActivity> {
    interface Builder extends e.a.b_2.b_3<AppSettingsActivity> { }
}
