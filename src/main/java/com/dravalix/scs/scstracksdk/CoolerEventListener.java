/*
 * Callback contract for a cooler session: progress updates, devices found with their signal
 * strength, connection, errors and completion.
 */
package com.dravalix.scs.scstracksdk;

import android.bluetooth.BluetoothDevice;

public interface CoolerEventListener {
	void onProgress(String s, int code, double state, String message, int value);

	void onDeviceFound(BluetoothDevice device, String pervasiveId, int rssiVal);

	void onError(CoolerException exception);

	void onComplete();

	void onConnected(String pervasiveId);
}
