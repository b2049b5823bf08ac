package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new RefreshCoolersUseCase on each get(). Nothing here caches it, so every call reads
 * fresh values from all five providers.
 */
public final class SdkComponentProvider implements Factory<RefreshCoolersUseCase> {
  private final SdkModule.AppModule module;

  private final Provider<LocationManager2> locationManagerProvider;

  private final Provider<ScsCommandRepository> scsCommandRepositoryProvider;

  private final Provider<OutletDao2> outletDaoProvider;

  private final Provider<TrackSessionDao> trackSessionDaoProvider;

  private final Provider<SettingsQuery> settingsQueryProvider;

  public SdkComponentProvider(SdkModule.AppModule module, Provider<LocationManager2> locationManagerProvider,
      Provider<ScsCommandRepository> scsCommandRepositoryProvider, Provider<OutletDao2> outletDaoProvider,
      Provider<TrackSessionDao> trackSessionDaoProvider, Provider<SettingsQuery> settingsQueryProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.scsCommandRepositoryProvider = scsCommandRepositoryProvider;
    this.outletDaoProvider = outletDaoProvider;
    this.trackSessionDaoProvider = trackSessionDaoProvider;
    this.settingsQueryProvider = settingsQueryProvider;
  }

  @Override
  public RefreshCoolersUseCase get() {
    // Every provider's get() runs before the use case is constructed. A provider that throws stops
    // the build and leaves nothing half made.
    return provideTracker(module, locationManagerProvider.get(), scsCommandRepositoryProvider.get(),
        outletDaoProvider.get(), trackSessionDaoProvider.get(), settingsQueryProvider.get());
  }

  public static SdkComponentProvider create(SdkModule.AppModule module,
      Provider<LocationManager2> locationManagerProvider, Provider<ScsCommandRepository> scsCommandRepositoryProvider,
      Provider<OutletDao2> outletDaoProvider, Provider<TrackSessionDao> trackSessionDaoProvider,
      Provider<SettingsQuery> settingsQueryProvider) {
    return new SdkComponentProvider(module, locationManagerProvider, scsCommandRepositoryProvider,
        outletDaoProvider, trackSessionDaoProvider, settingsQueryProvider);
  }

  public static RefreshCoolersUseCase provideTracker(SdkModule.AppModule module,
      LocationManager2 locationManager, ScsCommandRepository scsCommandRepository, OutletDao2 outletDao,
      TrackSessionDao trackSessionDao, SettingsQuery settingsQuery) {
    // The module is only checked here. Throwing null raises NullPointerException, so a null module
    // fails before any use case exists.
    if (module == null) {
      throw null;
    }
    RefreshCoolersUseCase useCase = new RefreshCoolersUseCase(locationManager, scsCommandRepository,
        outletDao, trackSessionDao, settingsQuery);
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }
}
