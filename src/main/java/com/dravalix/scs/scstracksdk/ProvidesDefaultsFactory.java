/*
 * Dagger factory for DefaultSettings: get passes the module to provideDefaults, which builds a new
 * instance on every call, so nothing is cached here and the null check never fails.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesDefaultsFactory implements Factory<DefaultSettings> {
    private final SdkModule.AppModule module;

    public ProvidesDefaultsFactory(SdkModule.AppModule appModule) {
        this.module = appModule;
    }

    public static ProvidesDefaultsFactory create(SdkModule.AppModule appModule) {
        return new ProvidesDefaultsFactory(appModule);
    }

    public static DefaultSettings provideDefaults(SdkModule.AppModule appModule) {
        DefaultSettings provideDefaults = new DefaultSettings();
        Preconditions.checkNotNull(provideDefaults, "Cannot return null from a non-@Nullable @Provides method");
        return provideDefaults;
    }

    @Override
    public DefaultSettings get() {
        return provideDefaults(this.module);
    }
}
