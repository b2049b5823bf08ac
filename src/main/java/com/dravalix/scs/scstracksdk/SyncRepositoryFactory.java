package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Factory for TrackRecordDao. Every get() resolves both providers and builds a new SyncRepository.
 */
public final class SyncRepositoryFactory implements c_2<TrackRecordDao> {
    private final SdkModule.AppModule module;
    private final a_2<CloudCoolerService> databaseProvider;
    private final a_2<ProductSettingsDao> configProvider;
    
    public SyncRepositoryFactory(final SdkModule.AppModule module, final a_2<CloudCoolerService> databaseProvider, final a_2<ProductSettingsDao> configProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.configProvider = configProvider;
    }
    
    public static SyncRepositoryFactory create(final SdkModule.AppModule appModule, final a_2<CloudCoolerService> databaseProvider, final a_2<ProductSettingsDao> configProvider) {
        return new SyncRepositoryFactory(appModule, databaseProvider, configProvider);
    }
    
    /**
     * This is static so that callers already holding both instances can build one without the
     * providers.
     */
    public static TrackRecordDao provideRepository(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final ProductSettingsDao productSettingsDao) {
        final SyncRepository repository = new SyncRepository(cloudCoolerService, productSettingsDao);
        f_2.c(repository, "Cannot return null from a non-@Nullable @Provides method");
        return (TrackRecordDao) repository;
    }
    
    @Override
    public TrackRecordDao get() {
        return provideRepository(this.module, this.databaseProvider.get(), this.configProvider.get());
    }
}
