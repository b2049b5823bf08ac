/*
 * Builds the SDK's collaborators from one set of options. AppModule keeps the context, app type,
 * flags and device id given at construction, and passes them into each object it creates.
 * Factories such as SyncServiceFactory and RetryCountProviderFactory call into it. Several of its
 * results are bound to its app type, including the sync use case, the tracking manager, the
 * session repository and the events database.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;
import android.provider.Settings;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.dravalix.scs.scscommunicationsdk.CoolerService;
import com.dravalix.scs.scscommunicationsdk.ScsError;
import com.dravalix.scs.scscommunicationsdk.SdkClientProvider;

import java.util.Calendar;

import timber.log.Timber;

interface SdkModule {
    /**
     * Builds the track facade from the wired component.
     */
    TrackController2 build();

    public
    class AppModule {
        private final Context context;
        private final String androidId;
        private final AppType appType;
        private final boolean debug;
        private final boolean encrypted;
        private final boolean cacheEnabled;
        private boolean enabled;
        private int retryCount;
        private final int version;
        private final boolean compressed;
        private final boolean strict;


        public AppModule(Context context, AppType appType, boolean enabled, int retryCount, String key,
                boolean encrypted, boolean compressed, boolean cacheEnabled, boolean debug, int version, boolean strict) {
            this.context = context;
            this.appType = appType;
            // Read once from Settings.Secure.ANDROID_ID at construction and never refreshed
            // afterwards.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            this.enabled = enabled;
            // Stored as given; getRetryCount exposes it to RetryCountProviderFactory.
            this.retryCount = retryCount;
            this.encrypted = encrypted;
            this.compressed = compressed;
            this.cacheEnabled = cacheEnabled;
            this.debug = debug;
            this.version = version;
            this.strict = strict;
        }

        AccessSyncUseCase createAccessSyncUseCase(
                final SettingsStore settingsStore,
                final TrackSessionDao sessionDao,
                final CoolerDataSource coolerDataSource,
                final ScheduleDao scheduleDao,
                final CoolerDataStore coolerDataStore,
                final OutletTypeRepository outletTypeRepository,
                final RecordDao recordDao,
                final ContextHolder context) {

            // The module's appType is added as the last argument, so callers supply every
            // dependency except the app type.
            return new AccessSyncUseCase(settingsStore, sessionDao,
                    coolerDataSource, scheduleDao, coolerDataStore, outletTypeRepository, recordDao,
                    context, appType);
        }

        /**
         * Uses the application context and the current wall-clock time at creation. Returns null
         * on any ScsError; only errors with a non-zero code are passed to Timber.e.
         */
        CoolerService createCoolerService(Context context, CharSource bleDevice, ContextHolder holder) {
            try {
                // The encrypted, compressed and version arguments come from this module's fields
                // rather than from the caller.
                return SdkClientProvider.INSTANCE.obtainClient(context.getApplicationContext(),
                        bleDevice.getText(),
                        Calendar.getInstance().getTimeInMillis(),
                        encrypted, compressed, version);
            } catch (ScsError error) {
                if (error.getCode() != 0) {
                    Timber.e(error);
                }
            }
            // Reached only after a caught ScsError, so callers must handle a null service.
            return null;
        }

        EventLogRepository getEventDao(CloudCoolerService cloudCoolerService, CoolerEntryDao coolerLogDao) {
            // Each call builds a new LogRepository that uses the module's debug flag.
            return new LogRepository(cloudCoolerService, coolerLogDao, debug);
        }

        SyncListener createSyncListener(CoolerService coolerService, TrackSessionDao sessionDao) {
            // Builds a new CoolerTrackingManager on every call, bound to this module's app type.
            return new CoolerTrackingManager(coolerService, appType, sessionDao);
        }

        JobManager createJobManager(SettingsStore settingsStore, EventLogRepository eventDao,
                TrackController sessionProvider,
                CoolerDataSource coolerDataSource, ScheduleDao scheduleDao,
                ContextHolder contextHolder, CharSource bleDevice, CallUseCase callUseCase) {
            // JobConfig.setLogcatEnabled(false) runs before JobManager.create(context) receives the
            // creator, and the creator is added before JobManager.instance() is returned. Keep this order.
            JobConfig.setLogcatEnabled(false);
            // Uses the module's stored context rather than a parameter, and registers an
            // AppJobCreator that holds all the given dependencies.
            JobManager.create(context).addJobCreator(
                    new AppJobCreator(settingsStore, eventDao, sessionProvider, coolerDataSource,
                            scheduleDao, contextHolder, bleDevice, callUseCase));
            return JobManager.instance();
        }

        TrackSessionDao createTrackSessionDao(CloudCoolerService cloudCoolerService,
                OutletDao outletDao, DeviceIdentity identity, ScanController scanController, ContextHolder holder) {
            // Only the device id string is taken from identity, and a new repository is built on
            // each call.
            return new CoolersRepositoryImpl(cloudCoolerService, outletDao,
                    identity.getDeviceId(), scanController, holder, appType);
        }


        EventsDB createEventsDb(Context context) {
            // Delegates to EventsDB.getInstance with the given context and this module's app type.
            return EventsDB.getInstance(context, appType);
        }

        int getRetryCount() {
            return retryCount;
        }

        DeviceIdentity getDeviceIdentity() {
            // Builds a fresh DeviceIdentity on every call, each around the same stored androidId.
            return new DeviceIdentity(androidId);
        }

        Context getContext() {
            return context;
        }

        boolean isEnabled() {
            return enabled;
        }

        boolean isCacheEnabled() {
            return cacheEnabled;
        }

        ScanController getScanController() {
            // Returns a new NetworkChangeReceiver on each call, built from the stored context.
            return new NetworkChangeReceiver(context);
        }

        AppType getAppType() {
            return appType;
        }

        boolean isStrict() {
            return strict;
        }
    }
}
