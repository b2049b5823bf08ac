/*
 * Dagger factory whose get() asks the module for its DeviceIdentity on every call; the module
 * alone decides whether the same identity comes back each time.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalStoreProvider implements Factory<DeviceIdentity> {
    private final AppModule module;

    public LocalStoreProvider(AppModule module) {
        this.module = module;
    }

    public static LocalStoreProvider create(AppModule module) {
        return new LocalStoreProvider(module);
    }

    @Override
    public DeviceIdentity get() {
        // A null module fails with NullPointerException when provide calls it.
        return provide(this.module);
    }

    /**
     * A null result from getDeviceIdentity is rejected with the message below.
     */
    public static DeviceIdentity provide(AppModule instance) {
        return Preconditions.checkNotNull(instance.getDeviceIdentity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
