package com.dravalix.scs.scstracksdk;

/**
 * Adds the trigger, after outlets are synced, that tells the listeners to reload (onReset).
 */
public
interface SyncableEntity extends SyncCallback {
    void notifyListenersReset();
}
