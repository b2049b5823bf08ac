package com.melnoria.connect.ui.unclaimedFridges

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.SettingsStore
import com.dravalix.scs.scstracksdk.TrackService
import com.melnoria.connect.MelnoriaApp
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInCooler

/**
 * The app of a store owner with the stand-in cooler in range, for the screens that find and claim coolers. It begins
 * behind the licence checks: a passed activation (AppTestSupport) with the tracker then binding its service as an
 * activated tracker does when it starts, and what an owner's log-in and the bottler key request leave in the
 * tracker's settings. The tracker binds and starts its TrackService itself; Robolectric binds
 * no service of its own accord, so the service Android would create is handed to the binding, and its start command is
 * run by [startService] (TrackService's first start also asks the backend for app access, which the stand-in
 * refuses, and the tracker then deactivates the app: the licence check stays in force).
 */
class CoolerInRange {
    val app = AppTestSupport.start() as MelnoriaApp
    val track: ScsTrack = app.scstTrack
    val cooler: StandInCooler
    private val intent = Intent(app, TrackService::class.java).setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START")
    private val service = Robolectric.buildService(TrackService::class.java, intent).create()

    init {
        AppTestSupport.activate(app, track)
        val settings = track.javaClass.superclass.getDeclaredField("settings").apply { isAccessible = true }.get(track) as SettingsStore
        settings.setDebugMode(true)   // the store owner's log-in: unknown coolers are announced for claiming
        settings.requestBottlerKeys()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        cooler = StandInCooler.install(app)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TrackService::class.java), service.get().onBind(intent))
        // The tracker was built unactivated; an activated one binds its service when it starts tracking.
        track.javaClass.superclass.getDeclaredMethod("bindTrackService").apply { isAccessible = true }.invoke(track)
    }

    /** Idles the main looper until [test] holds (20 s at most). */
    fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!test() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("no $what", test())
    }

    /** Waits until the tracker has its service bound and has started tracking on it. */
    fun awaitTracking() = await("tracking") {
        val c2 = track.javaClass.superclass
        c2.getDeclaredField("serviceBinder").apply { isAccessible = true }.get(track) != null &&
            c2.getDeclaredField("trackState").apply { isAccessible = true }.get(track).toString().contains("=INITIALISED")
    }

    /** Once the tracker has bound its service and asked for its start, runs the start command as Android would. */
    fun startService() {
        awaitTracking()
        service.startCommand(0, 1)
    }

    fun stop() {
        runCatching { service.destroy() }
        AppTestSupport.reset()
    }
}
