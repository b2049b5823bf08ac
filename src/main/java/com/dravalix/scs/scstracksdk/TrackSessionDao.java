/*
 * Lists the synchronous operations on stored cooler records: lookups by id or name, whole-table
 * reads, per-id setters for connection, visibility, tracking, processing and sync flags, and
 * sync-window updates that take a start and an end time. It also covers alarm updates and listener
 * registration. Results come back directly as return values rather than through a Continuation.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Set;

/**
 * DAO contract over CoolerEntity rows keyed by a string id. Both findCount and isAnyProcessing return
 * boxed types, so their results may be null and must be unboxed with care.
 */
public abstract interface TrackSessionDao extends BaseDao
{
  public abstract void updateDeviceInfo(CoolerEntity item);
  
  public abstract CoolerEntity findById(String id);
  
  public abstract void closeAll();
  
  public abstract void resetConnections();
  
  public abstract void updateFields(String id, String firstField, String secondField);
  
  public abstract void updateValue(String id, double value, long timestamp);
  
  public abstract void notifyCoolersUpdated();
  
  /**
   * removeCooler, activateCooler, setStoreHoursUpdated, deleteCooler and isOwnedByOtherAccount
   * report their outcome as a primitive boolean, which cannot be null, unlike the boxed Boolean of
   * isAnyProcessing.
   */
  public abstract boolean removeCooler(String id, String key);
  
  public abstract List<String> listIds();
  
  public abstract void upsertItem(CoolerEntity item);
  
  public abstract void setSyncStartTime(String id, long timestamp);
  
  public abstract void setTracked(String id, boolean active);
  
  public abstract void setSyncState(String id, boolean firstFlag, boolean secondFlag);
  
  public abstract void setSoftModeActive(String id, boolean flagged);
  
  /**
   * completeSync and partialSync share the same id, start and end signature, so swapping one call
   * for the other, or swapping start and end, still compiles.
   */
  public abstract void completeSync(String id, long start, long end);
  
  public abstract void partialSync(String id, long start, long end);
  
  public abstract void setEnabled(String id, boolean enabled);
  
  public abstract Integer findCount(String id);
  
  public abstract Boolean isAnyProcessing();
  
  public abstract void resetProcessing();
  
  public abstract List<CoolerEntity> getAllItems();
  
  public abstract void updateState(CoolerEntity item);
  
  public abstract int countItems();
  
  /**
   * The result is a Set, so each SyncStatus appears in it at most once.
   */
  public abstract Set<SyncStatus> assignOutlet(String id, String firstKey, String secondKey);
  
  public abstract void updateLocationTime(CoolerEntity item);
  
  public abstract void insertRecord(String id, String firstValue, String secondValue, String thirdValue, String fourthValue, int count, long timestamp);
  
  public abstract boolean activateCooler(String id, String firstKey, String secondKey, String thirdKey, String fourthKey, String fifthKey, String sixthKey);
  
  public abstract void updateLastSeen(CoolerEntity item);
  
  public abstract void insertItem(CoolerEntity item);
  
  public abstract void containsKey(String key);
  
  public abstract void removeByKey(String key);
  
  public abstract CoolerEntity findOrCreate(String id, long timestamp, boolean flag);
  
  public abstract void setProcessing(String id, boolean visible);
  
  public abstract boolean needsLocation(long start, long end);
  
  public abstract boolean setStoreHoursUpdated(String id);

  
  public abstract boolean deleteCooler(String id);
  
  public abstract void update(CoolerEntity item);
  
  public abstract boolean isOwnedByOtherAccount(String ownerId, String accountId);
  
  public abstract void recordAlarm(String id);
  
  public abstract void updateAlarmStatus(String id, int alarmState, int alarmCount);
  
  public abstract void registerListener(TrackListener listener);
  
  /**
   * Second names for methods declared above, used by other callers.
   */
  public abstract CoolerEntity findByName(String id);
  
  public abstract List<CoolerEntity> getAll();
  
  public abstract List<CoolerEntity> getCoolers();
  
  public abstract void resetCoolerFlags(String id, boolean firstFlag, boolean secondFlag);
  
  public abstract void setConnected(String id, boolean connected);
  
  public abstract void setVisible(String id, boolean visible);
  
  public abstract void updateDeviceProperties(CoolerEntity item);
  
  public abstract void setClientData(String id, String localName, String activationCode);
  
  /**
   * Like findCount, getCoolerId and getStorekeeperId return a boxed Integer. Check the result for
   * null before using it as an int, or unboxing throws NullPointerException.
   */
  public abstract Integer getCoolerId(String id);
  
  public abstract Integer getStorekeeperId(String id);
}
