package com.melnoria.connect.di;

import com.melnoria.connect.ui.log.LogActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs LogActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface LogActivityInjector extends AndroidInjector<LogActivity> {
    interface Builder extends AndroidInjector.Factory<LogActivity> { }
}
