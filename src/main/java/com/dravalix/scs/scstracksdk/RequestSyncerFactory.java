package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Factory for SettingsSource. Every get() resolves both providers and builds a new RequestSyncer.
 */
public final class RequestSyncerFactory implements c_2<SettingsSource> {
    private final SdkModule.AppModule module;
    private final a_2<CloudCoolerService> databaseProvider;
    private final a_2<RequestRepository> requestProvider;
    
    public RequestSyncerFactory(final SdkModule.AppModule module, final a_2<CloudCoolerService> databaseProvider, final a_2<RequestRepository> requestProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.requestProvider = requestProvider;
    }
    
    public static RequestSyncerFactory create(final SdkModule.AppModule appModule, final a_2<CloudCoolerService> databaseProvider, final a_2<RequestRepository> requestProvider) {
        return new RequestSyncerFactory(appModule, databaseProvider, requestProvider);
    }
    
    /**
     * This is static so that callers already holding both instances can build one without the
     * providers.
     */
    public static SettingsSource provideRequestSyncer(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final RequestRepository requestRepository) {
        final RequestSyncer requestSyncer = new RequestSyncer(cloudCoolerService, requestRepository);
        f_2.c(requestSyncer, "Cannot return null from a non-@Nullable @Provides method");
        return (SettingsSource) requestSyncer;
    }
    
    @Override
    public SettingsSource get() {
        return provideRequestSyncer(this.module, this.databaseProvider.get(), this.requestProvider.get());
    }
}
