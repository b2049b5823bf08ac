/*
 * Dagger factory that builds RefreshCoolersUseCase instances. It holds the module and one Provider
 * for each dependency. Each get call asks every provider for its instance and hands them to
 * provideTracker, which checks the module and constructs a new use case. create only forwards to
 * the constructor.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkComponentProvider implements Factory<RefreshCoolersUseCase> {
  private final SdkModule.AppModule module;

  private final Provider<CoolerModelRepository> locationManagerProvider;

  private final Provider<ScsCommandRepository> scsCommandRepositoryProvider;

  private final Provider<SoftModeRepository> outletDaoProvider;

  private final Provider<TrackSessionDao> trackSessionDaoProvider;

  private final Provider<SettingsQuery> settingsQueryProvider;

  public SdkComponentProvider(SdkModule.AppModule module, Provider<CoolerModelRepository> locationManagerProvider,
      Provider<ScsCommandRepository> scsCommandRepositoryProvider, Provider<SoftModeRepository> outletDaoProvider,
      Provider<TrackSessionDao> trackSessionDaoProvider, Provider<SettingsQuery> settingsQueryProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.scsCommandRepositoryProvider = scsCommandRepositoryProvider;
    this.outletDaoProvider = outletDaoProvider;
    this.trackSessionDaoProvider = trackSessionDaoProvider;
    this.settingsQueryProvider = settingsQueryProvider;
  }

  /**
   * Builds a new RefreshCoolersUseCase on every call; nothing is cached in this factory.
   */
  @Override
  public RefreshCoolersUseCase get() {
    return provideTracker(module, locationManagerProvider.get(), scsCommandRepositoryProvider.get(),
        outletDaoProvider.get(), trackSessionDaoProvider.get(), settingsQueryProvider.get());
  }

  public static SdkComponentProvider create(SdkModule.AppModule module,
      Provider<CoolerModelRepository> locationManagerProvider, Provider<ScsCommandRepository> scsCommandRepositoryProvider,
      Provider<SoftModeRepository> outletDaoProvider, Provider<TrackSessionDao> trackSessionDaoProvider,
      Provider<SettingsQuery> settingsQueryProvider) {
    return new SdkComponentProvider(module, locationManagerProvider, scsCommandRepositoryProvider,
        outletDaoProvider, trackSessionDaoProvider, settingsQueryProvider);
  }

  /**
   * Static so it can be called without a factory instance. The module is only checked for null and
   * is not otherwise read.
   */
  public static RefreshCoolersUseCase provideTracker(SdkModule.AppModule module,
      CoolerModelRepository locationManager, ScsCommandRepository scsCommandRepository, SoftModeRepository outletDao,
      TrackSessionDao trackSessionDao, SettingsQuery settingsQuery) {
    // throw null raises a NullPointerException, so a missing module fails here before anything is
    // built.
    if (module == null) {
      throw null;
    }
    // The five dependencies are passed on in the same order as the factory's provider fields.
    RefreshCoolersUseCase useCase = new RefreshCoolersUseCase(locationManager, scsCommandRepository,
        outletDao, trackSessionDao, settingsQuery);
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }
}
