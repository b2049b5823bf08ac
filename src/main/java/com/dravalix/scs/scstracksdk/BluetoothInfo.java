/*
 * Read-only view of a Bluetooth adapter's address, availability and enabled flag.
 */
package com.dravalix.scs.scstracksdk;

public interface BluetoothInfo {
    public String getAddress();
    public BluetoothAvailability getAvailability();
    public boolean isEnabled();
}
