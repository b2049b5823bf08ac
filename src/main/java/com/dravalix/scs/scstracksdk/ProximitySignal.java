/*
 * Read-only view of a proximity signal: its timestamp, id and RSSI.
 */
package com.dravalix.scs.scstracksdk;

public interface ProximitySignal {
    long getTimestamp();
    String getId();
    int getRssi();
}
