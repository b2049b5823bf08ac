/*
 * Dagger factory that supplies the application Context held by SdkModule.AppModule. The
 * constructor and create only store the module, and each get call asks the module again through
 * getContext, which throws a NullPointerException instead of returning null.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Context> {
    private final SdkModule.AppModule module;

    public AppContextFactory(SdkModule.AppModule config) {
        this.module = config;
    }


    public static AppContextFactory create(SdkModule.AppModule module) {
        return new AppContextFactory(module);
    }

    public static Context getContext(SdkModule.AppModule module) {
        Context context = module.getContext();
        // The module's provideContext must not return null, as the message passed to Preconditions.checkNotNull states.
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return getContext(module);
    }
}
