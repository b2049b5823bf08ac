package com.dravalix.scs.scstracksdk;

/**
 * Adds a sync() trigger to the inherited SyncCallback methods.
 */
public
interface SyncableEntity extends SyncCallback {
    void sync();
}
