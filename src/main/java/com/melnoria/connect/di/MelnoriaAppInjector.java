package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;
import dagger.android.AndroidInjector;

public interface MelnoriaAppInjector extends AndroidInjector<MelnoriaApp> {

    /**
     * Base must keep MelnoriaApp as its type argument, matching the outer interface.
     */
    public abstract class Base extends AndroidInjector.Builder<MelnoriaApp> {
    }
}
