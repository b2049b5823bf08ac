/*
 * A background job that asks the tracker for app-access status. When the response carries a
 * message, the job sends the response in a local broadcast with action START_TRACK_DEACTIVATED
 * under the appAccessResponse extra.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.Job;

final class TrackDeactivatedJob extends Job {
  private final CallUseCase tracker;

  TrackDeactivatedJob(CallUseCase tracker) {
    this.tracker = tracker;
  }

  @Override
  protected Job.Result onRunJob(Job.Params params) {
    FlaggedMessage appAccessResponse = tracker.callGetAppAccess();
    if (appAccessResponse.getMessage() != null) {
      Intent intent = new Intent("com.dravalix.scs.tracksdk.START_TRACK_DEACTIVATED");
      intent.putExtra("appAccessResponse", appAccessResponse);
      LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
    // SUCCESS is returned whether or not a broadcast was sent, so the job scheduler does not run
    // it again as a retry.
    return Job.Result.SUCCESS;
  }
}
