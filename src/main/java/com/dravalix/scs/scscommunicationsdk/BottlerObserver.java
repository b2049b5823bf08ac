/*
 * Listener told when a bottler, keyed by MAC address, is removed, or is updated with a new list of
 * store hours.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface BottlerObserver extends ProtocolListener {
    void onBottlerRemoved(String macAddress);

    void onBottlerUpdated(String macAddress, List<? extends StoreHours> list);
}
