/*
 * Command-and-callback contract for cooler sync: status and event reporting, Bluetooth sessions
 * and commands, retries, persistence of coolers, registers and settings, and listener registration
 * through add and remove. Every method except connectDevice returns void and reports back through
 * the listener object it is given, if any.
 */
package com.dravalix.scs.scstracksdk;

import android.bluetooth.BluetoothDevice;

import org.apache.commons.lang3.tuple.Pair;

import java.util.List;

public interface SyncListener {
    public void setStatus(int status);

    public void recordEvent(String action, String label, int value, String timeStamp);

    public void startGetCoolerIdentifiersProcess(String locationId, long time, int mode, TrackingListener callbacks);

    /**
     * The only method here that declares a checked exception, so callers must handle
     * CoolerException.
     */
    public void upload(String locationId, List<String> locIds, int count, TrackSyncListener callbacks) throws CoolerException;

    public void clearState();

    public void sendCommand(BluetoothDevice device, String bytes, int timeout, long timeout2);

    public void saveList(String name, List<RegisterData> list, boolean notify);

    public void add(TrackerCallbacks callbacks);

    public void storeItems(List<BottlerSettings> list);

    public void saveCooler(CoolerEntity cooler, boolean notify);

    public void remove(TrackerCallbacks callbacks);

    public void scheduleRetry(String startTime, long endTime, long periodMs, int count, boolean jitter, int window, ScsListener callbacks);

    public void startSession(BluetoothDevice device, String macAddress, int sessionId, boolean secure, long timeout, CoolerEntity cooler, long timeout2, boolean canUpload, boolean timeZone);

    public void applyMap(String name, Pair<String, String> pair, boolean notify, EnabledListener callbacks);

    /**
     * Returns a BluetoothDeviceInfo from the communication SDK directly instead of through a
     * callback.
     */
    public com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo connectDevice(BluetoothDevice device, String macAddress, int sessionId, long timeout);

    public void setRetryCount(int count);

    public void setName(String name, String key);

    public void setSyncEnabled(String locIds, boolean notify);

    public void setOptions(String locId, boolean enabled, boolean timeZone);

    public void markSynced(String name, long time);

}
