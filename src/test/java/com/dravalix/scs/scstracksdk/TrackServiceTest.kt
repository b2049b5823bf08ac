package com.dravalix.scs.scstracksdk

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceFactory
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo
import com.dravalix.scs.scscommunicationsdk.Connection
import com.dravalix.scs.scscommunicationsdk.Controller
import com.dravalix.scs.scscommunicationsdk.ControllerMetric
import com.dravalix.scs.scscommunicationsdk.CoolerService
import com.evernote.android.job.JobManager
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInCooler
import java.util.Collections

/**
 * TrackService started as the facade starts it (bind, startTracking, then startService with the auto start action),
 * over the component the app builds, against the stand-in cooler. The tests begin behind the licence checks: they
 * store the settings a passed activation leaves, and the bottler keys the key request leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * found and bleStates lock on this list while they filter it, as a synchronizedList needs for
     * traversal, because the receiver adds to it as broadcasts are delivered.
     */
    private val heard: MutableList<Intent> = Collections.synchronizedList(ArrayList())
    private lateinit var cooler: StandInCooler

    @Before
    fun setUp() {
        // an earlier test's tracker settings and broadcasts, and threads still working on them, stay out of this one
        AppTestSupport.reset()
        BackendStandIn.initParse(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f0c2a9e81b34d77")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        cooler = StandInCooler.install(app)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard.add(intent) }
        }
        // Only these two actions are recorded; the tests assert on nothing else.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter().apply {
            addAction(COOLER_FOUND); addAction(BLE_STATE_CHANGE)
        })
    }

    @After
    fun tearDown() {
        // These statics are cleared by reflection, so the next test's tracker does not reuse this
        // test's job manager or database.
        JobManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        EventsDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        ParseUser.logOut()
        BackendStandIn.resetParse()
    }

    /** CoolerSdk's discovery once its key check has passed; connections are not made by these tests. */
    private val sdk = object : CoolerService {
        // Reports each scanned device as discovered, with the device's own name preferred over the
        // scanned name when it has one.
        override fun discoverDevice(device: BluetoothDevice, name: String, rssi: Int, scannedTime: Long): BluetoothDeviceInfo =
            BluetoothDeviceFactory().createDeviceInfo(device, device.name ?: name, rssi, scannedTime, true, 42, false)
        // These throw, so a test that reaches a connection or a controller fails instead of going
        // on silently.
        override fun buildCooler(device: BluetoothDeviceInfo): Connection = throw UnsupportedOperationException()
        override fun setControllers(controllers: List<Controller>) {}
        override fun createController(id: Int, key: String, values: List<String>, controllerUnits: List<ControllerMetric>, controllers: List<String>): Controller =
            throw UnsupportedOperationException()
        override fun saveSetting(key: String, value: String) {}
        override fun close() {}
    }

    /** The facade's component as TrackSdk builds it, behind a passed activation, with the default bottler keys. */
    private fun activatedTracker(): TrackServiceController {
        // Only createCoolerService is overridden, so the component gets the stub sdk in place of
        // the real communication SDK.
        val module = object : SdkModule.AppModule(app, AppType.STOREKEEPER, false, 155, "", false, true, true, true, 2, true) {
            override fun createCoolerService(context: Context, bleDevice: CharSource, holder: ContextHolder): CoolerService = sdk
        }
        val component = DaggerAppComponent.builder().module(module).build()
        // The component is handed to SdkUtils before the tracker is built from it.
        SdkUtils.setSettings(component)
        val track = component.build() as TrackServiceController
        // The passed activation and the bottler keys are stored before the service starts, so its
        // licence checks find them.
        track.settings.storePassedActivation(CODE)
        track.settings.requestBottlerKeys()
        // the facade stores its app type before it binds the service (TrackController2.startTracking)
        track.settings.setStoreName(AppType.STOREKEEPER.toString())
        // the store owner's claim check: unknown coolers are announced, not tracked
        track.settings.setDebugMode(true)
        return track
    }

    /** Binds and starts the service as TrackController2.initialiseTrackService does. */
    private fun start(track: TrackServiceController): TrackService {
        val intent = Intent(app, TrackService::class.java).setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START")
        val controller = Robolectric.buildService(TrackService::class.java, intent).create()
        // startTracking runs on the binder before startCommand, the same order the facade uses; it
        // carries the notification title and the tracker's session manager.
        val binder = controller.get().onBind(intent) as TrackService.TrackServiceCallbacks
        binder.startTracking(true, "Melnoria Connect", 0, AppType.STOREKEEPER, setOf(), setOf(), 7, true, track.sessionManager)
        controller.startCommand(0, 1)
        return controller.get()
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper on each round so posted work and
     * local broadcasts run. After that it asserts once more, and the failure message lists the
     * actions heard, for example "no cooler found in [BLE_STATE_CHANGE action]".
     */
    private fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!test() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no $what in ${heard.map { it.action }}", test())
    }

    private fun found() = synchronized(heard) { heard.filter { it.action == COOLER_FOUND } }
    private fun bleStates() = synchronized(heard) { heard.filter { it.action == BLE_STATE_CHANGE } }

    @Test
    fun startsInTheForegroundAndAnnouncesTheUnclaimedCooler() {
        val service = start(activatedTracker())

        val notification = shadowOf(service).lastForegroundNotification
        // The foreground notification uses id 1, and its title is the app name passed to
        // startTracking.
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Melnoria Connect", shadowOf(notification).contentTitle)

        val scanner = app.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner
        // Waited for first, so the advertisement reaches a scan that is already running.
        await("scan") { shadowOf(scanner).activeScans.isNotEmpty() }
        // The -60 RSSI is what the announcement must carry as coolerRssi.
        cooler.advertise(null, -60)
        await("cooler found") { found().isNotEmpty() }
        val announced = found().first()
        assertEquals(StandInCooler.NAME, announced.getStringExtra("coolerName"))
        assertEquals(-60, announced.getIntExtra("coolerRssi", 0))
        // With Bluetooth on, the first state broadcast reports it enabled.
        assertEquals(BluetoothAvailability.BLUETOOTH_ENABLED.code, bleStates().first().getIntExtra("eventTypeId", -1))
    }

    @Test
    fun withBluetoothOffItReportsItAndDoesNotScan() {
        // Bluetooth is turned off before the tracker and the service exist, so the service starts
        // with it already off.
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        val track = activatedTracker()
        val service = start(track)

        // Two state broadcasts are expected: the start's error (isError true), then the scan
        // cycle's report (isError false). Both carry the disabled code.
        await("BLE state") { bleStates().size >= 2 }
        // the start reports the error; the scan cycle then finds Bluetooth still off
        assertEquals(listOf(true, false), bleStates().map { it.getBooleanExtra("isError", false) })
        bleStates().forEach { assertEquals(BluetoothAvailability.BLUETOOTH_DISABLED.code, it.getIntExtra("eventTypeId", -1)) }
        // Idled once more so any pending scan start would have run before the scanner is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val scanner = app.getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner
        assertTrue(shadowOf(scanner).activeScans.isEmpty())
        assertTrue(found().isEmpty())

        // a destroyed service leaves no listener on the settings
        service.onDestroy()
        // The name prefix matches TrackService itself and its nested or anonymous classes, whose
        // names begin with its own.
        assertTrue((track.settings as BaseSyncRepository<*, *>).callbacks.none { it.javaClass.name.startsWith(TrackService::class.java.name) })
    }

    companion object {
        const val CODE = "00485020524"
        /**
         * These two action names must match what the service broadcasts, or the receiver
         * registered in setUp hears nothing.
         */
        const val COOLER_FOUND = "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_FOUND"
        const val BLE_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_BLE_STATE_CHANGE"
    }
}
