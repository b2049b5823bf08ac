/*
 * Dagger factory that builds a CoolerDataStore from a cloud service and a sync API, both obtained
 * from injected providers.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CoolerDataStore. Each get() builds a new CoolerStoreHoursRepository, with no caching
 * here.
 */
public final class ProvidesSettingsFactory implements Factory<CoolerDataStore> {
    private final SdkModule.AppModule module;
    /**
     * firstProvider supplies the cloud service and secondProvider the sync API; neither is read
     * until get runs.
     */
    private final Provider<CloudCoolerService> firstProvider;
    private final Provider<CoolerSyncApi> secondProvider;

    public ProvidesSettingsFactory(SdkModule.AppModule appModule, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<CoolerSyncApi> coolerSyncApiProvider) {
        this.module = appModule;
        this.firstProvider = cloudCoolerServiceProvider;
        this.secondProvider = coolerSyncApiProvider;
    }

    public static ProvidesSettingsFactory create(SdkModule.AppModule appModule, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<CoolerSyncApi> coolerSyncApiProvider) {
        return new ProvidesSettingsFactory(appModule, cloudCoolerServiceProvider, coolerSyncApiProvider);
    }

    public static CoolerDataStore provideSettings(SdkModule.AppModule appModule, CloudCoolerService cloudCoolerService, CoolerSyncApi coolerSyncApi) {
        // The repository receives the cloud service first and the sync API second, the same order
        // in which provideSettings takes them.
        CoolerDataStore provideSettings = new CoolerStoreHoursRepository(cloudCoolerService, coolerSyncApi);
        Preconditions.checkNotNull(provideSettings, "Cannot return null from a non-@Nullable @Provides method");
        return provideSettings;
    }

    @Override
    public CoolerDataStore get() {
        // Each provider is asked for an instance on every get, so whether the services are shared
        // between stores depends on how those providers are scoped.
        return provideSettings(this.module, this.firstProvider.get(), this.secondProvider.get());
    }
}
