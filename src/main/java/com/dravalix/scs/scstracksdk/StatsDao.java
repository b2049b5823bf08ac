/*
 * Declares stat storage as Kotlin suspend functions seen from Java: each method takes a
 * Continuation that receives its typed result, such as a Long count for a key pair,
 * CoolerStatEntity rows for a key pair within a from-to range, or Unit after a delete.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface StatsDao extends BaseDao {
    Object countMatching(String firstKey, String secondKey, Continuation<? super Long> continuation);

    Object deleteOlderThan(long time, Continuation<? super Unit> continuation);

    Object findSummary(String key, Continuation<? super CoolerSummary> continuation);

    Object getByKey(String key, Continuation<? super Reading> continuation);

    Object insertItems(List<CoolerStatHistoryItem> items, Continuation<? super Long[]> continuation);

    Object queryRange(String firstKey, String secondKey, long from, long to,
              Continuation<? super List<CoolerStatEntity>> continuation);
}
