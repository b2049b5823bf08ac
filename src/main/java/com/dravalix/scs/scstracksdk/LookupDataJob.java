/*
 * Background job that runs the lookup-data sync from CallUseCase once per run on the job's thread;
 * exceptions from the sync are not caught here.
 */
package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.Job;

final class LookupDataJob extends Job {

    private final CallUseCase syncer;

     LookupDataJob(CallUseCase syncer) {
        this.syncer = syncer;
    }

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        // Reports SUCCESS whenever callGetLookupData returns without throwing.
        Thread.currentThread().getName();
        this.syncer.callGetLookupData();
        return Job.Result.SUCCESS;
    }
}
