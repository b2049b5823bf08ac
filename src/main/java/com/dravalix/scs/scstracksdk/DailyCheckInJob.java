/*
 * Runs a scheduled check-in as an android-job Job. When preferences.isRoaming() is true, it starts
 * an endpoint update on a separate thread, reports the pending and record counts, and stores the
 * outcome as the last upload time. It then waits up to 20 seconds for the update thread before
 * finishing.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;

import java.util.Calendar;
import java.util.Map;

final class DailyCheckInJob extends Job {

    private final CharSource credentials;

    private final TrackController tracker;
    private final ContextHolder diagnostics;
    private final SettingsStore preferences;


    DailyCheckInJob(
             @NonNull SettingsStore preferences,
             @NonNull TrackController tracker,
             @NonNull ContextHolder diagnostics,
             @NonNull CharSource credentials)
    {
        this.preferences = preferences;
        this.tracker = tracker;
        this.diagnostics = diagnostics;

        this.credentials = credentials;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {

        // When roaming is off, the job does nothing and still reports SUCCESS.
        if (preferences.isRoaming()) {
            // start is read before the update thread starts; it is passed to buildReport and is
            // the value stored as the last upload time.
            long start = Calendar.getInstance().getTimeInMillis();

            Thread syncTask = new Thread(new EndpointUpdateTask(preferences,
                    new String(credentials.getValueChars()), new String(credentials.getExtraChars())));
            syncTask.start();

            Map<String, Object> response = null;

            // Both counters start at -1, so a failed read leaves -1 in the report; if getCount
            // succeeds and getRecordCount throws, only records stays -1.
            long records = -1;
            long pending = -1;

            try {
                pending = tracker.getCount();
                records = tracker.getRecordCount();
            }
            catch (Exception e)
            {
                // counters stay at -1 when they cannot be read
            }

            response = preferences.buildReport(pending, records,
                    preferences.getCallingAppVersion(), preferences.getEnvironment(), start);

            boolean isOk = response != null;

            if (isOk)
            {
                preferences.setLastUploadTime(start);
                preferences.setSyncRetryLimit(0);

                if (response.containsKey("serverUTC"))
                {
                    // the server time is read but not used further
                    ((Long) response.get("serverUTC")).longValue();
                }
            }
            else
            {
                preferences.setLastUploadTime(0);
            }

            try {
                // join returns after 20000 ms even if the update thread is still running; only an
                // interrupt produces FAILURE, and a null report still ends in SUCCESS.
                syncTask.join(20000);
            } catch (InterruptedException e) {
                return Result.FAILURE;
            }
        }

        return Result.SUCCESS;
    }
}
