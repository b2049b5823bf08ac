/*
 * Supplies CoolerService instances to the dependency graph through the Dagger Factory contract.
 * create wraps a module and three providers. On every call, get pulls a fresh Context, CharSource
 * and ContextHolder from those providers and passes them to provideClient, which builds the
 * service and rejects a null result. provideClient is static and can also be called directly with
 * values that are already resolved.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import com.dravalix.scs.scscommunicationsdk.CoolerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unlike the other factories here, this one hands construction to appModule.createCoolerService
 * instead of calling a constructor.
 */
public final class CommunicationClientFactory implements Factory<CoolerService> {
    private final SdkModule.AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CharSource> stateProvider;
    private final Provider<ContextHolder> contextHolderProvider;
    
    public CommunicationClientFactory(final SdkModule.AppModule module, final Provider<Context> contextProvider, final Provider<CharSource> stateProvider, final Provider<ContextHolder> contextHolderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.contextHolderProvider = contextHolderProvider;
    }
    
    public static CommunicationClientFactory create(final SdkModule.AppModule appModule, final Provider<Context> contextProvider, final Provider<CharSource> stateProvider, final Provider<ContextHolder> contextHolderProvider) {
        return new CommunicationClientFactory(appModule, contextProvider, stateProvider, contextHolderProvider);
    }
    
    /**
     * charSource and contextHolder arrive as Object and are cast, so any other runtime type throws
     * ClassCastException before the module is called.
     */
    public static CoolerService provideClient(final SdkModule.AppModule appModule, final Context context, final Object charSource, final Object contextHolder) {
        final CoolerService client = appModule.createCoolerService(context, (CharSource) charSource, (ContextHolder) contextHolder);
        // If the module returns null, this throws with the given message instead of passing the
        // null on.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return (CoolerService) client;
    }
    
    @Override
    public CoolerService get() {
        return provideClient(this.module, this.contextProvider.get(), this.stateProvider.get(), this.contextHolderProvider.get());
    }
}
