/*
 * Dagger factory for SettingsQuery: get pulls a CloudCoolerService and a CoolerEventDao from their
 * providers and hands them, with the module, to the static provideSettingsQuery. That method
 * builds a RelatedInfoRepositoryImpl from the two. The module is only null-checked and never
 * called here.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() fetches both dependencies again and builds a new RelatedInfoRepositoryImpl, so no instance is
 * shared between calls.
 */
public final class TrackRepositoryFactory implements Factory<SettingsQuery> {

    private final AppModule module;
    private final Provider<CloudCoolerService> cloudCoolerServiceProvider;
    private final Provider<CoolerEventDao> coolerEventDaoProvider;

    public TrackRepositoryFactory(AppModule module, Provider<CloudCoolerService> cloudCoolerServiceProvider,
                                  Provider<CoolerEventDao> coolerEventDaoProvider) {
        this.module = module;
        this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
        this.coolerEventDaoProvider = coolerEventDaoProvider;
    }

    @Override public SettingsQuery get() {
        // Both providers run before provideSettingsQuery starts, service first, so they are
        // invoked even when the module turns out to be null.
        return provideSettingsQuery(module, cloudCoolerServiceProvider.get(), coolerEventDaoProvider.get());
    }

    public static TrackRepositoryFactory create(AppModule module, Provider<CloudCoolerService> cloudCoolerServiceProvider,
                                                Provider<CoolerEventDao> coolerEventDaoProvider) {
        return new TrackRepositoryFactory(module, cloudCoolerServiceProvider, coolerEventDaoProvider);
    }

    public static SettingsQuery provideSettingsQuery(AppModule instance, CloudCoolerService cloudCoolerService,
                                                     CoolerEventDao coolerEventDao) {
        // the module instance is required
        if (instance == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        // The service and DAO go to the constructor in that order; neither is checked for null
        // here.
        RelatedInfoRepositoryImpl query = new RelatedInfoRepositoryImpl(cloudCoolerService, coolerEventDao);
        Preconditions.checkNotNull(query, "Cannot return null from a non-@Nullable @Provides method");
        return (SettingsQuery) query;
    }
}
