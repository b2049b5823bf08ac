/*
 * Supplies ScsCommandRepository to the dependency graph through the Dagger Factory contract,
 * backed by a ScsCommandRepositoryImpl built from a CloudCoolerService and a TrackEventDao. create
 * stores the module and the two providers without resolving them. get resolves them and delegates
 * to the static provideEventHelper, which can also be called with values that are already
 * resolved.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() resolves both providers and builds a new ScsCommandRepositoryImpl.
 */
public final class EventHelperFactory implements Factory<ScsCommandRepository> {
    private final SdkModule.AppModule module;
    private final Provider<CloudCoolerService> databaseProvider;
    private final Provider<TrackEventDao> eventStoreProvider;
    
    public EventHelperFactory(final SdkModule.AppModule module, final Provider<CloudCoolerService> databaseProvider, final Provider<TrackEventDao> eventStoreProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.eventStoreProvider = eventStoreProvider;
    }
    
    public static EventHelperFactory create(final SdkModule.AppModule appModule, final Provider<CloudCoolerService> databaseProvider, final Provider<TrackEventDao> eventStoreProvider) {
        return new EventHelperFactory(appModule, databaseProvider, eventStoreProvider);
    }
    
    public static ScsCommandRepository provideEventHelper(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final TrackEventDao trackEventDao) {
        // Both arguments go straight to the constructor; this method does not check either of them
        // for null.
        final ScsCommandRepositoryImpl eventHelper = new ScsCommandRepositoryImpl(cloudCoolerService, trackEventDao);
        Preconditions.checkNotNull(eventHelper, "Cannot return null from a non-@Nullable @Provides method");
        return (ScsCommandRepository) eventHelper;
    }
    
    @Override
    public ScsCommandRepository get() {
        // Arguments are evaluated left to right, so the database provider is queried before the
        // event store provider.
        return provideEventHelper(this.module, this.databaseProvider.get(), this.eventStoreProvider.get());
    }
}
