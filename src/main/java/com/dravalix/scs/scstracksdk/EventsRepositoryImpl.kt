/*
 * Converts cooler readings (events, statistics, device properties, status, beacon settings and
 * progress events) into EventEntity rows with a JSON payload and stores them in the local
 * EventDao. It also hands stored rows to upload coroutines and passes their results on to
 * TrackingCallback listeners. Most payloads share coolerId, controllerId, ut (absolute time), lt
 * (ut plus getTimeZoneOffset) and tzOffset from the default TimeZone. Every TrackController method
 * blocks its caller with runBlocking, so none of them may be called from a thread that must not
 * wait. The coroutine objects reach back into this instance through its internal fields and public
 * notify and report methods.
 */
package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import com.dravalix.scs.scscommunicationsdk.BeaconInfo
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
import app.logging.Logger
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone

/**
 * Each number passed to EventEntity in this class (1, 2, 5, 6, 8) is in eventTypes and none is in
 * statsTypes, so rows built here are counted by getCount and never picked up by uploadScans.
 */
class EventsRepositoryImpl(
    private val cloudStore: CloudStore,
    private val cache: EventDao,
    deviceId: String,
    networkManager: ScanController
) : BaseSyncRepository<CloudStore, EventDao>(cloudStore, cache),
    TrackController {

    internal var defaultConfig: JSONObject? = null
    internal var pendingStats: JSONArray? = null
    internal var pendingScans: JSONArray? = null
    /**
     * getCount counts this set; uploadLocations sends its records as day blocks.
     */
    internal val eventTypes = intArrayOf(2, 1, 5, 6, 8)
    /**
     * getRecordCount counts this set, and uploadScans reads it; no method in this class creates
     * rows with these numbers.
     */
    private val statsTypes = intArrayOf(3, 4, 7)
    internal var lastTimestamp: Long = -1

    init {
        // Runs during construction, so both values are set before any tracking call can reach this
        // instance.
        setDeviceId2(deviceId)
        setStatus(networkManager)
    }

    override fun stopTracking() {
        // Clears the whole local cache, including rows not yet uploaded.
        runBlocking { cache.deleteAll() }
    }

    override fun saveEvents(eventsAndStats: CoolerDataSource, timestamp: Long): Long {
        return runBlocking {
            // The cooler id is resolved once and shared by every event in the batch.
            val coolerId = resolveCoolerId(eventsAndStats.bottlerAssetName, eventsAndStats.coolerName)
            val controllerId = eventsAndStats.coolerName
            val protocolVersion = eventsAndStats.protocolVersion
            val items = ArrayList<EventEntity>(eventsAndStats.events.size)
            for (entry in eventsAndStats.events) {
                // Event types 33 to 36 are not stored
                if (entry.eventType >= 33 && entry.eventType <= 36) {
                    continue
                }
                val item = EventEntity(1)
                item.eventType = entry.eventType
                item.recordedTimeStamp = entry.timestamp
                item.coolerId = coolerId
                item.isSynced = false
                // The device-relative recordedTimeStamp is scaled by 1000 before the call's
                // timestamp is added; for example, rt 5 with timestamp 1000 gives ut 6000.
                item.nowTimeStamp = item.recordedTimeStamp * 1000 + timestamp
                item.data = entry.eventData
                try {
                    item.eventData = JSONObject()
                    item.eventData.put("coolerId", coolerId)
                    item.eventData.put("controllerId", controllerId)
                    item.eventData.put("pv", protocolVersion)
                    item.eventData.put("et", item.eventType)
                    item.eventData.put("rt", item.recordedTimeStamp)
                    item.eventData.put("ut", item.nowTimeStamp)
                    // getOffset takes the instant itself, so the offset includes daylight saving
                    // in force at ut.
                    item.eventData.put("tzOffset", TimeZone.getDefault().getOffset(item.nowTimeStamp))
                    item.eventData.put("lt", item.nowTimeStamp + getTimeZoneOffset(item.nowTimeStamp))
                    // The raw payload is only attached when non-empty, so a missing "data" key
                    // means there was no event data.
                    if (item.data != null && item.data != "") item.eventData.put("data", item.data)
                    // The item is only added once every put succeeded; a JSON failure drops this
                    // event after logging and the loop continues.
                    items.add(item)
                } catch (e: JSONException) {
                    Logger.debug("%s %s", e.message, item.toString())
                }
            }
            var count = 0L
            // An empty batch skips the DAO call and reports 0.
            if (items.size > 0) {
                // The result is the number of ids insertAll returns, not the number of incoming
                // events.
                count = cache.insertAll(items).size.toLong()
            }
            count
        }
    }

    override fun uploadScans(activationCode: String) {
        runBlocking {
            val items = cache.getByTypes(statsTypes)
            // A null result from the DAO counts as 0.
            val count = items?.size ?: 0
            // The count is reported even when it is 0, before any upload starts.
            notifyStatusCount(count)
            if (count > 0) {
                // items cannot be null here, because count > 0 implies the DAO returned a list.
                uploadScanBatch(items!!, activationCode)
            }
        }
    }

    /**
     * The event types getCount counts (eventTypes) go up as day blocks: SaveNextDayBlockCoroutine
     * builds one block per cooler and day in defaultConfig, sends it (hasPendingUploads) and
     * deletes its records once the backend has it.
     */
    override fun uploadLocations(activationCode: String) {
        runBlocking { SaveNextDayBlockCoroutine(this@EventsRepositoryImpl, activationCode)(this) }
    }

    override fun saveDeviceInfo(scsCoolerInfo: ScsDeviceProperties, timestamp: Long, activationCode: String) {
        runBlocking {
            // buildStatusItem returns null when building the JSON failed, and in that case nothing
            // is stored.
            val item = buildStatusItem(scsCoolerInfo, timestamp, activationCode)
            if (item != null) cache.insert(item)
        }
    }

    override fun saveDeviceProperties(coolerInfo: ScsDeviceProperties, timestamp: Long) {
        runBlocking {
            try {
                val item = EventEntity(6)
                item.coolerId = resolveCoolerId(coolerInfo.bottlerAssetName, coolerInfo.name)
                // Unlike event rows, ut here is the caller's timestamp as given, with no recorded
                // offset added.
                item.nowTimeStamp = timestamp
                item.eventData = JSONObject()
                item.eventData.put("coolerId", resolveCoolerId(coolerInfo.bottlerAssetName, coolerInfo.name))
                item.eventData.put("controllerId", coolerInfo.name)
                item.eventData.put("lt", timestamp + getTimeZoneOffset(timestamp))
                item.eventData.put("ut", timestamp)
                item.eventData.put("tzOffset", TimeZone.getDefault().getOffset(timestamp))
                item.eventData.put("totalOperatingHours", coolerInfo.totalOperatingHours)
                item.eventData.put("totalTimeSpentOutsideVoltageRange", coolerInfo.totalTimeSpentOutsideVoltageRange)
                item.eventData.put("totalVoltageSurgeEvents", coolerInfo.totalVoltageSurgeEvents)
                item.eventData.put("totalCompressorStarts", coolerInfo.totalCompressorStarts)
                item.eventData.put("totalCompressorRunHours", coolerInfo.totalCompressorRunHours)
                item.eventData.put("averageAmbientTemperature", coolerInfo.averageAmbientTemperature)
                item.eventData.put("averageCompressorOutletTemperature", coolerInfo.averageCompressorOutletTemperature)
                item.eventData.put("totalDoorOpenings", coolerInfo.totalDoorOpenings)
                // Only reached if every put succeeded; a JSONException means nothing is stored for
                // this call.
                cache.insert(item)
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
    }

    override fun totalEventItemCount(): Long {
        return runBlocking { cache.getCount() }
    }

    override fun saveBeacon(scsBeaconConfiguration: BeaconInfo, timestamp: Long) {
        runBlocking {
            try {
                val item = EventEntity(8)
                item.coolerId = resolveCoolerId(scsBeaconConfiguration.bottlerAssetName, scsBeaconConfiguration.coolerName)
                item.nowTimeStamp = timestamp
                item.eventData = JSONObject()
                item.eventData.put(
                    "coolerId",
                    resolveCoolerId(scsBeaconConfiguration.bottlerAssetName, scsBeaconConfiguration.coolerName)
                )
                item.eventData.put("controllerId", scsBeaconConfiguration.coolerName)
                // Beacon rows carry lt but no ut or tzOffset key.
                item.eventData.put("lt", timestamp + getTimeZoneOffset(timestamp))
                item.eventData.put("flags", scsBeaconConfiguration.beaconFlags)
                item.eventData.put("txPower", scsBeaconConfiguration.txPower)
                item.eventData.put("advInterval", scsBeaconConfiguration.advertisingInterval)
                item.eventData.put("rotationInterval", scsBeaconConfiguration.rotationInterval)
                // The UUID, major and minor numbers are nested under one "iBeacon" object rather
                // than added as top-level keys.
                val iBeacon = JSONObject()
                iBeacon.put("uuid", scsBeaconConfiguration.beaconUuid)
                iBeacon.put("major", scsBeaconConfiguration.beaconMajor)
                iBeacon.put("minor", scsBeaconConfiguration.beaconMinor)
                item.eventData.put("iBeacon", iBeacon)
                cache.insert(item)
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
    }

    override fun saveStatistics(eventsAndStats: CoolerDataSource, timestamp: Long): Long {
        return runBlocking {
            val coolerId = resolveCoolerId(eventsAndStats.bottlerAssetName, eventsAndStats.coolerName)
            val controllerId = eventsAndStats.coolerName
            val protocolVersion = eventsAndStats.protocolVersion
            val items = ArrayList<EventEntity>(eventsAndStats.statistics.size)
            for (stat in eventsAndStats.statistics) {
                val item = EventEntity(2)
                item.recordedTimeStamp = stat.timestamp
                item.coolerId = coolerId
                item.isSynced = false
                // Same formula as saveEvents: timestamp plus recordedTimeStamp times 1000.
                item.nowTimeStamp = timestamp + item.recordedTimeStamp * 1000
                try {
                    item.eventData = JSONObject()
                    item.eventData.put("coolerId", coolerId)
                    item.eventData.put("controllerId", controllerId)
                    item.eventData.put("rt", item.recordedTimeStamp)
                    item.eventData.put("ut", item.nowTimeStamp)
                    item.eventData.put("tzOffset", TimeZone.getDefault().getOffset(item.nowTimeStamp))
                    item.eventData.put("lt", item.nowTimeStamp + getTimeZoneOffset(item.nowTimeStamp))
                    item.eventData.put("pv", protocolVersion)
                    val size = stat.entries.size
                    var added = 0
                    for (index in 0 until size) {
                        val measurement = stat.entries[index]
                        // Each measurement label becomes a top-level key; a later measurement with
                        // the same label, or a label equal to a fixed key such as "rt", replaces
                        // the earlier value.
                        item.eventData.put(measurement.label, measurement.value)
                        added++
                    }
                    // A statistic with no measurements is not stored.
                    if (added > 0) {
                        items.add(item)
                    }
                } catch (e: JSONException) {
                    Logger.debug("%s %s", e.message, item.toString())
                }
            }
            var count = 0L
            if (items.size > 0) {
                count = cache.insertAll(items).size.toLong()
            }
            count
        }
    }

    override fun getLastSession(coolerId: String): Long {
        return runBlocking {
            val params: MutableMap<String, String> = HashMap()
            params["controllerId"] = coolerId
            var latest = 0L
            try {
                // Asks the cloud store for the newest timestamp it holds for this controller.
                latest = cloudStore.fetchLatestTimestamp(params)
            } catch (e: ParseException) {
                // Upload type 3 is ignored by notifyUploadResult, so a failure here is only logged
                // and the method returns 0.
                reportServerError(3, e.message ?: "Server Error")
            }
            latest
        }
    }

    override fun addProgressEvent(eventEntity: CoolerEventEntity) {
        runBlocking {
            // Progress rows are stored only when the asset name is present and differs from the
            // cooler name; otherwise the event is dropped silently.
            if (eventEntity.bottlerAssetName != null && eventEntity.bottlerAssetName != eventEntity.scsCoolerName) {
                cache.insert(createProgressItem(eventEntity))
            }
        }
    }

    override fun resetForActivation(activationCode: String) {
        // Blocks until the reset coroutine finishes.
        runBlocking(block = ResetForActivationCoroutine(this, activationCode))
        // Listeners get onAuthResult(true, "") once the coroutine returns; an exception thrown by
        // it skips this call.
        notifyUploadResult(1, true, "")
    }

    override fun getCount(): Long {
        return runBlocking { cache.getCountByTypes(eventTypes) }
    }

    override fun getRecordCount(): Long {
        return runBlocking { cache.getCountByTypes(statsTypes) }
    }

    override fun addEvent(item: EventEntity) {
        runBlocking { cache.insert(item) }
    }

    /**
     * Sends the day block just built in defaultConfig (saveDailyCoolerData). True once the backend
     * has it, so its records may be deleted; false after a failed send, which keeps them.
     */
    fun hasPendingUploads(): Boolean {
        return runBlocking(block = HasPendingUploadsCoroutine(this))
    }

    fun uploadScanBatch(list: List<EventEntity>, activationCode: String) {
        // Blocks until SaveNextRecordToServerCoroutine has processed the given list.
        runBlocking(block = SaveNextRecordToServerCoroutine(this, list, activationCode))
    }

    fun notifyStatusCount(count: Int) {
        // The count is sent through onError of each TrackingCallback; callbacks of other types are
        // skipped.
        for (callback in callbacks) {
            if (callback is TrackingCallback) callback.onError(count)
        }
    }

    fun notifyProgress(minRecId: String?, rowCount: Int, totalTime: Int) {
        // Forwards upload progress to each TrackingCallback and skips listeners of any other type.
        for (cb in callbacks) {
            if (cb is TrackingCallback) cb.onProgress(minRecId, rowCount, totalTime)
        }
    }

    private fun notifyUploadResult(type: Int, isSuccess: Boolean, reason: String?) {
        // Type 1 goes to onAuthResult and type 2 to onUploadResult; type 3 is deliberately silent,
        // and any other value is only logged.
        when (type) {
            1 -> for (callback in callbacks) {
                if (callback is TrackingCallback) callback.onAuthResult(
                    isSuccess,
                    reason
                )
            }
            2 -> for (callback in callbacks) {
                if (callback is TrackingCallback) callback.onUploadResult(
                    isSuccess,
                    reason
                )
            }
            3 -> {}
            else -> Logger.debug("Need to supply valid upload type.")
        }
    }

    fun reportServerError(uploadType: Int, errorString: String) {
        Logger.debug("Error in server call: %s", errorString)
        // Always reports a failure (isSuccess false), with the error text as the reason.
        notifyUploadResult(uploadType, false, errorString)
    }

    fun buildStatusItem(scsCoolerInfo: ScsDeviceProperties, timestamp: Long, activationCode: String): EventEntity? {
        var status: EventEntity? = null
        try {
            // status is only assigned once the apply block finishes, so a JSONException inside it
            // leaves the method returning null.
            status = EventEntity(5).apply {
                coolerId = resolveCoolerId(scsCoolerInfo.bottlerAssetName, scsCoolerInfo.name)
                nowTimeStamp = timestamp
                eventData = JSONObject()
                eventData.put("coolerId", coolerId)
                eventData.put("controllerId", scsCoolerInfo.name)
                eventData.put("activationCode", activationCode)
                // Exactly one of alarmCode or status is written: alarmCode whenever it is not -1,
                // status otherwise.
                if (scsCoolerInfo.alarmCode != -1) eventData.put("alarmCode",
                    scsCoolerInfo.alarmCode
                )
                else eventData.put("status", scsCoolerInfo.status)
                eventData.put(
                    "lt",
                    getTimeZoneOffset(timestamp) + timestamp)
                eventData.put("ut", timestamp)
                eventData.put(
                    "tzOffset",
                    TimeZone.getDefault().getOffset(timestamp))
                eventData.put(
                    "controllerCodeRev",
                    scsCoolerInfo.controllerCodeRevision
                )
                eventData.put(
                    "otaCodeRev",
                    scsCoolerInfo.otaCodeRevision
                )
                eventData.put(
                    "hsCodeRev",
                    scsCoolerInfo.highSideCodeRevision
                )
                eventData.put("model", scsCoolerInfo.modelName)
                eventData.put(
                    "doorSensorPort",
                    scsCoolerInfo.doorSensorPort
                )
                eventData.put(
                    "motionSensorPort",
                    scsCoolerInfo.motionSensorPort
                )
                eventData.put("productId", scsCoolerInfo.productId)
                eventData.put(
                    "productRev",
                    scsCoolerInfo.productRev
                )
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }
        return status
    }

    fun createProgressItem(eventEntity: CoolerEventEntity): EventEntity {
        val progress = EventEntity(1)
        try {
            progress.apply {
                coolerId = resolveCoolerId(eventEntity.bottlerAssetName, eventEntity.scsCoolerName)
                // A progress row has no device time, so rt is fixed at 0 and ut and lt come from
                // the event's nowTimeStamp.
                recordedTimeStamp = 0L
                nowTimeStamp = eventEntity.nowTimeStamp
                eventData = JSONObject()
                eventData.put("coolerId", coolerId)
                eventData.put("controllerId", eventEntity.scsCoolerName)
                eventData.put("di", eventEntity.deviceId)
                eventData.put("et", eventEntity.eventType)
                // The event's data is attached only when it is non-null and non-empty.
                if (eventEntity.eventData != null && eventEntity.eventData != "") eventData.put(
                    "data",
                    eventEntity.eventData
                )
                eventData.put("rt", recordedTimeStamp)
                eventData.put(
                    "lt",
                    nowTimeStamp + getTimeZoneOffset(nowTimeStamp)
                )
                eventData.put("ut", nowTimeStamp)
                eventData.put(
                    "tzOffset",
                    TimeZone.getDefault().getOffset(nowTimeStamp)
                )
            }
        } catch (e: JSONException) {
            // Unlike buildStatusItem, a failure still returns the entity, with eventData holding
            // only the keys put before the error.
            Logger.error(e)
        }
        return progress
    }

}
