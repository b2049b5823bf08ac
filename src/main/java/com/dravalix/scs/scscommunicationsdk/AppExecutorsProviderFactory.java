/*
 * Dagger factory that supplies AppExecutors from the SDK config. Nothing is cached, so each get
 * asks the config again.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is used by Dagger.
 */
public final class AppExecutorsProviderFactory implements Factory<AppExecutors> {
    private final SdkComponent.SdkConfig sdkConfig;

    public AppExecutorsProviderFactory(SdkComponent.SdkConfig config) {
        sdkConfig = config;
    }

    public static AppExecutorsProviderFactory create(SdkComponent.SdkConfig config) {
        return new AppExecutorsProviderFactory(config);
    }

    public static AppExecutors provideAppExecutors(SdkComponent.SdkConfig config) {
        // Whatever createDefaultAuthorisation returns is cast to AppExecutors. A null result makes
        // checkNotNull throw a NullPointerException carrying this message.
        return (AppExecutors) Preconditions.checkNotNull(config.createDefaultAuthorisation(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppExecutors get() {
        return provideAppExecutors(sdkConfig);
    }
}
