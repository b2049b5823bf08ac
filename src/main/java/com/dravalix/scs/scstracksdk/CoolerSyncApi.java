package com.dravalix.scs.scstracksdk;

import g.v.d_2;

import java.util.List;

/**
 * Each method returns Object and carries its result type in the type argument of its last
 * parameter.
 */
public interface CoolerSyncApi extends BaseDao {
    Object submitSyncBatch(String key, long time,
               List<CoolerReading> readings, boolean flag,
               d_2<? super Boolean> continuation);

    Object fetchSyncResult(String key, d_2<? super StoreHoursSnapshot> continuation);
}
