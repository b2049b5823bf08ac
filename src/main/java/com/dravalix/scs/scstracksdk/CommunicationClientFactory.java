package com.dravalix.scs.scstracksdk;

import android.content.Context;

import com.dravalix.scs.scscommunicationsdk.CoolerService;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Unlike the other factories here, this one hands construction to appModule.provideCoolerService
 * instead of calling a constructor.
 */
public final class CommunicationClientFactory implements c_2<CoolerService> {
    private final SdkModule.AppModule module;
    private final a_2<Context> contextProvider;
    private final a_2<CharSource> stateProvider;
    private final a_2<ContextHolder> contextHolderProvider;
    
    public CommunicationClientFactory(final SdkModule.AppModule module, final a_2<Context> contextProvider, final a_2<CharSource> stateProvider, final a_2<ContextHolder> contextHolderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.contextHolderProvider = contextHolderProvider;
    }
    
    public static CommunicationClientFactory create(final SdkModule.AppModule appModule, final a_2<Context> contextProvider, final a_2<CharSource> stateProvider, final a_2<ContextHolder> contextHolderProvider) {
        return new CommunicationClientFactory(appModule, contextProvider, stateProvider, contextHolderProvider);
    }
    
    /**
     * charSource and contextHolder arrive as Object and are cast here. Passing any other type
     * throws ClassCastException at this point and is not caught when the caller compiles.
     */
    public static CoolerService provideClient(final SdkModule.AppModule appModule, final Context context, final Object charSource, final Object contextHolder) {
        final CoolerService client = appModule.provideCoolerService(context, (CharSource) charSource, (ContextHolder) contextHolder);
        f_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerService) client;
    }
    
    @Override
    public CoolerService get() {
        // The provider order must match the parameter order: context, then CharSource, then
        // ContextHolder.
        return provideClient(this.module, this.contextProvider.get(), this.stateProvider.get(), this.contextHolderProvider.get());
    }
}
