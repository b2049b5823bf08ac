/*
 * Listener for device info and resets, keyed data lists, beacon configuration, warnings, errors,
 * sync status and keyed integer values, with one callback each.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

public interface ResponseHandler extends ProtocolListener {
   void onDeviceInfo(CoolerDataSource source);

   void onDataList(String key, List<? extends StoreHours> items);

   void onDeviceReset(CoolerDataSource source);

   void onBeaconConfig(BeaconInfo beaconInfo);

   void onWarning(ScsDeviceProperties properties);

   void onError(ScsDeviceProperties properties);

   void onStatus(SyncResult result);

   void onValue(String key, int value);
}
