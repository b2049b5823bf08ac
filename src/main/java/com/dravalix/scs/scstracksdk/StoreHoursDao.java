/*
 * DAO in Kotlin suspend style that reads store-hour timestamps for an outlet, inserts records
 * answered with a Long array, and deletes by outlet id.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface StoreHoursDao extends BaseDao {
    public Object getStoreHoursByCoolerId(Long outletId, Continuation<? super List<ItemTimestamp>> cont);

    public Object insertStoreHours(List<CoolerTimeRecord> records, Continuation<? super Long[]> cont);

    public Object deleteStoreHours(long outletId, Continuation<? super Unit> cont);
}
