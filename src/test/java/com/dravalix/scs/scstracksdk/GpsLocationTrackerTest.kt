/*
 * Drives GpsLocationTracker under Robolectric with a shadow LocationManager and a paused main
 * looper, so fixes and timers run only when the test idles the looper. Each start call takes a
 * start time, a timeout in ms and an accuracy limit in metres. The tracker's callback is recorded
 * in updates: true when a fix within the limit ended the search, false otherwise. The tracker
 * keeps every fix it receives, filed by provider into a GPS list and a coarse list.
 */
package com.dravalix.scs.scstracksdk

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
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
import java.time.Duration

/**
 * TrackService's GPS search for the coolers' locations: fixes arrive through the tracker's
 * PendingIntent broadcast, a fix accurate enough ends the search, and the timeout ends it otherwise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpsLocationTrackerTest {
    private lateinit var app: Application
    private lateinit var locationManager: LocationManager
    private val updates = ArrayList<Boolean>()
    private lateinit var tracker: GpsLocationTracker

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each report of the tracker is appended in order, so tests can check that it fires
        // exactly once.
        tracker = GpsLocationTracker(app) { updates.add(it) }
    }

    /**
     * A fixed position with the given accuracy, stamped with the current wall-clock and
     * elapsed-realtime times.
     */
    private fun fix(provider: String, accuracy: Float) = Location(provider).apply {
        latitude = 51.5
        longitude = -0.12
        this.accuracy = accuracy
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun deliver(location: Location) {
        shadowOf(locationManager).simulateLocation(location)
        // Runs what is due now on the main looper without moving its clock, so the broadcast
        // reaches the tracker but no timeout fires.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAccurateGpsFixEndsTheSearch() {
        tracker.start(1234L, 60000L, 25)
        assertTrue(tracker.isSearching)

        deliver(fix(LocationManager.GPS_PROVIDER, 30f))
        // 30 m is above the 25 m limit, so this fix is kept but does not end the search.
        assertTrue(updates.isEmpty())
        // Updates are asked for every 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        deliver(fix(LocationManager.GPS_PROVIDER, 12f))

        assertEquals(listOf(true), updates)
        assertFalse(tracker.isSearching)
        // Both fixes are kept, including the one too coarse to end the search.
        assertEquals(listOf(30f, 12f), tracker.gpsLocations.map { it.accuracy })
        assertTrue(tracker.coarseLocations.isEmpty())
        assertEquals(1234L, tracker.startTime)
        // the ended search's timeout does not report it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf(true), updates)
    }

    @Test
    fun withoutAnAccurateFixTheTimeoutEndsTheSearch() {
        tracker.start(0L, 20000L, 25)
        deliver(fix(LocationManager.GPS_PROVIDER, 80f))

        // Moving the clock by the full 20000 ms timeout ends the search with a false report, since
        // the only fix, at 80 m, was above the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000))

        assertEquals(listOf(false), updates)
        assertFalse(tracker.isSearching)
        assertEquals(1, tracker.gpsLocations.size)
    }

    @Test
    fun withGpsOffFixesCountAsCoarse() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        tracker.start(0L, 20000L, 25)

        // With GPS disabled, the network fix is filed as coarse and the report is false even
        // though 10 m is within the limit; the clock never moves here, so the report does not come
        // from the timeout.
        deliver(fix(LocationManager.NETWORK_PROVIDER, 10f))

        assertEquals(listOf(false), updates)
        assertEquals(1, tracker.coarseLocations.size)
        assertTrue(tracker.gpsLocations.isEmpty())
    }
}
