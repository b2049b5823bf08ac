/*
 * Sync callback that is also told when a log item is added.
 */
package com.dravalix.scs.scstracksdk;

public
interface TrackerListener extends SyncCallback {
    void onLogItemAdded(LogItemEntity logItem);
}
