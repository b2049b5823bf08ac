/*
 * Starts TrackService through a one-off background job. startTrackService packs an action and a
 * foreground flag into the job extras and schedules the job to run now. onRunJob later reads the
 * extras back to build and send the service intent.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Intent;
import android.os.Build;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

final class StartServiceJob extends Job {
    StartServiceJob() {
    }

    @Override // com.evernote.android.job.Job
    protected Job.Result onRunJob(Job.Params params) {
        try {
            Intent intent = new Intent(getContext(), TrackService.class);
            PersistableBundleCompat extras = params.getExtras();
            // Missing extras fall back to the auto-start action and to foreground. Any action
            // other than the manual-start string, including null, is sent as auto-start.
            String action = extras.getString("action", "com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START");
            boolean isFF = extras.getBoolean("foreground", true);
            if (action == null || !action.equals("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_MANUAL_START")) {
                intent.setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START");
            } else {
                intent.setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_MANUAL_START");
            }
            // startForegroundService exists only from API 26, so older devices, or a false
            // foreground flag, use a plain startService.
            if (Build.VERSION.SDK_INT < 26 || !isFF) {
                getContext().startService(intent);
            } else {
                getContext().startForegroundService(intent);
            }
            return Job.Result.SUCCESS;
        } catch (Exception e) {
            // Any exception thrown while building or starting the intent is reported as FAILURE
            // instead of escaping the job.
            return Job.Result.FAILURE;
        }
    }

    static int startTrackService(String action, boolean isForeground) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString("action", action);
        extras.putBoolean("foreground", isForeground);
        JobRequest.Builder jobRequestBuilder = new JobRequest.Builder("start_service_job_tag");
        jobRequestBuilder.setExtras(extras);
        jobRequestBuilder.startNow();
        // Returns the job id that schedule() assigns.
        return jobRequestBuilder.build().schedule();
    }
}
