package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import standin.StandInCooler

/**
 * What the tracker the app built holds about a cooler, set up for the fridge screen tests (its stores are
 * package-private): the rows its own repositories write as a cooler is scanned, read and claimed.
 */
object FridgeScreenData {
    @JvmStatic
    fun coolers(track: ScsTrack): TrackSessionDao = (track as TrackController2).coolerRepository

    private fun db(): EventsDB = EventsDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as EventsDB

    private fun id(track: ScsTrack, name: String): Long = coolers(track).findById(name)!!.coolerId!!

    /** A statistic the cooler reported (type code as CoolerStatType names it, e.g. "t1a", "do"), at a local time in ms. */
    @JvmStatic
    fun addStatistic(track: ScsTrack, name: String, type: String, time: Long, value: Double) = runBlocking {
        StatisticsHistoryDataSourceImpl(db()).insertItems(listOf(CoolerStatHistoryItem(type, id(track, name), time, time / 1000, value)))
    }

    /** The cooler events the tracker keeps for upload: type and time (ms) each. */
    @JvmStatic
    fun storedEvents(): List<Pair<Int, Long>> = runBlocking {
        LocalEventsDataSource(db()).getByTypes(intArrayOf(1)).map { it.eventData }.filter { it.opt("et") is Int }.map { it.getInt("et") to it.getLong("ut") }
    }

    /** An alarm event (a status event of the cooler's log with its alarm code) at a time in ms. */
    @JvmStatic
    fun addAlarm(track: ScsTrack, name: String, code: Int, time: Long) = runBlocking {
        EventHistoryDataSourceImpl(db()).insertStoreHours(listOf(CoolerTimeRecord(13, id(track, name), time, code)))
    }

    /** The cooler claimed on the backend for the activated account, as the claim leaves it. */
    @JvmStatic
    fun claim(track: ScsTrack, name: String): Boolean {
        // the code the facade keeps once the activation passed (startActivation), which its backend calls send
        (track as TrackController2).activationCode = AppTestSupport.ACTIVATION_CODE
        return coolers(track).activateCooler(name, "A-$name", "", "SN-4711", "", "MC-400", AppTestSupport.ACTIVATION_CODE)
    }

    /** The cooler models as the tracker's lookup refresh loads them from the backend, and the cooler's model among them. */
    @JvmStatic
    fun model(track: ScsTrack, name: String, modelName: String) {
        val catalog = (track as TrackController2).coolerCatalog
        check(catalog.loadModels())
        val cooler = coolers(track).findById(name)!!
        cooler.modelId = catalog.findModelByName(modelName).modelObjectId
        cooler.productId = OperationOrigin.SCS
        coolers(track).upsertItem(cooler)
    }

    /**
     * The lighting modes of a model as the tracker's lookup refresh keeps them: manual (lights on or off) and time of day
     * (lights with the store hours), each naming the group of its settings; with the commands that set them for SCS
     * controllers of firmware 1600 to 1999: the lighting mode register (0 manual, 1 time of day) and the lights register
     * (1 on, 0 off).
     */
    @JvmStatic
    fun lightingModes(modelName: String) = runBlocking {
        fun command(id: String, register: String, value: String) = ScsCommand("lookup-$id-$register", OperationOrigin.SCS.code, 1600, 1999,
            "admin", register, id, value, "r", "w", LocalDateTime.of(2024, 1, 1, 0, 0), listOf(modelName), "rw")
        ScsCommandDataSourceImpl(db()).insertEvents(listOf(command("lightingModeManual", "lightingmode", "0"),
            command("lightingModeTimeOfDay", "lightingmode", "1"), command("lightingManualOn", "lightson", "1"),
            command("lightingManualOff", "lightson", "0")))
        fun mode(id: String, type: String, title: String, order: Int, vararg related: String) =
            SoftModeEntity("lookup-$id", id, title, "$title lighting", "ic_lighting", type, order, LocalDateTime.of(2024, 1, 1, 0, 0), listOf(modelName), related.toList())
        SoftModeDataSourceImpl(db()).insertAll(listOf(
            mode("lightingModeManual", "lightingMode", "Manual", 1, "lightingManual"),
            mode("lightingModeTimeOfDay", "lightingMode", "Time of day", 2, "lightingTimeOfDay"),
            mode("lightingManualOn", "lightingManual", "Lights on", 1, "lightingManual"),
            mode("lightingManualOff", "lightingManual", "Lights off", 2, "lightingManual"),
            mode("lightingTimeOfDayInit", "lightingTimeOfDay", "Store hours", 1, "lightingTimeOfDay")))
    }

    /**
     * A product type of a model as the lookup refresh keeps it: the soft mode and the commands that set it (set point,
     * differential and the user's set-point range in hundredths of a degree, write-only), for SCS controllers of firmware
     * 1600 to 1999.
     */
    @JvmStatic
    fun productType(modelName: String, id: String, title: String, setpoint: Int, differential: Int, min: Int, max: Int) = runBlocking {
        val updated = LocalDateTime.of(2024, 1, 1, 0, 0)
        ScsCommandDataSourceImpl(db()).insertEvents(listOf("operationalsetpoint" to setpoint, "operationaldifferential" to differential,
            "minusersetpoint" to min, "maxusersetpoint" to max).map { (register, value) ->
            ScsCommand("lookup-$id-$register", OperationOrigin.SCS.code, 1600, 1999, "admin", register, id, value.toString(), "r", "w",
                updated, listOf(modelName), "w")
        })
        SoftModeDataSourceImpl(db()).insertAll(listOf(
            SoftModeEntity("lookup-$id", id, title, "$title range", "ic_$id", "productType", 1, updated, listOf(modelName), listOf())))
    }

    /**
     * Soft modes of one type of a model as the lookup refresh keeps them, each with the command that sets it (id, register,
     * value; read and written), for SCS controllers of firmware 1600 to 1999. All are stored at once: the tracker keeps
     * the soft modes it finds in memory.
     */
    @JvmStatic
    fun softModes(modelName: String, type: String, vararg modes: Triple<String, String, String>) = runBlocking {
        val updated = LocalDateTime.of(2024, 1, 1, 0, 0)
        ScsCommandDataSourceImpl(db()).insertEvents(modes.map { (id, register, value) ->
            ScsCommand("lookup-$id-$register", OperationOrigin.SCS.code, 1600, 1999, "admin", register, id, value, "r", "w", updated, listOf(modelName), "rw")
        })
        SoftModeDataSourceImpl(db()).insertAll(modes.mapIndexed { order, (id, _, _) ->
            SoftModeEntity("lookup-$id", id, id, id, "ic_$id", type, order + 1, updated, listOf(modelName), listOf(type))
        })
    }

    /** Registers as the tracker read them from the cooler: name, raw value and its text (at the given scale, 1 unless told). */
    @JvmStatic
    fun registers(track: ScsTrack, name: String, vararg registers: Triple<String, Int, String>, scale: Double = 1.0) {
        val coolerId = id(track, name)
        registers.forEach { (register, raw, value) ->
            (track as TrackController2).parameterStore.saveRegister(coolerId, name, register, raw, value, scale, 0.0, true, 1_700_000_000_000L)
        }
    }

    /** The registers the tracker keeps for the cooler until it is written, by name. */
    @JvmStatic
    fun pending(track: ScsTrack, name: String): List<String> = (track as TrackController2).parameterStore.getRegisters(name, true).map { it.registerName }.sorted()

    /** What the sync service does when it meets the cooler (TrackService, a type 1 request): it writes the pending registers. */
    @JvmStatic
    fun writePending(track: ScsTrack, name: String) {
        (track as TrackController2).coolerCommander.saveList(name, track.parameterStore.getRegisters(name, true), true)
    }

    /** The cooler's present status as its last reading left it. */
    @JvmStatic
    fun setStatus(track: ScsTrack, name: String, status: Int, time: Long) {
        val cooler = coolers(track).findById(name)!!
        cooler.status = status
        cooler.statusUpdateUtc = time
        coolers(track).upsertItem(cooler)
    }

    /** Store hours as the cooler last reported them, one row per day (1..7): open and close hour; pickers bounded 00:00..23:59. */
    @JvmStatic
    fun storeHours(track: ScsTrack, name: String, vararg days: IntArray) {
        val cooler = coolers(track).findById(name)!!
        (track as TrackController2).historyStore.saveStoreHours(cooler,
            days.map { CoolerReading(-1L, it[0], it[1], 0, it[2], 0, 0, 0, 0, 0, 12, 0, 23, 59) }, 1_700_000_000_000L)
    }

    /**
     * The stand-in cooler as the tracker's service leaves it once scanned and connected: the controller holds the
     * bottler key the key request left and the scanned device, and the store marks the cooler connected.
     */
    @JvmStatic
    fun inRange(track: ScsTrack, cooler: StandInCooler, key: String) {
        cooler.keys["1"] = key
        val manager = (track as TrackController2).coolerCommander as CoolerTrackingManager
        manager.storeItems(listOf(BottlerSettings(30000, 1, false, key.toCharArray(), null, null)))
        manager.sendCommand(cooler.device(), StandInCooler.NAME, -55, System.currentTimeMillis())
        coolers(track).setConnected(StandInCooler.NAME, true)
    }
}
