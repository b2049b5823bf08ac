/*
 * Holds the state of one cooler as a mutable record: identity, connection and progress flags,
 * paired UTC and time zone offset timestamps, temperature, and store hours sync times. Some values
 * are worked out on read: the serial falls back to a prefix of scsCoolerName, the friendly name
 * falls back to the bottler asset name, and that in turn falls back to scsCoolerName. equals and
 * hashCode compare nearly every field through these getters, so the result changes whenever a
 * mutable field does. The alias block near the end reads and writes the same fields under other
 * names.
 */
package com.dravalix.scs.scstracksdk

/**
 * scsCoolerName is the only constructor value and the last fallback for the serial, the asset name
 * and the friendly name, so it is never replaced by a default.
 */
class CoolerEntity(
    val scsCoolerName    : String
) {
    /**
     * Null until set; the id alias below reports null as 0L, and equals compares it with
     * Objects.equals, so two null ids match.
     */
    var coolerId : Long? = null

    /**
     * Raw value behind coolerSerial; toString prints this field, so it shows null until the getter
     * has run once.
     */
    private var coolerSerialValue : String? = null
    // Falls back to the first 10 characters of scsCoolerName and keeps that value
    var coolerSerial : String
        get() {
            // A name shorter than 10 characters is taken whole. An empty string set through the
            // setter also triggers the fallback on the next read.
            if (coolerSerialValue.isNullOrEmpty()) { coolerSerialValue = scsCoolerName.take(10) }
            // The !! cannot throw because the line above has just stored a non-null take(10)
            // result. For example, "ABCDEFGHIJKLM" becomes "ABCDEFGHIJ". The getter writes state,
            // so calling equals or hashCode also fills in the fallback.
            return coolerSerialValue!! }
        set(value) { coolerSerialValue = value }

    var oemId : Int = 0
    var bottlerId : Int = 0
    var brandId : Int = 0

    var modelId : String = ""

    var controllerCodeRevision : Int = 0
    var lastCoolerStatisticRawTimestamp  : Long = 0
    var lastCoolerEventRawTimestamp : Long = 0
    var lastCompletedState : Int = 0
    var isVisitStarted : Boolean = false
    var status : Int = 0
    var lastProgressMessage: String? = null
    var lastProgressPercentage: Int = 0
    var lastProgressWasError: Boolean = false
    var rssi : Int = 0
    var connected : Boolean = false
    var processing : Boolean = false
    var lastLocationUpdateTimeUtc: Long = 0
    var lastLocationUpdateTimeTzOffset: Long = 0
    var inRangeStartTimeUtc: Long = 0
    var inRangeStartTimeTzOffset: Long = 0
    var connectionStartTimeUtc: Long = 0
    var connectionStartTimeTzOffset: Long = 0
    var completedTimeUtc: Long = 0
    var completedTimeTzOffset: Long = 0
    var scanTimeUtc: Long = 0
    var scanTimeTzOffset: Long = 0
    var statusUpdateUtc: Long = 0
    var statusUpdateTzOffset: Long = 0
    var temperature : Double = 0.0
    var temperatureTimeUtc: Long = 0
    var temperatureUnits: String? = null
    var productId : OperationOrigin = OperationOrigin.UNKNOWN
    var productRev : Int =0
    var protocolVersion : Int =0
    var lastStoreHoursSyncUtc: Long = 0
    var lastLocalStoreHoursUpdateUtc: Long = 0
    private var log : List<CoolerStatusInfo>? = null

    var coolerRegisters : Map<String, RegisterData> = mapOf()

    var openServiceRequestCount : Int = 0

    var unreadNotificationsCount : Int = 0
    /**
     * Declared as a read-only Map and created empty; nothing in this class adds entries to it.
     */
    val coolerDataItemMap : Map<String, DataItem> = HashMap()
    var storeHours : StoreHoursSnapshot? = null

    var lastProgressTimeUtc: Long = 0

    private var friendlyCoolerNameValue : String? = null
    var friendlyCoolerName : String
        get() {
            // A stored value that is null, empty or equal to scsCoolerName falls through to
            // bottlerAssetName. That getter never returns null, so the !! cannot throw. Example:
            // with scsCoolerName "C1" and nothing set, the result is "C1"; with asset name "A7"
            // and no friendly name, it is "A7". The inner return leaves the getter directly.
            return if (friendlyCoolerNameValue.isNullOrEmpty() ||
                       friendlyCoolerNameValue == scsCoolerName) return bottlerAssetName!!
                   else friendlyCoolerNameValue.toString()
        }
        set(value) { friendlyCoolerNameValue = value }

    var bottlerAssetName : String?
        get() {
            // Typed as nullable, but reads never give null: assigning null brings back
            // scsCoolerName on the next read.
            return if (bottlerAssetNameValue == null) scsCoolerName
                   else bottlerAssetNameValue.toString()
        }
        set(value) { bottlerAssetNameValue = value }

    var oemSerialNumber : String? = null

    var lightingStylePreset : LightingPreset = LightingPreset.UNDEFINED
    var outletName : String? = null
    var outletId   : String? = null

    var temperatureAlarmSet : Boolean = false

    var blocksToDownload : Int = 0

    var isCoolerHasBeenTracked : Boolean = false

    var productTypeId : String = ""

    /**
     * Declared below its accessors but starts as null, so bottlerAssetName reads scsCoolerName
     * until a value is assigned.
     */
    private var bottlerAssetNameValue : String? = null

    /**
     * Treats the stored temperature as Celsius and converts only when the units contain "F". For
     * example, 20.0 becomes 20.0 * 9 / 5 + 32 = 68.0. The arithmetic is Double throughout, so
     * there is no integer division. Null or other units return the raw value.
     */
    val displayTemperature get() : Double { return if (temperatureUnits?.contains("F") == true) temperature  * 9 / 5 + 32
                                                        else temperature }

    /**
     * Empty when no units are set. Otherwise it is the degree sign plus F if the units contain
     * "F", and C for any other non-null units.
     */
    val temperatureLabel get() : String { return if (temperatureUnits == null) ""
                                                         else "\u00B0${if (temperatureUnits!!.contains("F")) "F" else "C"}" }

    /**
     * DateUtils.isToday checks a millisecond time against the current day in the device's default
     * time zone; the stored offset is not used.
     */
    val isLastLocationUpdateToday get() = android.text.format.DateUtils.isToday(lastLocationUpdateTimeUtc)
    /**
     * True only when the local store hours are newer than the last sync; with both at 0 it is
     * false.
     */
    val isStoreHoursSyncPending   get() = lastStoreHoursSyncUtc < lastLocalStoreHoursUpdateUtc

    /**
     * Compares by value. coolerSerial, friendlyCoolerName, bottlerAssetName and temperatureLabel
     * are compared through their getters, so their fallbacks take part. temperatureUnits counts
     * only through the label, so "F" and "degF" compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means an instance of a subclass never equals a base instance.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as CoolerEntity
        // temperature uses compareTo, so NaN matches NaN while 0.0 and -0.0 differ.
        return oemId == that.oemId && bottlerId == that.bottlerId && brandId == that.brandId && controllerCodeRevision == that.controllerCodeRevision && lastCoolerStatisticRawTimestamp == that.lastCoolerStatisticRawTimestamp && lastCoolerEventRawTimestamp == that.lastCoolerEventRawTimestamp && lastCompletedState == that.lastCompletedState && isVisitStarted == that.isVisitStarted && status == that.status && lastProgressPercentage == that.lastProgressPercentage && lastProgressWasError == that.lastProgressWasError && rssi == that.rssi && connected == that.connected && processing == that.processing && lastLocationUpdateTimeUtc == that.lastLocationUpdateTimeUtc && lastLocationUpdateTimeTzOffset == that.lastLocationUpdateTimeTzOffset && inRangeStartTimeUtc == that.inRangeStartTimeUtc && inRangeStartTimeTzOffset == that.inRangeStartTimeTzOffset && connectionStartTimeUtc == that.connectionStartTimeUtc && connectionStartTimeTzOffset == that.connectionStartTimeTzOffset && completedTimeUtc == that.completedTimeUtc && completedTimeTzOffset == that.completedTimeTzOffset && scanTimeUtc == that.scanTimeUtc && scanTimeTzOffset == that.scanTimeTzOffset && statusUpdateUtc == that.statusUpdateUtc && statusUpdateTzOffset == that.statusUpdateTzOffset && that.temperature.compareTo(temperature) == 0 && temperatureTimeUtc == that.temperatureTimeUtc && productRev == that.productRev && protocolVersion == that.protocolVersion && lastStoreHoursSyncUtc == that.lastStoreHoursSyncUtc && lastLocalStoreHoursUpdateUtc == that.lastLocalStoreHoursUpdateUtc && openServiceRequestCount == that.openServiceRequestCount && unreadNotificationsCount == that.unreadNotificationsCount && lastProgressTimeUtc == that.lastProgressTimeUtc && temperatureAlarmSet == that.temperatureAlarmSet && blocksToDownload == that.blocksToDownload && isCoolerHasBeenTracked == that.isCoolerHasBeenTracked && java.util.Objects.equals(
            coolerId,
            that.coolerId
        ) && java.util.Objects.equals(scsCoolerName, that.scsCoolerName) && java.util.Objects.equals(
            coolerSerial,
            that.coolerSerial
        ) && java.util.Objects.equals(friendlyCoolerName, that.friendlyCoolerName) && java.util.Objects.equals(
            bottlerAssetName,
            that.bottlerAssetName
        ) && java.util.Objects.equals(oemSerialNumber, that.oemSerialNumber) && java.util.Objects.equals(
            modelId,
            that.modelId
        ) && java.util.Objects.equals(
            lastProgressMessage,
            that.lastProgressMessage
        ) && java.util.Objects.equals(temperatureLabel, that.temperatureLabel) && productId == that.productId && java.util.Objects.equals(
            getLog(),
            that.getLog()
        ) && java.util.Objects.equals(coolerRegisters, that.coolerRegisters) && java.util.Objects.equals(
            coolerDataItemMap,
            that.coolerDataItemMap
        ) && java.util.Objects.equals(storeHours, that.storeHours) && lightingStylePreset === that.lightingStylePreset && java.util.Objects.equals(
            outletName,
            that.outletName
        ) && java.util.Objects.equals(outletId, that.outletId) && java.util.Objects.equals(
            productTypeId,
            that.productTypeId
        )
    }

    /**
     * Hashes the same fields that equals compares, through the same getters. An instance stored as
     * a set element or map key must therefore not be changed while stored, or it can no longer be
     * found.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            coolerId, scsCoolerName, coolerSerial,
            oemId, bottlerId, brandId,
            friendlyCoolerName, bottlerAssetName,
            oemSerialNumber, modelId, controllerCodeRevision,
            lastCoolerStatisticRawTimestamp, lastCoolerEventRawTimestamp,
            lastCompletedState, isVisitStarted, status, lastProgressMessage,
            lastProgressPercentage, lastProgressWasError, rssi,
            connected, processing, lastLocationUpdateTimeUtc,
            lastLocationUpdateTimeTzOffset, inRangeStartTimeUtc,
            inRangeStartTimeTzOffset, connectionStartTimeUtc,
            connectionStartTimeTzOffset, completedTimeUtc, completedTimeTzOffset,
            scanTimeUtc, scanTimeTzOffset, statusUpdateUtc,
            statusUpdateTzOffset, temperature, temperatureTimeUtc,
            temperatureLabel, productId, productRev,
            protocolVersion, lastStoreHoursSyncUtc, lastLocalStoreHoursUpdateUtc,
            getLog(), coolerRegisters, openServiceRequestCount,
            unreadNotificationsCount, coolerDataItemMap, storeHours,
            lastProgressTimeUtc, lightingStylePreset, outletName, outletId,
            temperatureAlarmSet, blocksToDownload, isCoolerHasBeenTracked, productTypeId
        )
    }

    override fun toString(): String {
        // Prints the raw backing values for the serial, friendly name and asset name, plus the raw
        // log and temperatureUnits. Unset names show as null, and printing does not trigger the
        // serial fallback.
        return "CoolerEntity{" +
                "coolerId=" + coolerId +
                ", scsCoolerName='" + scsCoolerName + '\'' +
                ", coolerSerial='" + coolerSerialValue + '\'' +
                ", oemId=" + oemId +
                ", bottlerId=" + bottlerId +
                ", brandId=" + brandId +
                ", friendlyCoolerName='" + friendlyCoolerNameValue + '\'' +
                ", bottlerAssetName='" + bottlerAssetNameValue + '\'' +
                ", oemSerialNumber='" + oemSerialNumber + '\'' +
                ", modelId='" + modelId + '\'' +
                ", controllerCodeRevision=" + controllerCodeRevision +
                ", lastCoolerStatisticRawTimestamp=" + lastCoolerStatisticRawTimestamp +
                ", lastCoolerEventRawTimestamp=" + lastCoolerEventRawTimestamp +
                ", lastCompletedState=" + lastCompletedState +
                ", visitStarted=" + isVisitStarted +
                ", status=" + status +
                ", lastProgressMessage='" + lastProgressMessage + '\'' +
                ", lastProgressPercentage=" + lastProgressPercentage +
                ", lastProgressWasError=" + lastProgressWasError +
                ", rssi=" + rssi +
                ", connected=" + connected +
                ", isProcessing=" + processing +
                ", lastLocationUpdateTimeUtc=" + lastLocationUpdateTimeUtc +
                ", lastLocationUpdateTimeTzOffset=" + lastLocationUpdateTimeTzOffset +
                ", inRangeStartTimeUtc=" + inRangeStartTimeUtc +
                ", inRangeStartTimeTzOffset=" + inRangeStartTimeTzOffset +
                ", lastConnectionStartTimeUtc=" + connectionStartTimeUtc +
                ", lastConnectionStartTimeTzOffset=" + connectionStartTimeTzOffset +
                ", lastCompletedTimeUtc=" + completedTimeUtc +
                ", lastCompletedTimeTzOffset=" + completedTimeTzOffset +
                ", lastScanTimeUtc=" + scanTimeUtc +
                ", lastScanTimeTzOffset=" + scanTimeTzOffset +
                ", lastStatusUpdateUtc=" + statusUpdateUtc +
                ", lastStatusUpdateTzOffset=" + statusUpdateTzOffset +
                ", lastTemperature=" + temperature +
                ", lastTemperatureTimeUTC=" + temperatureTimeUtc +
                ", temperatureUnits='" + temperatureUnits + '\'' +
                ", productId=" + productId +
                ", productRev=" + productRev +
                ", protocolVersion=" + protocolVersion +
                ", lastStoreHoursSyncUtc=" + lastStoreHoursSyncUtc +
                ", lastLocalStoreHoursUpdateUtc=" + lastLocalStoreHoursUpdateUtc +

                ", log=" + log +
                ", coolerRegisters=" + coolerRegisters +
                ", openServiceRequestCount=" + openServiceRequestCount +
                ", unreadNotificationsCount=" + unreadNotificationsCount +
                ", coolerDataItemMap=" + coolerDataItemMap +
                ", storeHours=" + storeHours +
                ", lastProgressTimeUtc=" + lastProgressTimeUtc +
                ", lightingStylePresetId=" + lightingStylePreset +
                ", outletName='" + outletName + '\'' +
                ", outletId='" + outletId + '\'' +
                ", temperatureAlarmSet=" + temperatureAlarmSet +
                ", blocksToDownload=" + blocksToDownload +
                ", coolerHasBeenTracked=" + isCoolerHasBeenTracked +
                ", productTypeId=" + productTypeId +
        '}'
    }

    /**
     * Maps a null log to an empty list; equals and hashCode use this method, so a null log and an
     * empty one compare equal.
     */
    fun getLog(): List<CoolerStatusInfo> = log ?: emptyList()

    // The given entries are not stored
    fun setLog(log: List<SoftModeEntity>) {
    }

    // Second names of the fields above, as the tracking service and the tracking manager read and
    // set them.
    val coolerName: String get() = scsCoolerName
    /**
     * An entity with no coolerId reports 0 here.
     */
    val id: Long get() = coolerId ?: 0L
    /**
     * Writes go to bottlerAssetName; assigning null brings back the scsCoolerName fallback when
     * read.
     */
    var assetNumber: String?
        get() = bottlerAssetName
        set(value) { bottlerAssetName = value }
    /**
     * Reads include the fallbacks; assigning an empty string or scsCoolerName makes later reads
     * fall back to the asset name.
     */
    var displayName: String
        get() = friendlyCoolerName
        set(value) { friendlyCoolerName = value }
    var modelName: String
        get() = modelId
        set(value) { modelId = value }
    val isConnected: Boolean get() = connected
    val isProcessing: Boolean get() = processing
    /**
     * Maps to isVisitStarted, not to isCoolerHasBeenTracked.
     */
    var isTracked: Boolean
        get() = isVisitStarted
        set(value) { isVisitStarted = value }
    /**
     * lastSeenTime and lastSyncTime read different fields: the scan time and the completion time.
     */
    var lastSeenTime: Long
        get() = scanTimeUtc
        set(value) { scanTimeUtc = value }
    val lastSeenOffset: Long get() = scanTimeTzOffset
    /**
     * The same field that lastSeenOffset reads, so a write here also changes lastSeenOffset.
     */
    var tzOffset: Long
        get() = scanTimeTzOffset
        set(value) { scanTimeTzOffset = value }
    val firstSeenTime: Long get() = inRangeStartTimeUtc
    val firstSeenOffset: Long get() = inRangeStartTimeTzOffset
    /**
     * The whole status field, read and written under this name.
     */
    var alarmState: Int
        get() = status
        set(value) { status = value }
    var lastUpdatedTime: Long
        get() = statusUpdateUtc
        set(value) { statusUpdateUtc = value }
    var statusDescription: String?
        get() = lastProgressMessage
        set(value) { lastProgressMessage = value }
    var syncProgress: Int
        get() = lastProgressPercentage
        set(value) { lastProgressPercentage = value }
    var isStatusError: Boolean
        get() = lastProgressWasError
        set(value) { lastProgressWasError = value }
    var statusTime: Long
        get() = lastProgressTimeUtc
        set(value) { lastProgressTimeUtc = value }
    var syncStartTime: Long
        get() = connectionStartTimeUtc
        set(value) { connectionStartTimeUtc = value }
    val lastConnectedTime: Long get() = connectionStartTimeUtc
    val lastSyncTime: Long get() = completedTimeUtc
    val lastSession: Long get() = lastCoolerEventRawTimestamp
    var lastLocationTime: Long
        get() = lastLocationUpdateTimeUtc
        set(value) { lastLocationUpdateTimeUtc = value }
    /**
     * Returns whether lastLocationUpdateTimeUtc falls on today, not a time value.
     */
    val lastDownloadTime: Boolean get() = isLastLocationUpdateToday
    val parameters: Map<String, RegisterData> get() = coolerRegisters

    // Set by the tracking service from advertisements, device properties and sync events; they
    // have no column in the cooler row.
    var advertisedValue: Int = 0
    /**
     * advertisedValue, this field and the four below are left out of equals, hashCode and
     * toString, so changing them never affects equality or the hash.
     */
    var lastAdvertisedTime: Long = 0
    var isFailed: Boolean = false
    var accessLevel: Boolean = false
    var propertiesStatus: Int = 0
    var macAddress: String? = null

    /** A store hours write to the cooler is due: the local store hours changed after their last sync to it. */
    val isSyncRequired: Boolean get() = isStoreHoursSyncPending
}
