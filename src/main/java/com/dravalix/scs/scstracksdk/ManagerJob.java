/*
 * Scheduled job that calls resetState on its SettingsStore and reports SUCCESS whenever that call
 * returns; an exception from resetState escapes onRunJob.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.Job;

final class ManagerJob extends Job {
    private final SettingsStore manager;

    ManagerJob(SettingsStore manager) {
        this.manager = manager;
    }

    @Override
    protected Result onRunJob(Params params) {
        this.manager.resetState();
        return Result.SUCCESS;
    }
}
