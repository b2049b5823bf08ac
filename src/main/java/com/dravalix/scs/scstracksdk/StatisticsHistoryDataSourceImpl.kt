/*
 * Wraps the statistic-history DAO for range queries, batch inserts, lookups by key and a count.
 * DAO rows become CoolerStatEntity or Reading values where the interface asks for them.
 */
package com.dravalix.scs.scstracksdk

class StatisticsHistoryDataSourceImpl(
    database: EventsDB
): BaseSdkRecord(), StatsDao {

    private val statisticHistoryDao = database.statisticHistoryDao()

    override suspend fun queryRange(coolerId: String, statKey: String, startTime: Long, endTime: Long): List<CoolerStatEntity> {
        return statisticHistoryDao.queryBetween(coolerId, statKey, startTime, endTime).map { item -> CoolerStatEntity(
            item.coolerId,
            item.localTimestamp,
            item.itemValue,
            item.itemType,
            item.controllerTimestamp
        )}
    }

    override suspend fun insertItems(items: List<CoolerStatHistoryItem>): Array<Long> {
        return statisticHistoryDao.insertAll(items)
    }

    override suspend fun deleteOlderThan(olderThan: Long) {
        statisticHistoryDao.deleteById(olderThan)
    }

    override suspend fun getByKey(key: String): Reading? {
        // Yields null when no row matches; otherwise it copies temp into value and lastUpdate into
        // timestamp on a fresh Reading.
        return statisticHistoryDao.findByCode(key)?.let { Reading().apply { value = it.temp; timestamp = it.lastUpdate } }
    }

    override suspend fun findSummary(key: String): CoolerSummary? {
        return statisticHistoryDao.findByName(key)
    }

    override suspend fun countMatching(coolerId: String, statKey: String): Long {
        // A null result from the DAO becomes 0L, so no match reads as zero.
        return statisticHistoryDao.findIdByKey(coolerId, statKey).takeIf { it != null} ?: 0L
    }
}
