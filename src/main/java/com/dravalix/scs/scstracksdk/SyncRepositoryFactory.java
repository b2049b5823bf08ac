/*
 * Supplies TrackRecordDao to the dependency graph through the Dagger Factory contract. create
 * stores the module together with a CloudCoolerService provider and a ProductSettingsDao provider.
 * get resolves the two in that order and passes them to the static provideRepository, which wraps
 * them in a CoolerRegisterRepositoryImpl and can also be called directly with resolved values.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for TrackRecordDao. Every get() resolves both providers and builds a new CoolerRegisterRepositoryImpl.
 */
public final class SyncRepositoryFactory implements Factory<TrackRecordDao> {
    private final SdkModule.AppModule module;
    private final Provider<CloudCoolerService> databaseProvider;
    private final Provider<ProductSettingsDao> configProvider;
    
    public SyncRepositoryFactory(final SdkModule.AppModule module, final Provider<CloudCoolerService> databaseProvider, final Provider<ProductSettingsDao> configProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.configProvider = configProvider;
    }
    
    public static SyncRepositoryFactory create(final SdkModule.AppModule appModule, final Provider<CloudCoolerService> databaseProvider, final Provider<ProductSettingsDao> configProvider) {
        return new SyncRepositoryFactory(appModule, databaseProvider, configProvider);
    }
    
    public static TrackRecordDao provideRepository(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final ProductSettingsDao productSettingsDao) {
        // Each call builds a new repository; whether it shares one service or settings store with
        // other repositories depends on how those providers are scoped.
        final CoolerRegisterRepositoryImpl repository = new CoolerRegisterRepositoryImpl(cloudCoolerService, productSettingsDao);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return (TrackRecordDao) repository;
    }
    
    @Override
    public TrackRecordDao get() {
        return provideRepository(this.module, this.databaseProvider.get(), this.configProvider.get());
    }
}
