/*
 * Read-only view of a beacon's configuration: its identifiers, names, flags, transmit power, and
 * advertising and rotation intervals.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface BeaconInfo {
    String getBottlerAssetName();

    int getAdvertisingInterval();

    int getBeaconFlags();

    int getBeaconMajor();

    int getBeaconMinor();

    String getBeaconUuid();

    String getCoolerName();

    int getRotationInterval();

    byte getTxPower();
}
