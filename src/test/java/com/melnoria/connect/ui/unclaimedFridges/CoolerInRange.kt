package com.melnoria.connect.ui.unclaimedFridges

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dravalix.scs.scstracksdk.AccessGranted
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.AppType
import com.dravalix.scs.scstracksdk.ScsTrack
import com.dravalix.scs.scstracksdk.SettingsStore
import com.dravalix.scs.scstracksdk.TrackService
import com.melnoria.connect.MelnoriaApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.json.JSONObject
import standin.StandInCooler
import java.util.concurrent.ThreadPoolExecutor

/**
 * The app of a store owner with the stand-in cooler in range, for the screens that find and claim coolers. It begins
 * behind the licence checks: a passed activation (AppTestSupport) with the tracker then binding its service as an
 * activated tracker does when it starts, and what an owner's log-in and the bottler key request leave in the
 * tracker's settings. The tracker binds and starts its TrackService itself; Robolectric binds
 * no service of its own accord, so the service Android would create is handed to the binding, and its start command is
 * run by [startService] on a device without network: TrackService's first start asks the backend for app access only
 * when online (the backend stand-in refuses it, and the licence check stays in force), so it is not reached here;
 * the device may come [online] afterwards.
 */
class CoolerInRange {
    val app = AppTestSupport.start() as MelnoriaApp
    val track: ScsTrack = app.scstTrack
    val cooler: StandInCooler
    private val intent = Intent(app, TrackService::class.java).setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START")
    private val service = Robolectric.buildService(TrackService::class.java, intent).create()
    private val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    init {
        AppTestSupport.activate(app, track)
        val settings = track.javaClass.superclass.getDeclaredField("settings").apply { isAccessible = true }.get(track) as SettingsStore
        settings.setStoreName(AppType.STOREKEEPER.toString())   // the app type an activated tracker stores as it starts
        settings.setDebugMode(true)   // the store owner's log-in: unknown coolers are announced for claiming
        settings.requestBottlerKeys()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        cooler = StandInCooler.install(app)
        // the cooler holds the latest bottler's keys, as the backend hands them out, by level
        val keys = JSONObject(settings.bottlerKeys).let { all -> all.keys().asSequence().map { all.getJSONObject(it) } }
        keys.first { it.optBoolean("isLatest") }.let { cooler.keys["1"] = it.getString("l1"); cooler.keys["2"] = it.getString("l2") }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TrackService::class.java), service.get().onBind(intent))
        // The tracker was built unactivated; an activated one binds its service when it starts tracking.
        track.javaClass.superclass.getDeclaredMethod("bindTrackService").apply { isAccessible = true }.invoke(track)
    }

    /** Idles the main looper until [test] holds (20 s at most). */
    fun await(what: String, test: () -> Boolean) = AccessGranted.await(what, test)

    /** Waits until the tracker has its service bound and has started tracking on it. */
    fun awaitTracking() = await("tracking") {
        val c2 = track.javaClass.superclass
        c2.getDeclaredField("serviceBinder").apply { isAccessible = true }.get(track) != null &&
            c2.getDeclaredField("trackState").apply { isAccessible = true }.get(track).toString().contains("=INITIALISED")
    }

    /** Once the tracker has bound its service and asked for its start, runs the start command as Android would. */
    fun startService() {
        awaitTracking()
        network.setActiveNetworkInfo(null)
        firstStartDone = networkPool().completedTaskCount + 1
        service.startCommand(0, 1)
    }

    private var firstStartDone = 0L

    /** The service's network pool, where its first start refreshes the lookup data (and would ask for app access online). */
    private fun networkPool(): ThreadPoolExecutor {
        val executors = TrackService::class.java.getDeclaredField("thisExecutors").apply { isAccessible = true }.get(service.get())
        return executors.javaClass.getDeclaredMethod("network").apply { isAccessible = true }.invoke(executors) as ThreadPoolExecutor
    }

    /** The device gets Wi-Fi once the first start's lookup refresh has run without network. */
    fun online() {
        await("offline lookup refresh") { networkPool().completedTaskCount >= firstStartDone }
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    }

    fun stop() {
        runCatching { service.destroy() }
        AppTestSupport.reset()
    }
}
