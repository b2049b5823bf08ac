package com.melnoria.connect.di;

import com.melnoria.connect.ui.appAccess.AppAccessActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs AppAccessActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface AppAccessActivityInjector extends AndroidInjector<AppAccessActivity> {
    interface Builder extends AndroidInjector.Factory<AppAccessActivity> { }
}
