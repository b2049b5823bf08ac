/*
 * Closeable service that turns scanned Bluetooth devices into device info and connections, sets
 * and creates controllers, and saves key-value settings.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;

import java.io.Closeable;
import java.util.List;

public interface CoolerService extends Closeable {

    BluetoothDeviceInfo discoverDevice( BluetoothDevice device, String name, int rssi, long scannedTime );

    Connection buildCooler( BluetoothDeviceInfo device );

    void setControllers( List<? extends Controller> controllers );

    Controller createController( int id, String key, List<String> values, List<? extends ControllerMetric> controllerUnits, List<String> controllers );

    void saveSetting(String key, String value);

}
