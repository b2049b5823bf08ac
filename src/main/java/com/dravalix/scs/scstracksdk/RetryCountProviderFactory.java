/*
 * Dagger factory that hands out the module's retry count, which get boxes to an Integer.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;

public final class RetryCountProviderFactory implements Factory<Integer> {
    private final SdkModule.AppModule module;

    public RetryCountProviderFactory(SdkModule.AppModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        return provideRetryCount(module);
    }

    public static int provideRetryCount(SdkModule.AppModule module) {
        // Nothing is cached here; each call reads the count from the module again.
        return module.getRetryCount();
    }

    public static RetryCountProviderFactory create(SdkModule.AppModule module) {
        return new RetryCountProviderFactory(module);
    }
}
