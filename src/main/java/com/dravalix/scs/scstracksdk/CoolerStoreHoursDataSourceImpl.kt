package com.dravalix.scs.scstracksdk

/**
 * Maps between the store-hours DAO's row types and the sync API's types, copying all fourteen
 * reading fields one to one in both directions.
 */
class CoolerStoreHoursDataSourceImpl(
    database: EventsDB
): BaseSdkRecord(), CoolerSyncApi {

    private val dao = database.coolerStoreHoursDao()

    override suspend fun getCoolerStoreHours(coolerId: String): StoreHoursSnapshot? {
        val bucket = dao.getBucket(coolerId)
        // The stored bucket is copied field by field into a snapshot, and its items become
        // CoolerReading values in the same order.
        return StoreHoursSnapshot(
            count = bucket.count,
            label = bucket.label,
            stateClasses = bucket.items.map { x->
                CoolerReading(
                    timestamp = x.timestamp,
                    flags = x.flags,
                    status = x.status,
                    mode = x.mode,
                    count = x.count,
                    level = x.level,
                    code = x.code,
                    type = x.type,
                    index = x.index,
                    state = x.state,
                    phase = x.phase,
                    step = x.step,
                    value = x.value,
                    offset = x.offset
                )
            },
            startTime = bucket.startTime,
            endTime = bucket.endTime
        )
    }

    override suspend fun submitSyncBatch(
        coolerId: String,
        timeUtc: Long,
        readings: List<CoolerReading>,
        complete: Boolean
    ): Boolean {
        // The DAO's Boolean result is returned unchanged as the outcome of the batch, and the
        // complete flag is passed through.
        return dao.updateCoolerStoreHours(
            coolerId,
            timeUtc,
            readings.map { x->
                ScanStatusRecord(
                    timestamp = x.timestamp,
                    flags = x.flags,
                    status = x.status,
                    mode = x.mode,
                    count = x.count,
                    level = x.level,
                    code = x.code,
                    type = x.type,
                    index = x.index,
                    state = x.state,
                    phase = x.phase,
                    step = x.step,
                    value = x.value,
                    offset = x.offset
                )
            },
            complete
        )
    }

}
