package com.dravalix.scs.scstracksdk;

import e.b.c_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Builds a new RefreshCoolersUseCase on each get(). Nothing here caches it, so every call reads
 * fresh values from all five providers.
 */
public final class SdkComponentProvider implements c_2<RefreshCoolersUseCase> {
  private final SdkModule.AppModule module;

  private final a_2<LocationManager2> locationManagerProvider;

  private final a_2<ScsCommandRepository> scsCommandRepositoryProvider;

  private final a_2<OutletDao2> outletDaoProvider;

  private final a_2<TrackSessionDao> trackSessionDaoProvider;

  private final a_2<SettingsQuery> settingsQueryProvider;

  public SdkComponentProvider(SdkModule.AppModule module, a_2<LocationManager2> locationManagerProvider,
      a_2<ScsCommandRepository> scsCommandRepositoryProvider, a_2<OutletDao2> outletDaoProvider,
      a_2<TrackSessionDao> trackSessionDaoProvider, a_2<SettingsQuery> settingsQueryProvider) {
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
      a_2<LocationManager2> locationManagerProvider, a_2<ScsCommandRepository> scsCommandRepositoryProvider,
      a_2<OutletDao2> outletDaoProvider, a_2<TrackSessionDao> trackSessionDaoProvider,
      a_2<SettingsQuery> settingsQueryProvider) {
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
    f_2.c(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }
}
