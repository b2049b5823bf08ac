package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Every get() resolves all three providers and builds a new EventHandler.
 */
public final class EventHandlerFactory implements c_2<CoolerDataSource> {
    private final SdkModule.AppModule module;
    private final a_2<CloudCoolerService> databaseProvider;
    private final a_2<StatsDao> updateProvider;
    private final a_2<ContextHolder> contextHolderProvider;
    
    public EventHandlerFactory(final SdkModule.AppModule module, final a_2<CloudCoolerService> databaseProvider, final a_2<StatsDao> updateProvider, final a_2<ContextHolder> contextHolderProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
        this.updateProvider = updateProvider;
        this.contextHolderProvider = contextHolderProvider;
    }
    
    public static EventHandlerFactory create(final SdkModule.AppModule appModule, final a_2<CloudCoolerService> databaseProvider, final a_2<StatsDao> updateProvider, final a_2<ContextHolder> contextHolderProvider) {
        return new EventHandlerFactory(appModule, databaseProvider, updateProvider, contextHolderProvider);
    }
    
    /**
     * holder is typed Object and cast to ContextHolder, so any other type throws
     * ClassCastException here.
     */
    public static CoolerDataSource provideEventHandler(final SdkModule.AppModule appModule, final CloudCoolerService cloudCoolerService, final StatsDao statsDao, final Object holder) {
        final ContextHolder contextHolder = (ContextHolder) holder;
        final EventHandler eventHandler = new EventHandler(cloudCoolerService, statsDao, contextHolder);
        f_2.c(eventHandler, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerDataSource) eventHandler;
    }
    
    @Override
    public CoolerDataSource get() {
        // The provider order must match the parameters: service, then StatsDao, then
        // ContextHolder.
        return provideEventHandler(this.module, this.databaseProvider.get(), this.updateProvider.get(), this.contextHolderProvider.get());
    }
}
