/*
 * Read-only view of a device: its state kind, display name and enabled flag.
 */
package com.dravalix.scs.scstracksdk;

public interface DeviceStatus {
    StateKind getStatus();

    String getDeviceName();

    boolean isEnabled();
}
