/*
 * Adapts the cooler store-hours DAO to CoolerSyncApi. Reads turn a stored sync bucket into a
 * StoreHoursSnapshot of CoolerReading values. Writes turn CoolerReading lists into
 * ScanStatusRecord rows, which go to the DAO in one call. The only state held is the DAO obtained
 * at construction.
 */
package com.dravalix.scs.scstracksdk

class CoolerStoreHoursDataSourceImpl(
    database: EventsDB
): BaseSdkRecord(), CoolerSyncApi {

    private val dao = database.coolerStoreHoursDao()

    override suspend fun fetchSyncResult(coolerId: String): StoreHoursSnapshot? {
        // Returns null when the DAO has no sync state for this cooler, so callers must handle a
        // missing snapshot.
        val bucket = dao.getCoolerSyncState(coolerId) ?: return null
        return StoreHoursSnapshot(
            bucket.count,
            bucket.label,
            bucket.items.map { x->
                CoolerReading(
                    x.timestamp,
                    x.flags,
                    x.status,
                    x.mode,
                    x.count,
                    x.level,
                    x.code,
                    x.type,
                    x.index,
                    x.state,
                    x.phase,
                    x.step,
                    x.value,
                    x.offset
                )
            },
            bucket.startTime,
            bucket.endTime
        )
    }

    override suspend fun submitSyncBatch(
        coolerId: String,
        timeUtc: Long,
        readings: List<CoolerReading>,
        complete: Boolean
    ): Boolean {
        // The DAO's Boolean is returned as is, and the timestamp and complete flag are forwarded
        // unchanged.
        return dao.updateCoolerStoreHours(
            coolerId,
            timeUtc,
            readings.map { x->
                ScanStatusRecord(
                    x.coolerId,
                    x.day,
                    x.openHour,
                    x.openMinute,
                    x.closeHour,
                    x.closeMinute,
                    x.order,
                    x.rank,
                    x.count,
                    x.level,
                    x.capacity,
                    x.flags,
                    x.priority,
                    x.weight
                )
            },
            complete
        )
    }

}
