/*
 * Dagger glue that gathers eight dependencies from their providers and passes them to
 * SdkModule.AppModule.createJobManager, returning the JobManager it makes. create and the
 * constructor only store the module and providers; no work happens until get. The static
 * provideJobCreator can also be called directly with ready values, which is how get uses it.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that caches nothing. Every get() reads each provider once, in argument order, and
 * asks the module for the JobManager, with the app's JobCreator added.
 */
public final class JobCreatorFactory implements Factory<JobManager> {
    /**
     * Receives every createJobManager call; a null module makes provideJobCreator throw
     * NullPointerException on that call.
     */
    private final SdkModule.AppModule module;
    private final Provider<SettingsStore> managerProvider;
    private final Provider<EventLogRepository> storageProvider;
    private final Provider<TrackController> bluetoothProvider;
    private final Provider<CoolerDataSource> cloudStoreProvider;
    private final Provider<ScheduleDao> settingsProvider;
    /**
     * Its value reaches provideJobCreator through an Object parameter and is cast back to
     * ContextHolder there.
     */
    private final Provider<ContextHolder> databaseProvider;
    /**
     * Likewise passed on as Object and cast back to CharSource in provideJobCreator.
     */
    private final Provider<CharSource> keyManagerProvider;
    private final Provider<CallUseCase> analyticsProvider;

    public JobCreatorFactory(SdkModule.AppModule module, Provider<SettingsStore> managerProvider, Provider<EventLogRepository> storageProvider, Provider<TrackController> bluetoothProvider, Provider<CoolerDataSource> cloudStoreProvider, Provider<ScheduleDao> settingsProvider, Provider<ContextHolder> databaseProvider, Provider<CharSource> keyManagerProvider, Provider<CallUseCase> analyticsProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
        this.storageProvider = storageProvider;
        this.bluetoothProvider = bluetoothProvider;
        this.cloudStoreProvider = cloudStoreProvider;
        this.settingsProvider = settingsProvider;
        this.databaseProvider = databaseProvider;
        this.keyManagerProvider = keyManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static JobCreatorFactory create(SdkModule.AppModule module, Provider<SettingsStore> managerProvider, Provider<EventLogRepository> storageProvider, Provider<TrackController> bluetoothProvider, Provider<CoolerDataSource> cloudStoreProvider, Provider<ScheduleDao> settingsProvider, Provider<ContextHolder> databaseProvider, Provider<CharSource> keyManagerProvider, Provider<CallUseCase> analyticsProvider) {
        return new JobCreatorFactory(module, managerProvider, storageProvider, bluetoothProvider, cloudStoreProvider, settingsProvider, databaseProvider, keyManagerProvider, analyticsProvider);
    }

    /**
     * database and keyManager are typed Object and cast to ContextHolder and CharSource, so a
     * value of another type fails with ClassCastException before createJobManager runs; the other
     * six are passed through as given, in parameter order.
     */
    public static JobManager provideJobCreator(SdkModule.AppModule instance, SettingsStore manager, EventLogRepository storage, TrackController bluetooth, CoolerDataSource cloudStore, ScheduleDao settings, Object database, Object keyManager, CallUseCase analytics) {
        JobManager jobCreator = instance.createJobManager(manager, storage, bluetooth, cloudStore, settings, (ContextHolder) database, (CharSource) keyManager, analytics);
        // If createJobManager returns null, this throws NullPointerException with the given
        // message rather than passing null on.
        Preconditions.checkNotNull(jobCreator, "Cannot return null from a non-@Nullable @Provides method");
        return jobCreator;
    }

    @Override
    public JobManager get() {
        // If any provider throws, the providers after it are not read and createJobManager is not
        // called.
        return provideJobCreator(this.module, this.managerProvider.get(), this.storageProvider.get(), this.bluetoothProvider.get(), this.cloudStoreProvider.get(), this.settingsProvider.get(), this.databaseProvider.get(), this.keyManagerProvider.get(), this.analyticsProvider.get());
    }
}
