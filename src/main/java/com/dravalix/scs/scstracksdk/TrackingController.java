/*
 * Declares commands that start, stop, reset, refresh and clear tracking and toggle its alarm,
 * power and sync; each is marked @WorkerThread, so callers invoke them off the main thread.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.WorkerThread;

public interface TrackingController extends SyncCallback {
    @WorkerThread
    void setAlarmEnabled(boolean enable);

    @WorkerThread
    void setPowerOn(boolean enable);

    @WorkerThread
    void setSyncEnabled(boolean enable);

    @WorkerThread
    void startTracking();

    @WorkerThread
    void stopTracking();

    @WorkerThread
    void resetTracking();

    @WorkerThread
    void refreshTracking();

    @WorkerThread
    void clearTracking();

    @WorkerThread
    void acknowledgeAlarm();
}
