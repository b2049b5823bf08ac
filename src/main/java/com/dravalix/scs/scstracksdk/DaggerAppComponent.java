package com.dravalix.scs.scstracksdk;

import android.content.Context;

import com.evernote.android.job.i_2;

import e.b.b_2;
import e.b.f_2;

import f.a.a_2;

/**
 * Wires every provider once in the constructor; build then reads each provider and assembles a
 * TrackServiceController from them.
 */
final class DaggerAppComponent implements SdkModule {
  a_2<ScanController> outletStore;

  a_2<AppExecutors> syncScheduler;

  a_2<CharSource> eventBus;

  private a_2<DeviceIdentity> settingsProvider;

  private a_2<ParseBackend> sessionStore;

  a_2<SettingsStore> deviceRegistry;

  private a_2<Context> contextProvider;

  private a_2<EventsDB> eventsDb;

  f.a.a_2<EventDao3> eventDao;

  f.a.a_2<TrackSessionDao> settingsDao;

  f.a.a_2<TrackRecordDao> logger;

  private a_2<SettingsSource> networkMonitor;

  private f.a.a_2<CloudCoolerService> eventTypeStore;

  f.a.a_2<TrackController> eventRepository;

  private f.a.a_2<StatsDao> outletTypeStore;

  private a_2<i_2> jobManager;

  private f.a.a_2<AppType> settingsRepository;

  f.a.a_2<CoolerDataStore> alarmStore;

  f.a.a_2<ContextHolder> coolerRepository;

  f.a.a_2<CoolerDataSource> syncStatusStore;

  f.a.a_2<ScheduleDao> scheduleDao;

  private f.a.a_2<Integer> integerProvider;

  f.a.a_2<SyncListener> scheduler;

  private f.a.a_2<AccessSyncUseCase> sdkCore;

  private a_2<Boolean> booleanProviderOne;

  private a_2<Boolean> booleanProviderTwo;

  private a_2<Boolean> booleanProviderThree;

  f.a.a_2<OutletDao2> scheduleManager;

  private a_2<RecordDao> bluetoothStore;

  private a_2<LocationDataStore> locationStore;

  a_2<LocationManager2> coolerStoreHours;

  f.a.a_2<ScsCommandRepository> dataSyncer;

  private a_2<SettingsQuery> statusStore;

  private a_2<CallUseCase> bluetoothStateStore;

  private DaggerAppComponent(AppModule appModuleParam) {
    wireDependencies(appModuleParam);
  }

  @SuppressWarnings("unchecked")
  private void wireDependencies(AppModule appModuleParam) {
    this.contextProvider = b_2.a(AppContextFactory.create(appModuleParam));
    this.settingsRepository = b_2.a(AeFactory.create(appModuleParam));
    this.integerProvider = b_2.a(RetryCountProviderFactory.create(appModuleParam));
    this.booleanProviderOne = b_2.a(OutletFlagProvider.create(appModuleParam));
    this.booleanProviderTwo = b_2.a(BooleanProviderFactory.create(appModuleParam));
    this.booleanProviderThree = b_2.a(BooleanProviderFactory2.create(appModuleParam));
    this.outletStore = b_2.a(SettingsDaoFactory.create(appModuleParam));
    this.syncScheduler = b_2.a(ThreadPoolsFactory.create(appModuleParam));
    // eventBus takes contextProvider, which is why contextProvider is wired first.
    this.eventBus = b_2.a(KeyManagerFactory.create(appModuleParam, contextProvider));
    this.settingsProvider = b_2.a(LocalStoreProvider.create(appModuleParam));
    this.sessionStore = b_2.a(CacheProviderFactory.create(appModuleParam));
    // Local providers like this one only feed the factories below and are not kept as fields.
    a_2 deviceSettingsProvider =
        b_2.a(ProvidesDefaultsFactory.create(appModuleParam));
    this.deviceRegistry =
        b_2.a(
            DeviceServiceFactory.create(
                appModuleParam,
                contextProvider,
                settingsProvider,
                sessionStore,
                deviceSettingsProvider,
                eventBus));
    this.eventTypeStore = b_2.a(StoreProviderFactory.create(appModuleParam));
    // eventsDb must come before every DAO and repository factory below, since all of them take it.
    this.eventsDb = b_2.a(EventsDbFactory.create(appModuleParam, contextProvider));
    a_2 eventHistoryDataSourceProvider =
        b_2.a(EventStoreProvider.create(appModuleParam, eventsDb));
    this.eventDao =
        b_2.a(
            RepositoryFactory.create(
                appModuleParam, eventTypeStore, eventHistoryDataSourceProvider));
    a_2 eventDaoProvider = b_2.a(EventsDbFactory2.create(appModuleParam, eventsDb));
    this.eventRepository =
        b_2.a(
            SessionProviderFactory.create(
                appModuleParam, eventTypeStore, eventDaoProvider, settingsProvider, outletStore));
    this.outletTypeStore = b_2.a(EventStoreProvider2.create(appModuleParam, eventsDb));
    // coolerRepository takes contextProvider and deviceRegistry, so it has to follow
    // deviceRegistry.
    this.coolerRepository =
        b_2.a(ContextDeviceFactory.create(appModuleParam, contextProvider, deviceRegistry));
    this.syncStatusStore =
        b_2.a(
            EventHandlerFactory.create(
                appModuleParam, eventTypeStore, outletTypeStore, coolerRepository));
    a_2 storeHoursDaoProvider =
        b_2.a(EventsDbSyncFactory.create(appModuleParam, eventsDb));
    this.scheduleDao =
        b_2.a(
            SdkComponentFactory.create(
                appModuleParam, eventTypeStore, storeHoursDaoProvider, coolerRepository));
    a_2 coolerSettingsDaoProvider =
        b_2.a(EventsDaoFactory2.create(appModuleParam, eventsDb));
    this.settingsDao =
        b_2.a(
            CoolerStoreProvider.create(
                appModuleParam,
                eventTypeStore,
                coolerSettingsDaoProvider,
                settingsProvider,
                outletStore,
                coolerRepository));
    a_2 eventsRepositoryProvider =
        b_2.a(EventsRepositoryFactory2.create(appModuleParam, eventsDb));
    this.alarmStore =
        b_2.a(
            ProvidesSettingsFactory.create(appModuleParam, eventTypeStore, eventsRepositoryProvider));
    a_2 eventDataStoreProvider =
        b_2.a(EventStoreFactory.create(appModuleParam, eventsDb));
    this.locationStore =
        b_2.a(
            ProvidesTrackerSessionFactory.create(
                appModuleParam, eventTypeStore, eventDataStoreProvider));
    a_2 eventsRepositoryProvider2 =
        b_2.a(EventsRepositoryFactory.create(appModuleParam, eventsDb));
    this.bluetoothStore =
        b_2.a(
            OutletRepositoryProvider.create(
                appModuleParam,
                eventTypeStore,
                eventsRepositoryProvider2,
                settingsProvider,
                outletStore));
    // sdkCore takes eight providers, all assigned above; moving any of them below this call passes
    // null in.
    this.sdkCore =
        b_2.a(
            SyncServiceFactory.create(
                appModuleParam,
                deviceRegistry,
                settingsDao,
                syncStatusStore,
                scheduleDao,
                alarmStore,
                locationStore,
                bluetoothStore,
                coolerRepository));
    a_2 eventsDaoProvider =
        b_2.a(EventsDaoFactory.create(appModuleParam, eventsDb));
    this.coolerStoreHours =
        b_2.a(ModelRepositoryFactory.create(appModuleParam, eventTypeStore, eventsDaoProvider));
    a_2 eventDataStore2Provider =
        b_2.a(EventStoreFactory3.create(appModuleParam, eventsDb));
    this.dataSyncer =
        b_2.a(EventHelperFactory.create(appModuleParam, eventTypeStore, eventDataStore2Provider));
    a_2 eventDataStore3Provider =
        b_2.a(EventsStoreFactory.create(appModuleParam, eventsDb));
    this.scheduleManager =
        b_2.a(
            CoolerSettingsProvider.create(appModuleParam, eventTypeStore, eventDataStore3Provider));
    a_2 eventDataStore4Provider =
        b_2.a(EventStoreFactory2.create(appModuleParam, eventsDb));
    this.statusStore =
        b_2.a(
            TrackRepositoryFactory.create(appModuleParam, eventTypeStore, eventDataStore4Provider));
    // Depends on coolerStoreHours, dataSyncer, scheduleManager, settingsDao and statusStore, which
    // must all be assigned first.
    a_2 eventsTrackCallbackProvider =
        b_2.a(
            SdkComponentProvider.create(
                appModuleParam,
                coolerStoreHours,
                dataSyncer,
                scheduleManager,
                settingsDao,
                statusStore));
    // bluetoothStateStore needs sdkCore and the callback provider, and jobManager in turn needs
    // bluetoothStateStore, which fixes this order.
    this.bluetoothStateStore =
        b_2.a(
            ProvidesTrackSessionFactory.create(
                appModuleParam, sdkCore, eventsTrackCallbackProvider));
    this.jobManager =
        b_2.a(
            JobCreatorFactory.create(
                appModuleParam,
                deviceRegistry,
                eventDao,
                eventRepository,
                syncStatusStore,
                scheduleDao,
                coolerRepository,
                eventBus,
                bluetoothStateStore));
    a_2 serviceRequestRepositoryProvider =
        b_2.a(ServiceRequestRepositoryFactory.create(appModuleParam, eventsDb));
    this.networkMonitor =
        b_2.a(
            RequestSyncerFactory.create(
                appModuleParam, eventTypeStore, serviceRequestRepositoryProvider));
    a_2 communicationClientProvider =
        b_2.a(
            CommunicationClientFactory.create(
                appModuleParam, contextProvider, eventBus, coolerRepository));
    this.scheduler =
        b_2.a(
            CoolerRepositoryFactory.create(
                appModuleParam, communicationClientProvider, settingsDao));
    a_2 trackDatabaseProvider = b_2.a(TrackModule_Provider.create(appModuleParam, eventsDb));
    this.logger =
        b_2.a(
            SyncRepositoryFactory.create(appModuleParam, eventTypeStore, trackDatabaseProvider));
  }

  @Override
  public TrackController2 build() {
    // Argument order must match the TrackServiceController constructor position by position. The
    // three booleans share a type, so swapping them still compiles.
    return new TrackServiceController(
        contextProvider.get(),
        settingsRepository.get(),
        integerProvider.get().intValue(),
        booleanProviderOne.get().booleanValue(),
        booleanProviderTwo.get().booleanValue(),
        booleanProviderThree.get().booleanValue(),
        outletStore.get(),
        syncScheduler.get(),
        eventBus.get(),
        settingsProvider.get(),
        deviceRegistry.get(),
        jobManager.get(),
        coolerRepository.get(),
        settingsDao.get(),
        eventDao.get(),
        eventRepository.get(),
        syncStatusStore.get(),
        scheduleDao.get(),
        networkMonitor.get(),
        alarmStore.get(),
        scheduler.get(),
        bluetoothStore.get(),
        locationStore.get(),
        logger.get(),
        coolerStoreHours.get(),
        dataSyncer.get(),
        scheduleManager.get(),
        statusStore.get(),
        bluetoothStateStore.get());
  }

  static final class Builder {
    private AppModule appModule;

    /**
     * Supplies the AppModule that every factory in the component is created from.
     */
    public Builder module(AppModule module) {
      f_2.b(module);
      this.appModule = module;
      return this;
    }

    /**
     * Call module first, because the component is wired from appModule in its constructor.
     */
    public SdkModule build() {
      f_2.a(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
