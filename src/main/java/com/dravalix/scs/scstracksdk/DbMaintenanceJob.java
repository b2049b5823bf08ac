/*
 * Daily job that clears the tracker's events, saves the current time as the last log trim time,
 * then refreshes the state store and deletes cached entries. Both of those last steps are keyed by
 * the store id from the preferences. It reports SUCCESS whenever all the steps return normally.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;

import java.util.Calendar;

final class DbMaintenanceJob extends DailyJob {
    private final CoolerDataSource stateStore;
    private final ScheduleDao cache;
    private final SettingsStore preferences;
    private final EventLogRepository tracker;

    private final ContextHolder clock;

    DbMaintenanceJob(CoolerDataSource stateStore,  ScheduleDao cache,  SettingsStore preferences,  EventLogRepository tracker,  ContextHolder clock) {
        this.stateStore = stateStore;
        this.cache = cache;
        this.preferences = preferences;
        this.tracker = tracker;
        this.clock = clock;
    }

    @Override
    protected DailyJob.DailyJobResult onRunDailyJob( Job.Params params) {
        tracker.clearEvents();
        // A null clock throws a NullPointerException after events are cleared but before anything
        // else runs.
        if (clock == null) {
            throw null;
        }
        preferences.setLastLogTrimTime(Calendar.getInstance().getTimeInMillis());
        stateStore.refreshStore(preferences.getStoreId());
        cache.deleteById(preferences.getStoreId());
        return DailyJob.DailyJobResult.SUCCESS;
    }
}
