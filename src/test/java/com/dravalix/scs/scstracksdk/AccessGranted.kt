package com.dravalix.scs.scstracksdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * For the app's screen tests that need the tracker running, after [AppTestSupport.start] and [AppTestSupport.activate]:
 * the state a granted app access leaves (the access check itself refuses here, as the licence stays in force), and
 * coolers of the app's account as the tracker stores them.
 */
object AccessGranted {
    /** What the tracker told its TrackService, one "name[arguments]" per call. */
    val serviceCalls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /**
     * The tracker binds its TrackService as TrackController2.bindTrackService does once access is granted (an activated
     * tracker's startActivation goes there directly), logs in to the backend and reaches INITIALISED. The service's own
     * work is not run: it would check the app's access again at its start, which the backend refuses; its binder here
     * records what the tracker tells it ([serviceCalls]).
     */
    @JvmStatic
    fun startTracking(app: Application, track: ScsTrack) {
        val controller = track as TrackController2
        serviceCalls.clear()
        val told = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackService.TrackServiceCallbacks::class.java)) { _, method, args ->
            serviceCalls.add(method.name + args.orEmpty().toList()).let { null }
        } as TrackService.TrackServiceCallbacks
        val binder = object : Binder(), TrackService.TrackServiceCallbacks by told {}
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TrackService::class.java), binder)
        controller.startActivation()
        await("tracker initialised") { controller.trackState.state == InitStatus.INITIALISED }
    }

    /** What TrackService broadcasts when it finds Bluetooth off. */
    @JvmStatic
    fun bluetoothOff(app: Application) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.dravalix.scs.tracksdk.TRACK_SERVICE_BLE_STATE_CHANGE")
            .putExtra("eventTypeId", BluetoothAvailability.BLUETOOTH_DISABLED.code).putExtra("description", "Bluetooth is off")
            .putExtra("isError", true))
    }

    /** A cooler stored by the tracker, claimed by the app's account on the backend and placed in its outlet [outletName]. */
    @JvmStatic
    fun claimCooler(track: ScsTrack, name: String, localName: String, outletName: String) {
        val controller = track as TrackServiceController
        val code = controller.settings.activationCode
        controller.coolerRepository.insertRecord(name, "A-$name", null, "", localName, 7, System.currentTimeMillis())
        check(controller.coolerRepository.activateCooler(name, "A-$name", localName, "", "", "M1", code)) { "claim of $name refused" }
        controller.outletTypeRepository.saveOutletTypes(listOf(OutletType(1, "Bar")))
        if (controller.syncManager.getAll().none { it.outletName == outletName }) {
            check(controller.syncManager.assignUser(AppType.STOREKEEPER, "Bar", outletName, code)) { "outlet $outletName refused" }
        }
        check(controller.moveCoolerToOutlet(name, outletName).source == UploadResult.SUCCESS) { "$name not moved to $outletName" }
    }

    /** What an owner's log-in leaves: the settings hold a store owner, whose role the tracker reports. */
    @JvmStatic
    fun storeOwner(track: ScsTrack) {
        (track as TrackController2).settings.setDebugMode(true)
    }

    /** A complete download from the cooler, after which the tracker counts it as tracked. */
    @JvmStatic
    fun tracked(track: ScsTrack, name: String) {
        (track as TrackServiceController).coolerRepository.completeSync(name, 1L, System.currentTimeMillis())
    }

    /** What TrackService does when a stored cooler advertises a new alarm state: stores it and tells the tracker. */
    @JvmStatic
    fun advertisedAlarm(track: ScsTrack, name: String, alarmState: Int) {
        val coolers = (track as TrackServiceController).coolerRepository
        val cooler = coolers.findByName(name)!!
        cooler.alarmState = alarmState
        cooler.lastUpdatedTime = Calendar.getInstance().timeInMillis
        coolers.update(cooler)
        coolers.recordAlarm(name)
    }

    @JvmStatic
    fun await(what: String, test: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!test() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(test()) { "no $what" }
    }
}
