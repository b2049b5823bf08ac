package com.dravalix.scs.scstracksdk

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import standin.StandInCooler
import java.time.Duration
import java.util.Collections

/**
 * The tracking SDK's BLE scan (TrackService's scanner) against the stand-in cooler advertising in
 * Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleScannerTest {
    private lateinit var app: Application
    private lateinit var cooler: StandInCooler
    /**
     * Synchronized because callbacks arrive on other threads, and reads iterate it while holding
     * its lock.
     */
    private val calls: MutableList<List<Any?>> = Collections.synchronizedList(ArrayList())

    private val listener = object : CoolerEventListener {
        override fun onProgress(s: String, code: Int, state: Double, message: String, value: Int) {
            calls.add(listOf("onProgress", s, code, state, message, value))
        }

        override fun onDeviceFound(device: BluetoothDevice, pervasiveId: String?, rssiVal: Int) {
            // The address is stored rather than the device object, so it can be compared with
            // StandInCooler.ADDRESS.
            calls.add(listOf("onDeviceFound", device.address, pervasiveId, rssiVal))
        }

        override fun onError(exception: CoolerException) {
            calls.add(listOf("onError", exception.code, exception.message))
        }

        override fun onComplete() {
            calls.add(listOf("onComplete"))
        }

        override fun onConnected(pervasiveId: String) {
            calls.add(listOf("onConnected", pervasiveId))
        }
    }

    @Before
    fun setUp() {
        // Fine location is granted for every test; the permission test denies it again.
        app = RuntimeEnvironment.getApplication()
        cooler = StandInCooler.install(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Each call makes a new scanner on the app's default adapter.
     */
    private fun scanner() = BleScanner(app, app.getSystemService(BluetoothManager::class.java).adapter).also { it.setCallback(listener) }

    /** Scan results are handled on a coroutine off the calling thread; waits for the first one. */
    private fun awaitCall(name: String): List<Any?> {
        // Polls every 10 ms for up to 5 s and returns the first matching entry, or fails with
        // everything heard so far.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            synchronized(calls) { calls.firstOrNull { it[0] == name } }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no $name in $calls")
    }

    @Test
    fun findsTheAdvertisingCooler() {
        val scanner = scanner()
        assertTrue(scanner.startScan(10000, true, false))
        // Without a payload, the device is reported with a null pervasive id and the signal
        // strength given here.
        cooler.advertise(null, -60)

        assertEquals(listOf("onDeviceFound", StandInCooler.ADDRESS, null, -60), awaitCall("onDeviceFound"))
        // This callback carries the status text in its pervasiveId argument.
        assertEquals(listOf("onConnected", "Scanning for coolers."), calls.first { it[0] == "onConnected" })
        assertTrue(scanner.isScanning)
        scanner.stopScan()
        assertFalse(scanner.isScanning)
    }

    @Test
    fun decodesTheControllerAdvertisement() {
        // Version 1, alarm state 3, 0x012C hundredths of a volt, then the asset name.
        scanner().startScan(10000, true, false)
        // The low byte 0x2C comes first: 0x012C is 300 hundredths, which gives 3.0 as the state,
        // next to alarm code 3, the asset name and rssi -70.
        cooler.advertise(byteArrayOf(1, 3, 0x2C, 0x01) + "ASSET-0099".toByteArray(), -70)

        assertEquals(listOf("onProgress", StandInCooler.NAME, 3, 3.0, "ASSET-0099", -70), awaitCall("onProgress"))
    }

    @Test
    fun timedScanReportsCompletionAfterItsDuration() {
        val scanner = scanner()
        assertTrue(scanner.startScan(3000, false, false))
        cooler.advertise(null, -60)
        awaitCall("onDeviceFound")
        // No main-looper time has passed yet, so the timer has not fired.
        assertFalse(calls.any { it[0] == "onComplete" })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertTrue(calls.any { it[0] == "onComplete" })
        assertFalse(scanner.isScanning)
    }

    @Test
    fun aRestartedTimedScanIsNotCutShortByTheFirstScansStop() {
        val scanner = scanner()
        assertTrue(scanner.startScan(3000, false, false))
        // Second scan starts at 2000 ms; after another 2000 ms it is 4000 ms from the first start.
        // A leftover first-scan timeout would have fired at 3000 ms, only 1000 ms into the second
        // scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // as TrackService.restartScan does
        scanner.stopScan()
        assertTrue(scanner.startScan(3000, false, false))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        assertTrue(scanner.isScanning)
        assertFalse(calls.any { it[0] == "onComplete" })
    }

    @Test
    fun withoutLocationPermissionReportsCode4AndDoesNotScan() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        assertFalse(scanner().startScan(10000, true, false))

        // Exactly one callback: the error with code 4.
        assertEquals(listOf("onError", 4, "The permissions needed for Bluetooth scanning are not granted."), calls.single())
    }

    @Test
    fun withBluetoothOffDoesNotScan() {
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)

        assertFalse(scanner().startScan(10000, true, false))

        // Unlike a missing permission, a disabled adapter produces no callback at all.
        assertTrue(calls.isEmpty())
    }
}
