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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Stored readings uploaded by EventsRepositoryImpl (uploadScans, uploadLocations, SaveNextRecordToServerCoroutine) with
 * saveCoolerDataItem to the backend stand-in, and the latest time the backend holds (getCoolerLatestDataTime).
 * The tests begin behind the licence checks, with the storekeeper activation code a passed activation leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingsUploadTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: EventsDB
    private lateinit var events: LocalEventsDataSource
    private lateinit var repository: EventsRepositoryImpl
    private val controllerId = UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001002003"
    private val progress = mutableListOf<Int>()
    private val failures = mutableListOf<String?>()

    @Before
    fun setUp() {
        BackendStandIn.initParse(app)
        db = openTestDb()
        events = LocalEventsDataSource(db)
        repository = EventsRepositoryImpl(CloudCoolerService(), events, "device-1", noNetwork())
        repository.addCallback(object : TrackingCallback {
            override fun onAuthResult(isLogin: Boolean, user: String?) {}
            override fun onUploadResult(uploadSuccess: Boolean, result: String?) { if (!uploadSuccess) failures.add(result) }
            override fun onProgress(deviceName: String?, recordCount: Int, newRecordCount: Int) { progress.add(newRecordCount) }
            override fun onError(iAdminMessageVisibleSeconds: Int) {}
        })
    }

    @After
    fun tearDown() {
        db.close()
        BackendStandIn.resetParse()
    }

    /** A reading as the SDK stores it: the data object the backend receives, with controller and recorded time. */
    private fun reading(itemType: Int, rt: Long) = EventEntity(itemType).apply {
        coolerId = "A-1"
        recordedTimeStamp = rt
        nowTimeStamp = rt * 1000
        eventData = JSONObject().put("coolerId", "A-1").put("controllerId", controllerId).put("rt", rt).put("ut", rt * 1000)
    }

    @Test
    fun readingsAreUploadedAndTheSentRowsDeleted() {
        assertEquals(0L, repository.getLastSession(controllerId))
        runBlocking { events.insertAll(listOf(reading(3, 100), reading(4, 250), reading(7, 175), reading(1, 900))) }

        repository.uploadScans(CODE)
        assertEquals(listOf(1, 2, 3), progress)
        assertTrue(failures.isEmpty())
        assertEquals(250L, repository.getLastSession(controllerId))
        // only the uploaded types are sent and deleted; the event stays for its own upload
        assertEquals(0L, repository.getRecordCount())
        assertEquals(listOf(1), runBlocking { events.getByTypes(intArrayOf(1, 3, 4, 7)) }.map { it.itemType })
    }

    @Test
    fun uploadLocationsSendsTheEventTypesAndLeavesTheReadings() {
        runBlocking { events.insertAll(listOf(reading(1, 100), reading(3, 250), reading(5, 175), reading(8, 300))) }

        repository.uploadLocations(CODE)
        assertEquals(listOf(1, 2, 3), progress)
        assertTrue(failures.isEmpty())
        assertEquals(0L, repository.getCount())
        assertEquals(listOf(3), runBlocking { events.getByTypes(intArrayOf(1, 3, 5, 8)) }.map { it.itemType })
    }

    @Test
    fun aCoolersEventsAreStoredWithItsProtocolVersionLeavingOutTypes33To36() {
        fun entry(type: Int, rt: Long) = object : CoolerEventEntry {
            override fun getTimestamp() = rt
            override fun getEventData() = "d$type"
            override fun getEventType() = type
        }
        val read = CoolerData(controllerId, "A-1", 2, emptyList<CoolerStats>(), listOf(entry(4, 10), entry(34, 11), entry(12, 30)),
            emptyList<JsonConvertible>(), 1_700_000_000_000L, "5", "7", true, 0, 13)
        assertEquals(2L, repository.saveEvents(read, 1_700_000_000_000L))
        val stored = runBlocking { events.getByTypes(intArrayOf(1)) }
        assertEquals(listOf(4, 12), stored.map { it.eventData.getInt("et") })
        assertEquals(listOf(13, 13), stored.map { it.eventData.getInt("pv") })
        assertEquals(1_700_000_030_000L, stored[1].eventData.getLong("ut"))
    }

    @Test
    fun aRefusedUploadIsKeptForTheNextRun() {
        runBlocking { events.insertAll(listOf(reading(3, 100), reading(3, 200))) }
        repository.uploadScans("00499999999")
        assertEquals(2, failures.size)
        assertEquals(2L, repository.getRecordCount())
        assertEquals(0L, repository.getLastSession(controllerId))

        repository.uploadScans(CODE)
        assertEquals(0L, repository.getRecordCount())
        assertEquals(200L, repository.getLastSession(controllerId))
    }

    @Test
    fun anUnreachableServerKeepsTheReadingsAndReportsNoLatestTime() {
        runBlocking { events.insertAll(listOf(reading(3, 100))) }
        BackendStandIn.resetParse()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId(BackendStandIn.appId())
            .server("http://127.0.0.1:9/parse/").enableLocalDataStore().maxRetries(0).build())
        repository.uploadScans(CODE)
        assertEquals(1, failures.size)
        assertEquals(1L, repository.getRecordCount())
        assertEquals(0L, repository.getLastSession(controllerId))
    }

    @Test
    fun anEmptyTableUploadsNothing() {
        repository.uploadScans(CODE)
        assertTrue(progress.isEmpty())
        assertTrue(failures.isEmpty())
        assertEquals(0L, repository.getRecordCount())
    }

    private companion object {
        const val CODE = "00485020524"
    }
}
