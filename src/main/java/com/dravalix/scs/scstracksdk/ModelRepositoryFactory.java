/*
 * Dagger factory that supplies CoolerModelRepository. Instances hold the module and two providers
 * for use by get. The public static provideModelRepository does the actual construction, so it can
 * also be called directly with dependencies that are already resolved.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CoolerModelRepository from the two providers. Both providers are resolved again on every get
 * call.
 */
public final class ModelRepositoryFactory implements Factory<CoolerModelRepository> {
    private final AppModule moduleHolder;
    /**
     * Despite its name, this provider yields the CloudCoolerService, which becomes the first
     * constructor argument.
     */
    private final Provider<CloudCoolerService> eventStoreProvider;
    /**
     * Yields the CoolerRecordDao, which becomes the second constructor argument.
     */
    private final Provider<CoolerRecordDao> settingsProvider;

    public ModelRepositoryFactory(AppModule module, Provider<CloudCoolerService> eventProvider, Provider<CoolerRecordDao> tracksProvider) {
        this.moduleHolder = module;
        this.eventStoreProvider = eventProvider;
        this.settingsProvider = tracksProvider;
    }

    public static ModelRepositoryFactory create(AppModule appModule, Provider<CloudCoolerService> eventProvider, Provider<CoolerRecordDao> tracksProvider) {
        return new ModelRepositoryFactory(appModule, eventProvider, tracksProvider);
    }

    /**
     * Creates a new CoolerModelRepositoryImpl on every call, so callers never share an instance through
     * this method.
     */
    public static CoolerModelRepository provideModelRepository(AppModule appModule, CloudCoolerService modelDao, CoolerRecordDao relatedInfoDao) {
        CoolerModelRepositoryImpl modelRepository = new CoolerModelRepositoryImpl(modelDao, relatedInfoDao);
        Preconditions.checkNotNull(modelRepository, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerModelRepository) modelRepository;
    }

    @Override // javax.inject.Provider
    public CoolerModelRepository get() {
        // The argument order matters: the service comes first and the record DAO second, matching
        // the CoolerModelRepositoryImpl constructor call.
        return provideModelRepository(this.moduleHolder, this.eventStoreProvider.get(), this.settingsProvider.get());
    }
}
