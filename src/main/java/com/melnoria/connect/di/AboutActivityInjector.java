package com.melnoria.connect.di;

import com.melnoria.connect.ui.about.AboutActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs AboutActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface AboutActivityInjector extends AndroidInjector<AboutActivity> {
    interface Builder extends AndroidInjector.Factory<AboutActivity> { }
}
