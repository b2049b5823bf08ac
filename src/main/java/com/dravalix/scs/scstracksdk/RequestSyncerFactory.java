/*
 * Supplies SettingsSource to the dependency graph through the Dagger Factory contract. create
 * stores the module together with a CloudCoolerService provider and a RequestRepository provider.
 * get resolves both in that order and delegates to the static provideRequestSyncer, which wraps
 * them in a CoolerRepositoryImpl and can also be called with values already in hand.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SettingsSource. Every get() resolves both providers and builds a new CoolerRepositoryImpl.
 */
public final class RequestSyncerFactory implements Factory<SettingsSource> {
    private final SdkModule.AppModule module;
    private final Provider<CloudCoolerService> databaseProvider;
    private final Provider<RequestRepository> requestProvider;
    
    public RequestSyncerFactory(final SdkModule.AppModule module, final Provider<CloudCoolerService> databaseProvider, final Provider<RequestRepository> requestProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.requestProvider = requestProvider;
    }
    
    public static RequestSyncerFactory create(final SdkModule.AppModule appModule, final Provider<CloudCoolerService> databaseProvider, final Provider<RequestRepository> requestProvider) {
        return new RequestSyncerFactory(appModule, databaseProvider, requestProvider);
    }
    
    public static SettingsSource provideRequestSyncer(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final RequestRepository requestRepository) {
        // The resolved values go straight into the constructor with no null check here; the
        // precondition covers only the new object.
        final CoolerRepositoryImpl requestSyncer = new CoolerRepositoryImpl(cloudCoolerService, requestRepository);
        Preconditions.checkNotNull(requestSyncer, "Cannot return null from a non-@Nullable @Provides method");
        return (SettingsSource) requestSyncer;
    }
    
    @Override
    public SettingsSource get() {
        return provideRequestSyncer(this.module, this.databaseProvider.get(), this.requestProvider.get());
    }
}
