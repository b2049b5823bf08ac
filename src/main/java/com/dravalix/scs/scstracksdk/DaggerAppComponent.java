/*
 * Dagger component that builds the SDK's object graph from one AppModule and assembles a
 * TrackServiceController from it. Builder takes and checks the module, and the private constructor
 * passes it to wireDependencies. That method creates every provider in dependency order, each
 * wrapped in DoubleCheck so its value is created once on first use and then shared. Module-only
 * values come first, then the events database, the data sources read from it, repositories that
 * pair eventTypeStore with those sources, and finally the composite services. build() then reads
 * every provider and passes the results to the controller.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import com.evernote.android.job.JobManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

final class DaggerAppComponent implements SdkModule {
  /**
   * Each provider field is assigned once in wireDependencies, during construction, and is null
   * before that; all are DoubleCheck wrappers, so repeated get calls return the same instance.
   */
  Provider<ScanController> outletStore;

  Provider<AppExecutors> syncScheduler;

  Provider<CharSource> eventBus;

  private Provider<DeviceIdentity> settingsProvider;

  private Provider<ParseBackend> sessionStore;

  Provider<SettingsStore> deviceRegistry;

  /**
   * Application context provider, passed to the database, key-manager, device, context-holder and
   * communication factories and also read directly by build.
   */
  private Provider<Context> contextProvider;

  /**
   * Single EventsDB provider; every data source and DAO factory below reads from it, so they all
   * see one shared database object.
   */
  private Provider<EventsDB> eventsDb;

  Provider<EventLogRepository> eventDao;

  Provider<TrackSessionDao> settingsDao;

  Provider<TrackRecordDao> logger;

  private Provider<SettingsSource> networkMonitor;

  /**
   * Passed to most of the repository factories, usually paired with a DAO provider built over
   * eventsDb.
   */
  private Provider<CloudCoolerService> eventTypeStore;

  Provider<TrackController> eventRepository;

  private Provider<StatsDao> outletTypeStore;

  private Provider<JobManager> jobManager;

  private Provider<AppType> settingsRepository;

  Provider<CoolerDataStore> alarmStore;

  /**
   * ContextHolder provider from ContextDeviceFactory, shared by the sync-status, schedule,
   * settings, job, communication and core service factories.
   */
  Provider<ContextHolder> coolerRepository;

  Provider<CoolerDataSource> syncStatusStore;

  Provider<ScheduleDao> scheduleDao;

  private Provider<Integer> integerProvider;

  Provider<SyncListener> scheduler;

  private Provider<AccessSyncUseCase> sdkCore;

  private Provider<Boolean> booleanProviderOne;

  private Provider<Boolean> booleanProviderTwo;

  private Provider<Boolean> booleanProviderThree;

  Provider<SoftModeRepository> scheduleManager;

  private Provider<RecordDao> bluetoothStore;

  private Provider<OutletTypeRepository> locationStore;

  Provider<CoolerModelRepository> coolerStoreHours;

  Provider<ScsCommandRepository> dataSyncer;

  private Provider<SettingsQuery> statusStore;

  private Provider<CallUseCase> bluetoothStateStore;

  /**
   * Entry point of the component: TrackSdk calls builder().module(m).build().
   */
  static Builder builder() {
    return new Builder();
  }

  /**
   * Only Builder.build calls this, after it has checked that a module was supplied.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    wireDependencies(appModuleParam);
  }

  @SuppressWarnings("unchecked")
  private void wireDependencies(AppModule appModuleParam) {
    // Providers that need only the module come first: the context, the AppType, an Integer, three
    // Booleans, the ScanController and the AppExecutors.
    this.contextProvider = DoubleCheck.provider(AppContextFactory.create(appModuleParam));
    this.settingsRepository = DoubleCheck.provider(AppTypeFactory.create(appModuleParam));
    this.integerProvider = DoubleCheck.provider(RetryCountProviderFactory.create(appModuleParam));
    this.booleanProviderOne = DoubleCheck.provider(OutletFlagProvider.create(appModuleParam));
    this.booleanProviderTwo = DoubleCheck.provider(BooleanProviderFactory.create(appModuleParam));
    this.booleanProviderThree = DoubleCheck.provider(BooleanProviderFactory2.create(appModuleParam));
    this.outletStore = DoubleCheck.provider(SettingsDaoFactory.create(appModuleParam));
    this.syncScheduler = DoubleCheck.provider(ThreadPoolsFactory.create(appModuleParam));
    // Needs contextProvider, so it must follow the first line.
    this.eventBus = DoubleCheck.provider(KeyManagerFactory.create(appModuleParam, contextProvider));
    this.settingsProvider = DoubleCheck.provider(LocalStoreProvider.create(appModuleParam));
    this.sessionStore = DoubleCheck.provider(CacheProviderFactory.create(appModuleParam));
    // Providers used only during wiring are kept in raw-typed locals rather than fields;
    // DoubleCheck still makes each a single shared instance for every consumer below.
    Provider deviceSettingsProvider =
        DoubleCheck.provider(ProvidesDefaultsFactory.create(appModuleParam));
    // The SettingsStore depends on five earlier providers, including deviceSettingsProvider, so
    // all of them must already be set here.
    this.deviceRegistry =
        DoubleCheck.provider(
            DeviceServiceFactory.create(
                appModuleParam,
                contextProvider,
                settingsProvider,
                sessionStore,
                deviceSettingsProvider,
                eventBus));
    this.eventTypeStore = DoubleCheck.provider(StoreProviderFactory.create(appModuleParam));
    // The database comes before every data source factory, because each of them takes eventsDb.
    this.eventsDb = DoubleCheck.provider(EventsDbFactory.create(appModuleParam, contextProvider));
    Provider eventHistoryDataSourceProvider =
        DoubleCheck.provider(EventStoreProvider.create(appModuleParam, eventsDb));
    this.eventDao =
        DoubleCheck.provider(
            RepositoryFactory.create(
                appModuleParam, eventTypeStore, eventHistoryDataSourceProvider));
    // EventsDbFactory2 builds a new DAO on each get; the DoubleCheck wrapper turns that into one
    // shared DAO for eventRepository.
    Provider eventDaoProvider = DoubleCheck.provider(EventsDbFactory2.create(appModuleParam, eventsDb));
    this.eventRepository =
        DoubleCheck.provider(
            SessionProviderFactory.create(
                appModuleParam, eventTypeStore, eventDaoProvider, settingsProvider, outletStore));
    this.outletTypeStore = DoubleCheck.provider(EventStoreProvider2.create(appModuleParam, eventsDb));
    // Built before the sync-status, schedule, settings and core providers below, all of which take
    // coolerRepository.
    this.coolerRepository =
        DoubleCheck.provider(ContextDeviceFactory.create(appModuleParam, contextProvider, deviceRegistry));
    this.syncStatusStore =
        DoubleCheck.provider(
            EventHandlerFactory.create(
                appModuleParam, eventTypeStore, outletTypeStore, coolerRepository));
    Provider storeHoursDaoProvider =
        DoubleCheck.provider(EventsDbSyncFactory.create(appModuleParam, eventsDb));
    this.scheduleDao =
        DoubleCheck.provider(
            SdkComponentFactory.create(
                appModuleParam, eventTypeStore, storeHoursDaoProvider, coolerRepository));
    Provider coolerSettingsDaoProvider =
        DoubleCheck.provider(EventsDaoFactory2.create(appModuleParam, eventsDb));
    this.settingsDao =
        DoubleCheck.provider(
            CoolerStoreProvider.create(
                appModuleParam,
                eventTypeStore,
                coolerSettingsDaoProvider,
                settingsProvider,
                outletStore,
                coolerRepository));
    Provider eventsRepositoryProvider =
        DoubleCheck.provider(EventsRepositoryFactory2.create(appModuleParam, eventsDb));
    this.alarmStore =
        DoubleCheck.provider(
            ProvidesSettingsFactory.create(appModuleParam, eventTypeStore, eventsRepositoryProvider));
    Provider eventDataStoreProvider =
        DoubleCheck.provider(EventStoreFactory.create(appModuleParam, eventsDb));
    this.locationStore =
        DoubleCheck.provider(
            ProvidesTrackerSessionFactory.create(
                appModuleParam, eventTypeStore, eventDataStoreProvider));
    Provider eventsRepositoryProvider2 =
        DoubleCheck.provider(EventsRepositoryFactory.create(appModuleParam, eventsDb));
    this.bluetoothStore =
        DoubleCheck.provider(
            OutletRepositoryProvider.create(
                appModuleParam,
                eventTypeStore,
                eventsRepositoryProvider2,
                settingsProvider,
                outletStore));
    // The sync use case collects eight earlier providers, so it has to come after all of them.
    this.sdkCore =
        DoubleCheck.provider(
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
    Provider eventsDaoProvider =
        DoubleCheck.provider(EventsDaoFactory.create(appModuleParam, eventsDb));
    this.coolerStoreHours =
        DoubleCheck.provider(ModelRepositoryFactory.create(appModuleParam, eventTypeStore, eventsDaoProvider));
    Provider eventDataStore2Provider =
        DoubleCheck.provider(EventStoreFactory3.create(appModuleParam, eventsDb));
    this.dataSyncer =
        DoubleCheck.provider(EventHelperFactory.create(appModuleParam, eventTypeStore, eventDataStore2Provider));
    Provider eventDataStore3Provider =
        DoubleCheck.provider(EventsStoreFactory.create(appModuleParam, eventsDb));
    this.scheduleManager =
        DoubleCheck.provider(
            CoolerSettingsProvider.create(appModuleParam, eventTypeStore, eventDataStore3Provider));
    Provider eventDataStore4Provider =
        DoubleCheck.provider(EventStoreFactory2.create(appModuleParam, eventsDb));
    this.statusStore =
        DoubleCheck.provider(
            TrackRepositoryFactory.create(appModuleParam, eventTypeStore, eventDataStore4Provider));
    // Combines five repository providers built just above; bluetoothStateStore is the only
    // consumer of its result.
    Provider eventsTrackCallbackProvider =
        DoubleCheck.provider(
            SdkComponentProvider.create(
                appModuleParam,
                coolerStoreHours,
                dataSyncer,
                scheduleManager,
                settingsDao,
                statusStore));
    this.bluetoothStateStore =
        DoubleCheck.provider(
            ProvidesTrackSessionFactory.create(
                appModuleParam, sdkCore, eventsTrackCallbackProvider));
    // The JobManager takes eight providers, the last being bluetoothStateStore, so it is wired
    // after that whole chain.
    this.jobManager =
        DoubleCheck.provider(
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
    Provider serviceRequestRepositoryProvider =
        DoubleCheck.provider(ServiceRequestRepositoryFactory.create(appModuleParam, eventsDb));
    this.networkMonitor =
        DoubleCheck.provider(
            RequestSyncerFactory.create(
                appModuleParam, eventTypeStore, serviceRequestRepositoryProvider));
    Provider communicationClientProvider =
        DoubleCheck.provider(
            CommunicationClientFactory.create(
                appModuleParam, contextProvider, eventBus, coolerRepository));
    // The SyncListener depends on the communication client and on settingsDao, which was set
    // earlier.
    this.scheduler =
        DoubleCheck.provider(
            CoolerRepositoryFactory.create(
                appModuleParam, communicationClientProvider, settingsDao));
    Provider trackDatabaseProvider = DoubleCheck.provider(TrackModule_Provider.create(appModuleParam, eventsDb));
    this.logger =
        DoubleCheck.provider(
            SyncRepositoryFactory.create(appModuleParam, eventTypeStore, trackDatabaseProvider));
  }

  @Override
  public TrackController2 build() {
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

  /**
   * Collects the one required AppModule before the component is made.
   */
  static final class Builder {
    private AppModule appModule;

    /**
     * Rejects null at once; a second call replaces the stored module.
     */
    public Builder module(AppModule module) {
      Preconditions.checkNotNull(module);
      this.appModule = module;
      return this;
    }

    /**
     * Fails if module was never called; otherwise each build makes a separate component with its
     * own set of shared instances.
     */
    public SdkModule build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
