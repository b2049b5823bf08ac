/*
 * Runs EventsRepositoryImpl over a local events table and the Parse backend that BackendStandIn
 * initialises, then checks both sides: what the callback reports, what rows remain locally and
 * what the backend holds. Each test inserts EventEntity rows through LocalEventsDataSource and
 * calls uploadScans or uploadLocations with an activation code. It then reads back progress
 * counts, failure results, getLastSession and this controller's DailyCoolerData rows. Two tests
 * restart Parse with a server on a local port and no retries so sends fail, then restore it with
 * initParse.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import com.dravalix.scs.scscommunicationsdk.CoolerData
import com.dravalix.scs.scscommunicationsdk.CoolerEventEntry
import com.dravalix.scs.scscommunicationsdk.CoolerStats
import com.dravalix.scs.scscommunicationsdk.JsonConvertible
import com.parse.Parse
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Stored readings uploaded by EventsRepositoryImpl to the backend stand-in: the scans one by one (uploadScans,
 * SaveNextRecordToServerCoroutine, saveCoolerDataItem), the events, statuses and counts as day blocks (uploadLocations,
 * SaveNextDayBlockCoroutine, saveDailyCoolerData), and the latest time the backend holds (getCoolerLatestDataTime).
 * The tests begin behind the licence checks, with the storekeeper activation code a passed activation leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingsUploadTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: EventsDB
    private lateinit var events: LocalEventsDataSource
    private lateinit var repository: EventsRepositoryImpl
    /**
     * Ten upper-case hex characters of a random UUID plus a fixed suffix, 19 characters in all.
     * This keeps each test's backend rows apart from the others', so getLastSession starts at 0.
     */
    private val controllerId = UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001002003"
    private val progress = mutableListOf<Int>()
    private val failures = mutableListOf<String?>()

    @Before
    fun setUp() {
        BackendStandIn.initParse(app)
        db = openTestDb()
        events = LocalEventsDataSource(db)
        repository = EventsRepositoryImpl(CloudCoolerService(), events, "device-1", noNetwork())
        // The callback only records. progress gets each newRecordCount in order, and failures gets
        // the result of each unsuccessful upload, which may be null. The auth and error calls are
        // ignored.
        repository.addCallback(object : TrackingCallback {
            override fun onAuthResult(isLogin: Boolean, user: String?) {}
            override fun onUploadResult(uploadSuccess: Boolean, result: String?) { if (!uploadSuccess) failures.add(result) }
            override fun onProgress(deviceName: String?, recordCount: Int, newRecordCount: Int) { progress.add(newRecordCount) }
            override fun onError(iAdminMessageVisibleSeconds: Int) {}
        })
    }

    @After
    fun tearDown() {
        // The database is closed and Parse reset after each test, since setUp opens and
        // initialises both again.
        db.close()
        BackendStandIn.resetParse()
    }

    /** A reading as the SDK stores it: the data object the backend receives, with controller and recorded time. */
    private fun reading(itemType: Int, rt: Long) = EventEntity(itemType).apply {
        coolerId = "A-1"
        recordedTimeStamp = rt
        // nowTimeStamp and ut are rt times 1000, so reading(3, 100) has rt 100 and ut 100000.
        nowTimeStamp = rt * 1000
        eventData = JSONObject().put("coolerId", "A-1").put("controllerId", controllerId).put("rt", rt).put("ut", rt * 1000)
    }

    @Test
    fun readingsAreUploadedAndTheSentRowsDeleted() {
        assertEquals(0L, repository.getLastSession(controllerId))
        runBlocking { events.insertAll(listOf(reading(3, 100), reading(4, 250), reading(7, 175), reading(1, 900))) }

        repository.uploadScans(CODE)
        // Three progress calls counting 1, 2, 3, one for each scan sent (types 3, 4 and 7); the
        // type 1 row is not counted.
        assertEquals(listOf(1, 2, 3), progress)
        assertTrue(failures.isEmpty())
        // The latest time the backend holds is the largest rt among the sent scans, 250; the rt
        // 900 of the unsent row does not count.
        assertEquals(250L, repository.getLastSession(controllerId))
        // only the uploaded types are sent and deleted; the event stays for its own upload
        assertEquals(0L, repository.getRecordCount())
        assertEquals(listOf(1), runBlocking { events.getByTypes(intArrayOf(1, 3, 4, 7)) }.map { it.itemType })
    }

    /** An item of the day blocks as the SDK stores it: local time lt on the given day (UTC), +1 h offset. */
    private fun dayItem(itemType: Int, rt: Long, day: Int, hour: Int) = reading(itemType, rt).apply {
        // Example: day 2, hour 8 gives DAY_ONE + 86_400_000 + 28_800_000, and lt and ut are then
        // set to that same time.
        nowTimeStamp = DAY_ONE + (day - 1) * 86_400_000L + hour * 3_600_000L
        eventData.put("lt", nowTimeStamp).put("tzOffset", 3_600_000).put("ut", nowTimeStamp)
    }

    /**
     * Reads every DailyCoolerData row of this controller from the backend and parses its dailyData
     * string back into the block that was sent.
     */
    private fun dailyBlocks() = BackendStandIn.rows("DailyCoolerData", JSONObject().put("controllerId", controllerId))
        .let { rows -> (0 until rows.length()).map { JSONObject(rows.getJSONObject(it).getString("dailyData")) } }

    @Test
    fun uploadLocationsSendsOneBlockPerCoolerAndDayAndDeletesItsItems() {
        // the backend already holds this controller's readings up to rt 200 (a scan sent before)
        runBlocking { events.insertAll(listOf(reading(3, 200))) }
        repository.uploadScans(CODE)
        // Clearing progress leaves only the counts from the day-block upload.
        progress.clear()
        runBlocking {
            // Three items on day 1 (types 1, 2 and 5 at hours 8, 9 and 10) and two on day 2 (types
            // 1 and 8), so two blocks are expected.
            events.insertAll(listOf(dayItem(1, 150, 1, 8), dayItem(2, 250, 1, 9), dayItem(5, 0, 1, 10),
                dayItem(1, 400, 2, 8), dayItem(8, 0, 2, 9)))
        }

        repository.uploadLocations(CODE)
        assertTrue(failures.isEmpty())
        // Progress counts every item of both blocks, 1 to 5, the dropped event included.
        assertEquals(listOf(1, 2, 3, 4, 5), progress)
        val (first, second) = dailyBlocks()
        assertEquals(CODE, first.getString("activationCode"))
        assertEquals("device-1", first.getString("deviceId"))
        assertEquals("A-1", first.getString("coolerId"))
        // The block's lt is that of its hour-8 item, the day's first, with the one-hour offset
        // alongside.
        assertEquals(DAY_ONE + 8 * 3_600_000L, first.getLong("lt"))
        assertEquals(3_600_000L, first.getLong("tzOffset"))
        // the event the backend already has (rt 150 < 200) is dropped and counted, not sent
        assertEquals(0, first.getJSONArray("events").length())
        assertEquals(1, first.getInt("deletedEventCount"))
        // The type 2 item becomes the block's statistic, with rt 250, and loses its controllerId
        // and tzOffset on the way.
        val statistic = first.getJSONArray("statistics").getJSONObject(0)
        assertEquals(250L, statistic.getLong("rt"))
        assertFalse(statistic.has("controllerId") || statistic.has("tzOffset"))
        // The type 5 item fills status, here with rt 0.
        assertEquals(0L, first.getJSONObject("status").getLong("rt"))
        // Day 2 keeps its event because rt 400 is above 200, and its type 8 item shows up as
        // beaconConfig.
        assertEquals(listOf(400L), listOf(second.getJSONArray("events").getJSONObject(0).getLong("rt")))
        assertTrue(second.has("beaconConfig"))
        // Every item is deleted locally, the dropped event included.
        assertEquals(0L, repository.getCount())
    }

    @Test
    fun aDayBlockThatFailsToSendIsKeptForTheNextRun() {
        runBlocking { events.insertAll(listOf(dayItem(1, 100, 1, 8), dayItem(6, 0, 1, 9))) }
        // Parse is reset and started again on local port 9 with maxRetries(0), so the send fails
        // at once and the block stays.
        BackendStandIn.resetParse()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId(BackendStandIn.appId())
            .server("http://127.0.0.1:9/parse/").enableLocalDataStore().maxRetries(0).build())
        repository.uploadLocations(CODE)
        // One failure for the one day block, and both of its items are still stored.
        assertEquals(1, failures.size)
        assertEquals(2L, repository.getCount())

        // Once the working backend is back, the same block is sent: no new failure and nothing
        // left locally.
        BackendStandIn.initParse(app)
        repository.uploadLocations(CODE)
        assertEquals(1, failures.size)
        assertEquals(0L, repository.getCount())
        val block = dailyBlocks().single()
        // No scan was sent for this controller, so the rt 100 event is kept; the type 6 item shows
        // up as lifetimeCounts.
        assertEquals(listOf(100L), listOf(block.getJSONArray("events").getJSONObject(0).getLong("rt")))
        assertTrue(block.has("lifetimeCounts"))
    }

    @Test
    fun aCoolersEventsAreStoredWithItsProtocolVersionLeavingOutTypes33To36() {
        // Minimal event entry giving only a timestamp, a data string and the event type.
        fun entry(type: Int, rt: Long) = object : CoolerEventEntry {
            override fun getTimestamp() = rt
            override fun getEventData() = "d$type"
            override fun getEventType() = type
        }
        val read = CoolerData(controllerId, "A-1", 2, emptyList<CoolerStats>(), listOf(entry(4, 10), entry(34, 11), entry(12, 30)),
            emptyList<JsonConvertible>(), 1_700_000_000_000L, "5", "7", true, 0, 13)
        // Three entries go in and two are stored: the type 34 entry falls in the left-out range.
        assertEquals(2L, repository.saveEvents(read, 1_700_000_000_000L))
        val stored = runBlocking { events.getByTypes(intArrayOf(1)) }
        // Both rows are stored under item type 1, with their event types in et and, in pv, the 13
        // passed last to CoolerData.
        assertEquals(listOf(4, 12), stored.map { it.eventData.getInt("et") })
        assertEquals(listOf(13, 13), stored.map { it.eventData.getInt("pv") })
        // ut of the second row is 1_700_000_000_000 plus its timestamp 30 times 1000, that is
        // 1_700_000_030_000.
        assertEquals(1_700_000_030_000L, stored[1].eventData.getLong("ut"))
    }

    @Test
    fun aRefusedUploadIsKeptForTheNextRun() {
        runBlocking { events.insertAll(listOf(reading(3, 100), reading(3, 200))) }
        // An activation code other than CODE is refused: one failure per reading, both readings
        // kept, and the latest time stays 0.
        repository.uploadScans("00499999999")
        assertEquals(2, failures.size)
        assertEquals(2L, repository.getRecordCount())
        assertEquals(0L, repository.getLastSession(controllerId))

        // The same rows go with CODE on the next run, and the latest time becomes the larger rt,
        // 200.
        repository.uploadScans(CODE)
        assertEquals(0L, repository.getRecordCount())
        assertEquals(200L, repository.getLastSession(controllerId))
    }

    @Test
    fun anUnreachableServerKeepsTheReadingsAndReportsNoLatestTime() {
        runBlocking { events.insertAll(listOf(reading(3, 100))) }
        BackendStandIn.resetParse()
        // As in the day-block test, a server on local port 9 with no retries makes the send fail.
        Parse.initialize(Parse.Configuration.Builder(app).applicationId(BackendStandIn.appId())
            .server("http://127.0.0.1:9/parse/").enableLocalDataStore().maxRetries(0).build())
        repository.uploadScans(CODE)
        assertEquals(1, failures.size)
        assertEquals(1L, repository.getRecordCount())
        // getLastSession reads 0 while the backend cannot be reached.
        assertEquals(0L, repository.getLastSession(controllerId))
    }

    @Test
    fun anEmptyTableUploadsNothing() {
        // With no rows there is nothing to report: no progress and no failure.
        repository.uploadScans(CODE)
        assertTrue(progress.isEmpty())
        assertTrue(failures.isEmpty())
        assertEquals(0L, repository.getRecordCount())
    }

    private companion object {
        const val CODE = "00485020524"
        const val DAY_ONE = 1_772_323_200_000L   // 2026-03-01T00:00Z
    }
}
