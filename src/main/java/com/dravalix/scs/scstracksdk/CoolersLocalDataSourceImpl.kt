/*
 * Maps cooler records between the domain type CoolerEntity and the stored row type CoolerData, and
 * passes each operation on to one DAO taken from EventsDB. Full-record writes turn the entity into
 * a row with toCoolerEntity before the DAO call. Reads turn rows back with toCooler or toCoolers.
 * Methods that take a string key cut it with truncate first. The field-level updates (location
 * time, advertising, progress, scan time) pass the entity's coolerSerial unchanged. The DAO field
 * is the only state, and init sets it once.
 */
package com.dravalix.scs.scstracksdk

class CoolersLocalDataSourceImpl(database: EventsDB) : BaseSdkRecord(),
    OutletDao {

    /**
     * Set once in init from the database given to the constructor; every override delegates to it.
     */
    private val coolersDao: ProductTypeDao

    init {
        this.coolersDao = database.coolersDao()
    }

    override suspend fun updateCooler(cooler: CoolerEntity) {
        coolersDao.insertOrUpdateProductType(toCoolerEntity(cooler))
    }

    /**
     * Does the same full-row write as updateCooler, so every mapped column is replaced, not just
     * descriptive ones.
     */
    override suspend fun updateCoolerInfo(cooler: CoolerEntity) {
        coolersDao.insertOrUpdateProductType(toCoolerEntity(cooler))
    }

    override suspend fun updateCoolerLocationUpdateTime(cooler: CoolerEntity) {
        // The serial goes in without truncate, paired with the entity's last location update time.
        coolersDao.deleteCommandsBefore(cooler.coolerSerial, cooler.lastLocationUpdateTimeUtc)
    }

    override suspend fun updateCoolerAdvertisingDetails(cooler: CoolerEntity) {
        // Eight entity fields are passed one by one, with the serial not truncated.
        coolersDao.insertCommand(
            cooler.coolerSerial,
            cooler.bottlerAssetName,
            cooler.rssi,
            cooler.statusUpdateUtc,
            cooler.scanTimeUtc,
            cooler.scanTimeTzOffset,
            cooler.status,
            cooler.temperature
        )
    }

    override suspend fun resetLastCompleteTime(outletKey: String) {
        coolersDao.resetLastCompleteTime(truncate(outletKey))
    }

    override suspend fun insertAll(coolers: List<CoolerEntity>): Array<Long> {
        // Entities are converted in list order. An empty input hands an empty list to
        // insertProductTypes.
        val coolerList = ArrayList<CoolerData>()
        for (cooler in coolers) {
            coolerList.add(toCoolerEntity(cooler))
        }
        return coolersDao.insertProductTypes(coolerList)
    }


    override suspend fun touchRecord(serial: String, timestamp: Long) {
        // TimeZone.getOffset returns milliseconds for the default zone at that instant, so
        // daylight saving at the timestamp applies. For example, a zone at UTC+2 then gives
        // 7200000.
        coolersDao.updateConnectionStartTime(truncate(serial), timestamp, java.util.TimeZone.getDefault().getOffset(timestamp).toLong())
    }

    override suspend fun deleteCooler(cooler: CoolerEntity): Int {
        // Converts the entity to a full row and returns the Int that updateProductType reports.
        return coolersDao.updateProductType(toCoolerEntity(cooler))
    }

    override suspend fun getRecordsByKey(bottlerAssetName: String): CoolerEntity? {
        // A missing row gives null. A found row is mapped with an empty outlet name.
        return coolersDao.getProductType(truncate(bottlerAssetName))?.let {
            toCooler(it, "")
        }
    }

    override suspend fun getAllCoolers(): List<CoolerEntity> {
        // toCoolers turns a null result from the DAO into an empty list.
        return toCoolers(coolersDao.getAllProductTypes())
    }

    override suspend fun updateCoolerTrackProgress(cooler: CoolerEntity) {
        // The progress fields are passed with the serial not truncated.
        coolersDao.setProgress(
            cooler.coolerSerial,
            cooler.lastProgressMessage,
            cooler.lastProgressPercentage,
            cooler.lastProgressWasError,
            cooler.lastProgressTimeUtc
        )
    }

    override suspend fun updateCoolerScanTime(cooler: CoolerEntity): Int {
        // Returns the DAO's Int result directly, with the serial passed unchanged.
        return coolersDao.updateScanTime(
            cooler.coolerSerial,
            cooler.scanTimeUtc,
            cooler.rssi,
            cooler.isVisitStarted,
            cooler.inRangeStartTimeUtc,
            cooler.inRangeStartTimeTzOffset
        )
    }

    override suspend fun setFlagged(bottlerAssetName: String?, enabled: Boolean) {
        // A null bottlerAssetName throws NullPointerException before the DAO is reached.
        coolersDao.setEnabled(truncate(bottlerAssetName!!), enabled)
    }

    override suspend fun findCooler(serial: String): CoolerWithRegisters? {
        val coolerRegisters = coolersDao.getCommandGroup(truncate(serial))
        // Returns null when the group or its device is missing. A null entities list still yields
        // a cooler with an empty register list.
        return if (coolerRegisters != null && coolerRegisters.device != null) {
            val cooler: CoolerEntity =
                toCooler(coolerRegisters.device!!, coolerRegisters.token ?: "")
            val registerList = ArrayList<RegisterData>()
            if (coolerRegisters.entities != null) {
                for (r in coolerRegisters.entities) {
                    registerList.add(
                        RegisterData(
                            r.registerCoolerId, "",
                            r.registerName, r.rawRegisterValue, r.registerValue,
                            r.registerScale, r.registerPrecision, r.updateUtc, r.syncUtc
                        )
                    )
                }
            }

            CoolerWithRegisters(cooler, registerList)
        } else null
    }

    override suspend fun insertRecord(
        serial: String,
        number: Int,
        start: Long,
        startTz: Long,
        beg: Boolean
    ): Int {
        // The beg flag (a complete sync) also records the completed time. Both calls receive the
        // same truncated serial, number, start and start offset.
        return if (beg)
            coolersDao.updateTrackedEvent(truncate(serial), number, start, startTz)
        else
            coolersDao.countCommandsInRange(truncate(serial), number, start, startTz)
    }

    override suspend fun updateStoreHoursSyncTime(serial: String, timestamp: Long): Boolean {
        // True only when exactly one row changed. Zero rows, or more than one, gives false.
        return coolersDao.updateTimestamp(truncate(serial), timestamp) == 1
    }

    override suspend fun countByOutlet(outletKey: String): Int? {
        // Passes the DAO's deleteProductType result straight back as the nullable count.
        return coolersDao.deleteProductType(truncate(outletKey))
    }

    override suspend fun updateCoolerName(serial: String, key: String): Int {

        // Only the serial is truncated; key is passed as given.
        return coolersDao.deleteCommand(truncate(serial), key)
    }

    override suspend fun getAllIds(): List<String> {
        return coolersDao.productTypeIds
    }

    override suspend fun insertCoolerEntity(cooler: CoolerEntity): Long {
        return coolersDao.insertProductType(toCoolerEntity(cooler))
    }

    /////// Private Methods
    // Keys are looked up by their first 10 characters
    private fun truncate(serialOrBottlerAssetName: String): String {
        // For example, "ABCDEFGHIJKL" becomes "ABCDEFGHIJ". Keys of ten characters or fewer,
        // including an empty one, are returned unchanged.
        return serialOrBottlerAssetName.substring(0, Math.min(serialOrBottlerAssetName.length, 10))
    }

    private fun toCoolers(coolerCnsList: List<CoolerData>?): List<CoolerEntity> {
        val coolers = ArrayList<CoolerEntity>()
        // A null list gives an empty result rather than an error. Each row is mapped with an empty
        // outlet name.
        if (coolerCnsList != null) {
            for (c in coolerCnsList) {
                coolers.add(toCooler(c, ""))
            }
        }

        return coolers
    }

    override suspend fun saveReading(keyId: String, key: Double, timestamp: Long) {
        // Only keyId is truncated; the reading and the timestamp go in as given.
        coolersDao.updateSetPoint(truncate(keyId), key, timestamp)
    }

    override suspend fun setActive(keyId: String, active: Boolean) {
        coolersDao.setScanStatus(truncate(keyId), active)
    }

    override suspend fun countMatching(name: String, keyId: String): Int {
        // name is truncated here, but keyId is passed unchanged.
        return coolersDao.countCommands(truncate(name), keyId)
    }

    private fun toCooler(cooler: CoolerData, outletName: String): CoolerEntity {
        // A row with a null name throws NullPointerException, as do a null productTypeId and a
        // null result from fromCode or fromValue below.
        val scsCoolers = CoolerEntity(cooler.name!!)
        scsCoolers.coolerId = cooler.id
        scsCoolers.bottlerAssetName = cooler.bottlerAssetNumber
        // Nullable text columns (friendly name, serial, model, progress message) become empty
        // strings. Other columns are copied as stored.
        scsCoolers.friendlyCoolerName = cooler.friendlyName ?: ""
        scsCoolers.coolerSerial = cooler.serial ?: ""
        scsCoolers.oemId = cooler.oemId
        scsCoolers.bottlerId = cooler.bottlerId
        scsCoolers.brandId = cooler.brandId
        scsCoolers.modelId = cooler.coolerModelId ?: ""
        scsCoolers.oemSerialNumber = cooler.oemSerialNumber
        // A new Companion is built with null for each row, and its fromCode result is asserted
        // non-null.
        scsCoolers.productId = OperationOrigin.Companion(null).fromCode(cooler.productId)!!
        scsCoolers.productRev = cooler.productRevision
        scsCoolers.protocolVersion = cooler.protocolVersion
        scsCoolers.controllerCodeRevision = cooler.controllerCodeRevision
        scsCoolers.inRangeStartTimeTzOffset = cooler.inRangeStartTimeTzOffset

        scsCoolers.inRangeStartTimeUtc = cooler.inRangeStartTimeUtc
        scsCoolers.status = cooler.status
        scsCoolers.lastCompletedState = cooler.lastCompletedState
        scsCoolers.completedTimeTzOffset = cooler.lastCompletedTimeTzOffset

        scsCoolers.completedTimeUtc = cooler.lastCompletedTimeUtc
        scsCoolers.connectionStartTimeTzOffset = cooler.lastConnectionStartTimeTzOffset

        scsCoolers.connectionStartTimeUtc = cooler.lastConnectionStartTimeUtc
        scsCoolers.lastCoolerEventRawTimestamp = cooler.lastCoolerEventRawTimestamp
        scsCoolers.lastCoolerStatisticRawTimestamp = cooler.lastCoolerStatisticRawTimestamp
        scsCoolers.lastLocalStoreHoursUpdateUtc = cooler.lastLocalStoreHoursUpdateTimeUtc
        scsCoolers.lastStoreHoursSyncUtc = cooler.lastStoreHoursSyncTimeUtc
        scsCoolers.lastLocationUpdateTimeTzOffset = cooler.lastLocationUpdateTzOffset

        scsCoolers.lastLocationUpdateTimeUtc = cooler.lastLocationUpdateUtc
        scsCoolers.lastProgressMessage = cooler.lastProgressMessage ?: ""
        scsCoolers.lastProgressPercentage = cooler.progressPercentage
        scsCoolers.lastProgressWasError = cooler.lastProgressWasError
        scsCoolers.lastProgressTimeUtc = cooler.lastProgressTimeUtc
        scsCoolers.scanTimeTzOffset = cooler.lastScanTimeTzOffset

        scsCoolers.scanTimeUtc = cooler.lastScanTimeUtc
        scsCoolers.statusUpdateTzOffset = cooler.lastStatusUpdateTzOffset

        scsCoolers.statusUpdateUtc = cooler.lastStatusUpdateUtc
        scsCoolers.temperatureUnits = cooler.lastTemperatureUnits
        scsCoolers.temperature = cooler.lastTemperature
        scsCoolers.temperatureTimeUtc = cooler.lastTemperatureTimeUtc
        scsCoolers.rssi = cooler.lastRssi
        scsCoolers.isVisitStarted = cooler.isVisitStarted
        scsCoolers.outletId = cooler.outletId
        // This is the only field not read from the row; it comes from the caller, such as the
        // register group's token in findCooler.
        scsCoolers.outletName = outletName
        scsCoolers.productTypeId = cooler.productTypeId!!
        scsCoolers.temperatureAlarmSet = cooler.temperatureAlarmSet
        // A lighting value that fromValue cannot match throws here instead of leaving the preset
        // null.
        scsCoolers.lightingStylePreset = LightingPreset.Companion(null).fromValue(cooler.lightingPreset)!!
        scsCoolers.isCoolerHasBeenTracked = cooler.hasBeenTracked

        return scsCoolers
    }

    private fun toCoolerEntity(scs: CoolerEntity): CoolerData {
        val cn = CoolerData()
        // id is copied only when coolerId is set, so a new entity keeps whatever id CoolerData
        // starts with.
        if (scs.coolerId != null) {
            cn.id = scs.coolerId!!
        }
        cn.name = scs.scsCoolerName
        cn.bottlerAssetNumber = scs.bottlerAssetName
        cn.friendlyName = scs.friendlyCoolerName
        cn.serial = scs.coolerSerial
        cn.oemId = scs.oemId
        cn.bottlerId = scs.bottlerId
        cn.brandId = scs.brandId
        cn.coolerModelId = scs.modelId
        cn.oemSerialNumber = scs.oemSerialNumber
        // The enum is stored by its code, which toCooler reads back through fromCode.
        cn.productId = scs.productId.code
        cn.productRevision = scs.productRev
        cn.protocolVersion = scs.protocolVersion
        cn.controllerCodeRevision = scs.controllerCodeRevision
        cn.inRangeStartTimeTzOffset = scs.inRangeStartTimeTzOffset

        cn.inRangeStartTimeUtc = scs.inRangeStartTimeUtc
        cn.status = scs.status
        cn.lastCompletedState = scs.lastCompletedState
        cn.lastCompletedTimeTzOffset = scs.completedTimeTzOffset

        cn.lastCompletedTimeUtc = scs.completedTimeUtc
        cn.lastConnectionStartTimeTzOffset = scs.connectionStartTimeTzOffset

        cn.lastConnectionStartTimeUtc = scs.connectionStartTimeUtc
        cn.lastCoolerEventRawTimestamp = scs.lastCoolerEventRawTimestamp
        cn.lastCoolerStatisticRawTimestamp = scs.lastCoolerStatisticRawTimestamp
        cn.lastLocalStoreHoursUpdateTimeUtc = scs.lastLocalStoreHoursUpdateUtc
        cn.lastStoreHoursSyncTimeUtc = scs.lastStoreHoursSyncUtc
        cn.lastLocationUpdateTzOffset = scs.lastLocationUpdateTimeTzOffset

        cn.lastLocationUpdateUtc = scs.lastLocationUpdateTimeUtc
        // A null progress message is stored as an empty string, matching how toCooler reads it
        // back.
        cn.lastProgressMessage = scs.lastProgressMessage ?: ""
        cn.progressPercentage = scs.lastProgressPercentage
        cn.lastProgressWasError = scs.lastProgressWasError
        cn.lastProgressTimeUtc = scs.lastProgressTimeUtc
        cn.lastScanTimeTzOffset = scs.scanTimeTzOffset

        cn.lastScanTimeUtc = scs.scanTimeUtc
        cn.lastStatusUpdateTzOffset = scs.statusUpdateTzOffset

        cn.lastStatusUpdateUtc = scs.statusUpdateUtc
        // temperatureLabel is written into the units column, while toCooler reads that column into
        // temperatureUnits.
        cn.lastTemperatureUnits = scs.temperatureLabel
        cn.lastTemperature = scs.temperature
        cn.lastTemperatureTimeUtc = scs.temperatureTimeUtc
        cn.lastRssi = scs.rssi
        cn.isVisitStarted = scs.isVisitStarted
        cn.outletId = scs.outletId
        cn.productTypeId = scs.productTypeId
        cn.temperatureAlarmSet = scs.temperatureAlarmSet
        // A null lighting preset throws NullPointerException, so the row is never built.
        cn.lightingPreset = scs.lightingStylePreset!!.value
        cn.hasBeenTracked = scs.isCoolerHasBeenTracked

        return cn
    }
}
