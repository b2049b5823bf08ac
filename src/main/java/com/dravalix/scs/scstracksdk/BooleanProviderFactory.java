package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;

/**
 * Dagger factory for the Boolean binding. Both get() and the static helper call
 * AppModule.isCacheEnabled again on every use, with no caching.
 */
public final class BooleanProviderFactory implements Factory<Boolean> {
    private final SdkModule.AppModule appModule;

    public BooleanProviderFactory(SdkModule.AppModule appModule) {

        this.appModule = appModule;
    }

    @Override
    public Boolean get() {
        return provideIsEnabled(appModule);
    }

    public static BooleanProviderFactory create(SdkModule.AppModule appModule){
        return new BooleanProviderFactory(appModule);
    }

    public static boolean provideIsEnabled(SdkModule.AppModule appModule){
        return appModule.isCacheEnabled();
    }
}
