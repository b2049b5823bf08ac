/*
 * Defines the storage calls for cooler store hours, which a subclass implements;
 * updateCoolerStoreHours writes the hours first, then sets one of two timestamps depending on
 * isOpen.
 */
package com.dravalix.scs.scstracksdk

internal abstract class CoolerStoreHoursDao{
    abstract suspend fun upsertStoreHours(coolers: List<ScanStatusRecord>)
    abstract suspend fun getCoolerSyncState(coolerId: String): MetricBucket?
    abstract suspend fun updateLastStoreHoursSyncTime(coolerId: String, time: Long): Int
    abstract suspend fun updateLastLocalStoreHoursUpdateTime(coolerId: String, time: Long): Int

    // Stores the hours, then stamps either the sync time or the local update time
    internal open suspend fun updateCoolerStoreHours(
        storeId: String,
        time: Long,
        hours: List<ScanStatusRecord>,
        isOpen: Boolean
    ): Boolean{
        upsertStoreHours(hours)
        if (isOpen) {
            updateLastStoreHoursSyncTime(storeId, time)
        } else {
            updateLastLocalStoreHoursUpdateTime(storeId, time)
        };
        // Returns true whatever happens, and ignores the row counts from the timestamp updates, so
        // callers cannot tell whether storeId matched a row.
        return true
    }
}
