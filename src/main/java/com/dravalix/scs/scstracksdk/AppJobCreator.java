/*
 * Maps a job tag string to a new job for the android-job library, giving each job only the
 * dependencies it needs from the eight captured at construction. The creator holds no mutable
 * state. Every create call builds a fresh job, so separate runs share only the injected objects.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

final class AppJobCreator implements JobCreator {

    private final SettingsStore settingsStore;
    private final TrackController configStore;
    private final EventLogRepository coolerStore;
    private final CoolerDataSource eventStore;
    private final ScheduleDao maintenanceHelper;
    private final ContextHolder notifier;
    private final CharSource lookupStore;
    private final CallUseCase appHelper;

    AppJobCreator(SettingsStore settingsStore, EventLogRepository coolerStore, TrackController configStore, CoolerDataSource eventStore, ScheduleDao maintenanceHelper, ContextHolder notifier, CharSource lookupStore, CallUseCase appHelper) {
        this.settingsStore = settingsStore;
        this.coolerStore = coolerStore;
        this.configStore = configStore;
        this.eventStore = eventStore;
        this.maintenanceHelper = maintenanceHelper;
        this.notifier = notifier;
        this.lookupStore = lookupStore;
        this.appHelper = appHelper;
    }

    @Override
    public Job create(String tag) {
        // Tags must match exactly because a String switch compares with equals. StartServiceJob
        // takes no dependencies, while appHelper is handed to two different jobs.
        switch (tag) {
            case "start_service_job_tag":
                return new StartServiceJob();
            case "daily_check_in_job_tag":
                return new DailyCheckInJob(settingsStore, configStore, notifier, lookupStore);
            case "db_maintenance_job_tag":
                return new DbMaintenanceJob(eventStore, maintenanceHelper, settingsStore, coolerStore, notifier);
            case "settings_check_job_tag":
                return new TimestampJob(settingsStore, notifier);
            case "app_deactivated_job_tag":
                return new TrackDeactivatedJob(appHelper);
            case "get_bottler_keys_job_tag":
                return new ManagerJob(settingsStore);
            case "get_lookup_data_job_tag":
                return new LookupDataJob(appHelper);
            // Returning null for an unknown tag tells the library that this creator does not
            // handle that tag.
            default:
                return null;
        }
    }
}
