/*
 * Dagger factory for the retry count. The count is read from the SDK config on every get and boxed
 * into an Integer.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class IntegerProviderFactory implements Factory<Integer> {

    private final SdkComponent.SdkConfig sdkConfig;

    public IntegerProviderFactory(SdkComponent.SdkConfig config) {
        sdkConfig = config;
    }

    public static IntegerProviderFactory create(SdkComponent.SdkConfig config) {
        return new IntegerProviderFactory(config);
    }

    public static int provideRetryCount(SdkComponent.SdkConfig config) {
        // Returns a primitive int, so unlike the object providers it needs no null check.
        return config.getRetryCount();
    }

    @Override
    public Integer get() {
        return provideRetryCount(sdkConfig);
    }
}
