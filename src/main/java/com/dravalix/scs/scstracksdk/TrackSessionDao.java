package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Set;

/**
 * DAO contract over CoolerEntity rows keyed by a string id. Both findCount and isComplete return
 * boxed types, so their results may be null and must be unboxed with care.
 */
public abstract interface TrackSessionDao extends BaseDao
{
  public abstract void updateItem(CoolerEntity item);
  
  public abstract CoolerEntity findById(String id);
  
  public abstract void closeAll();
  
  public abstract void resetAll();
  
  public abstract void updateFields(String id, String firstField, String secondField);
  
  public abstract void updateValue(String id, double value, long timestamp);
  
  public abstract void clearAll();
  
  public abstract boolean exists(String id, String key);
  
  public abstract List<String> listIds();
  
  public abstract void upsertItem(CoolerEntity item);
  
  public abstract void updateTime(String id, long timestamp);
  
  public abstract void setActive(String id, boolean active);
  
  public abstract void setFlags(String id, boolean firstFlag, boolean secondFlag);
  
  public abstract void setFlagged(String id, boolean flagged);
  
  public abstract void updateRange(String id, long start, long end);
  
  public abstract void updateTimes(String id, long start, long end);
  
  public abstract void setEnabled(String id, boolean enabled);
  
  public abstract Integer findCount(String id);
  
  public abstract Boolean isComplete();
  
  public abstract void flush();
  
  public abstract List<CoolerEntity> getAllItems();
  
  public abstract void deleteItem(CoolerEntity item);
  
  public abstract int countItems();
  
  /**
   * The result is a Set, so duplicate SyncStatus values collapse into one entry.
   */
  public abstract Set<SyncStatus> findTags(String id, String firstKey, String secondKey);
  
  public abstract void removeItem(CoolerEntity item);
  
  public abstract void insertRecord(String id, String firstValue, String secondValue, String thirdValue, String fourthValue, int count, long timestamp);
  
  public abstract boolean matchesKeys(String id, String firstKey, String secondKey, String thirdKey, String fourthKey, String fifthKey, String sixthKey);
  
  public abstract void saveItem(CoolerEntity item);
  
  public abstract void insertItem(CoolerEntity item);
  
  public abstract boolean containsKey(String key);
  
  public abstract void removeByKey(String key);
  
  /**
   * The timestamp and flag are inputs to creation when no entity exists for the id.
   */
  public abstract CoolerEntity findOrCreate(String id, long timestamp, boolean flag);
  
  public abstract void setVisible(String id, boolean visible);
  
  public abstract boolean isInRange(long start, long end);
  
  public abstract boolean hasItem(String id);
}
