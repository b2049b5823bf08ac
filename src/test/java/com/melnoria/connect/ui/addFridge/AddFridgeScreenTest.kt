package com.melnoria.connect.ui.addFridge

import android.Manifest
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

    @After
    fun tearDown() = range.stop()

    @Test
    fun theScannedBarcodeFillsTheSerialNumber() {
        range = CoolerInRange()
        val venue = "Corner ${UUID.randomUUID().toString().take(8)}"
        // the venue types a passed app access stores, then a venue of the account on the backend
        val types = range.track.javaClass.superclass.getDeclaredField("outletTypeRepository").apply { isAccessible = true }
        (types.get(range.track) as OutletTypeRepository).saveOutletTypes(listOf(OutletType(1, "Bar")))
        range.track.assignUser("Bar", venue)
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
}
