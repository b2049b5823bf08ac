/*
 * Background job for the Evernote android-job scheduler that stamps the settings store with the
 * current time whenever it runs.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.Job;

import java.util.Calendar;

final class TimestampJob extends Job {
    private final ContextHolder clock;
    private final SettingsStore recorder;

    TimestampJob(SettingsStore settingsStore, ContextHolder clockImpl) {
        this.recorder = settingsStore;
        this.clock = clockImpl;
    }

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        // Calendar.getInstance().getTimeInMillis() is epoch milliseconds. The job parameters are
        // ignored, and the job reports SUCCESS whenever this call returns normally.
        this.recorder.setDataLoadTime(Calendar.getInstance().getTimeInMillis());
        return Job.Result.SUCCESS;
    }
}
