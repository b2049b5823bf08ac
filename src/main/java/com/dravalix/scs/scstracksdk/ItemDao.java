package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room DAO of the CoolerStatHistory table (CoolerStatHistoryDao is its implementation). The reads
 * select by cooler name through the coolers table.
 */
public abstract class ItemDao {

    public abstract Object insertAll(List<CoolerStatHistoryItem> items, Continuation<? super Long[]> continuation);

    public abstract Object queryBetween(String coolerName, String itemType, long from, long to,
            Continuation<? super List<CoolerStatHistoryItem>> continuation);

    /**
     * Resolves to the latest local_timestamp of the cooler's item type, or null.
     */
    public abstract Object findIdByKey(String coolerName, String itemType, Continuation<? super Long> continuation);

    public abstract Object findByName(String coolerName, Continuation<? super CoolerSummary> continuation);

    public abstract Object findByCode(String coolerName, Continuation<? super CoolerStatus> continuation);

    /**
     * Deletes the rows whose local_timestamp is before the given time.
     */
    public abstract Object deleteById(long id, Continuation<? super Unit> continuation);
}
