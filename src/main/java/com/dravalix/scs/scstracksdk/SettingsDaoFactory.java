/*
 * Hands Dagger the ScanController held by SdkModule.AppModule: get delegates to the static
 * provideSettingsDao, which can also be called without building a factory.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls getScanController again. If it returns null, checkNotNull throws
 * NullPointerException.
 */
public final class SettingsDaoFactory implements Factory<ScanController> {
    private final SdkModule.AppModule module;

    public SettingsDaoFactory(SdkModule.AppModule module) {
        this.module = module;
    }

    @Override
    public ScanController get() {
        return provideSettingsDao(module);
    }

    /**
     * Equivalent to the constructor; the factory keeps only the module reference.
     */
    public static SettingsDaoFactory create(SdkModule.AppModule module) {
        return new SettingsDaoFactory(module);
    }

    public static ScanController provideSettingsDao(SdkModule.AppModule instance) {
        return Preconditions.checkNotNull(instance.getScanController(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
