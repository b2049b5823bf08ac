package com.dravalix.scs.scstracksdk;

import android.content.Context;

import e.b.c_2;
import e.b.f_2;

/**
 * On every get this provider asks the module for a Context. Nothing is cached here.
 */
public final class AppContextFactory implements c_2<Context> {
    private final AppComponentModule.Config module;

    public AppContextFactory(AppComponentModule.Config config) {
        this.module = config;
    }


    public static AppContextFactory create(AppComponentModule.Config module) {
        return new AppContextFactory(module);
    }

    public static Context provideContext(AppComponentModule.Config module) {
        Context context = module.provideContext();
        // The module's provideContext must not return null, as the message passed to f_2.c states.
        f_2.c(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
