/*
 * Dagger factory that builds a SoftModeRepository from a cloud service and a TrackDao2. Both are
 * fetched from their providers on every get() call; the module is only checked for null and never
 * called.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SoftModeRepository. Every get() constructs a new SoftModeRepositoryImpl.
 */
public final class CoolerSettingsProvider implements Factory<SoftModeRepository> {
    private final AppModule module;
    private final Provider<CloudCoolerService> cloudCoolerService;
    private final Provider<TrackDao2> trackDao2;

    public CoolerSettingsProvider(AppModule module, Provider<CloudCoolerService> ccService, Provider<TrackDao2> trackDao2) {
        this.module = module;
        this.cloudCoolerService = ccService;
        this.trackDao2 = trackDao2;
    }

    public static CoolerSettingsProvider create(AppModule module, Provider<CloudCoolerService> ccService, Provider<TrackDao2> remoteSettings) {
        return new CoolerSettingsProvider(module, ccService, remoteSettings);
    }

    @Override
    public SoftModeRepository get() {
        // Nothing is cached here; each call takes whatever the two providers yield at that moment
        // and builds a fresh repository from it.
        return provide(this.module, this.cloudCoolerService.get(), this.trackDao2.get());
    }

    public static SoftModeRepository provide(AppModule instance, CloudCoolerService ccService, TrackDao2 remoteSettings) {
        // The module instance is required even though the dao is built directly.
        if (instance == null) {
            throw new NullPointerException();
        }
        // The repository is built directly from the two arguments, which are passed on without any
        // null check.
        SoftModeRepositoryImpl outletDao = new SoftModeRepositoryImpl(ccService, remoteSettings);
        return Preconditions.checkNotNull(outletDao, "Cannot return null from a non-@Nullable @Provides method");
    }
}
