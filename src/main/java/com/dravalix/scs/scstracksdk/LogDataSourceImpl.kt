/*
 * Bridges the log DAO and LogItemEntity, copying fields one to one in both directions and trimming
 * stored rows with a count-based delete.
 */
package com.dravalix.scs.scstracksdk

class LogDataSourceImpl(
    database: EventsDB
): BaseSdkRecord(), CoolerEntryDao {

    private val logDao = database.logDao()

    override suspend fun getAllEntries(): List<LogItemEntity> {
        // The `!!` throws if a stored row lacks a timestamp, which fails the whole read.
        return logDao.getAll().map { x->
            LogItemEntity(
                x.coolerId,
                x.coolerName,
                x.bottlerAssetName,
                x.eventTypeId,
                x.detail,
                x.isError,
                x.eventUtcTimestamp!!
            )
        }
    }

    override suspend fun insertEntry(entry: LogItemEntity) {
        logDao.insert(
            ScanLogEntry(
                entry.coolerId,
                entry.coolerName,
                entry.bottlerAssetName,
                entry.eventTypeId,
                entry.logText,
                entry.isError,
                entry.timestampUtc!!
            )
        )
    }

    override suspend fun deleteAll() {
        // With 1200 rows delId is 200 and deleteById(200) runs; with 1000 rows or fewer nothing is
        // deleted.
        var delId = logDao.getCount() - 1000
        if (delId > 0) logDao.deleteById(delId)
    }

}
