/*
 * Saves and prunes per-cooler event records in a local store, blocking the caller of each method
 * with runBlocking. saveRawStats keeps only the events whose types the caller lists. It maps each
 * kept type to a stored code through eventCodeMap and turns the event's relative timestamp into an
 * absolute millisecond time before inserting the whole batch. getDeviceStatuses reads the records
 * for one cooler, and deleteById passes a cutoff that lies some days back to the store's delete.
 */
package com.dravalix.scs.scstracksdk

import android.util.SparseIntArray
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource
import java.util.Calendar
import kotlinx.coroutines.runBlocking

internal class EventsHistoryRepositoryImpl(
    cloudStore: CloudStore,
    cache: StoreHoursDao,
    private val syncedTimeClock: ContextHolder
) : BaseSyncRepository<CloudStore, StoreHoursDao>(cloudStore, cache), ScheduleDao {

    companion object {
        // Maps device event types to the stored event codes
        private val eventCodeMap: SparseIntArray = SparseIntArray()
        init {
            eventCodeMap.put(2,1)
            eventCodeMap.put(11,2)
            eventCodeMap.put(13,3)
            eventCodeMap.put(5,14)
            eventCodeMap.put(52,15)
            eventCodeMap.put(55,17)
            eventCodeMap.put(39,18)
            eventCodeMap.put(6,19)
            eventCodeMap.put(41,20)
            eventCodeMap.put(54,21)
            eventCodeMap.put(44,22)
            eventCodeMap.put(45,23)
            eventCodeMap.put(46,24)
            eventCodeMap.put(47,25)
            eventCodeMap.put(48,26)
            eventCodeMap.put(4,27)
            eventCodeMap.put(69,28)
            eventCodeMap.put(73,29)
            eventCodeMap.put(74,30)
            eventCodeMap.put(76,31)
            eventCodeMap.put(77,8)
            eventCodeMap.put(78,9)
        }
    }

    override fun getDeviceStatuses(coolerId: Long?): List<ItemTimestamp>? {
        return runBlocking {
            localStore.getStoreHoursByCoolerId(coolerId)
        }
    }

    /**
     * Returns the number of records inserted, which is 0 when no event passes the filter.
     */
    override fun saveRawStats(coolerId: Long, eventsToRetain: Set<Int>, scsCoolerEventsAndStatistics: CoolerDataSource, timestamp: Long): Long {
         return runBlocking {
            var insertedCount = 0L
            val timeRecords = mutableListOf<CoolerTimeRecord>()
            for(event in scsCoolerEventsAndStatistics.events){
                if (eventsToRetain.contains(event.eventType)){
                    // A retained type missing from eventCodeMap gets code 0, because
                    // SparseIntArray.get returns 0 for absent keys.
                    val eventCode = eventCodeMap.get(event.eventType)
                    // The event time is scaled by 1000 and added to the base. For example, base
                    // 1,000,000 and event time 5 give 1,005,000.
                    val timeDiff = (timestamp + (event.timestamp * 1000))
                    timeRecords.add(CoolerTimeRecord(event.eventType,coolerId,timeDiff,eventCode))
                }
            }
            // An empty batch skips the insert, and the count is the size of the list that
            // insertStoreHours returns.
            if (timeRecords.size > 0){
                insertedCount = localStore.insertStoreHours(timeRecords).size.toLong()
            }
            insertedCount
        }

    }

    override fun deleteById(maxDaysBack: Int) {
        runBlocking {
            val currentTime = Calendar.getInstance().timeInMillis
            // The day count is negated, so maxDaysBack 7 is passed as -7 relative to the current
            // time.
            val start = SdkUtils.startOfDayPlusDays(
                currentTime, (-1 * maxDaysBack)
            )
           localStore.deleteStoreHours(start)
        }
    }
}
