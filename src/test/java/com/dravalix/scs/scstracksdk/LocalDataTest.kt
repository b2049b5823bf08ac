/*
 * Exercises the SDK's local stores one by one on a fresh database from openTestDb, opened before
 * each test with one cooler already added so rows can reference its id. Data sources are called
 * directly, inside runBlocking where their methods suspend. Repositories wrap a data source and a
 * backend object built by cloud, whose lambda gets the backend function name and its parameters
 * and may assert on them, return records or throw a ParseException. noCloud() and noNetwork() fill
 * the remaining constructor slots. The records such a backend returns are maps shaped like backend
 * rows.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import com.dravalix.scs.scscommunicationsdk.DailyStoreHours
import com.parse.ParseException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/** The SDK's local data jobs through its data sources and repositories, on the app's own schema. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataTest {
    private lateinit var db: EventsDB
    private val coolerName = "ABCDEFGHIJ123456789"
    /**
     * Filled by open with the id that addCooler returns, so rows written by tests reference a real
     * cooler row.
     */
    private var coolerId = 0L

    @Before
    fun open() {
        db = openTestDb()
        coolerId = db.addCooler(coolerName)
    }

    @After
    fun close() = db.close()

    /**
     * recordedTimeStamp takes seconds and nowTimeStamp milliseconds, so 1_500 ms gives 1 and
     * 1_500. The payload repeats the cooler and the ms time under ut.
     */
    private fun event(itemType: Int, cooler: String, time: Long) = EventEntity(itemType).apply {
        coolerId = cooler
        recordedTimeStamp = time / 1000
        nowTimeStamp = time
        eventData = JSONObject().put("coolerId", cooler).put("ut", time)
    }

    @Test
    fun eventsAreStoredReadBackByTypeAndDeletedOnceUploaded() = runBlocking {
        val events = LocalEventsDataSource(db)
        val ids = events.insertAll(listOf(event(3, "B", 2_000), event(3, "A", 3_000), event(1, "A", 1_000), event(3, "A", 1_500)))
        assertEquals(4, ids.size)
        val stats = events.getByTypes(intArrayOf(3))
        // Type-3 events come back ordered by cooler, then time: A at 1_500, then A at 3_000, then
        // B at 2_000, whatever the insertion order. The type-1 event is left out.
        assertEquals(listOf("A" to 1_500L, "A" to 3_000L, "B" to 2_000L), stats.map { it.coolerId to it.nowTimeStamp })
        assertEquals(1_500L, stats[0].eventData.getLong("ut"))
        assertEquals(3L, events.getCountByTypes(intArrayOf(3)))
        // Deleting the two A rows by id leaves B; the type-1 event still counts, so the total is
        // 2.
        events.deleteByIds(arrayOf(stats[0].id!!, stats[1].id!!))
        assertEquals(listOf("B"), events.getByTypes(intArrayOf(3)).map { it.coolerId })
        assertEquals(2L, events.getCount())
        val last = events.getByTypes(intArrayOf(1)).single()
        assertTrue(events.deleteItem(last))
        // deleteItem reports whether a row went away: true the first time, false once the row is
        // already gone.
        assertFalse(events.deleteItem(last))
        events.deleteAll()
        assertEquals(0L, events.getCount())
        assertTrue(events.getByTypes(intArrayOf(3)).isEmpty())
    }

    @Test
    fun pendingUploadsLastUntilTheStoreIsResetForANewActivation() = runBlocking {
        val events = LocalEventsDataSource(db)
        // An anonymous subclass is enough here, since the reset only works through the repository
        // it is given.
        val repository = object : BaseSyncRepository<CloudStore, EventDao>(noCloud(), events) {}
        events.insert(event(5, coolerName, 1_000))
        assertEquals(1L, events.getCount())
        // Runs the reset in this coroutine's scope with the activation code, and the pending event
        // is dropped.
        ResetForActivationCoroutine(repository, "00485020524").invoke(this)
        assertEquals(0L, events.getCount())
    }

    @Test
    fun statisticsHistoryKeepsOneValuePerTypeAndControllerTime() = runBlocking {
        val stats = StatisticsHistoryDataSourceImpl(db)
        assertEquals(0L, stats.countMatching(coolerName, "t1a"))
        assertNull(stats.getByKey(coolerName))
        // The fifth item repeats the second one's t1a controller time of 20 with a new value and
        // is not stored, so the first value for that type and controller time stays.
        stats.insertItems(listOf(
            CoolerStatHistoryItem("t1a", coolerId, 1_000, 10, 4.0),
            CoolerStatHistoryItem("t1a", coolerId, 2_000, 20, 6.0),
            CoolerStatHistoryItem("t1a", coolerId, 3_000, 30, 8.0),
            CoolerStatHistoryItem("power", coolerId, 2_500, 25, 1.5),
            CoolerStatHistoryItem("t1a", coolerId, 9_000, 20, 99.0)
        ))
        // Both bounds are inclusive: the readings at 1_000 and 2_000 are returned, which average
        // to 5.0.
        val window = stats.queryRange(coolerName, "t1a", 1_000, 2_000)
        assertEquals(listOf(4.0, 6.0), window.map { it.reportingValue })
        assertEquals(5.0, window.sumOf { it.reportingValue } / window.size, 0.0)
        // 4 + 6 + 8 = 18 over the whole range, which confirms that the 99.0 duplicate was dropped.
        assertEquals(18.0, stats.queryRange(coolerName, "t1a", 0, 10_000).sumOf { it.reportingValue }, 0.0)
        // countMatching yields the newest local time of the type, 3_000, not a row count.
        assertEquals(3_000L, stats.countMatching(coolerName, "t1a"))
        val latest = stats.getByKey(coolerName)!!
        // The latest reading is t1a's 8.0 at local time 3_000; the power reading at 2_500 is
        // older.
        assertEquals(8.0 to 3_000L, latest.value to latest.timestamp)
        val summary = stats.findSummary(coolerName)!!
        assertEquals(30L to 3_000L, summary.controllerTimestamp to summary.localTimestamp)
        // Rows older than 2_500 are removed, and of t1a only the reading at 3_000 survives.
        stats.deleteOlderThan(2_500)
        assertEquals(listOf(8.0), stats.queryRange(coolerName, "t1a", 0, 10_000).map { it.reportingValue })
    }

    @Test
    fun alarmHistoryListsRaisedAlarmsNewestFirstOnce() = runBlocking {
        val history = EventHistoryDataSourceImpl(db)
        // CoolerTimeRecord takes a type, cooler id, time and code; the second and third records
        // are identical.
        history.insertStoreHours(listOf(
            CoolerTimeRecord(2, coolerId, 1_000, 1),
            CoolerTimeRecord(13, coolerId, 2_000, 3),
            CoolerTimeRecord(13, coolerId, 2_000, 3),
            CoolerTimeRecord(11, coolerId, 3_000, 0)
        ))
        val alarms = history.getStoreHoursByCoolerId(coolerId)
        // Listed newest first, with the duplicate shown once; the type-11 record with code 0 at
        // 3_000 is not listed.
        assertEquals(listOf(2_000L, 1_000L), alarms.map { it.timestamp })
        assertEquals(listOf(3, 1), alarms.map { it.itemCount })
        // Drops the records older than 1_500, leaving the one at 2_000.
        history.deleteStoreHours(1_500)
        assertEquals(listOf(2_000L), history.getStoreHoursByCoolerId(coolerId).map { it.timestamp })
        assertTrue(history.getStoreHoursByCoolerId(coolerId + 1).isEmpty())
    }

    @Test
    fun theActivityLogStoresNewestFirstTellsListenersAndKeepsItsLast1000() {
        // The third argument switches storing on; the second repository below has it off.
        val log = LogRepository(noCloud(), LogDataSourceImpl(db), true)
        val heard = mutableListOf<String>()
        log.addCallback(object : TrackerListener {
            override fun onLogItemAdded(logItem: LogItemEntity) { heard.add(logItem.logText) }
        })
        // One entry is tied to the cooler, and one is logged without a cooler and flagged as an
        // error.
        log.insertEvent(coolerId, coolerName, "A-1", 3, "connected", false, 1_000)
        log.logEvent(15, "scan failed", true, 2_000)
        val items = log.getPendingEvents()
        // The entries are read back newest first, while listeners heard them in the order they
        // were added.
        assertEquals(listOf("scan failed", "connected"), items.map { it.logText })
        assertEquals(listOf(null, coolerId), items.map { it.coolerId })
        assertTrue(items[0].isError)
        assertEquals(listOf("connected", "scan failed"), heard)

        val quiet = LogRepository(noCloud(), LogDataSourceImpl(db), false)
        // With storing off nothing is written, so the count stays at two.
        quiet.insertEvent(coolerId, coolerName, "A-1", 3, "ignored", false, 3_000)
        assertEquals(2, log.getPendingEvents().size)

        for (i in 1..1001) log.logEvent(1, "entry $i", false, 10_000L + i)
        // The log holds 1_003 rows; clearEvents trims it to the newest 1000, so entries 2 to 1001
        // remain, and entry 1 and the two earlier rows are gone.
        log.clearEvents()
        val kept = log.getPendingEvents()
        assertEquals(1000, kept.size)
        assertEquals("entry 1001", kept.first().logText)
        assertEquals(listOf("entry 2"), kept.takeLast(1).map { it.logText })
        assertFalse(kept.any { it.logText == "connected" || it.logText == "scan failed" || it.logText == "entry 1" })
    }

    @Test
    fun outletTypesAreSavedByIdAndFoundByName() {
        val types = OutletTypeRepositoryImpl(noCloud(), OutletTypeDataSourceImpl(db))
        assertTrue(types.getOutletTypes().isEmpty())
        // Types are keyed by id: saving id 1 again as Cafe below replaces Bar instead of adding a
        // row.
        types.saveOutletTypes(listOf(OutletType(1, "Bar"), OutletType(1000, "Unknown")))
        assertEquals(listOf("Bar", "Unknown"), types.getOutletTypes().map { it.outletTypeName })
        assertEquals(1L, types.findByTypeName("Bar")!!.outletTypeId)
        // An unknown type name gives null.
        assertNull(types.findByTypeName("Cafe"))
        types.saveOutletTypes(listOf(OutletType(1, "Cafe")))
        assertEquals(listOf("Cafe", "Unknown"), types.getOutletTypes().map { it.outletTypeName })
    }

    @Test
    fun outletsAreListedRenamedAndRemovedLocally() {
        OutletTypeRepositoryImpl(noCloud(), OutletTypeDataSourceImpl(db)).saveOutletTypes(listOf(OutletType(1, "Bar"), OutletType(2, "Cafe")))
        val renamed = mutableListOf<String>()
        // This backend accepts only deleteRecord calls and records the name that each call sends.
        val outlets = OutletRepositoryImpl(cloud { name, params ->
            assertEquals("deleteRecord", name)
            renamed.add((params as Map<*, *>)["name"].toString())
            true
        }, OutletDataSourceImpl(db), "device-1", noNetwork())
        var synced = 0
        // Counts the resets the repository announces; inserting two outlets at once announces one.
        outlets.addCallback(object : SyncableEntity { override fun notifyListenersReset() { synced++ } })
        outlets.insertAll(listOf(OutletEntity("o-1", "Corner", 0, "Bar", true), OutletEntity("o-2", "Kiosk", 0, "Cafe", true)))
        assertEquals(1, synced)
        assertEquals(listOf("Corner" to "Bar", "Kiosk" to "Cafe"), outlets.getAll().map { it.outletName to it.outletTypeName })
        // findByName takes the outlet id and findByCode the outlet name, as these two lookups
        // show.
        assertEquals("Corner", outlets.findByName("o-1").outletName)
        assertEquals("o-2", outlets.findByCode("Kiosk").outletId)

        // The backend call carries the new name Corner Shop, and the local row of Corner takes the
        // type Cafe.
        assertTrue(outlets.updateOutletDetails("Cafe", "Corner Shop", "00485020524", "Corner"))
        assertEquals(listOf("Corner Shop"), renamed)
        assertEquals("Cafe", outlets.findByName("o-1").outletTypeName)

        // updateRecord returns 1 and removes the outlet from the local list.
        assertEquals(1, outlets.updateRecord(outlets.findByCode("Kiosk")))
        assertEquals(listOf("o-1"), outlets.getAll().map { it.outletId })
    }

    @Test
    fun anOutletTheCloudRefusesIsKeptLocallyUnderANewId() {
        OutletTypeRepositoryImpl(noCloud(), OutletTypeDataSourceImpl(db)).saveOutletTypes(listOf(OutletType(1, "Bar")))
        // Every backend call fails as a lost connection.
        val outlets = OutletRepositoryImpl(cloud { name, _ ->
            assertEquals("findParseObject", name)
            throw ParseException(ParseException.CONNECTION_FAILED, "offline")
        }, OutletDataSourceImpl(db), "device-1", noNetwork())
        // assignUser still returns true: the outlet is stored locally, marked not synced, under a
        // 36-character id.
        assertTrue(outlets.assignUser(AppType.STOREKEEPER, "Bar", "Night Shop", "00485020524"))
        val stored = outlets.getAll().single()
        assertEquals("Night Shop" to false, stored.outletName to stored.isSynced)
        assertEquals(36, stored.outletId.length)
    }

    @Test
    fun coolerModelsAreRefreshedFromTheCloudAndLookedUpLocally() {
        // Builds a backend model record; the padded modelId checks that names are trimmed when
        // stored.
        fun model(id: String, name: String, parent: String) = hashMapOf<String, Any?>(
            "objectId" to id, "modelId" to " $name ", "parent" to parent, "imageName" to "$name.png",
            "ancestors" to arrayListOf(parent), "updatedAt" to "2021-05-04T10:00:00.000Z")
        val asked = mutableListOf<Any?>()
        val models = CoolerModelRepositoryImpl(cloud { name, params ->
            assertEquals("queryRecords", name)
            asked.add((params as Map<*, *>)["opName"])
            // The last record has a numeric modelId and no objectId, and only the four models with
            // an objectId end up stored.
            listOf(model("m1", "FRIDGE", ""), model("m2", "FRIDGE-S", "FRIDGE"), model("m3", "FRIDGE-L", "FRIDGE"),
                model("m4", "FRIDGE-L2", "FRIDGE-L"), hashMapOf<String, Any?>("modelId" to 7, "updatedAt" to "2021-05-04T10:00:00.000Z"))
        }, CoolerModelDataSourceImpl(db))
        assertTrue(models.getModels().isEmpty())
        assertTrue(models.loadModels())
        // One refresh makes a single query, named by opName.
        assertEquals(listOf("getCoolerModelProductTypeInfo"), asked)
        assertEquals(listOf("FRIDGE", "FRIDGE-L", "FRIDGE-L2", "FRIDGE-S"), models.getModels().map { it.modelName }.sorted())
        // Lookup by name ignores case: fridge-l finds the model stored as FRIDGE-L.
        assertEquals("m3", models.findModelByName("fridge-l")!!.modelObjectId)
        // modelLabel holds the record's imageName, and updatedUtc holds its updatedAt string
        // parsed to a LocalDateTime.
        assertEquals("FRIDGE-S.png", models.findModel("m2")!!.modelLabel)
        assertEquals(LocalDateTime.of(2021, 5, 4, 10, 0), models.findModel("m2")!!.updatedUtc)
        assertEquals(listOf("FRIDGE-S"), models.findModelsByAddress("FRIDGE").map { it.modelName })
        // An unknown id gives null.
        assertNull(models.findModel("m9"))
    }

    @Test
    fun aModelRefreshTheCloudRefusesReportsFalseAndKeepsTheStore() {
        val models = CoolerModelRepositoryImpl(cloud { _, _ -> throw ParseException(ParseException.SCRIPT_ERROR, "Invalid function: getCoolerModelProductTypeInfo") },
            CoolerModelDataSourceImpl(db))
        // A script error from the backend makes loadModels return false and leaves the store
        // empty.
        assertFalse(models.loadModels())
        assertTrue(models.getModels().isEmpty())
    }

    @Test
    fun productTypeRegistersAreStoredAndOnlyChangedValuesWritten() {
        val registers = CoolerRegisterRepositoryImpl(noCloud(), CoolerRegisterDataSourceImpl(db))
        assertNull(registers.findRegister(coolerName, "operationalsetpoint"))
        // Neither setter writes a register that was never saved, so both return 0.
        assertEquals(0, registers.setDoubleValue(coolerName, "operationalsetpoint", 5.0, 2_000))
        assertEquals(0, registers.setIntValue(coolerName, "productooralarmactivedelay", 60, 2_000))
        // The arguments are the cooler id and name, the register, the raw value and its text, then
        // a scale of 0.1, a second 0.1, a flag and the time.
        registers.saveRegister(coolerId, coolerName, "operationalsetpoint", 40, "4.0", 0.1, 0.1, true, 1_000)
        registers.saveRegister(coolerId, coolerName, "operationaldifferential", 20, "2.0", 0.1, 0.1, true, 1_000)
        assertEquals("4.0", registers.findRegister(coolerName, "operationalsetpoint")!!.registerValue)
        // Setting 5.0 changes the row and returns 1; setting the same value again at 3_000 returns
        // 0.
        assertEquals(1, registers.setDoubleValue(coolerName, "operationalsetpoint", 5.0, 2_000))
        assertEquals(0, registers.setDoubleValue(coolerName, "operationalsetpoint", 5.0, 3_000))
        val stored = registers.findRegister(coolerName, "operationalsetpoint")!!
        // The raw value is the display value divided by the scale, 5.0 / 0.1 = 50, and the text is
        // rewritten as 5.
        assertEquals(50 to "5", stored.rawRegisterValue to stored.registerValue)
        assertEquals(setOf("operationaldifferential", "operationalsetpoint"), registers.getRegisterMap(coolerName).keys)
        // setRegister stores the raw value and text as given, here 32001 with the text disabled,
        // and returns 1.
        assertEquals(1, registers.setRegister(coolerName, "operationaldifferential", 32001, "disabled", false, 4_000))
        assertEquals("disabled", registers.findRegister(coolerName, "operationaldifferential")!!.registerValue)
    }

    @Test
    fun aDisplayValueIsStoredAsTheWholeRawValueOfItsScale() {
        val registers = CoolerRegisterRepositoryImpl(noCloud(), CoolerRegisterDataSourceImpl(db))
        registers.saveRegister(coolerId, coolerName, "operationaldifferential", 20, "2.0", 0.1, 0.1, true, 1_000)
        // 0.7 / 0.1 is 6.999... in doubles
        assertEquals(1, registers.setDoubleValue(coolerName, "operationaldifferential", 0.7, 2_000))
        val stored = registers.findRegister(coolerName, "operationaldifferential")!!
        // The raw value is rounded to 7, not cut to 6, and the text reads 0.7; the repeat below
        // then writes nothing.
        assertEquals(7 to "0.7", stored.rawRegisterValue to stored.registerValue)
        assertEquals(0, registers.setDoubleValue(coolerName, "operationaldifferential", 0.7, 3_000))
    }

    @Test
    fun storeHoursAreKeptOnePerDayWithTheirSyncTimes() {
        val storeHours = CoolerStoreHoursRepository(noCloud(), CoolerStoreHoursDataSourceImpl(db))
        val cooler = CoolerEntity(coolerName).apply { coolerId = this@LocalDataTest.coolerId }
        // Only the day, hours and minutes vary; the last argument comes back as weight, as the
        // assertion below shows.
        fun day(day: Int, open: Int, close: Int) = DailyStoreHours(day, "day $day", open, 0, close, 30, true, 1, 2, 3, 4, 5, 6, 7, 8)
        // Returns one stored row per day, each carrying the cooler's id.
        val read = storeHours.saveStoreHours(cooler, listOf(day(1, 8, 20), day(2, 9, 21)), 5_000, true)
        assertEquals(listOf(coolerId to 1, coolerId to 2), read.map { it.coolerId to it.day })
        var snapshot = storeHours.findStoreHours(coolerName)!!
        assertEquals(listOf(8 to 20, 9 to 21), snapshot.storeHours.map { it.openHour to it.closeHour })
        assertEquals(listOf(30, 8), snapshot.storeHours[0].let { listOf(it.closeMinute, it.weight) })
        assertEquals(5_000L, snapshot.timestamp)
        // The first save stamps the snapshot at 5_000, and the snapshot reads as not open.
        assertFalse(snapshot.isOpen)

        // Only day 2 is sent, opening at 10:15 and closing at 22:00.
        val changed = listOf(CoolerReading(0, 2, 10, 15, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        snapshot = storeHours.saveStoreHours(cooler, changed, 7_000)!!
        // Day 1 keeps 08:00 and day 2 takes 10:15, so rows are replaced per day, not as a whole.
        assertEquals(listOf(8 to 0, 10 to 15), snapshot.storeHours.map { it.openHour to it.openMinute })
        // The later save at 7_000 leaves the snapshot time at 5_000, while isOpen now reads true.
        assertEquals(5_000L, snapshot.timestamp)
        assertTrue(snapshot.isOpen)
        // A cooler with no stored hours gives null.
        assertNull(storeHours.getStoreHours("ABCDEFGHIJ000000000"))
    }

    @Test
    fun softModesScsCommandsAndRelatedInfoRoundTrip() = runBlocking {
        val softModes = SoftModeDataSourceImpl(db)
        softModes.insertAll(listOf(SoftModeEntity("s1", "lightingModeAutomatic", "Automatic", "Lights follow the hours", "auto.png",
            "lightingMode", 2, LocalDateTime.of(2021, 1, 2, 3, 4), listOf("FRIDGE"), listOf("hushModeOn"))))
        // findByName matches the soft mode's type, lightingMode, not its name.
        val mode = softModes.findByName("lightingMode").single()
        assertEquals(listOf("Automatic", "Lights follow the hours", "auto.png"), listOf(mode.displayName, mode.description, mode.imageName))
        assertEquals(listOf("FRIDGE") to listOf("hushModeOn"), mode.models to mode.relatedSoftModes)
        // getCurrentTime returns the stored update time of the soft mode.
        assertEquals(LocalDateTime.of(2021, 1, 2, 3, 4), softModes.getCurrentTime())

        val commands = ScsCommandDataSourceImpl(db)
        commands.insertEvents(listOf(
            ScsCommand("c1", 1, 1600, 1999, "ble", "lightingMode", "lightingMode", "1", "r1", "w1", LocalDateTime.of(2021, 1, 1, 0, 0), listOf("FRIDGE"), "rw"),
            ScsCommand("c2", 1, 2000, 2999, "ble", "lightingMode", "lightingMode", "2", "r2", "w2", LocalDateTime.of(2021, 2, 1, 0, 0), listOf("FRIDGE"), "rw")))
        // Product 1 at firmware 1700 falls only within c1's range of 1600 to 1999.
        assertEquals(listOf("c1"), commands.getEventsFiltered(1, 1700, "lightingMode").map { it.objectId })
        assertEquals(listOf("c2"), commands.getCommandsByCooler(2500)!!.map { it.objectId })
        // observeEvents yields c2's update time, the later of the two.
        assertEquals(LocalDateTime.of(2021, 2, 1, 0, 0), commands.observeEvents())
        assertEquals(1, commands.countEvents("c1"))
        commands.clearAll()
        assertEquals(listOf("c2"), commands.getAllNames())

        val related = RelatedInfoRepositoryImpl(noCloud(), RelatedInfoDataSourceImpl(db))
        val time = LocalDateTime.of(2021, 3, 1, 0, 0)
        RelatedInfoDataSourceImpl(db).insertAll(listOf(
            RelatedInfoEntity("r1", "FRIDGE-S", 1, time, "CoolerModel", "serialNumberRegex", "^S"),
            RelatedInfoEntity("r2", "FRIDGE", 1, time, "CoolerModel", "serialNumberRegex", "^F"),
            RelatedInfoEntity("r2", "FRIDGE", 1, time, "CoolerModel", "doors", "2")))
        // The ancestors are passed as a JSON array. The model's own serialNumberRegex ^S wins over
        // FRIDGE's ^F, and doors comes from FRIDGE because FRIDGE-S has none.
        val info = related.getRelatedInfo("CoolerModel", "FRIDGE-S", "[\"FRIDGE\"]")
        assertEquals(listOf("serialNumberRegex" to "^S", "doors" to "2"), info.map { it.itemName to it.itemValue })
        assertNotEquals(0, info.size)
    }

    @Test
    fun aCommandIsFoundByNameAndValueTextWithinItsFirmwareRange() {
        val time = LocalDateTime.of(2021, 1, 1, 0, 0)
        runBlocking {
            ScsCommandDataSourceImpl(db).insertEvents(listOf(
                ScsCommand("p1", 1, 1600, 1999, "ble", "perishablemode", "Perishable", "1", "r", "w", time, listOf("FRIDGE"), "rw"),
                ScsCommand("s1", 1, 1600, 1999, "ble", "setpoint", "Beer", "4.5", "r", "w", time, listOf("FRIDGE"), "rw"),
                ScsCommand("s2", 1, 2000, 2999, "ble", "setpoint", "Beer", "4.5", "r", "w", time, listOf("FRIDGE"), "rw")))
        }
        val commands = ScsCommandRepositoryImpl(noCloud(), ScsCommandDataSourceImpl(db))

        // The arguments are product, firmware, model, ancestors as JSON, command name and value
        // text; a match returns the command with its group.
        assertEquals(listOf("Perishable"), commands.getCommands(1, 1700, "FRIDGE", "[]", "perishablemode", "1").map { it.groupName })
        // s2 has the same name and value, but its range of 2000 to 2999 excludes 1700.
        assertEquals(listOf("s1"), commands.getCommands(1, 1700, "FRIDGE", "[]", "setpoint", "4.5").map { it.objectId })
        // The value must match the stored text exactly, and a model that the command does not list
        // finds nothing.
        assertTrue(commands.getCommands(1, 1700, "FRIDGE", "[]", "setpoint", "5").isEmpty())
        assertTrue(commands.getCommands(1, 1700, "OTHER", "[]", "setpoint", "4.5").isEmpty())
    }

    @Test
    fun commandsOfAModelAndOfItsAncestorAreListedOnce() {
        val time = LocalDateTime.of(2021, 1, 1, 0, 0)
        runBlocking {
            ScsCommandDataSourceImpl(db).insertEvents(listOf(
                ScsCommand("on", 1, 1600, 1999, "ble", "hushMode", "on", "1", "r", "w", time, listOf("FRIDGE-S", "FRIDGE"), "rw"),
                ScsCommand("off", 1, 1600, 1999, "ble", "hushMode", "off", "0", "r", "w", time, listOf("FRIDGE-S", "FRIDGE"), "rw")))
        }
        val commands = ScsCommandRepositoryImpl(noCloud(), ScsCommandDataSourceImpl(db))
        // Each command names both the model and its ancestor, yet appears once, in insertion
        // order.
        assertEquals(listOf("on", "off"), commands.getCommandsByModel(1700, "FRIDGE-S", "[\"FRIDGE\"]").map { it.objectId })
    }

    @Test
    fun lookupRefreshStoresWhatTheCloudSendsAndDropsWhatItNoLongerHas() {
        val updatedAt = "2021-06-01T08:00:00.000Z"
        // Each opName of the refresh maps to one page: the full records, then the ids the backend
        // still holds.
        val pages = mapOf(
            "getSoftModes" to listOf(hashMapOf<String, Any?>("objectId" to "s1", "name" to "hushModeOn", "displayName" to "Hush", "type" to "hushMode",
                "order" to 1, "updatedAt" to updatedAt, "modelIds" to arrayListOf("FRIDGE"), "related" to arrayListOf<String>())),
            "getSoftModeIds" to listOf(hashMapOf<String, Any?>("objectId" to "s1")),
            "getScsCommands" to listOf(hashMapOf<String, Any?>("objectId" to "c1", "productId" to 1, "fwVerFrom" to 1600, "interface" to "ble",
                "name" to "hushMode", "groupName" to "hushMode", "value" to "1", "read" to "r", "write" to "w", "modelIds" to arrayListOf("FRIDGE"), "updatedAt" to updatedAt)),
            "getScsCommandIds" to listOf(hashMapOf<String, Any?>("objectId" to "c1")),
            "getRelatedInfos" to listOf(hashMapOf<String, Any?>("objectId" to "r1", "modelId" to "FRIDGE", "type" to "CoolerModel", "updatedAt" to updatedAt,
                "serialNumberRegex" to "^F", "doors" to 2)),
            "getRelatedInfoIds" to listOf(hashMapOf<String, Any?>("objectId" to "r1")))
        val backend = cloud { name, params ->
            assertEquals("queryRecords", name)
            pages.getValue((params as Map<*, *>)["opName"].toString())
        }
        val old = LocalDateTime.of(2020, 1, 1, 0, 0)
        runBlocking {
            // Older rows s0, c0 and r0, whose ids the backend's id lists do not contain.
            SoftModeDataSourceImpl(db).insertAll(listOf(SoftModeEntity("s0", "lightingModeOff", "Off", null, null, "lightingMode", 0, old, listOf("FRIDGE"), listOf())))
            ScsCommandDataSourceImpl(db).insertEvents(listOf(ScsCommand("c0", 1, 0, 1999, "ble", "old", "old", "0", "r", "w", old, listOf("FRIDGE"), "rw")))
            RelatedInfoDataSourceImpl(db).insertAll(listOf(RelatedInfoEntity("r0", "FRIDGE", 1, old, "CoolerModel", "doors", "1")))
        }

        val softModes = SoftModeRepositoryImpl(backend, SoftModeDataSourceImpl(db))
        assertTrue(softModes.hasOutlets())
        // After the refresh only s1 is left; s0, which is absent from the id list, is gone.
        assertEquals(listOf("s1" to "hushModeOn"), softModes.getAllOutlets().map { it.objectId to it.softModeId })

        val commands = ScsCommandRepositoryImpl(backend, ScsCommandDataSourceImpl(db))
        assertTrue(commands.isOpen())
        val hush = commands.getCommandsByModel(1700, "FRIDGE", "[]").single()
        // c1 was sent with fwVerFrom only and is stored with the range 1600 to 1999. c0, whose
        // range of 0 to 1999 would cover 1700, is gone, so single() holds.
        assertEquals(listOf("c1", "1600-1999"), listOf(hush.objectId, "${hush.fwFrom}-${hush.fwTo}"))
        // Firmware 1500 is below c1's range.
        assertTrue(commands.getCommandsByModel(1500, "FRIDGE", "[]").isEmpty())

        val related = RelatedInfoRepositoryImpl(backend, RelatedInfoDataSourceImpl(db))
        assertTrue(related.isReady())
        // The record's extra keys become items, and the number 2 is kept as the text 2; r0's doors
        // value of 1 is gone.
        assertEquals(setOf("serialNumberRegex" to "^F", "doors" to "2"),
            related.getRelatedInfo("CoolerModel", "FRIDGE", "[]").map { it.itemName to it.itemValue }.toSet())
    }
}
