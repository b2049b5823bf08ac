package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Every get() resolves both providers and builds a new EventHelper.
 */
public final class EventHelperFactory implements c_2<ScsCommandRepository> {
    private final SdkModule.AppModule module;
    private final a_2<CloudCoolerService> databaseProvider;
    private final a_2<TrackEventDao> eventStoreProvider;
    
    public EventHelperFactory(final SdkModule.AppModule module, final a_2<CloudCoolerService> databaseProvider, final a_2<TrackEventDao> eventStoreProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.eventStoreProvider = eventStoreProvider;
    }
    
    public static EventHelperFactory create(final SdkModule.AppModule appModule, final a_2<CloudCoolerService> databaseProvider, final a_2<TrackEventDao> eventStoreProvider) {
        return new EventHelperFactory(appModule, databaseProvider, eventStoreProvider);
    }
    
    /**
     * This is static so that callers already holding both instances can build one without the
     * providers.
     */
    public static ScsCommandRepository provideEventHelper(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final TrackEventDao trackEventDao) {
        final EventHelper eventHelper = new EventHelper(cloudCoolerService, trackEventDao);
        f_2.c(eventHelper, "Cannot return null from a non-@Nullable @Provides method");
        return (ScsCommandRepository) eventHelper;
    }
    
    @Override
    public ScsCommandRepository get() {
        return provideEventHelper(this.module, this.databaseProvider.get(), this.eventStoreProvider.get());
    }
}
