package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.BeaconInfo;
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource;
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties;

/**
 * Implementations must also provide everything in CallbackRegistry. The long-returning methods
 * report their values synchronously, with no continuation.
 */
public interface TrackController extends CallbackRegistry {
  long getCount();

  long getCountByKey(String method);

  void setDeviceId(String p);

  void setUserId(String p);

  long getSyncCount();

  void setEvents(EventsData p);

  void updateDeviceProperties(ScsDeviceProperties p, long t);

  long countStatistics(CoolerDataSource t, long p2);

  long countEvents(CoolerDataSource coolerDataSource, long l2);

  void storeBeacon(BeaconInfo p, long t);

  void storeDeviceProperties(BeaconInfo p, long t, String user);

  void recordCoolerEvent(CoolerEventEntity coolerEventEntity);

  void stopTracking();

  long getRecordCount();
}
