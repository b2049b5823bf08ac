package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Each get() fetches both dependencies again and builds a new SettingsQueryImpl, so no instance is
 * shared between calls.
 */
public final class TrackRepositoryFactory implements c_2<SettingsQuery> {

    private final AppModule module;
    private final a_2<CloudCoolerService> cloudCoolerServiceProvider;
    private final a_2<CoolerEventDao> coolerEventDaoProvider;

    public TrackRepositoryFactory(AppModule module, a_2<CloudCoolerService> cloudCoolerServiceProvider,
                                  a_2<CoolerEventDao> coolerEventDaoProvider) {
        this.module = module;
        this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
        this.coolerEventDaoProvider = coolerEventDaoProvider;
    }

    @Override public SettingsQuery get() {
        // Both providers are called before provideSettingsQuery checks module, so they run even
        // when module is null.
        return provideSettingsQuery(module, cloudCoolerServiceProvider.get(), coolerEventDaoProvider.get());
    }

    public static TrackRepositoryFactory create(AppModule module, a_2<CloudCoolerService> cloudCoolerServiceProvider,
                                                a_2<CoolerEventDao> coolerEventDaoProvider) {
        return new TrackRepositoryFactory(module, cloudCoolerServiceProvider, coolerEventDaoProvider);
    }

    public static SettingsQuery provideSettingsQuery(AppModule instance, CloudCoolerService cloudCoolerService,
                                                     CoolerEventDao coolerEventDao) {
        // the module instance is required
        if (instance == null) {
            // throw null raises a NullPointerException when no module instance is given.
            throw null;
        }
        SettingsQueryImpl query = new SettingsQueryImpl(cloudCoolerService, coolerEventDao);
        f_2.c(query, "Cannot return null from a non-@Nullable @Provides method");
        return (SettingsQuery) query;
    }
}
