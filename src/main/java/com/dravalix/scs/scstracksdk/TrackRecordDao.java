/*
 * Declares synchronous reads and writes of named values stored per id. Each write carries a
 * timestamp and returns an int, and register data can be fetched singly, as a map keyed by string,
 * or as a list filtered by a flag.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Map;

public abstract interface TrackRecordDao extends BaseDao
{
  public abstract int setIntValue(String id, String name, int count, long timestamp);
  
  public abstract int setRegister(String id, String name, int value, String text, boolean flag, long timestamp);
  
  public abstract int setDoubleValue(String id, String name, double value, long timestamp);
  
  /**
   * saveRegister and saveDisplayLeds have the same parameter shape except the fifth argument,
   * which is a String here and an int in saveDisplayLeds.
   */
  public abstract int saveRegister(long time, String id, String name, int value, String text, double firstValue, double secondValue, boolean flag, long timestamp);
  
  public abstract int saveDisplayLeds(long time, String id, String name, int value, int count, double firstValue, double secondValue, boolean flag, long timestamp);
  
  public abstract int updateStatus(String id, String name, long timestamp);
  
  public abstract RegisterData findRegister(String id, String name);
  
  public abstract Map<String, RegisterData> getRegisterMap(String key);
  
  public abstract List<RegisterData> getRegisters(String key, boolean flag);
}
