/*
 * Dagger factory for the AccessSyncUseCase: get resolves eight dependencies from their providers
 * and hands them to AppModule.createAccessSyncUseCase, which adds the module's app type. The
 * static provideAccessSyncUseCase does the same work for callers that already hold the
 * dependencies, and create mirrors the constructor.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncServiceFactory implements Factory<AccessSyncUseCase> {
    private final SdkModule.AppModule module;
    private final Provider<SettingsStore> settingsStoreProvider;
    private final Provider<TrackSessionDao> sessionDaoProvider;
    private final Provider<CoolerDataSource> coolerDataSourceProvider;
    private final Provider<ScheduleDao> scheduleDaoProvider;
    private final Provider<CoolerDataStore> coolerDataStoreProvider;
    private final Provider<OutletTypeRepository> outletTypeRepositoryProvider;
    private final Provider<RecordDao> recordDaoProvider;
    /**
     * Supplies the ContextHolder that provideAccessSyncUseCase receives as a plain Object.
     */
    private final Provider<ContextHolder> contextHolderProvider;

    public SyncServiceFactory(SdkModule.AppModule module, Provider<SettingsStore> settingsStore, Provider<TrackSessionDao> sessionDao,
            Provider<CoolerDataSource> coolerDataSource, Provider<ScheduleDao> schedule, Provider<CoolerDataStore> coolerDataStore,
            Provider<OutletTypeRepository> outletType, Provider<RecordDao> recordDao, Provider<ContextHolder> context) {
        this.module = module;
        this.settingsStoreProvider = settingsStore;
        this.sessionDaoProvider = sessionDao;
        this.coolerDataSourceProvider = coolerDataSource;
        this.scheduleDaoProvider = schedule;
        this.coolerDataStoreProvider = coolerDataStore;
        this.outletTypeRepositoryProvider = outletType;
        this.recordDaoProvider = recordDao;
        this.contextHolderProvider = context;
    }

    @Override
    public AccessSyncUseCase get() {
        // Each get calls every provider once, in the order of the module method's parameters, and
        // returns a new use case each time.
        return provideAccessSyncUseCase(module, settingsStoreProvider.get(), sessionDaoProvider.get(), coolerDataSourceProvider.get(), scheduleDaoProvider.get(), coolerDataStoreProvider.get(), outletTypeRepositoryProvider.get(), recordDaoProvider.get(), contextHolderProvider.get());
    }

    /**
     * The context argument is typed Object and cast to ContextHolder below; anything else fails
     * with ClassCastException, while null passes the cast.
     */
    public static AccessSyncUseCase provideAccessSyncUseCase(SdkModule.AppModule module, SettingsStore settings, TrackSessionDao session,
            CoolerDataSource coolerSource, ScheduleDao schedule, CoolerDataStore coolerStore, OutletTypeRepository outletRepository,
            RecordDao recordDao, Object context) {
        // checkNotNull would throw NullPointerException with the given message only if the module
        // returned null, which its body never does.
        return Preconditions.checkNotNull(module.createAccessSyncUseCase(settings, session, coolerSource, schedule, coolerStore, outletRepository, recordDao, (ContextHolder) context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SyncServiceFactory create(SdkModule.AppModule module,
            Provider<SettingsStore> settingsStore,
            Provider<TrackSessionDao> trackSession,
            Provider<CoolerDataSource> coolerDataSource,
            Provider<ScheduleDao> schedule,
            Provider<CoolerDataStore> coolerDataStore,
            Provider<OutletTypeRepository> outletRepository,
            Provider<RecordDao> recordDao,
            Provider<ContextHolder> context) {
        // Every provider has a distinct type argument, so passing them in the wrong order fails to
        // compile.
        return new SyncServiceFactory(module, settingsStore, trackSession, coolerDataSource,
                schedule, coolerDataStore, outletRepository, recordDao, context);
    }
}
