/*
 * Dagger factory that supplies the AssetFileHelper created by the SDK config's createDeviceStore,
 * calling the config again on every get.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetFileHelperFactory implements Factory<AssetFileHelper> {

    private final SdkComponent.SdkConfig sdkConfig;

    public AssetFileHelperFactory(SdkComponent.SdkConfig config) {
        this.sdkConfig = config;
    }

    public static AssetFileHelperFactory create(SdkComponent.SdkConfig config) {
        return new AssetFileHelperFactory(config);
    }

    public static AssetFileHelper provideAssetFileHelper(SdkComponent.SdkConfig config) {
        // A null from createDeviceStore makes checkNotNull throw a NullPointerException with this
        // message instead of returning it.
        return (AssetFileHelper) Preconditions.checkNotNull(config.createDeviceStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AssetFileHelper get() {
        return provideAssetFileHelper(this.sdkConfig);
    }
}
