/*
 * Drives CoolerTrackingManager through complete reads of a StandInCooler installed into the
 * Robolectric application, with the cooler store and the tracker callbacks replaced by reflection
 * proxies that record what they are given. The controller helper builds each manager in a fixed
 * order: store the bottler keys, register the callbacks, then report the cooler as a scan result
 * so later requests can find it. Each test then starts one process, drains the main looper so the
 * queued exchange with the cooler runs to its end, and checks the listener's results, the recorded
 * enable flags and the values passed to saveNumber.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.bluetooth.BluetoothDevice
import com.dravalix.scs.scscommunicationsdk.AppComponent
import com.dravalix.scs.scscommunicationsdk.BeaconInfo
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceFactory
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo
import com.dravalix.scs.scscommunicationsdk.BottlerImpl
import com.dravalix.scs.scscommunicationsdk.BottlerList
import com.dravalix.scs.scscommunicationsdk.CommandQueue
import com.dravalix.scs.scscommunicationsdk.CommsComponentHolder
import com.dravalix.scs.scscommunicationsdk.Connection
import com.dravalix.scs.scscommunicationsdk.ConnectionFactory
import com.dravalix.scs.scscommunicationsdk.Controller
import com.dravalix.scs.scscommunicationsdk.ControllerMetric
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource as CommsCoolerData
import com.dravalix.scs.scscommunicationsdk.CoolerEvent
import com.dravalix.scs.scscommunicationsdk.CoolerEventType
import com.dravalix.scs.scscommunicationsdk.CoolerService
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties
import com.dravalix.scs.scscommunicationsdk.ScsException
import com.dravalix.scs.scscommunicationsdk.SdkComponent
import com.dravalix.scs.scscommunicationsdk.StoreHours
import com.dravalix.scs.scscommunicationsdk.SyncResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInCooler
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * The cooler controller (CoolerTrackingManager) reading a cooler through the communication SDK, against
 * the stand-in cooler. The tests begin behind the SDK's licence checks: the CoolerService here does
 * what CoolerSdk does once they have passed, with the bottler list a signed settings file would give.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoolerTrackingManagerTest {
    /**
     * Default key for every manager; setUp gives the cooler the same value under "1", so a read
     * with it is accepted, and aRefusedKeyMovesTheCoolerToTheNextKey relies on any other first key
     * being refused.
     */
    private val key = "abcdefghijklmnopqrstuvwxyz123456"
    private lateinit var app: Application
    private lateinit var cooler: StandInCooler
    private lateinit var db: EventsDB
    /**
     * Last flag written by setEnabled per cooler name; countItems answers with the number of true
     * entries.
     */
    private val enabled = LinkedHashMap<String, Boolean>()
    /**
     * Names passed to setVisible, in call order.
     */
    private val visible = ArrayList<String>()
    /**
     * Each TrackerCallbacks call in order, as the method name followed by its arguments.
     */
    private val heard = ArrayList<List<Any?>>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        cooler = StandInCooler.install(app)
        cooler.keys["1"] = key
        // Sets the component that the communication SDK reaches through CommsComponentHolder, set
        // anew in each setUp before any manager is built.
        CommsComponentHolder.INSTANCE.setComponent(AppComponent.builder().setAppModule(SdkComponent.SdkConfig(app, "sdk-key", 30000, false, false, 3)).build())
        // A fresh database per test, closed in tearDown.
        db = openTestDb()
    }

    @After
    fun tearDown() = db.close()

    /** CoolerSdk's discovery and connection building for a bottler the settings allow. */
    private val sdk = object : CoolerService {
        // The one bottler: createController returns it for any arguments and it is the only entry
        // of each built connection's BottlerList; its id 42 is the id createDeviceInfo is given.
        val bottler = BottlerImpl(42, "Melnoria", listOf(), listOf(), listOf())

        // Uses the scanned name only when the device reports none.
        override fun discoverDevice(device: BluetoothDevice, name: String, rssi: Int, scannedTime: Long): BluetoothDeviceInfo =
            BluetoothDeviceFactory().createDeviceInfo(device, device.name ?: name, rssi, scannedTime, true, 42, false)

        // Each call builds a new connection with its own CommandQueue, over the scanned Android
        // device, with the test application as context.
        override fun buildCooler(device: BluetoothDeviceInfo): Connection =
            ConnectionFactory().createCoolerConnection(CommandQueue(), app, device.device, 30000, "", "", false, BottlerList(listOf(bottler)), true, false, false, null, true, 3)

        // Settings and controller registration do nothing here.
        override fun setControllers(controllers: List<Controller>) {}
        override fun createController(id: Int, key: String, values: List<String>, controllerUnits: List<ControllerMetric>, controllers: List<String>): Controller = bottler
        override fun saveSetting(key: String, value: String) {}
        override fun close() {}
    }

    /** The cooler store as far as the controller uses it: connection flags and the active count. */
    private val coolers = Proxy.newProxyInstance(TrackSessionDao::class.java.classLoader, arrayOf(TrackSessionDao::class.java)) { _, method, args ->
        when (method.name) {
            "setEnabled" -> { enabled[args[0] as String] = args[1] as Boolean; null }
            "countItems" -> enabled.values.count { it }
            "findById" -> CoolerEntity(args[0] as String)
            "setVisible" -> { visible.add(args[0] as String); null }
            else -> throw AssertionError("cooler store called: ${method.name}")
        }
    } as TrackSessionDao

    private val callbacks = Proxy.newProxyInstance(TrackerCallbacks::class.java.classLoader, arrayOf(TrackerCallbacks::class.java)) { _, method, args ->
        heard.add(listOf(method.name) + (args?.toList() ?: listOf()))
        // Null is the answer to every method, which only fits methods returning Unit or an object
        // type; a primitive return type would make the proxy throw.
        null
    } as TrackerCallbacks

    /**
     * Builds a manager ready to read StandInCooler: each key becomes one BottlerSettings in the
     * order given, the callbacks are registered, and sendCommand then hands over the cooler's
     * device and name with -55 and the current time, as a scan result would. Without that last
     * step the manager has no cooler to find, as aCoolerNeverScannedIsNotRead shows.
     */
    private fun controller(type: AppType = AppType.ASSET_TRACK, vararg keys: String = arrayOf(key)): CoolerTrackingManager {
        val manager = CoolerTrackingManager(sdk, type, coolers)
        // The keys are tried in this order; a refused first key moves the cooler on to the second.
        manager.storeItems(keys.map { BottlerSettings(30000, 1, false, it.toCharArray(), null, null) })
        manager.add(callbacks)
        manager.sendCommand(cooler.device(), StandInCooler.NAME, -55, System.currentTimeMillis())
        return manager
    }

    /**
     * Collects identifiers from handleEvent and exception codes from handleResponse; handleRequest
     * does nothing.
     */
    private class Identifiers : TrackingListener {
        val found = ArrayList<CoolerIdentifiers>()
        val errors = ArrayList<Int>()
        override fun handleRequest(event: CoolerEvent) {}
        override fun handleEvent(identifiers: CoolerIdentifiers) { found.add(identifiers) }
        override fun handleResponse(event: CoolerEvent, exception: ScsException) { errors.add(exception.code) }
    }

    /**
     * Element 0 of each recorded call is the method name, so element 2 is the second argument of
     * each saveNumber call.
     */
    private fun connectionStates() = heard.filter { it[0] == "saveNumber" }.map { it[2] }

    @Test
    fun readsTheCoolerIdentifiers() {
        val listener = Identifiers()
        controller().startGetCoolerIdentifiersProcess(StandInCooler.NAME, System.currentTimeMillis(), 5000, listener)
        // Runs all that is queued on the main looper, so the whole read has finished before the
        // asserts.
        ShadowLooper.idleMainLooper()

        val ids = listener.found.single()
        assertEquals(listOf(StandInCooler.NAME, "OEM-5521", "ASSET-0099", "MC-400", 1625, 1702),
            listOf(ids.coolerName, ids.serialNumber, ids.assetNumber, ids.modelCode, ids.productId, ids.controllerCodeRevision))
        // saveNumber received 0, 1, 2 in that order, and the cooler's enabled flag was left false.
        assertEquals(listOf(0, 1, 2), connectionStates())
        assertEquals(mapOf(StandInCooler.NAME to false), enabled)
        assertTrue(listener.errors.isEmpty())
    }

    @Test
    fun downloadsStatusEventsAndStatisticsIntoTheStore() {
        // The 7, 4.2 and 'C' reappear as alarm code, last temperature and units in
        // onDeviceProperties.
        cooler.status = StandInCooler.status(13, 7, 4.2, 'C')
        // The -8 reappears as the beacon's txPower.
        cooler.beacon = StandInCooler.beacon(UUID.fromString("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"), 1, 2, 0, -8, 100, 10)
        cooler.statistics.add(arrayOf(1, -5.0f, "businesstemperature"))
        cooler.statistics.add(arrayOf(3, 2.0f, "lowerlimit"))
        cooler.statistics.add(arrayOf(4, 6.0f, "upperlimit"))
        cooler.statistics.add(arrayOf(9, 12.5f, "energy"))
        // Two event blocks, so onBlockCount reports 2; each event is seconds, then a value the
        // events filter below selects on, then a third value.
        cooler.eventBlocks.add(listOf(longArrayOf(1_699_000_100, 4, 1), longArrayOf(1_699_000_050, 2, 0)))
        cooler.eventBlocks.add(listOf(longArrayOf(1_699_000_200, 11, 0)))
        val coolerId = db.addCooler(StandInCooler.NAME)
        val stats = StatisticsHistoryRepositoryImpl(noCloud(), StatisticsHistoryDataSourceImpl(db), ContextHolder(app))
        val events = EventsHistoryRepositoryImpl(noCloud(), EventHistoryDataSourceImpl(db), ContextHolder(app))
        val results = ArrayList<Any>()
        val listener = object : ScsListener {
            override fun onData(data: CommsCoolerData) {
                // The names in the set are the ones kept: energy and businesstemperature are found
                // afterwards, lowerlimit, which is not in the set, is not.
                stats.removeExcludedStats(coolerId, setOf("businesstemperature", "energy"), data, 0L)
                // Only events whose second value is 2 or 11 are saved: of the three raw events,
                // 1_699_000_100 with 4 is dropped, and the other two come back with seconds scaled
                // to milliseconds, 1_699_000_050_000 and 1_699_000_200_000.
                events.saveRawStats(coolerId, setOf(2, 11), data, 0L)
                results.add(data)
            }
            override fun onBlockCount(progress: Int) { results.add("blocks $progress") }
            override fun onStoreHours(hours: List<StoreHours>) {}
            override fun onTimestamp(timestamp: Long) {}
            override fun onDataComplete(data: CommsCoolerData) { results.add("complete") }
            override fun onEvent(event: CoolerEvent) {}
            override fun onBeacon(beaconInfo: BeaconInfo) { results.add("beacon ${beaconInfo.txPower}") }
            override fun onError(ev: CoolerEvent, e: ScsException) { results.add("error ${e.code}") }
            override fun onDeviceProperties(props: ScsDeviceProperties) { results.add("alarm ${props.alarmCode}, ${props.lastCoolerTemperature} ${props.temperatureUnits}") }
            override fun onResult(res: SyncResult) { results.add(res) }
            override fun onDeviceInfo(props: ScsDeviceProperties) {}
        }
        controller().scheduleRetry(StandInCooler.NAME, System.currentTimeMillis(), 0L, -1, false, 0, listener)
        ShadowLooper.idleMainLooper()

        val data = results.filterIsInstance<CommsCoolerData>().single()
        // Callback order is device properties, beacon, block count, the data, then the result;
        // onDataComplete does not fire in this run.
        assertEquals(listOf("alarm 7, 4.2 C", "beacon -8", "blocks 2", data, SyncResult.COMPLETE), results)
        val stored = stats.getRecentStatistics(StandInCooler.NAME, "energy", 1)
        assertEquals(listOf(12.5), stored.map { it.reportingValue })
        assertEquals(4.0, stats.getRecentStatistics(StandInCooler.NAME, "businesstemperature", 1).single().reportingValue, 0.001)
        assertTrue(stats.getRecentStatistics(StandInCooler.NAME, "lowerlimit", 1).isEmpty())
        assertEquals(listOf(1_699_000_050_000L, 1_699_000_200_000L), events.getDeviceStatuses(coolerId)!!.map { it.timestamp }.sorted())
        assertEquals(listOf(0, 1, 2), connectionStates())
    }

    @Test
    fun aCoolerNeverScannedIsNotRead() {
        val listener = Identifiers()
        // Built as controller() does but without sendCommand, so the cooler was never scanned.
        val manager = CoolerTrackingManager(sdk, AppType.ASSET_TRACK, coolers)
        manager.storeItems(listOf(BottlerSettings(30000, 1, false, key.toCharArray(), null, null)))
        manager.add(callbacks)
        manager.startGetCoolerIdentifiersProcess(StandInCooler.NAME, System.currentTimeMillis(), 5000, listener)
        ShadowLooper.idleMainLooper()

        // The only callback is saveSettingWithFlag with the cooler name, a message and true; there
        // is no saveNumber, and the cooler receives no request.
        assertEquals(listOf(listOf("saveSettingWithFlag", StandInCooler.NAME, "startGetCoolerIdentifiersProcess foundCooler = null", true)), heard)
        assertTrue(listener.found.isEmpty())
        assertTrue(cooler.requests.isEmpty())
    }

    @Test
    fun aDroppedLinkFreesTheConnectionAndReachesTheCaller() {
        // Delegates handleEvent to a fresh Identifiers, but drops the link as soon as
        // authorisation succeeds and keeps its own error list.
        val listener = object : TrackingListener by Identifiers() {
            val errors = ArrayList<Int>()
            override fun handleRequest(event: CoolerEvent) { if (event.eventType == CoolerEventType.AUTHORISATION_SUCCESS) cooler.dropLink() }
            override fun handleResponse(event: CoolerEvent, exception: ScsException) { errors.add(exception.code) }
        }
        controller().startGetCoolerIdentifiersProcess(StandInCooler.NAME, System.currentTimeMillis(), 5000, listener)
        ShadowLooper.idleMainLooper()

        // The drop reaches the caller as one error with code 30, the enabled flag ends false and
        // the last value saved is 2.
        assertEquals(listOf(30), listener.errors)
        assertEquals(false, enabled[StandInCooler.NAME])
        assertEquals(2, connectionStates().last())
    }

    @Test
    fun aRefusedKeyMovesTheCoolerToTheNextKey() {
        val listener = Identifiers()
        // The first key is refused, as the cooler only knows the key set in setUp; the second is
        // the one it accepts.
        val manager = controller(AppType.ASSET_TRACK, "wrong-key-wrong-key-wrong-key-00", key)
        manager.startGetCoolerIdentifiersProcess(StandInCooler.NAME, System.currentTimeMillis(), 5000, listener)
        ShadowLooper.idleMainLooper()
        // The refusal only moves the cooler to the next key; the caller is not told.
        assertTrue(listener.errors.isEmpty())
        assertTrue(listener.found.isEmpty())

        // The same manager tries again and now reads with the second key.
        manager.startGetCoolerIdentifiersProcess(StandInCooler.NAME, System.currentTimeMillis(), 5000, listener)
        ShadowLooper.idleMainLooper()
        assertEquals("ASSET-0099", listener.found.single().assetNumber)
    }
}
