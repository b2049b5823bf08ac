package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EventLogRepository from the module. Both providers are resolved again on each get, so whether
 * calls share an instance depends on the module and providers.
 */
public final class RepositoryFactory implements Factory<EventLogRepository> {
  private final SdkModule.AppModule module;

  private final Provider<CloudCoolerService> cloudCoolerServiceProvider;

  private final Provider<CoolerEntryDao> coolerEntryDaoProvider;

  /**
   * Providers are stored unresolved, and nothing is fetched until get.
   */
  public RepositoryFactory(SdkModule.AppModule config, Provider<CloudCoolerService> cloudCoolerServiceProvider,
                           Provider<CoolerEntryDao> coolerEntryDaoProvider) {
    this.module = config;
    this.cloudCoolerServiceProvider = cloudCoolerServiceProvider;
    this.coolerEntryDaoProvider = coolerEntryDaoProvider;
  }


  public static RepositoryFactory create(SdkModule.AppModule module, Provider<CloudCoolerService> cloudCoolerServiceProvider,
      Provider<CoolerEntryDao> coolerEntryDaoProvider) {
    return new RepositoryFactory(module, cloudCoolerServiceProvider, coolerEntryDaoProvider);
  }

  public static EventLogRepository provideEventDao(SdkModule.AppModule module, CloudCoolerService cloudCoolerService,
                                          CoolerEntryDao coolerEntryDao) {
    EventLogRepository eventDao = module.getEventDao(cloudCoolerService, coolerEntryDao);
    // The module's getEventDao must not return null, as the message states.
    Preconditions.checkNotNull(eventDao, "Cannot return null from a non-@Nullable @Provides method");
    return eventDao;
  }

  @Override
  public EventLogRepository get() {
    // The cloud service provider is resolved before the DAO provider.
    return provideEventDao(module, cloudCoolerServiceProvider.get(), coolerEntryDaoProvider.get());
  }
}
