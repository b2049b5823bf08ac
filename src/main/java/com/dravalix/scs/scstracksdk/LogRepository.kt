/*
 * Persists event log entries and notifies listeners as each entry is added, and also reads and
 * clears the pending entries. Writes are gated by the enabled flag given at construction, and
 * logEvent routes through insertEvent so it obeys the same gate.
 */
package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.runBlocking
import logging.util.Log

internal class LogRepository constructor(cloudStore: CloudStore, cache: CoolerEntryDao, private val enabled: Boolean) :
    BaseSyncRepository<CloudStore, CoolerEntryDao>(cloudStore, cache), EventLogRepository {

    // from EventLogRepository
    override fun getPendingEvents(): List<LogItemEntity> {
        return runBlocking {
            localStore.getAllEntries()
        }
    }

    override fun insertEvent(
        coolerId: Long?,
        scsCoolerName: String,
        bottlerAssetName: String,
        eventType: Int,
        description: String,
        isCoolerError: Boolean,
        eventTimestamp: Long
    ) {
        runBlocking {
            // When logging is disabled nothing is stored and no listener is called; the return
            // only leaves the runBlocking block.
            if (!enabled) return@runBlocking

            val logEntry = LogItemEntity(coolerId, scsCoolerName, bottlerAssetName, eventType, description, isCoolerError, eventTimestamp)
            localStore.insertEntry(logEntry)
            // Counts only the TrackerListener callbacks; a debug line is written from the second
            // one on, so three such listeners log counts 2 and 3.
            var ii = 0
            for (listener in callbacks) {
                if (listener is TrackerListener) {

                    val count: Int = ++ii
                    if (count > 1) {
                        Log.debug("Log listener count: %s", count)
                    }
                    // Listeners are told after the entry is inserted.
                    listener.onLogItemAdded(logEntry)
                }
            }
        }
    }

    override fun clearEvents() {
        runBlocking {
            localStore.deleteAll()
        }
    }

    override fun logEvent(eventType: Int, logEntry: String, isCoolerError: Boolean, eventTimestamp: Long) {
        // Passes a null cooler id and empty cooler and asset names.
        insertEvent(null, "", "", eventType, logEntry, isCoolerError, eventTimestamp)
    }
}
