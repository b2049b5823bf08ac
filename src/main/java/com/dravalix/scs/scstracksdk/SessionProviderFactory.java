/*
 * Dagger factory for the TrackController. On each get it pulls the cloud service, the event DAO,
 * the device identity and the scan controller from their providers, and builds a new
 * EventsRepositoryImpl from them.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionProviderFactory implements Factory<TrackController> {
    private final SdkModule.AppModule module;
    private final Provider<CloudCoolerService> cloudProvider;
    private final Provider<EventDao> eventDaoProvider;
    private final Provider<DeviceIdentity> deviceIdentityProvider;
    private final Provider<ScanController> scanControllerProvider;


    public SessionProviderFactory(SdkModule.AppModule module,  Provider<CloudCoolerService> cloud,  Provider<EventDao> eventDao,  Provider<DeviceIdentity> deviceIdentity,  Provider<ScanController> scanController) {
        this.module = module;
        this.cloudProvider = cloud;
        this.eventDaoProvider = eventDao;
        this.deviceIdentityProvider = deviceIdentity;
        this.scanControllerProvider = scanController;
    }

    @Override
    public TrackController get() {
        // Each provider's get is called once per call, in argument order.
        return provideTrackController(module, cloudProvider.get(), eventDaoProvider.get(), deviceIdentityProvider.get(), scanControllerProvider.get());
    }

    public static TrackController provideTrackController(SdkModule.AppModule module,
            CloudCoolerService service, EventDao eventDao, DeviceIdentity deviceIdentity,
            ScanController scanController) {
        // Only the device id string from DeviceIdentity reaches the repository. A freshly created
        // object is never null, so checkNotNull cannot throw here.
        return Preconditions.checkNotNull(new EventsRepositoryImpl(service, eventDao, deviceIdentity.getDeviceId(), scanController),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that matches the constructor's argument order.
     */
    public static SessionProviderFactory create(SdkModule.AppModule m,
            Provider<CloudCoolerService> c,
            Provider<EventDao> e,
            Provider<DeviceIdentity> d,
            Provider<ScanController> s) {
        return new SessionProviderFactory(m, c, e, d, s);
    }
}
