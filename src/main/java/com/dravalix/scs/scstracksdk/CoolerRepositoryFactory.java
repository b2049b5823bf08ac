/*
 * Supplies a SyncListener for dependency injection: get pulls a CoolerService and a
 * TrackSessionDao from their providers and passes both, with the module, to provideSyncRepository.
 * That static method leaves construction to module.createSyncListener and rejects a null result
 * through Preconditions.checkNotNull, which throws NullPointerException. Nothing is cached, so
 * each get call goes to the providers and the module again.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.CoolerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoolerRepositoryFactory implements Factory<SyncListener> {
    private final SdkModule.AppModule module;
    private final Provider<CoolerService> serviceProvider;
    private final Provider<TrackSessionDao> dependency;

    public CoolerRepositoryFactory(SdkModule.AppModule module, Provider<CoolerService> service, Provider<TrackSessionDao> dependency) {
        this.module = module;
        this.serviceProvider = service;
        this.dependency = dependency;
    }

    /**
     * A static alias for the constructor, taking the same three arguments.
     */
    public static CoolerRepositoryFactory create(SdkModule.AppModule module, Provider<CoolerService> service, Provider<TrackSessionDao> dependency) {
        return new CoolerRepositoryFactory(module, service, dependency);
    }

    public static SyncListener provideSyncRepository(SdkModule.AppModule module, CoolerService service, TrackSessionDao dependency) {
        SyncListener syncListener = module.createSyncListener(service, dependency);
        // The module must not return null. The message passed to Preconditions.checkNotNull states that rule.
        Preconditions.checkNotNull(syncListener, "Cannot return null from a non-@Nullable @Provides method");
        return syncListener;
    }

    @Override
    public SyncListener get() {
        return provideSyncRepository(this.module, (CoolerService) this.serviceProvider.get(), (TrackSessionDao) this.dependency.get());
    }
}
