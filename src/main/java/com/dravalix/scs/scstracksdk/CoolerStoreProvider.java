/*
 * Dagger factory that produces a TrackSessionDao by fetching five dependencies from their
 * providers and handing them to the module's createTrackSessionDao. Construction is left entirely
 * to the module, and its result is checked to be non-null.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoolerStoreProvider implements Factory<TrackSessionDao> {
    private final AppModule module;
    private final Provider<CloudCoolerService> cloudCoolerService;
    private final Provider<OutletDao> oDB;
    private final Provider<DeviceIdentity> dds;
    private final Provider<ScanController> swProvider;
    private final Provider<ContextHolder> ctxProvider;

    public CoolerStoreProvider(AppModule module, Provider<CloudCoolerService> ccService, Provider<OutletDao> oDB, Provider<DeviceIdentity> dds, Provider<ScanController> swProvider, Provider<ContextHolder>  ctxProvider) {
        this.module = module;
        this.cloudCoolerService = ccService;
        this.oDB = oDB;
        this.dds = dds;
        this.swProvider = swProvider;
        this.ctxProvider = ctxProvider;
    }

   public static CoolerStoreProvider create(AppModule module, Provider<CloudCoolerService> ccService, Provider<OutletDao> oDB, Provider<DeviceIdentity> dds, Provider<ScanController> swProvider, Provider<ContextHolder> ctxProvider) {
        return new CoolerStoreProvider(module, ccService, oDB, dds, swProvider, ctxProvider);
    }

    @Override
    public TrackSessionDao get() {
        // Each get() fetches all five dependencies again and asks the module again; no dao is held
        // by this factory.
        return provide(this.module, this.cloudCoolerService.get(), this.oDB.get(), this.dds.get(), this.swProvider.get(), this.ctxProvider.get());
    }

    /**
     * The context holder is typed Object and cast back, so any value that is neither a
     * ContextHolder nor null fails with ClassCastException. A null module fails with
     * NullPointerException on the call, and a null result fails in checkNotNull with the message
     * below.
     */
    public static TrackSessionDao provide(AppModule instance, CloudCoolerService ccService, OutletDao oDB, DeviceIdentity dds, ScanController swProvider, Object ctxHolder) {
        return Preconditions.checkNotNull(instance.createTrackSessionDao(ccService, oDB, dds, swProvider, (ContextHolder) ctxHolder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
