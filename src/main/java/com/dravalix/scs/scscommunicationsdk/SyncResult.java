package com.dravalix.scs.scscommunicationsdk;

/**
 * How an events and statistics download ended.
 */
public enum SyncResult {
    COMPLETE,
    COMPLETE_NO_NEW_DATA,
    INCOMPLETE,
    INTERRUPTED,
    CONNECTION_TIMEOUT,
    NO_ASSET_NUMBER
}
