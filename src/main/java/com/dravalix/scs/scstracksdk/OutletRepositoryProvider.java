package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.AppModule;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Dependency provider for the RecordDao binding. Each get() resolves all four providers again and
 * builds a new repository, so this class caches nothing.
 */
public final class OutletRepositoryProvider implements c_2<RecordDao> {
  private final AppModule module;

  private final a_2<CloudCoolerService> cloudCoolerServiceProvider;

  private final a_2<ModelDao3> modelDaoProvider;

  private final a_2<DeviceIdentity> deviceIdentityProvider;

  private final a_2<ScanController> scanControllerProvider;

  public OutletRepositoryProvider(AppModule module,
      a_2<CloudCoolerService> cloudCoolerServiceProvider, a_2<ModelDao3> modelDaoProvider,
      a_2<DeviceIdentity> deviceIdentityProvider, a_2<ScanController> scanControllerProvider) {
    this.module = module;
    this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
    this.modelDaoProvider = modelDaoProvider;
    this.deviceIdentityProvider = deviceIdentityProvider;
    this.scanControllerProvider = scanControllerProvider;
  }

  @Override
  public RecordDao get() {
    return provideOutletRepository(module, cloudCoolerServiceProvider.get(), modelDaoProvider.get(), deviceIdentityProvider.get(), scanControllerProvider.get());
  }

  /**
   * Same as calling the constructor. Keeps the providers unresolved until get() is called.
   */
  public static OutletRepositoryProvider create(AppModule module,
      a_2<CloudCoolerService> cloudCoolerServiceProvider, a_2<ModelDao3> modelDaoProvider,
      a_2<DeviceIdentity> deviceIdentityProvider, a_2<ScanController> scanControllerProvider) {
    return new OutletRepositoryProvider(module, cloudCoolerServiceProvider, modelDaoProvider, deviceIdentityProvider, scanControllerProvider);
  }

  public static RecordDao provideOutletRepository(AppModule module,
      CloudCoolerService cloudCoolerService, ModelDao3 modelDao, DeviceIdentity deviceIdentity, ScanController scanController) {
    // The device id is read once, here. A repository built earlier keeps the id it was given even
    // if the identity changes later.
    RecordDaoImpl repository = new RecordDaoImpl(cloudCoolerService, modelDao, deviceIdentity.getDeviceId(), scanController);
    f_2.c(repository, "Cannot return null from a non-@Nullable @Provides method");
    return (RecordDao) repository;
  }
}
