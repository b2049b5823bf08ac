/*
 * Supplies CoolerDataSource to the dependency graph through the Dagger Factory contract, backed by
 * a StatisticsHistoryRepositoryImpl built from a CloudCoolerService, a StatsDao and a
 * ContextHolder. create only stores the module and the providers; nothing is resolved until get,
 * which hands the resolved values to the static provideEventHandler. provideEventHandler can also
 * be called directly with values already in hand.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() resolves all three providers and builds a new StatisticsHistoryRepositoryImpl.
 */
public final class EventHandlerFactory implements Factory<CoolerDataSource> {
    private final SdkModule.AppModule module;
    private final Provider<CloudCoolerService> databaseProvider;
    private final Provider<StatsDao> updateProvider;
    private final Provider<ContextHolder> contextHolderProvider;
    
    public EventHandlerFactory(final SdkModule.AppModule module, final Provider<CloudCoolerService> databaseProvider, final Provider<StatsDao> updateProvider, final Provider<ContextHolder> contextHolderProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.updateProvider = updateProvider;
        this.contextHolderProvider = contextHolderProvider;
    }
    
    public static EventHandlerFactory create(final SdkModule.AppModule appModule, final Provider<CloudCoolerService> databaseProvider, final Provider<StatsDao> updateProvider, final Provider<ContextHolder> contextHolderProvider) {
        return new EventHandlerFactory(appModule, databaseProvider, updateProvider, contextHolderProvider);
    }
    
    public static CoolerDataSource provideEventHandler(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final StatsDao statsDao, final Object holder) {
        // The holder is typed Object and cast here, so a value of any other type throws
        // ClassCastException before the repository is built.
        final ContextHolder contextHolder = (ContextHolder) holder;
        final StatisticsHistoryRepositoryImpl eventHandler = new StatisticsHistoryRepositoryImpl(cloudCoolerService, statsDao, contextHolder);
        Preconditions.checkNotNull(eventHandler, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerDataSource) eventHandler;
    }
    
    @Override
    public CoolerDataSource get() {
        // Arguments are evaluated left to right, so if one provider throws, the providers after it
        // are not called.
        return provideEventHandler(this.module, this.databaseProvider.get(), this.updateProvider.get(), this.contextHolderProvider.get());
    }
}
