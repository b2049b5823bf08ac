/*
 * Dagger factory that builds a fresh AppExecutors on every get: a fixed pool of 2 threads, one of
 * 3, and an AppExecutors.MainThreadExecutor. No instance is cached here, so each call creates new
 * pools.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executors;

public final class ThreadPoolsFactory implements Factory<AppExecutors> {
    private final SdkModule.AppModule module;

    public ThreadPoolsFactory(SdkModule.AppModule module) {
        this.module = module;
    }

    public static ThreadPoolsFactory create(SdkModule.AppModule module) {
        return new ThreadPoolsFactory(module);
    }

    public static AppExecutors provideThreadPools(SdkModule.AppModule instance) {
        if (instance == null) {
            // Throwing null raises NullPointerException, so a null module is rejected before any
            // pool is made.
            throw null;
        }
        AppExecutors executors = new AppExecutors(Executors.newFixedThreadPool(2), Executors.newFixedThreadPool(3), new AppExecutors.MainThreadExecutor());
        Preconditions.checkNotNull(executors, "Cannot return null from a non-@Nullable @Provides method");
        return (AppExecutors) executors;
    }

    @Override
    public AppExecutors get() {
        return provideThreadPools(this.module);
    }
}
