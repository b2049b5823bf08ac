package com.melnoria.connect.di;

import com.melnoria.connect.ui.shared.MainActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs MainActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface MainActivityInjector extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> { }
}
