/*
 * Receives a cooler event with its ScsException, and data items for a named track table with
 * lastAckId.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.ScsException;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;

import java.util.List;

public interface TrackSyncListener {
    void onResponse(CoolerEvent coolerEvent, ScsException scsException);
    void onTracksReceived(String trackTabelName, List<DataItem> trackValues, int lastAckId);
}
