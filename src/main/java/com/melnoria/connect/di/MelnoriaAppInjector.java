package com.melnoria.connect.di;

import com.melnoria.connect.MelnoriaApp;

public interface MelnoriaAppInjector extends e.a.b_2<MelnoriaApp> {

    /**
     * Base must keep MelnoriaApp as its type argument, matching the outer interface.
     */
    public abstract class Base extends e.a.b_2.a_2<MelnoriaApp> {
    }
}
