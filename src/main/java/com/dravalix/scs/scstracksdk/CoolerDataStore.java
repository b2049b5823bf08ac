/*
 * Declares how store-hours data for coolers is looked up and saved, and adds callback registration
 * from CallbackRegistry.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.StoreHours;
import java.util.List;

public interface CoolerDataStore extends CallbackRegistry {
  StoreHoursSnapshot findStoreHours(String sSSID);

  StoreHoursSnapshot getStoreHours(String beaconId);

  StoreHoursSnapshot saveStoreHours(CoolerEntity cooler, List<CoolerReading> readings, long timestamp);

  /**
   * This overload takes command results and returns readings instead of a snapshot.
   */
  List<CoolerReading> saveStoreHours(
          CoolerEntity cooler, List<? extends StoreHours> commandResults, long timestamp, boolean updateUpdateDate);
}
