/*
 * Listener for a cooler link going up or down, and for events arriving with an error code and
 * string-keyed data items.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Map;

public interface CoolerCallbacks extends ProtocolListener {

    void onConnectionChanged(String connectionId, String coolerId, boolean connected);

    void onEventsReceived(String connectionId, int errorCode, String eventId, Map<String, ? extends DataItem> data);
}
