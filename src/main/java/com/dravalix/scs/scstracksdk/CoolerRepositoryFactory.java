package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.CoolerService;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Builds a SyncListener from the module and two providers. The providers are resolved again on
 * every get().
 */
public final class CoolerRepositoryFactory implements c_2<SyncListener> {
    private final SdkModule.AppModule module;
    private final a_2<CoolerService> serviceProvider;
    private final a_2<TrackSessionDao> dependency;

    public CoolerRepositoryFactory(SdkModule.AppModule module, a_2<CoolerService> service, a_2<TrackSessionDao> dependency) {
        this.module = module;
        this.serviceProvider = service;
        this.dependency = dependency;
    }

    public static CoolerRepositoryFactory create(SdkModule.AppModule module, a_2<CoolerService> service, a_2<TrackSessionDao> dependency) {
        return new CoolerRepositoryFactory(module, service, dependency);
    }

    public static SyncListener provideSyncRepository(SdkModule.AppModule module, CoolerService service, TrackSessionDao dependency) {
        // A null module throws a NullPointerException here.
        SyncListener syncListener = module.provideSyncListener(service, dependency);
        // The module must not return null. The message passed to f_2.c states that rule.
        f_2.c(syncListener, "Cannot return null from a non-@Nullable @Provides method");
        return syncListener;
    }

    @Override
    public SyncListener get() {
        // Each call fetches the service and the dependency afresh from their providers.
        return provideSyncRepository(this.module, (CoolerService) this.serviceProvider.get(), (TrackSessionDao) this.dependency.get());
    }
}
