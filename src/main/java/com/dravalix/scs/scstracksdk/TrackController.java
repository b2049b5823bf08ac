/*
 * Declares a tracking controller that also acts as a CallbackRegistry. It offers counts, reset and
 * uploads keyed by an activation code, and a session lookup by controller id. It saves device
 * properties, statistics, events, beacons and device info together with a long value, adds events
 * and progress events, and stops tracking.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.BeaconInfo;
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource;
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties;

public interface TrackController extends CallbackRegistry {
  long getCount();

  long totalEventItemCount();

  void resetForActivation(String activationCode);

  void uploadScans(String activationCode);
  void uploadLocations(String activationCode);

  long getLastSession(String controllerId);

  void addEvent(EventEntity event);

  void saveDeviceProperties(ScsDeviceProperties p, long t);

  long saveStatistics(CoolerDataSource t, long p2);

  long saveEvents(CoolerDataSource coolerDataSource, long l2);

  void saveBeacon(BeaconInfo p, long t);

  void saveDeviceInfo(ScsDeviceProperties p, long t, String activationCode);

  void addProgressEvent(CoolerEventEntity coolerEventEntity);

  void stopTracking();

  long getRecordCount();
}
