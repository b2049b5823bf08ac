/*
 * Read-only view of a scanned Bluetooth device. Being Parcelable, it can travel inside an Intent
 * or a Bundle.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcelable;

/**
 * Interface representing a Bluetooth device.
 */
public interface BluetoothDeviceInfo extends Parcelable {
    boolean isConnected();

    boolean isValid();

    String getAddress();

    BluetoothDevice getDevice();

    int getRssi();

    long getScanTime();
}
