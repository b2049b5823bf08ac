/*
 * Keeps cooler records in a local store, talks to a remote backend for activation, claim checks,
 * outlet assignment and renaming, and tells registered TrackListener callbacks when a cooler
 * changes. Two in-memory maps keyed by cooler name, visit-started flags and processing timestamps,
 * are laid over each entity read back as its connected and processing fields. Most write methods
 * run the store call inside runBlocking, which blocks the caller until the suspend call returns,
 * then publish either the caller's entity or a fresh read to each TrackListener. closeAll moves
 * pending remote objects into the local store through the ParseObject converters. The interface
 * methods at the end only forward to the methods above.
 */
package com.dravalix.scs.scstracksdk

import android.text.format.DateUtils
import com.parse.ParseException
import com.parse.ParseObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import timber.log.Timber
import kotlinx.coroutines.runBlocking

/**
 * The remote and local stores go to the base class; init sets deviceId2 and session, which fill
 * the deviceId and appType of every backend request below.
 */
internal class CoolersRepositoryImpl(remoteCoolersDataStore: ParseSyncRepository, localCoolersDataStore: OutletDao, deviceId: String, networkManager: ScanController, private val syncedTimeClock: ContextHolder, appType: AppType?) : BaseSyncRepository<ParseSyncRepository, OutletDao>(remoteCoolersDataStore, localCoolersDataStore), TrackSessionDao {
    /**
     * Per cooler name, whether a visit is started; read back as an entity's connected field. It
     * lives only in memory, so each new instance starts with no cooler connected, and a missing
     * name reads as false.
     */
    private val visitStartedFlags: ConcurrentMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Per cooler name, the wall-clock millis when processing was switched on, or 0 when off; any
     * value above 0 means processing.
     */
    private val timestamps: ConcurrentMap<String, Long> = ConcurrentHashMap()

    init {
        this.deviceId2 = deviceId
        setStatus(networkManager)
        this.session = appType
    }

    /**
     * Blocks the calling thread until the local store returns its ids.
     */
    override fun listIds(): List<String> = runBlocking { localStore!!.getAllIds() }

    /**
     * Returns the stored cooler, with flags and registers filled by findItem, when it exists;
     * returns null when it is missing and enabled is false; only otherwise creates and stores a
     * new record. sessionDuration is stored as the scan time and also drives the time-zone offset.
     */
    override fun findOrCreate(coolerName: String, sessionDuration: Long, enabled: Boolean): CoolerEntity? = runBlocking {
        val coolerMatch = findItem(coolerName)
        if (coolerMatch != null || !enabled) {
            return@runBlocking coolerMatch
        }
        val cooler = CoolerEntity(coolerName)
        // The name needs at least 19 characters with digits at 10 to 18; otherwise substring or
        // parseInt throws out of runBlocking. Example: if characters 10 to 18 are 012345678, oemId
        // is 12, bottlerId 345 and brandId 678.
        val installerId = coolerName.substring(10, 13)
        cooler.oemId = Integer.parseInt(installerId)
        val brandId = coolerName.substring(13, 16)
        cooler.bottlerId = Integer.parseInt(brandId)
        val modelId = coolerName.substring(16, 19)
        cooler.brandId = Integer.parseInt(modelId)
        cooler.friendlyCoolerName = coolerName
        cooler.lastCoolerStatisticRawTimestamp = 0L
        cooler.lastCoolerEventRawTimestamp = 0L
        cooler.scanTimeUtc = sessionDuration
        cooler.scanTimeTzOffset = getTimeZoneOffset(sessionDuration)
        cooler.lastProgressMessage = ""
        cooler.lastLocationUpdateTimeUtc = 0L
        // The row id from the insert is set on the entity before publishing, so listeners see the
        // stored id.
        val id = localStore!!.insertCoolerEntity(cooler)
        cooler.coolerId = id
        // The callbacks can hold other types; only TrackListener instances are told.
        for (callback in callbacks) {
            if (callback is TrackListener) {
                callback.publishCooler(cooler)
            }
        }
        cooler
    }

    /**
     * Returns the backend's answer. A ParseException is logged and gives false; any other
     * exception leaves runBlocking uncaught.
     */
    override fun activateCooler(coolerName: String, bottlerAssetName: String, localCoolerName: String, serialNumber: String, outletId: String, modelName: String, activationCode: String): Boolean = runBlocking {
        val params = HashMap<String, String>()
        params["controllerId"] = coolerName
        params["coolerId"] = bottlerAssetName
        params["model"] = modelName
        params["customLocalCoolerName"] = localCoolerName
        params["outletId"] = outletId
        params["activationCode"] = activationCode
        params["oemSerial"] = serialNumber
        params["deviceId"] = deviceId2
        // If session is null, Kotlin's toString on null sends the text "null".
        params["appType"] = session.toString()
        var claimed = false
        try {
            claimed = remoteStore!!.insertRecord(params)
        } catch (e: ParseException) { Timber.e(e) }
        claimed
    }

    /**
     * Stamps the store-hours sync with the device clock, not syncedTimeClock; returns whatever the
     * store reports.
     */
    override fun setStoreHoursUpdated(coolerName: String): Boolean =
        runBlocking {
            val now = Calendar.getInstance().timeInMillis
            localStore!!.updateStoreHoursSyncTime(coolerName, now)
        }

    /**
     * Values are set to 0, not removed, so every known name stays in the map and reads as not
     * processing.
     */
    override fun resetProcessing() {
        for (entry in timestamps.entries) {
            entry.setValue(0L)
        }
    }

    /**
     * An absent name or a 0 value both mean not processing.
     */
    private fun isTimestampRecorded(sessionHash: String): Boolean {
        val value = timestamps[sessionHash]
        return value != null && value > 0L
    }

    /**
     * Returns true at the first non-zero timestamp; an empty map or all zeros gives false.
     * Although the type is nullable, it never returns null.
     */
    override fun isAnyProcessing(): Boolean? {
        timestamps.values.forEach {
            if (it == null || it != 0L) return true
        }
        return false
    }

    /**
     * Sets connected and processing on each stored cooler from the in-memory maps; unlike findItem
     * it leaves registers and log as the store gave them.
     */
    override fun getAllItems(): List<CoolerEntity> = runBlocking {
        localStore!!.getAllCoolers().apply {
            forEach {
                it.connected = isVisitStarted(it.scsCoolerName)
                it.processing = isTimestampRecorded(it.scsCoolerName)
            }
        }
    }

    /**
     * Returns null when the store has no such cooler. Registers are turned from a list into a map
     * keyed by register name, so for a duplicate name the later entry wins; the log starts empty
     * on every call.
     */
    fun findItem(coolerName: String): CoolerEntity? = runBlocking {
        localStore!!.findCooler(coolerName)?.let {
            val cooler = it.coolerEntity
            cooler.connected = isVisitStarted(coolerName)
            cooler.processing = isTimestampRecorded(coolerName)
            val registers = HashMap<String, RegisterData>()
            for (register in it.coolerRegisters) {
                registers[register.registerName] = register
            }
            cooler.coolerRegisters = registers
            cooler.setLog(ArrayList())
            cooler
        }
    }

    /**
     * Flags are set to false but kept, so countItems then returns 0.
     */
    override fun resetConnections() {
        for (entry in visitStartedFlags.entries) {
            entry.setValue(false)
        }
    }

    /**
     * Writes only the store's active flag; the in-memory visit flag and the listeners are left
     * alone.
     */
    override fun setTracked(scsCoolerName: String, isVisitStart: Boolean) {
        runBlocking { localStore!!.setActive(scsCoolerName, isVisitStart) }
    }

    /**
     * False when no record exists; true only when the store reports exactly one row deleted.
     */
    override fun deleteCooler(coolerName: String): Boolean = runBlocking {
        val cooler = localStore!!.getRecordsByKey(coolerName) ?: return@runBlocking false
        localStore!!.deleteCooler(cooler) == 1
    }

    /**
     * Differs from partialSync only in passing true as the last store argument. Listeners are told
     * only when exactly one row changed, and they get the entity as re-read by key, without the
     * in-memory connected and processing overlay.
     */
    override fun completeSync(coolerName: String, trackingState: Long, recordedOn: Long) {
        runBlocking {
            if (localStore!!.insertRecord(coolerName, 3, trackingState, recordedOn, true) == 1) {
                localStore!!.getRecordsByKey(coolerName)?.let { cooler ->
                    for (callback in callbacks) {
                        if (callback is TrackListener) {
                            callback.publishCooler(cooler)
                        }
                    }
                }
            }
        }
    }

    /**
     * trackingState sets the visit flag and enabled sets the processing timestamp. Both maps
     * change before findItem runs, so the published entity already carries the new values.
     */
    override fun setSyncState(coolerName: String, enabled: Boolean, trackingState: Boolean) {
        visitStartedFlags[coolerName] = trackingState
        recordTimestamp(coolerName, enabled)
        findItem(coolerName)?.let { cooler ->
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * Any pending object without a valid name throws during conversion, before anything is
     * inserted. A count mismatch is only logged, and the remote list is still cleared whenever it
     * held at least one object. onCleared is sent even when nothing was pending.
     */
    override fun closeAll() {
        runBlocking {
            val coolerObjects = remoteStore!!.pendingObjects
            val coolers = coolerObjects.toCoolerEntities()
            val ids = localStore!!.insertAll(coolers)
            if (ids.size != coolerObjects.size)
                Timber.d("Not all coolers successfully moved during upgrade process.")
            if (coolerObjects.isNotEmpty()) remoteStore!!.clearAll()
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.onCleared()
                }
            }
        }
    }

    /**
     * True when some cooler was scanned or connected less than scanEnabled ms before deviceTime
     * and was not completed today. Example: deviceTime 1,000,000, scanEnabled 60,000 and
     * scanTimeUtc 950,000 give 50,000, which counts as recent. A completedTimeUtc of 0 counts as
     * not completed. DateUtils.isToday checks against the device's own current time and zone, not
     * deviceTime.
     */
    override fun needsLocation(deviceTime: Long, scanEnabled: Long): Boolean = runBlocking {
        val coolers = localStore!!.getAllCoolers()
        coolers.find {
            val scansStarted = it.scanTimeUtc
            val connectionStarted = it.connectionStartTimeUtc
            val isSameDay = it.completedTimeUtc != 0L && DateUtils.isToday(it.completedTimeUtc)

            (deviceTime - scansStarted < scanEnabled || deviceTime - connectionStarted < scanEnabled) && !isSameDay
        } != null
    }

    /**
     * Changes only the visit flag, then publishes the re-read cooler so listeners see it as
     * connected or not.
     */
    override fun setEnabled(coolerName: String, active: Boolean) {
        visitStartedFlags[coolerName] = active
        findItem(coolerName)?.let { cooler ->
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    override fun setSyncStartTime(coolerName: String, date: Long) {
        runBlocking { localStore!!.touchRecord(coolerName, date) }
    }

    /**
     * Listeners get the caller's own object, not a fresh read from the store.
     */
    override fun upsertItem(cooler: CoolerEntity) {
        runBlocking {
            localStore!!.updateCooler(cooler)
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * The safe call skips the store write when localStore is null, but listeners are still told;
     * the methods that use !! throw instead.
     */
    override fun updateDeviceInfo(cooler: CoolerEntity) {
        runBlocking {
            localStore?.updateCoolerInfo(cooler)
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    override fun updateState(cooler: CoolerEntity) {
        runBlocking {
            localStore?.updateCoolerTrackProgress(cooler)
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * Only when exactly one row's scan time was updated is the visit flag cleared and the re-read
     * cooler published.
     */
    override fun updateLastSeen(cooler: CoolerEntity) {
        runBlocking {
            cooler.scsCoolerName
            cooler.scanTimeUtc
            if (localStore!!.updateCoolerScanTime(cooler) == 1) {
                putVisitStarted(cooler.scsCoolerName, false)
                findItem(cooler.scsCoolerName)?.let { trimmedUp ->
                    for (callback in callbacks) {
                        if (callback is TrackListener) {
                            callback.publishCooler(trimmedUp)
                        }
                    }
                }
            }
        }
    }

    override fun updateValue(scsCoolerName: String, control: Double, barcode: Long) {
        runBlocking { localStore!!.saveReading(scsCoolerName, control, barcode) }
    }

    /**
     * One list is built and the same instance goes to every listener.
     */
    override fun notifyCoolersUpdated() {
        val coolers = getAllItems()
        for (callback in callbacks) {
            if (callback is TrackListener) {
                callback.onCoolersUpdated(coolers)
            }
        }
    }

    /**
     * Store write only; no listener is told.
     */
    override fun updateLocationTime(cooler: CoolerEntity) {
        runBlocking { localStore!!.updateCoolerLocationUpdateTime(cooler) }
    }

    /**
     * Returns quietly when the cooler is unknown; a null bottlerAssetName throws from the !!. The
     * local name changes only after the backend accepts and exactly one local row is updated.
     * Listeners are told in every case that reaches the try, with the old name if either step
     * failed or a ParseException was logged.
     */
    override fun updateFields(coolerName: String, localCoolerName: String, activationCode: String) {
        runBlocking {
            val cooler = findItem(coolerName) ?: return@runBlocking
            val params = HashMap<String, String>()
            params["coolerId"] = cooler.bottlerAssetName!!
            params["opName"] = "updateLocalCoolerName"
            params["entityType"] = "Cooler"
            params["customLocalCoolerName"] = localCoolerName
            params["activationCode"] = activationCode
            params["deviceId"] = deviceId2
            params["keyField"] = "coolerId"
            try {
                if (remoteStore!!.updateRecord(params)) {
                    if (localStore!!.updateCoolerName(coolerName, localCoolerName) == 1) {
                        cooler.friendlyCoolerName = localCoolerName
                    }
                }
            } catch (e: ParseException) { Timber.e(e) }
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * Same as completeSync except the last store argument is false.
     */
    override fun partialSync(coolerName: String, trackingState: Long, recordedOn: Long) {
        runBlocking {
            if (localStore!!.insertRecord(coolerName, 3, trackingState, recordedOn, false) == 1) {
                localStore!!.getRecordsByKey(coolerName)?.let { cooler ->
                    for (callback in callbacks) {
                        if (callback is TrackListener) {
                            callback.publishCooler(cooler)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the store's count for this name; getCoolerId and getStorekeeperId return this same
     * value.
     */
    override fun findCount(coolerName: String): Int? = runBlocking { localStore!!.countByOutlet(coolerName) }

    /**
     * Writes the flag first so the cooler read back for listeners already holds it.
     */
    override fun setSoftModeActive(coolerName: String, flagged: Boolean) {
        runBlocking {
            localStore!!.setFlagged(coolerName, flagged)
            findItem(coolerName)?.let { cooler ->
                for (callback in callbacks) {
                    if (callback is TrackListener) {
                        callback.publishCooler(cooler)
                    }
                }
            }
        }
    }

    /**
     * Saves only the advertising details; no listener is told. updateAlarmStatus also saves
     * through this.
     */
    override fun update(cooler: CoolerEntity) {
        runBlocking { cooler.scsCoolerName; localStore!!.updateCoolerAdvertisingDetails(cooler) }
    }

    /**
     * Unlike findOrCreate, this does not check for an existing record before inserting. The name
     * needs at least 19 characters with digits at 10 to 18, and its first 10 characters become
     * coolerSerial. Nickname example: local name empty and asset name A1 give A1; both empty give
     * the cooler name.
     */
    override fun insertRecord(coolerName: String, bottlerAssetName: String, oemSerialNumber: String?, coolerNicknameValue: String?, localCoolerName: String, lastAdvertisingTimestamp: Int, lastAdvRecvDate: Long) {
        val recvDate = lastAdvRecvDate

        // Prefer the local name, then the bottler asset name, then the cooler name itself
        val nickName = if (localCoolerName.isNotEmpty()) localCoolerName else if (bottlerAssetName.isNotEmpty()) bottlerAssetName else coolerName
        val coolerEntity = CoolerEntity(coolerName).apply {
            coolerSerial = coolerName.substring(0, 10)
            oemId = Integer.parseInt(coolerName.substring(10, 13))
            bottlerId = Integer.parseInt(coolerName.substring(13, 16))
            brandId = Integer.parseInt(coolerName.substring(16, 19))
            this.bottlerAssetName = bottlerAssetName
            friendlyCoolerName = nickName
            lastCoolerStatisticRawTimestamp = 0L
            lastCoolerEventRawTimestamp = 0L
            // The advertisement receive time is stored as the scan time and drives the time-zone
            // offset.
            scanTimeUtc = recvDate
            scanTimeTzOffset = getTimeZoneOffset(recvDate)
            lastProgressMessage = ""
            controllerCodeRevision = lastAdvertisingTimestamp
            // When null, the entity keeps its own default serial.
            if (oemSerialNumber != null) {
                this.oemSerialNumber = oemSerialNumber
            }
        }
        // Only the insert is blocking; listeners are told afterwards on the caller's thread.
        val createdCooler = runBlocking {
            val id = localStore!!.insertCoolerEntity(coolerEntity)
            coolerEntity.coolerId = id
            coolerEntity
        }

        for (callback in callbacks) {
            if (callback is TrackListener) {
                callback.publishCooler(createdCooler)
            }
        }
    }

    /**
     * Asks the backend's claim check and returns true when the cooler is claimed; nothing is
     * removed locally. A ParseException is logged and gives false.
     */
    override fun removeCooler(coolerName: String, activationCode: String): Boolean = runBlocking {
        val params = HashMap<String, String>()
        params["controllerId"] = coolerName
        params["activationCode"] = activationCode
        params["deviceId"] = deviceId2
        params["appType"] = session.toString()
        var claimed = false
        try {
            claimed = remoteStore!!.isCoolerClaimed(params)
        } catch (e: ParseException) { Timber.e(e) }
        claimed
    }

    /**
     * Changes only the processing timestamp, then publishes the re-read cooler.
     */
    override fun setProcessing(coolerName: String, recorded: Boolean) {
        recordTimestamp(coolerName, recorded)
        findItem(coolerName)?.let { cooler ->
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * Counts names whose visit flag is true. Example: {a=true, b=false, c=true} gives 2.
     */
    override fun countItems(): Int {
        var count = 0
        visitStartedFlags.forEach { if (it.value) count += 1 }
        return count
    }

    /**
     * Clears the stored last-complete time for this cooler; no listener is told.
     */
    override fun removeByKey(coolerName: String) {
        runBlocking {
            localStore!!.resetLastCompleteTime(coolerName)
        }
    }

    /**
     * An empty set means the cooler is unknown, the backend refused, or a ParseException was
     * logged. SERVER is added once the backend accepts. LOCAL_DB is added only when outletId is
     * non-empty and the local outlet update also returns true. An unknown cooler returns before
     * any request is sent; a null bottlerAssetName throws from the !!.
     */
    override fun assignOutlet(coolerName: String, outletId: String, activationCode: String): Set<SyncStatus> = runBlocking {
        val statuses = HashSet<SyncStatus>()
        val cooler = findItem(coolerName) ?: return@runBlocking statuses
        val params = HashMap<String, String>()
        params["appType"] = session.toString()
        params["controllerId"] = coolerName
        params["coolerId"] = cooler.bottlerAssetName!!
        params["outletId"] = outletId
        params["activationCode"] = activationCode
        params["deviceId"] = deviceId2
        try {
            if (remoteStore!!.isSynced(params)) {
                statuses.add(SyncStatus.SYNC_STATUS_SERVER)
                if (outletId != "" && hasLocalOutletRecord(coolerName, outletId)) {
                    statuses.add(SyncStatus.SYNC_STATUS_LOCAL_DB)
                }
            }
        } catch (e: ParseException) { Timber.e(e) }
        statuses
    }

    /**
     * Runs inside assignOutlet's runBlocking, so it nests a second blocking scope on the same
     * thread.
     */
    private fun hasLocalOutletRecord(coolerName: String, outletId: String): Boolean = runBlocking {
        updateLocalCoolerOutlet(this@CoolersRepositoryImpl, coolerName, outletId)
    }

    private fun isVisitStarted(coolerName: String) = visitStartedFlags[coolerName] ?: false

    private fun putVisitStarted(coolerName: String, locked: Boolean) { visitStartedFlags[coolerName] = locked }

    /**
     * True stores the current device millis, which is above 0; false stores 0. The name and the
     * Boolean parameter are used as they stand.
     */
    private fun recordTimestamp(coolerName: String, timestamp: Boolean) {
        timestamps[coolerName] = if (timestamp) {
            Calendar.getInstance().timeInMillis
        } else 0L
    }

    /**
     * Builds an entity from a backend object. The name field must be present and at least 19
     * characters long, or a !! or substring call throws. A missing bottlerAssetNumber gives an
     * empty asset name and the cooler name as nickname. A missing oemSerialNumber gives an empty
     * serial, and missing dates give 0.
     */
    private fun ParseObject.toCoolerEntity(): CoolerEntity {
        val coolerObject = this
        val cooler = CoolerEntity(coolerObject.getString("name")!!)
        val name = coolerObject.getString("name")
        cooler.oemId = Integer.parseInt(name?.substring(10, 13)!!)
        cooler.bottlerId = Integer.parseInt(name!!.substring(13, 16))
        cooler.brandId = Integer.parseInt(name.substring(16, 19))
        cooler.lastCoolerStatisticRawTimestamp = coolerObject.getLong("lastCoolerStatisticRawTimestamp")
        cooler.lastCoolerEventRawTimestamp = coolerObject.getLong("lastCoolerEventRawTimestamp")
        cooler.lastCompletedState = coolerObject.getInt("lastCompletedState")
        cooler.rssi = coolerObject.getInt("lastRssi")
        cooler.isVisitStarted = coolerObject.getBoolean("visitStarted")
        cooler.lastProgressMessage = coolerObject.getString("lastProgressMessage") ?: ""
        cooler.lastProgressPercentage = coolerObject.getInt("progressPercentage")
        cooler.lastProgressWasError = coolerObject.getBoolean("lastProgressWasError")
        cooler.lastCompletedState = coolerObject.getInt("lastCompletedState")
        cooler.processing = false
        val nickname: String
        if (coolerObject.getString("bottlerAssetNumber") == null) {
            cooler.bottlerAssetName = ""
            nickname = coolerObject.getString("name")!!
        } else {
            cooler.bottlerAssetName = coolerObject.getString("bottlerAssetNumber")
            nickname = coolerObject.getString("bottlerAssetNumber")!!
        }
        cooler.friendlyCoolerName = nickname
        cooler.oemSerialNumber = if (coolerObject.getString("oemSerialNumber") == null) "" else coolerObject.getString("oemSerialNumber")
        if (coolerObject.getString("lastProgressMessage") == null) {
            cooler.lastProgressMessage = ""
        } else {
            cooler.lastProgressMessage = coolerObject.getString("lastProgressMessage")!!
        }
        cooler.statusUpdateUtc = if (coolerObject.getDate("lastStatusUpdate") == null) 0L else coolerObject.getDate("lastStatusUpdate")!!.time
        cooler.lastLocationUpdateTimeUtc = if (coolerObject.getDate("lastLocationUpdate") == null) 0L else coolerObject.getDate("lastLocationUpdate")!!.time
        cooler.completedTimeUtc = if (coolerObject.getDate("lastCompletedTime") == null) 0L else coolerObject.getDate("lastCompletedTime")!!.time
        cooler.scanTimeUtc = coolerObject.getLong("lastScanTimeUtc")
        // Fall back to inRangeStartTime when inRangeStartTimeUtc is not set
        var inRangeKey = "inRangeStartTimeUtc"
        // Parse's getLong reads 0 when a key is absent, so a cooler whose inRangeStartTimeUtc is
        // absent or 0 takes inRangeStartTime instead.
        if (coolerObject.getLong("inRangeStartTimeUtc") == 0L) {
            inRangeKey = "inRangeStartTime"
        }
        cooler.inRangeStartTimeUtc = coolerObject.getLong(inRangeKey)
        // Without lastConnectionTime, the entity keeps its own default connection start time.
        cooler.connectionStartTimeUtc = if (coolerObject.getDate("lastConnectionTime") != null) coolerObject.getDate("lastConnectionTime")!!.time else cooler.connectionStartTimeUtc
        return cooler
    }

    /**
     * Keeps the input order; the first object that fails to convert throws, and no list is
     * returned.
     */
    private fun List<ParseObject>.toCoolerEntities(): List<CoolerEntity> =
        ArrayList<CoolerEntity>().apply {
            this@toCoolerEntities.forEach {
                val coolerEntity = it.toCoolerEntity()
                add(coolerEntity)
            }
        }

    /**
     * Same as findItem, so the flags and registers are filled.
     */
    override fun findById(id: String): CoolerEntity? = findItem(id)

    /**
     * TrackService asks this with a scanned cooler's name and the activation code, for a cooler not in
     * the store: the backend's claim check (removeCooler), so a cooler claimed elsewhere belongs to
     * another account. An empty name is unclaimed.
     */
    override fun isOwnedByOtherAccount(ownerId: String?, accountId: String?): Boolean =
        !ownerId.isNullOrEmpty() && removeCooler(ownerId, accountId ?: "")

    /**
     * Stores the alarm state as the cooler's status, with the time it was read. The controller's
     * alarm count has no column and is not kept.
     */
    override fun updateAlarmStatus(id: String, alarmState: Int, alarmCount: Int) {
        // Returns quietly for an unknown cooler. The status time comes from the device clock, and
        // the save goes through update, which tells no listener.
        val cooler = findItem(id) ?: return
        cooler.status = alarmState
        cooler.statusUpdateUtc = Calendar.getInstance().timeInMillis
        update(cooler)
    }

    /**
     * Tells listeners of the cooler as stored after an alarm was logged for it.
     */
    override fun recordAlarm(id: String) {
        // Uses findItem, so listeners see the cooler with current connected and processing flags.
        findItem(id)?.let { cooler ->
            for (callback in callbacks) {
                if (callback is TrackListener) {
                    callback.publishCooler(cooler)
                }
            }
        }
    }

    /**
     * Adds the listener to the base class callbacks, which every publish loop in this class goes
     * through.
     */
    override fun registerListener(listener: TrackListener) = addCallback(listener)

    override fun findByName(id: String): CoolerEntity? = findItem(id)

    override fun getAll(): List<CoolerEntity> = getAllItems()

    override fun getCoolers(): List<CoolerEntity> = getAllItems()

    /**
     * firstFlag goes to enabled, which sets the processing timestamp, and secondFlag goes to
     * trackingState, which sets the visit flag.
     */
    override fun resetCoolerFlags(id: String, firstFlag: Boolean, secondFlag: Boolean) = setSyncState(id, firstFlag, secondFlag)

    /**
     * Sets only the visit flag, which is read back as connected.
     */
    override fun setConnected(id: String, connected: Boolean) = setEnabled(id, connected)

    /**
     * Sets only the processing timestamp.
     */
    override fun setVisible(id: String, visible: Boolean) = setProcessing(id, visible)

    override fun updateDeviceProperties(item: CoolerEntity) = updateDeviceInfo(item)

    override fun insertItem(item: CoolerEntity) = upsertItem(item)

    /**
     * Calls removeByKey, so it clears the stored last-complete time and returns nothing.
     */
    override fun containsKey(key: String) = removeByKey(key)

    override fun setClientData(id: String, localName: String, activationCode: String) = updateFields(id, localName, activationCode)

    /**
     * Returns the count from findCount for this name.
     */
    override fun getCoolerId(id: String): Int? = findCount(id)

    /**
     * Returns the same count as getCoolerId.
     */
    override fun getStorekeeperId(id: String): Int? = findCount(id)
}
