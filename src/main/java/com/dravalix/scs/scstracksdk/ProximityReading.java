/*
 * Read-only view of a proximity reading: timestamp, id, RSSI, location and distance.
 */
package com.dravalix.scs.scstracksdk;

public interface ProximityReading {

    long getTimestamp();

    String getId();

    int getRssi();

    DeviceInfo getLocation();

    double getDistance();
}
