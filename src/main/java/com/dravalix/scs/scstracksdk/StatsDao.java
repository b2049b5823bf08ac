package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import java.util.List;

/**
 * Each method returns Object and carries its result type in the last parameter's type argument.
 */
public interface StatsDao extends BaseDao {
    Object countMatching(String firstKey, String secondKey, d_2<? super Long> continuation);

    Object deleteOlderThan(long time, d_2<? super s> continuation);

    Object findSummary(String key, d_2<? super CoolerSummary> continuation);

    Object getByKey(String key, d_2<? super CoolerStatus> continuation);

    Object insertItems(List<TimedItem2> items, d_2<? super Long[]> continuation);

    /**
     * The range is given by from and to, both longs, beside the two keys.
     */
    Object queryRange(String firstKey, String secondKey, long from, long to,
              d_2<? super List<CoolerStatEntity>> continuation);
}
