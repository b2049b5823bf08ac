/*
 * Wraps a scanned Bluetooth device and its scan details into a ScannedBluetoothDeviceImpl. Both
 * the device and the address must be non-null.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDeviceFactory {

    public final BluetoothDeviceInfo createDeviceInfo(BluetoothDevice bluetoothDevice, String address, int rssi, long scanTime, boolean connected, int txPower, boolean valid) {
        Intrinsics.checkParameterIsNotNull(bluetoothDevice, "bluetoothDevice");
        // A null address raises a NullPointerException through throwNpe instead of reaching the
        // implementation.
        if (address == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return new ScannedBluetoothDeviceImpl(bluetoothDevice, address, rssi, scanTime, connected, txPower, valid);
    }
}
