/*
 * Serves cooler statistics from a local StatsDao to synchronous callers, wrapping each suspend
 * store call in runBlocking so the calling thread waits for the result. Incoming statistics are
 * filtered by label, given millisecond times and batch-inserted. Reads select rows by cooler,
 * item-type string and time window, so stored labels must match the CoolerStatType names used in
 * queries.
 */
package com.dravalix.scs.scstracksdk

import com.dravalix.scs.scscommunicationsdk.CoolerDataSource as ScsCoolerEventsAndStatistics
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking

internal class StatisticsHistoryRepositoryImpl(cloudStore: CloudStore, cache: StatsDao, private val syncedTimeClock: ContextHolder) :
    BaseSyncRepository<CloudStore, StatsDao>(cloudStore, cache),
    CoolerDataSource {

        override fun getLatestReading(coolerName:String): Reading? {
            // Blocks the calling thread until the store returns; null when nothing is stored under
            // this cooler name.
            val latestStats: Reading? = runBlocking  {
                localStore.getByKey(coolerName)
            }

            return  latestStats
        }

        /**
     *
     * @param days how many days to query the database
     */
    override fun getRecentStatistics(coolerName:String, item_type: String,days: Int): List<CoolerStatEntity>  {
        val coolerStats: List<CoolerStatEntity> = runBlocking {
            // The window ends at the value getLastStatisticTime returns, not at the current time.
            val dateIt = getLastStatisticTime(
                coolerName,
                item_type
            )  //get the last time an item was saved into the database
            // Converts days to milliseconds as a Long before multiplying so large day counts do
            // not overflow Int; days = 7 gives a start 604,800,000 ms before the end.
            val fromDate = dateIt - (days.toLong() * 24 * 60 * 60 * 1000) //convert days into milliseconds
            localStore.queryRange(
                coolerName,
                item_type,
                fromDate,
                dateIt
            )
        }
        return coolerStats
    }

    // returns the most recent time stamp for the information collected.
    override fun getLastStatisticTime(coolerName:String, dataItem: String): Long {
        var dateIt: Long = 0
        runBlocking {
                dateIt = localStore.countMatching(
                    coolerName,
                    dataItem
                )
            }
        return dateIt
    }

    override fun getSessionInfo(coolerName:String): CoolerSummary?  {
        return runBlocking { localStore.findSummary(coolerName) }
    }

    override fun getStatistics(coolerName:String, statistic: CoolerStatType, startDate: Date, endDate: Date): List<CoolerStatEntity> {
        val list = runBlocking {
                // The enum's toString is the item-type key, and Date.time supplies epoch
                // milliseconds for both range ends.
                localStore.queryRange(  coolerName, statistic.toString(), startDate.time, endDate.time) }

        return list
    }

      // removes all but the defined days worth of stats from the local store
    override fun refreshStore(days: Int) {
        runBlocking {
            val calendar = Calendar.getInstance()
            val someDate = calendar.timeInMillis
            // The cutoff comes from the current time shifted back by days through
            // SdkUtils.startOfDayPlusDays; rows older than it are deleted.
            val cutoffTime =
                SdkUtils.startOfDayPlusDays(someDate, -1 * days)
                    localStore.deleteOlderThan(cutoffTime)
                }
    }

        override fun removeExcludedStats(ackId: Long,statisticsToRetain: Set<String>,scsCoolerEventsAndStatistics: ScsCoolerEventsAndStatistics, tzOffset: Long): Long {
            var rc: Long = 0

            runBlocking {
                val timedRecordList = mutableListOf<CoolerStatHistoryItem>()
                for (item in scsCoolerEventsAndStatistics.statistics) {
                    for (attr in item.entries) {
                        // Only labels in statisticsToRetain are stored; every other entry is
                        // dropped.
                        if (statisticsToRetain.contains(attr.label)) {
                            val itemType =
                                attr.label // statistic we want to store, eg: HOURLY_TEMPERATURE
                            var value: Double =
                                attr.value // can be overridden in the string logic below

                            // Average power consumption values are divided by 1000 before storage,
                            // so 2500.0 is stored as 2.5.
                            if (itemType == CoolerStatType.AVERAGE_POWER_CONSUMPTION.toString()) {
                                value =
                                    value / 1000
                            }

                            // Converts the item's seconds timestamp to milliseconds and adds
                            // tzOffset; timestamp 1,000 with tzOffset 3,600,000 gives 4,600,000.
                            val statEpochTime = item.timestamp * 1000 + tzOffset
                            val statValue = value
                            timedRecordList.add(
                                CoolerStatHistoryItem(
                                    itemType,
                                    ackId,
                                    statEpochTime,
                                    item.timestamp,
                                    statValue
                                )
                            )
                        }
                    }

                }

                // Skips the insert when nothing matched, so the method returns 0; otherwise it
                // returns how many ids the store reported.
                if (timedRecordList.size > 0) {
                    val rcList = localStore.insertItems(timedRecordList)
                    rc = rcList.size.toLong()
                }

            }

            return rc
        }

}
