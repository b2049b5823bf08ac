/*
 * Dagger factory for OutletTypeRepository. Each get() fetches a CloudCoolerService and a
 * LogItemDao from their providers and hands them to provideTrackerSession, which wraps them in a
 * new OutletTypeRepositoryImpl. Callers see only the OutletTypeRepository type.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesTrackerSessionFactory implements Factory<OutletTypeRepository> {
    private final Provider<CloudCoolerService> cloudCoolerServiceProvider;
    private final Provider<LogItemDao> logItemDaoProvider;
    private final SdkModule.AppModule module;

    public ProvidesTrackerSessionFactory(SdkModule.AppModule appModule, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<LogItemDao> logItemDaoProvider) {
        this.module = appModule;
        this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
        this.logItemDaoProvider = logItemDaoProvider;
    }

    public static ProvidesTrackerSessionFactory create(SdkModule.AppModule appModule, Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<LogItemDao> logItemDaoProvider) {
        return new ProvidesTrackerSessionFactory(appModule, cloudCoolerServiceProvider, logItemDaoProvider);
    }

    public static OutletTypeRepository provideTrackerSession(SdkModule.AppModule appModule, CloudCoolerService cloudCoolerService, LogItemDao logItemDao) {
        // A null module throws NullPointerException here; otherwise the module takes no part in
        // building the repository.
        if (appModule == null) {
            throw null;
        }
        OutletTypeRepositoryImpl repository = new OutletTypeRepositoryImpl(cloudCoolerService, logItemDao);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return (OutletTypeRepository) repository;
    }

    @Override // javax.inject.Provider
    public OutletTypeRepository get() {
        // The provider order matches the parameter order, service first and then DAO, and this
        // factory caches nothing between calls.
        return provideTrackerSession(this.module, this.cloudCoolerServiceProvider.get(), this.logItemDaoProvider.get());
    }
}
