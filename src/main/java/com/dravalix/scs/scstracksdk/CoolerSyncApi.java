/*
 * Declares sync calls as Kotlin suspend functions: submitSyncBatch resumes with a Boolean and
 * fetchSyncResult with a StoreHoursSnapshot.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface CoolerSyncApi extends BaseDao {
    Object submitSyncBatch(String key, long time,
               List<CoolerReading> readings, boolean flag,
               Continuation<? super Boolean> continuation);

    Object fetchSyncResult(String key, Continuation<? super StoreHoursSnapshot> continuation);
}
