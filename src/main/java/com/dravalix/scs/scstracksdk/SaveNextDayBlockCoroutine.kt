/*
 * Builds upload payloads from the locally stored records and prunes the local store. Records are
 * read once, in store order, and split into runs that share a key and a day key. Each run opens a
 * fresh header in the repository's defaultConfig, pendingStats and pendingScans. The header is
 * completed with its lists, deletion counts and time-zone offset when the next run starts or the
 * last record is reached. A record is deleted on the spot if it was recorded before the cut-off
 * that getLastSession returns for its controller. Ids of unsynced records from completed runs are
 * gathered and removed in batches at the end, and progress is reported to the repository after
 * every record.
 */
package com.dravalix.scs.scstracksdk

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.TimeZone
import kotlin.math.min

/**
 * Works only through the repository's localStore, eventTypes and the per-run fields it exposes;
 * activationCode is copied into every header this class opens.
 */
internal class SaveNextDayBlockCoroutine(
    private val repository: EventsRepositoryImpl,
    private val activationCode: String
) {

    /**
     * Does the whole pass in one call, writing defaultConfig, pendingStats, pendingScans and
     * lastTimestamp on the shared repository as it goes, so two runs on the same repository would
     * interleave writes to those fields.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()

        // Get all records first
        val eventList = repository.localStore.getByTypes(
            repository.eventTypes
        )!!
        val queryMessage = "Local query complete - ${eventList.size} records in local store"

        // Ids of records to remove once all blocks are built
        val processedEvents = ArrayList<Long>()
        // Key of the previous record; the empty start value makes the first record open a run
        // unless its own key is empty too.
        var dayControllerId = ""
        // Cut-off from getLastSession, looked up again only when the key changes.
        var dayControllerCheck = 0L
        var tzOffset = 0L
        // An offset carried by a kept record wins; this flag stops it from being replaced by the
        // default-zone value.
        var tzOffsetSent = false
        // Index of the current run's first record, where the range of collected unsynced ids
        // begins.
        var lastAttempted = 0
        var lastAttemptedEvents = 0
        var deletedEventCount = 0
        var deletedScanCount = 0
        // Set once the current run keeps a record; a run whose records were all deleted is never
        // completed.
        var dayCrossed = false
        var eventIndex = 0

        for (event in eventList) {
            val eventControllerId: String
            if (event.key != dayControllerId) {
                eventControllerId = event.key
                // The cut-off is fetched by the record's controllerId, while runs are split by
                // event.key.
                dayControllerCheck =
                    repository.getLastSession(event.dataObject.optString("controllerId"))
            } else {
                eventControllerId = dayControllerId
            }

            var timestampChanged = false
            // lastTimestamp lives on the repository and outlasts this call, so the first record is
            // compared with the day key left by an earlier run.
            if (event.dayKey != repository.lastTimestamp) {
                repository.lastTimestamp = event.dayKey
                timestampChanged = true
            }

            // A change of key or day key closes the previous run and opens a new one headed by
            // this record.
            if (event.key != dayControllerId || timestampChanged) {
                if (dayCrossed) {
                    try {
                        repository.defaultConfig!!.put("events", repository.pendingStats)
                        repository.defaultConfig!!.put("statistics", repository.pendingScans)
                        repository.defaultConfig!!.put("deletedEventCount", deletedEventCount)
                        repository.defaultConfig!!.put("deletedStatCount", deletedScanCount)
                    } catch (ex: JSONException) {
                        Timber.e(ex)
                    }

                    if (!tzOffsetSent) {
                        try {
                            val timezone = TimeZone.getDefault()
                            // getOffset returns milliseconds for the default zone at time lt,
                            // daylight saving included; a zone at UTC+2 gives 7200000. If lt is
                            // missing, the exception is logged and the offset stays 0.
                            tzOffset =
                                timezone.getOffset(repository.defaultConfig!!.getLong("lt")).toLong()
                        } catch (ex: JSONException) {
                            Timber.e(ex)
                        }
                    }

                    // Last item for the day, construct default config
                    try {
                        repository.defaultConfig!!.put("tzOffset", tzOffset)
                    } catch (ex: JSONException) {
                        Timber.e(ex)
                    }

                    // Collects the unsynced ids from lastAttempted up to, but not including, this
                    // record, which covers the whole previous run whichever branch each record
                    // took.
                    if (repository.hasPendingUploads()) {
                        // Add all preceding unsynced records
                        for (pendingEventRecord in eventList.subList(lastAttempted, min(eventIndex, eventList.size))) {
                            if (!pendingEventRecord.isSynced) {
                                processedEvents.add(
                                    pendingEventRecord.id!!
                                )
                            }
                        }
                    }
                }
                lastAttempted = eventIndex
                repository.defaultConfig = JSONObject()
                repository.pendingStats = JSONArray()
                repository.pendingScans = JSONArray()
                // A missing field throws at its own put, so the fields after it are left out of
                // the header.
                try {
                    repository.defaultConfig!!.put("activationCode", activationCode)
                    repository.defaultConfig!!.put("deviceId", repository.deviceId2)
                    repository.defaultConfig!!.put(
                        "controllerId",
                        event.dataObject.getString("controllerId")
                    )
                    repository.defaultConfig!!.put("coolerId", event.dataObject.getString("coolerId"))
                    repository.defaultConfig!!.put(
                        "lt",
                        event.dataObject.getLong("lt")
                    )
                } catch (ex: JSONException) {
                    Timber.e(ex)
                }
                // Per-run counters start again at zero for the new run.
                dayCrossed = false
                lastAttemptedEvents = 0
                tzOffset = 0L
                deletedScanCount = 0
                tzOffsetSent = false
                deletedEventCount = 0
            }

            // Records with a non-zero syncTime below the check value are deleted and counted
            if (event.recordedTimeStamp < dayControllerCheck && event.recordedTimeStamp != 0L) {
                if (event.type == 1)
                    deletedEventCount++
                else if (event.type == 2)
                    deletedScanCount++
                repository.localStore.deleteItem(event)
            } else {
                dayCrossed = true
                // The header already holds the controller and cooler ids, so each kept record
                // drops its own copies.
                event.dataObject.remove("controllerId")
                event.dataObject.remove("coolerId")
                if (event.dataObject.has("tzOffset")) {
                    try {
                        tzOffset = event.dataObject.getLong("tzOffset")
                        tzOffsetSent = true
                    } catch (ex: JSONException) {
                        Timber.e(ex)
                    }
                    event.dataObject.remove("tzOffset")
                }

                when (event.type) {
                    1 -> {
                        // Each run holds at most 200 type-1 records and 350 type-2 records. Any
                        // extra record is deleted and counted only when the delete reports
                        // success.
                        if (repository.pendingStats!!.length() >= 200) {
                            val succeeded = repository.localStore.deleteItem(event)!!
                            if (succeeded) {
                                deletedEventCount++
                            }
                        } else {
                            repository.pendingStats!!.put(event.dataObject)
                        }
                    }
                    2 -> {
                        if (repository.pendingScans!!.length() >= 350) {
                            val succeeded = repository.localStore.deleteItem(event)!!
                            if (succeeded) {
                                deletedScanCount++
                            }
                        } else {
                            repository.pendingScans!!.put(event.dataObject)
                        }
                    }
                    // Types 5, 6 and 8 each fill one header slot, so a later record of the same
                    // type replaces an earlier one. Kept records of other types are not added, but
                    // they still count in lastAttemptedEvents.
                    5 -> {
                        try {
                            repository.defaultConfig!!.put("status", event.dataObject)
                        } catch (ex: JSONException) {
                            Timber.e(ex)
                        }
                    }
                    6 -> {
                        try {
                            repository.defaultConfig!!.put("lifetimeCounts", event.dataObject)
                        } catch (ex: JSONException) {
                            Timber.e(ex)
                        }
                    }
                    8 -> {
                        try {
                            repository.defaultConfig!!.put("beaconConfig", event.dataObject)
                        } catch (ex: JSONException) {
                            Timber.e(ex)
                        }
                    }
                }
                lastAttemptedEvents++
            }
            dayControllerId = eventControllerId

            // Completes the final run the same way, except that the id range runs to the end of
            // the list. This step is skipped when the final run kept no record.
            if (eventIndex == eventList.size - 1 && lastAttemptedEvents != 0) {
                // Last item for the day, construct default config
                try {
                    repository.defaultConfig!!.put("events", repository.pendingStats)
                    repository.defaultConfig!!.put("statistics", repository.pendingScans)
                    repository.defaultConfig!!.put("deletedEventCount", deletedEventCount)
                    repository.defaultConfig!!.put("deletedStatCount", deletedScanCount)
                } catch (ex: JSONException) {
                    Timber.e(ex)
                }

                if (!tzOffsetSent) {
                    try {
                        val timezone = TimeZone.getDefault()
                        tzOffset =
                            timezone.getOffset(repository.defaultConfig!!.getLong("lt")).toLong()
                    } catch (ex: JSONException) {
                        Timber.e(ex)
                    }
                }

                try {
                    repository.defaultConfig!!.put("tzOffset", tzOffset)
                } catch (ex: JSONException) {
                    Timber.e(ex)
                }

                if (repository.hasPendingUploads()) {
                    // Add all preceding unsynced records
                    for (endOfListItem in eventList.subList(lastAttempted, eventList.size)) {
                        if (!endOfListItem.isSynced) {
                            processedEvents.add(
                                endOfListItem.id!!
                            )
                        }
                    }
                }
            }
            // Incremented before the progress call, so the count is 1-based: the third of ten
            // records reports 3 of 10.
            eventIndex++
            repository.notifyProgress(
                eventControllerId, eventList.size, eventIndex
            )
        }

        // Remove the collected ids in batches of 500
        val idsToRemove = processedEvents.toTypedArray()
        // Rounds up, so 1201 ids give 3 groups covering 0–500, 500–1000 and 1000–1201. No ids give
        // 0 groups and no delete calls.
        val groups =
            Math.ceil(idsToRemove.size / 500.toDouble())
                .toInt()
        val idGroups = Array(groups) {
            idsToRemove.copyOfRange(
                it * 500, min(idsToRemove.size, it * 500 + 500)
            )
        }
        for (idGroup in idGroups) {
            repository.localStore.deleteByIds(idGroup)
        }

        // Integer division truncates, so 1999 ms counts as 1 second.
        val elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000
    }
}
