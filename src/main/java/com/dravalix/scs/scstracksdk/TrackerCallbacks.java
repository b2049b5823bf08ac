package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.CoolerEvent;
import com.dravalix.scs.scscommunicationsdk.ScsException;

/**
 * Listener of the cooler controller (SyncListener.add/remove): what CoolerTrackingManager reports
 * about its queue and the coolers it talks to. TrackService is the listener.
 */
public interface TrackerCallbacks {
    /** A log line about the queue, with no cooler. */
    void removeSetting(String message);

    /** A request to a cooler failed. */
    void onResult(CoolerEvent event, ScsException error);

    /** Connection state of a cooler: 0 connecting, 1 connected, 2 disconnected. */
    void saveNumber(String coolerName, int state);

    /** The cooler's processing flag. */
    void saveFlag(String coolerName, boolean processing);

    /** A log line about one cooler. */
    void saveSettingWithFlag(String coolerName, String message, boolean isError);

    /** No connection is active and the retries have run out: Bluetooth should be reset. */
    void clearSettings();

    /** A queued item is taken for processing; ready is true when no other connection is active. */
    void applyRegister(CoolerProcessingQueueItem item, boolean ready);

    /** A parameter was written to the cooler. */
    void saveSetting(String coolerName, String parameterName);

    /** The standby (setsmstate) write finished, with success or not. */
    void setFlagOverride(String coolerName, boolean success);

    /** A scan updated the cooler's scan fields. */
    void onStateChanged(CoolerEntity cooler);

    /** A cooler was queued for processing. */
    void saveText(String coolerName, String assetNumber);

    /** The store hours write finished, with success or not. */
    void setFlag(String coolerName, boolean success);

    /** An unclaimed-cooler read was queued. */
    void onDisconnected();
}
