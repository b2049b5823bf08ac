/*
 * Receives cooler events as requests, identifier events, and responses paired with a possible
 * ScsException.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.ScsException;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;

public interface TrackingListener {
    void handleRequest(CoolerEvent event);
    void handleEvent(CoolerIdentifiers identifiers);
    void handleResponse(CoolerEvent event, ScsException exception);

}
