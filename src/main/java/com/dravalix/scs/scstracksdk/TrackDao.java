/*
 * An abstract DAO for CoolerRegisterData rows, looked up by outlet and timestamp, by outlet, or by
 * table. Rows are written by insert, a full update, or targeted timestamp and value updates. Each
 * method has the compiled shape of a Kotlin suspend function: the Continuation receives the
 * result, and the Object return may be the suspension marker.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class TrackDao {
  public abstract Object findByKeys(String outlet, String timestamp, Continuation<? super CoolerRegisterData> cont);

  public abstract Object listByOwner(String outlet, Continuation<? super List<CoolerRegisterData>> cont);

  public abstract Object listByGroup(String table, Continuation<? super List<CoolerRegisterData>> cont);

  public abstract Object insert(CoolerRegisterData entry, Continuation<? super Long> cont);

  public abstract Object update(CoolerRegisterData entry, Continuation<? super Integer> cont);

  public abstract Object updateTimestamp(String outlet, String timestamp, long timeRawStored, Continuation<? super Integer> cont);

  public abstract Object updateValue(String outlet, String register, int value, String label, long timeRawStored, Continuation<? super Integer> cont);
}
