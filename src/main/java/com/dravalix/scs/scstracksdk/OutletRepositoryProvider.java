/*
 * Dagger factory for a RecordDao. get() pulls a CloudCoolerService, ModelDao3, DeviceIdentity and
 * ScanController from their providers and hands them to provideOutletRepository, which builds an
 * OutletRepositoryImpl. Each get() call constructs a new repository; create is the static way to
 * build the factory itself.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scstracksdk.SdkModule.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutletRepositoryProvider implements Factory<RecordDao> {
  private final AppModule module;

  private final Provider<CloudCoolerService> cloudCoolerServiceProvider;

  private final Provider<ModelDao3> modelDaoProvider;

  private final Provider<DeviceIdentity> deviceIdentityProvider;

  private final Provider<ScanController> scanControllerProvider;

  public OutletRepositoryProvider(AppModule module,
      Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<ModelDao3> modelDaoProvider,
      Provider<DeviceIdentity> deviceIdentityProvider, Provider<ScanController> scanControllerProvider) {
    this.module = module;
    this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
    this.modelDaoProvider = modelDaoProvider;
    this.deviceIdentityProvider = deviceIdentityProvider;
    this.scanControllerProvider = scanControllerProvider;
  }

  @Override
  public RecordDao get() {
    // All four providers are read on every call, in argument order, before the repository is
    // built.
    return provideOutletRepository(module, cloudCoolerServiceProvider.get(), modelDaoProvider.get(), deviceIdentityProvider.get(), scanControllerProvider.get());
  }

  public static OutletRepositoryProvider create(AppModule module,
      Provider<CloudCoolerService> cloudCoolerServiceProvider, Provider<ModelDao3> modelDaoProvider,
      Provider<DeviceIdentity> deviceIdentityProvider, Provider<ScanController> scanControllerProvider) {
    return new OutletRepositoryProvider(module, cloudCoolerServiceProvider, modelDaoProvider, deviceIdentityProvider, scanControllerProvider);
  }

  public static RecordDao provideOutletRepository(AppModule module,
      CloudCoolerService cloudCoolerService, ModelDao3 modelDao, DeviceIdentity deviceIdentity, ScanController scanController) {
    // Only the device id is taken from DeviceIdentity, read once when the repository is
    // constructed.
    OutletRepositoryImpl repository = new OutletRepositoryImpl(cloudCoolerService, modelDao, deviceIdentity.getDeviceId(), scanController);
    // A freshly constructed object is never null, so this check cannot fail here; it keeps the
    // non-null contract of a @Provides method.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return (RecordDao) repository;
  }
}
