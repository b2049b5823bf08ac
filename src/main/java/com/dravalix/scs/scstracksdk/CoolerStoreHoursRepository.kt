/*
 * Converts store-hours records into cooler readings, submits them as a sync batch keyed by cooler
 * name, and reads the resulting snapshot back. Each public method blocks the calling thread in
 * runBlocking until its localStore call finishes, so callers get plain return values.
 */
package com.dravalix.scs.scstracksdk

import com.dravalix.scs.scscommunicationsdk.StoreHours
import kotlinx.coroutines.runBlocking

internal class CoolerStoreHoursRepository constructor(cloudStore: CloudStore, cache: CoolerSyncApi) :
    BaseSyncRepository<CloudStore, CoolerSyncApi>(cloudStore, cache), CoolerDataStore {

    override fun saveStoreHours(cooler: CoolerEntity, scsStoreHours: List<StoreHours>, syncTimestamp: Long, isTest: Boolean): List<CoolerReading> {
        return runBlocking {
            // The cooler must already have an id, or the !! throws a NullPointerException before
            // anything is submitted.
            val storeHours = scsStoreHours.toStoreHours(cooler.coolerId!!)
            localStore.submitSyncBatch(cooler.scsCoolerName, syncTimestamp, storeHours, isTest)
            // Returns the converted list itself, not anything read back from localStore.
            storeHours
        }
    }

    override fun saveStoreHours(cooler: CoolerEntity, updatedStoreHours: List<CoolerReading>, syncTimestamp: Long): StoreHoursSnapshot? {
        return runBlocking {
            // Stamps every reading with this cooler's id in place, mutating the caller's objects,
            // so the batch always carries the right cooler even if the readings came from
            // elsewhere.
            for (reading in updatedStoreHours) {
                reading.coolerId = cooler.coolerId!!
            }
            // This overload always submits with the test flag false.
            localStore.submitSyncBatch(cooler.scsCoolerName, syncTimestamp, updatedStoreHours, false)
            // Reads back after the submit so the returned snapshot reflects what localStore now
            // holds.
            findStoreHours(cooler.scsCoolerName)
        }
    }

    override fun findStoreHours(coolerName: String): StoreHoursSnapshot? {
        return runBlocking {
            localStore.fetchSyncResult(coolerName)
        }
    }

    override fun getStoreHours(coolerName: String): StoreHoursSnapshot? {
        return runBlocking {
            localStore.fetchSyncResult(coolerName)
        }
    }

    /**
     * Copies each field by name unchanged, for example order, rank and count straight across, so a
     * list of n records yields n readings in the same order.
     */
    fun List<StoreHours>.toStoreHours(coolerId: Long): List<CoolerReading> {
        return map {
            CoolerReading(
                coolerId = coolerId,
                day = it.day,
                openHour = it.openHour,
                openMinute = it.openMinute,
                closeHour = it.closeHour,
                closeMinute = it.closeMinute,
                order = it.order,
                rank = it.rank,
                count = it.count,
                level = it.level,
                capacity = it.capacity,
                flags = it.flags,
                priority = it.priority,
                weight = it.weight
            )
        }
    }
}
