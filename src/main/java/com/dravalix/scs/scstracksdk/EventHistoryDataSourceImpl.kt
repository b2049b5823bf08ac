/*
 * Adapts the EventsDB time-series DAO to StoreHoursDao: inserts and deletes pass straight through,
 * while reads convert each CoolerTimeRecord into an ItemTimestamp.
 */
package com.dravalix.scs.scstracksdk

class EventHistoryDataSourceImpl(database : EventsDB): BaseSdkRecord(), StoreHoursDao  {

    private val dao : TimeSeriesStore = database.eventHistoryDao()

    /**
     * Copies start time, end time, count and status code field for field, and the list form keeps
     * the stored row order.
     */
    private fun CoolerTimeRecord.toAlarms(): ItemTimestamp =
        ItemTimestamp(this.startTime, this.endTime, this.count, this.statusCode)
    private fun List<CoolerTimeRecord>.toAlarms(): List<ItemTimestamp> {
        return map { it.toAlarms() }
    }

    override suspend fun getStoreHoursByCoolerId(coolerId: Long?): List<ItemTimestamp> {
        return  dao.findById(coolerId).toAlarms()
    }

    override suspend fun insertStoreHours(sensorList: List<CoolerTimeRecord>): Array<Long> {
        return dao.insertAll(sensorList)
    }

    override suspend fun deleteStoreHours(id: Long) {
        dao.deleteById(id)
    }
}
