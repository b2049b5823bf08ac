/*
 * Exercises every request kind the communication SDK sends, each run in full against a
 * StandInCooler installed into the Robolectric application. setUp builds a fresh StandInCooler,
 * key and connection for each test, and each test then feeds requests through submit. submit hands
 * the connection one Recorder and one request, then drains the main looper so the test can assert
 * what the recorder heard and what the cooler now holds. The recorder keeps the last arguments of
 * each callback by method name, every event type and every error in arrival order. Failure tests
 * change the cooler (missing service, dropped link) or the key before submitting, and expect the
 * matching error code plus a closing disconnect event.
 */
package com.dravalix.scs.scscommunicationsdk

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInCooler
import java.util.UUID

/**
 * Each request job of the communication SDK against the stand-in cooler. The tests begin behind the
 * SDK's licence checks: the connection is built as CoolerSdk builds it once they pass, with the bottler
 * list a signed settings file would give.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoolerConnectionTest {
    /**
     * Registered on the cooler under level "1" in setUp and sent by auth() by default. A request
     * signed with any other secret is refused before it reaches the cooler.
     */
    private val key = "abcdefghijklmnopqrstuvwxyz123456"
    private lateinit var app: Application
    private lateinit var cooler: StandInCooler
    private lateinit var connection: Connection
    private val recorder = Recorder()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // A new cooler for each test, so keys, parameters, store hours and beacon bytes written by
        // one test never reach another.
        cooler = StandInCooler.install(app)
        cooler.keys["1"] = key
        // CommsComponentHolder.INSTANCE is process-wide, so each setUp replaces the component the
        // previous test left there before the connection is built.
        CommsComponentHolder.INSTANCE.setComponent(AppComponent.builder().setAppModule(SdkComponent.SdkConfig(app, "sdk-key", 30000, false, false, 3)).build())
        // The bottler's parameter list decides which writes are let through: "setsmstate" and
        // "setpoint" (bounds 0.0 to 8.0) only. writesAParameterTheBottlerAllowsAndRefusesOthers
        // relies on exactly these entries.
        val bottler = BottlerImpl(42, "Melnoria", listOf(), listOf(BottlerParameterImpl("setsmstate", 0.0, 0.0, true), BottlerParameterImpl("setpoint", 0.0, 8.0, true)), listOf())
        connection = ConnectionFactory().createCoolerConnection(CommandQueue(), app, cooler.device(), 30000, "", "", false, BottlerList(listOf(bottler)), true, false, false, null, true, 3)
    }

    /**
     * Defaults match the level and secret stored in cooler.keys; only
     * aRefusedKeyEndsTheSessionWithAuthorisationError overrides the secret.
     */
    private fun auth(level: String = "1", secret: String = key) = SCSAuthorisation(secret.toCharArray(), level.toCharArray())

    /**
     * The recorder goes to send before the request goes to addListener, and idleMainLooper then
     * runs everything queued on the main looper. The asserts after a submit therefore see the
     * whole session, including its disconnect.
     */
    private fun submit(request: CommsMarker) {
        connection.send(recorder)
        connection.addListener(request)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun readsTheCoolerIdentifiersInOneSession() {
        submit(CommandRequestBuilder(auth(), System.currentTimeMillis(), false, 5000).createRequest())

        // The identifier values are fixed by StandInCooler. The last two entries are the two Int
        // arguments of onDetails.
        assertEquals(listOf(StandInCooler.NAME, "OEM-5521", "ASSET-0099", "MC-400", 1625, 1702), recorder.calls["onDetails"])
        // Index 1 is the timestamp argument; index 0 is the cooler id.
        assertEquals(cooler.clockSeconds, recorder.calls["onTimestamp"]!![1])
        val events = recorder.events
        // Only the first and last events are pinned. The events in between are checked with
        // containsAll, so their order and any extra events are not tested.
        assertEquals(CoolerEventType.CONNECTING_TO_SCS_COOLER, events.first())
        assertTrue(events.containsAll(listOf(CoolerEventType.CONNECTED_TO_SCS_COOLER, CoolerEventType.AUTHORISATION_SUCCESS, CoolerEventType.TIMESTAMP_VALUE)))
        assertEquals(CoolerEventType.DISCONNECTED_FROM_SCS_COOLER, events.last())
        assertTrue(recorder.errors.isEmpty())
        // The connection is expected to close once its one request finishes.
        assertFalse(connection.isConnected)
    }

    @Test
    fun readsDataItemsAndLeavesOutUnknownOnes() {
        // The array fields are display name, display value, unit, minimum and maximum, as the
        // asserts below read them back.
        cooler.dataItems["cabinettemperature"] = arrayOf("Cabinet temperature", "3.5", "C", -10f, 20f)
        // "nosuchitem" is not in the cooler, and even with strict mode the test expects no error
        // callback to be checked, only that the item is absent from the result.
        submit(DataItemsRequestBuilder(auth(), System.currentTimeMillis(), true, 0).setDataItems(mutableListOf("cabinettemperature", "nosuchitem")).setStrict(true).build())

        @Suppress("UNCHECKED_CAST")
        val items = recorder.calls["onEventsReceived"]!![3] as Map<String, DataItem>
        assertEquals(setOf("cabinettemperature"), items.keys)
        val item = items["cabinettemperature"]!!
        assertEquals("3.5", item.displayValue)
        assertEquals("Cabinet temperature", item.dataItemDisplayName)
        // The float -10f is read back as the double -10.0, so the delta of 0.0 requires an exact
        // match.
        assertEquals(-10.0, item.minValue, 0.0)
        assertEquals(20.0, item.maxValue, 0.0)
    }

    @Test
    fun writesAParameterTheBottlerAllowsAndRefusesOthers() {
        submit(ParameterBuilder(auth(), System.currentTimeMillis(), true, -1).setParameterId("setsmstate").setStringValue("Standby").build())
        assertEquals("Standby", cooler.parameters["setsmstate"])
        assertEquals(listOf(StandInCooler.NAME, "setsmstate", true), recorder.calls["onConnectionChanged"])

        // 9.5 lies outside the bottler's 0.0 to 8.0 range for "setpoint", so this write is
        // refused.
        submit(ParameterBuilder(auth(), System.currentTimeMillis(), true, -1).setParameterId("setpoint").setFloatValue(9.5f).build())
        // "defrostinterval" has no entry in the bottler's parameter list, so this write is refused
        // as well.
        submit(ParameterBuilder(auth(), System.currentTimeMillis(), true, -1).setParameterId("defrostinterval").setFloatValue(4f).build())
        // Each of the two refused writes adds one error with code 12, and neither reaches
        // cooler.parameters.
        assertEquals(listOf(12, 12), recorder.errors.map { it.code })
        assertEquals(setOf("setsmstate"), cooler.parameters.keys)

        // 4.5 lies inside 0.0 to 8.0, so the same parameter the bottler refused at 9.5 is now
        // written.
        submit(ParameterBuilder(auth(), System.currentTimeMillis(), true, -1).setParameterId("setpoint").setFloatValue(4.5f).build())
        assertEquals(4.5f, cooler.parameters["setpoint"])
    }

    @Test
    fun writesACoolerIdentifier() {
        submit(CoolerBuilder(auth(), System.currentTimeMillis(), true, 5).setIdentifierName(IdentifierType.ASSET).setLabel("ASSET-1234").build())

        assertEquals("ASSET-1234", cooler.bottlerAsset)
        // The Recorder stores the third argument of onCommandCompleted as given, and the test
        // expects it to be true after a successful write.
        assertEquals(listOf(StandInCooler.NAME, IdentifierType.ASSET, true), recorder.calls["onCommandCompleted"])
    }

    @Test
    fun writesAndReadsStoreHours() {
        val hours = listOf(
            DailyStoreHours(1, "MONDAY", 8, 30, 18, 0, true, 0, 0, 0, 0, 0, 0, 0, 0),
            DailyStoreHours(7, "SUNDAY", 10, 0, 14, 15, false, 0, 0, 0, 0, 0, 0, 0, 0),
        )
        submit(StoreScheduleRequest(auth(), System.currentTimeMillis(), true, 0).setStoreHours(hours).setOpen(true).build())
        // A successful store-hours write is reported through onBottlerRemoved with the cooler
        // name.
        assertEquals(listOf(StandInCooler.NAME), recorder.calls["onBottlerRemoved"])
        // These are the raw bytes StandInCooler holds after the write. The hours and minutes of
        // both days given above appear in them in list order.
        assertArrayEquals(byteArrayOf(1, 2, 1, 8, 30, 18, 0, 1, 7, 10, 0, 14, 15, 0), cooler.storeHours)

        // Reads the store hours back in a new session. The list reported through onDataList is
        // expected to equal the list written.
        submit(AuthorisedOperation(auth(), System.currentTimeMillis(), false, 0).createTask())
        assertEquals(listOf(StandInCooler.NAME, hours), recorder.calls["onDataList"])
    }

    @Test
    fun refusedStoreHoursReportTheWriteError() {
        // Hour 25 cannot be a time of day, so the cooler refuses this schedule.
        val bad = listOf(DailyStoreHours(3, "WEDNESDAY", 25, 0, 18, 0, true, 0, 0, 0, 0, 0, 0, 0, 0))
        submit(StoreScheduleRequest(auth(), System.currentTimeMillis(), true, 0).setStoreHours(bad).setOpen(true).build())

        assertEquals(listOf(8), recorder.errors.map { it.code })
        assertTrue(recorder.calls["onBottlerRemoved"] == null)
        // The rejected day's values never reach the cooler's stored bytes.
        assertArrayEquals(byteArrayOf(1, 0), cooler.storeHours)
    }

    @Test
    fun writesAndReadsTheBeaconConfiguration() {
        val uuid = UUID.fromString("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6")
        val beacon = BeaconInfoBuilder(uuid.toString()).setCoolerName(StandInCooler.NAME).setBeaconMajor(7).setBeaconMinor(300)
            .setBeaconFlags(3).setTxPower((-12).toByte()).setAdvertisingInterval(1000).setRotationInterval(60).build()
        submit(BeaconRequest(auth(), System.currentTimeMillis(), false, 0).setBeaconConfiguration(beacon).createResponse())
        // StandInCooler.beacon builds the byte form from the same field values, so equality shows
        // every field was written.
        assertArrayEquals(StandInCooler.beacon(uuid, 7, 300, 3, -12, 1000, 60), cooler.beacon)
        assertTrue(recorder.events.contains(CoolerEventType.UPDATED_BEACON_CONFIG))

        // Sets the beacon bytes on the cooler directly, so the read below has to return these
        // values and not the ones written above.
        cooler.beacon = StandInCooler.beacon(uuid, 9, 11, 1, -4, 500, 30)
        submit(AuthorisedSession2(auth(), System.currentTimeMillis(), false, 0).openSession())
        val read = recorder.calls["onBeaconConfig"]!![0] as BeaconInfo
        // txPower is compared as a Byte, matching the type BeaconInfo carries.
        assertEquals(listOf(uuid.toString(), 9, 11, 1, (-4).toByte(), 500, 30), listOf(read.beaconUuid, read.beaconMajor, read.beaconMinor, read.beaconFlags, read.txPower, read.advertisingInterval, read.rotationInterval))
    }

    @Test
    fun downloadsEventsStatisticsStatusAndDiagnostics() {
        // The second and third arguments come back as alarmCode 7 and lastCoolerTemperature 4.2
        // below.
        cooler.status = StandInCooler.status(13, 7, 4.2, 'C')
        cooler.beacon = StandInCooler.beacon(UUID.fromString("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"), 1, 2, 0, -8, 100, 10)
        // Each statistic is an id, a value and a label. The businesstemperature value -5.0 is
        // expected to be replaced after adjustment.
        cooler.statistics.add(arrayOf(1, -5.0f, "businesstemperature"))
        cooler.statistics.add(arrayOf(3, 2.0f, "lowerlimit"))
        cooler.statistics.add(arrayOf(4, 6.0f, "upperlimit"))
        cooler.statistics.add(arrayOf(9, 12.5f, "energy"))
        // Each entry starts with a timestamp and an event type. The first block lists its events
        // newest first.
        cooler.eventBlocks.add(listOf(longArrayOf(1_699_000_100, 4, 1), longArrayOf(1_699_000_050, 2, 0)))
        cooler.eventBlocks.add(listOf(longArrayOf(1_699_000_200, 4, 0)))
        submit(TrackRequestBuilder(auth(), System.currentTimeMillis(), false, 0).requestStats().requestStatus().requestLifetimeCounts().requestDiagnostics().requestEventsFrom(0).createRequest())

        val status = recorder.calls["onWarning"]!![0] as ScsDeviceProperties
        assertEquals(7, status.alarmCode)
        assertEquals(4.2, status.lastCoolerTemperature, 0.001)
        assertEquals(600L, status.totalDoorOpenings)
        assertEquals(100L, status.totalOperatingHours)
        assertEquals((-8).toByte(), (recorder.calls["onBeaconConfig"]!![0] as BeaconInfo).txPower)
        assertEquals(listOf(StandInCooler.NAME, 2), recorder.calls["onValue"])
        val data = recorder.calls["onDeviceInfo"]!![0] as CoolerDataSource
        // The events of both blocks arrive merged and in ascending time order: 050, then 100, then
        // 200, although the first block stored 100 before 050.
        assertEquals(listOf(1_699_000_050L, 1_699_000_100L, 1_699_000_200L), data.events.map { it.timestamp })
        assertEquals(listOf(2, 4, 4), data.events.map { it.eventType })
        assertEquals(2, data.coolerEventBlocks.size)
        assertEquals(listOf<Any>(0, 64, 1_699_000_200L, 100, true), listOf(data.firstBlock, data.lastBlock, data.lastSession, data.progress, data.isComplete))
        val stats = data.statistics.single().entries.associate { it.label to it.value }
        // 4.0 is the midpoint of lowerlimit 2.0 and upperlimit 6.0, reported in place of the -5.0
        // the cooler held. Energy 12.5 passes through unchanged.
        assertEquals(4.0, stats["businesstemperature"]!!, 0.001)
        assertEquals(12.5, stats["energy"]!!, 0.001)
        assertEquals(listOf(SyncResult.COMPLETE), recorder.calls["onStatus"])
    }

    @Test
    fun aRefusedKeyEndsTheSessionWithAuthorisationError() {
        submit(CommandRequestBuilder(auth(secret = "wrong-key"), System.currentTimeMillis(), false, 5000).createRequest())

        // The refused key yields the single error code 6 and no identifier callback.
        assertEquals(listOf(6), recorder.errors.map { it.code })
        assertTrue(recorder.calls["onDetails"] == null)
        // cooler.requests stays empty, so no request was sent after authorisation failed.
        assertTrue(cooler.requests.isEmpty())
        assertEquals(CoolerEventType.DISCONNECTED_FROM_SCS_COOLER, recorder.events.last())
    }

    @Test
    fun aMissingServiceIsReported() {
        // With this service absent, the session fails with code 4 before any identifiers are read.
        cooler.missingServices.add(StandInCooler.ASSET_TRACK_SERVICE)
        submit(CommandRequestBuilder(auth(), System.currentTimeMillis(), false, 5000).createRequest())

        assertEquals(listOf(4), recorder.errors.map { it.code })
        assertTrue(recorder.calls["onDetails"] == null)
    }

    @Test
    fun aDroppedLinkIsReportedAsConnectionError() {
        // The hook runs inside onRequest, so the link drops right after authorisation succeeds and
        // before the read. The error is code 30, and a disconnect is still reported last.
        recorder.onEvent = { if (it == CoolerEventType.AUTHORISATION_SUCCESS) cooler.dropLink() }
        submit(CommandRequestBuilder(auth(), System.currentTimeMillis(), false, 5000).createRequest())

        assertEquals(listOf(30), recorder.errors.map { it.code })
        assertTrue(recorder.calls["onDetails"] == null)
        assertEquals(CoolerEventType.DISCONNECTED_FROM_SCS_COOLER, recorder.events.last())
    }

    @Test
    fun theClientIsRefusedWithoutAVerifiedLicence() {
        try {
            // Goes through the public entry point, which is expected to throw ScsError code 4
            // here. That is why the other tests build the connection directly.
            SdkClientProvider.obtainClient(app, "sdk-key", 30000, false, false, 3)
            fail()
        } catch (e: ScsError) {
            assertEquals(4, e.code)
        }
    }

    /** Hears every listener interface the requests report through. */
    private class Recorder : ResponseHandler, DetailedProtocolListener, CoolerCallbacks, BottlerObserver, WriteCoolerIdentifiersCallback {
        /**
         * Keyed by callback name; a later call of the same callback replaces the earlier
         * arguments.
         */
        val calls = HashMap<String, List<Any?>>()
        val events = ArrayList<CoolerEventType>()
        /**
         * Every error from onResponse, in arrival order. The tests compare the list of codes, so
         * its length counts the failures.
         */
        val errors = ArrayList<ScsException>()
        /**
         * Called by onRequest after the event is recorded, letting a test act at a chosen point of
         * the session.
         */
        var onEvent: (CoolerEventType) -> Unit = {}

        /**
         * The CoolerInfo overload is ignored. Only the SyncResult overload of onStatus fills
         * calls["onStatus"].
         */
        override fun onStatus(statusInfo: CoolerInfo) {}
        override fun onTimestamp(coolerId: String, timestamp: Long) { calls["onTimestamp"] = listOf(coolerId, timestamp) }
        override fun onResponse(response: CoolerEvent, error: ScsException) { errors.add(error) }
        override fun onRequest(request: CoolerEvent) {
            events.add(request.eventType)
            onEvent(request.eventType)
        }
        override fun onDeviceInfo(source: CoolerDataSource) { calls["onDeviceInfo"] = listOf(source) }
        override fun onDataList(key: String, items: List<StoreHours>) { calls["onDataList"] = listOf(key, items) }
        override fun onDeviceReset(source: CoolerDataSource) { calls["onDeviceReset"] = listOf(source) }
        override fun onBeaconConfig(beaconInfo: BeaconInfo) { calls["onBeaconConfig"] = listOf(beaconInfo) }
        override fun onWarning(properties: ScsDeviceProperties) { calls["onWarning"] = listOf(properties) }
        override fun onError(properties: ScsDeviceProperties) { calls["onError"] = listOf(properties) }
        override fun onStatus(result: SyncResult) { calls["onStatus"] = listOf(result) }
        override fun onValue(key: String, value: Int) { calls["onValue"] = listOf(key, value) }
        override fun onDetails(deviceId: String, deviceModel: String, firmwareVersion: String, modelRevision: String, baudRate: Int, timeoutValue: Int) {
            calls["onDetails"] = listOf(deviceId, deviceModel, firmwareVersion, modelRevision, baudRate, timeoutValue)
        }
        override fun onConnectionChanged(connectionId: String, coolerId: String, connected: Boolean) { calls["onConnectionChanged"] = listOf(connectionId, coolerId, connected) }
        override fun onEventsReceived(connectionId: String, errorCode: Int, eventId: String, data: Map<String, DataItem>) { calls["onEventsReceived"] = listOf(connectionId, errorCode, eventId, data) }
        override fun onBottlerRemoved(macAddress: String) { calls["onBottlerRemoved"] = listOf(macAddress) }
        override fun onBottlerUpdated(macAddress: String, list: List<StoreHours>) { calls["onBottlerUpdated"] = listOf(macAddress, list) }
        override fun onCommandCompleted(macAddress: String, coolerIdentifier: IdentifierType, cancelled: Boolean) { calls["onCommandCompleted"] = listOf(macAddress, coolerIdentifier, cancelled) }
    }
}
