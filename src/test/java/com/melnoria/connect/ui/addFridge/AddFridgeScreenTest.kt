package com.melnoria.connect.ui.addFridge

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.AppType
import com.dravalix.scs.scstracksdk.EventsDB
import com.dravalix.scs.scstracksdk.RelatedInfo
import com.evernote.android.job.Job
import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.MainActivity
import com.melnoria.connect.ui.venues.BackendRows
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import java.time.Duration
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import com.dravalix.scs.scstracksdk.OutletType
import com.dravalix.scs.scstracksdk.OutletTypeRepository
import com.dravalix.scs.scstracksdk.ServerInfo
import com.google.zxing.integration.android.IntentIntegrator
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.unclaimedFridges.CoolerInRange
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInCooler
import java.util.UUID

/**
 * AddFridgeActivity with AddFridgeFragment for the stand-in cooler, over the app's tracker with its service bound:
 * the cooler's name and the account's venues are shown, and the serial number comes from a barcode scan (ZXing's
 * IntentIntegrator, after the camera permission is asked for).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddFridgeScreenTest {
    private lateinit var range: CoolerInRange

    private var claim: String? = null

    @After
    fun tearDown() {
        claim?.let { BackendRows.delete("Cooler", it) }
        range.stop()
    }

    /** A venue of the account on the backend, of a type a passed app access stores; returns its outletId. */
    private fun venue(name: String): String {
        val types = range.track.javaClass.superclass.getDeclaredField("outletTypeRepository").apply { isAccessible = true }
        (types.get(range.track) as OutletTypeRepository).saveOutletTypes(listOf(OutletType(1, "Bar")))
        range.track.assignUser("Bar", name)
        return BackendRows.find("Outlet", mapOf("name" to name, "appAuthCode" to AppTestSupport.ACTIVATION_CODE)).single().getString("outletId")
    }

    @Test
    fun theScannedBarcodeFillsTheSerialNumber() {
        range = CoolerInRange()
        val venue = "Corner ${UUID.randomUUID().toString().take(8)}"
        venue(venue)
        range.awaitTracking()

        val activity = Robolectric.buildActivity(AddFridgeActivity::class.java,
            Intent(range.app, AddFridgeActivity::class.java).putExtra("fridgeName", StandInCooler.NAME)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StandInCooler.NAME, activity.findViewById<TextView>(ViewIds.fridgeName).text.toString())
        assertEquals(venue, (activity.findViewById<Spinner>(ViewIds.venueSpinner).selectedItem as ServerInfo).url)

        // without the camera permission the scan asks for it first
        activity.findViewById<TextView>(ViewIds.scan_button).performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        shadowOf(range.app).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<TextView>(ViewIds.scan_button).performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode)
        assertEquals("CODE_128,CODE_39", scan.intent.getStringExtra("SCAN_FORMATS"))

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "OEM-5521").putExtra("SCAN_RESULT_FORMAT", "CODE_128"))
        assertEquals("OEM-5521", activity.findViewById<TextView>(ViewIds.serial_number_edit_text).text.toString())
    }

    /**
     * The claim: the service (started without network) connects to the cooler chosen for claiming and reads its
     * identifiers, which fill the serial number; online, the tracker's lookup job has brought the cooler models, and a
     * serial number outside the model's patterns is refused. A good one claims the cooler: the backend records it for
     * the account, at the chosen venue, under the owner's name for it, and the screen closes with success.
     */
    @Test
    fun theCoolerIsClaimedForTheAccountAndABadSerialNumberIsRefused() {
        range = CoolerInRange()
        val venueId = venue("Till ${UUID.randomUUID().toString().take(8)}")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        range.startService()
        range.await("BLE scan") { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isNotEmpty() }
        range.cooler.advertise(null, -61)
        range.online()
        // the tracker's lookup job, as android-job runs it on a device that is online
        val job = JobProxy.Common(range.app, JobCat("AddFridgeScreenTest"), JobRequest.Builder("get_lookup_data_job_tag").startNow().build().schedule())
        assertEquals(Job.Result.SUCCESS, job.executeJobRequest(job.getPendingRequest(true, true)!!, null))
        // what a lookup refresh stores when the backend lists serial number patterns for the cooler's model
        val lookup = EventsDB.getInstance(range.app, AppType.STOREKEEPER).relatedInfoDao()
        runBlocking { lookup.insertAll(listOf(RelatedInfo("addfridge-serials", "MC-400", 1, System.currentTimeMillis(), "CoolerModel", "serialNumberRegex", "[\"OEM-\\\\d{4}\"]"))) }

        val activity = Robolectric.buildActivity(AddFridgeActivity::class.java,
            Intent(range.app, AddFridgeActivity::class.java).putExtra("fridgeName", StandInCooler.NAME)).setup().get()
        val serial = activity.findViewById<TextView>(ViewIds.serial_number_edit_text)
        range.await("the cooler's identifiers") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the service's sync starts 500 ms after the request
            serial.text.isNotEmpty()
        }
        assertEquals("OEM-5521", serial.text.toString())
        assertEquals(1, activity.findViewById<Spinner>(ViewIds.modelSpinner).count)
        val local = "Drinks ${UUID.randomUUID().toString().take(6)}"
        activity.findViewById<TextView>(ViewIds.fridge_name_edit_text).text = local

        serial.text = "XX-1"
        shadowOf(activity).clickMenuItem(R.id.save_menu_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.invalidSerialNumberMessage),
            activity.findViewById<TextInputLayout>(ViewIds.serial_number_input_layout).error.toString())
        assertFalse(activity.isFinishing)

        serial.text = "OEM-5521"
        shadowOf(activity).clickMenuItem(R.id.save_menu_item)
        range.await("claim") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val row = BackendRows.find("Cooler", mapOf("controllerId" to StandInCooler.NAME, "customLocalCoolerName" to local)).single()
        claim = row.getString("objectId")
        assertEquals(listOf(AppTestSupport.ACTIVATION_CODE, venueId, "OEM-5521", "MC-400"),
            listOf(row.getString("claimedBy"), row.getString("outletId"), row.getString("oemSerial"), row.getString("model")))
    }
}
