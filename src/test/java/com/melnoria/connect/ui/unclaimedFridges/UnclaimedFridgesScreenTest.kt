package com.melnoria.connect.ui.unclaimedFridges

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.ui.addFridge.AddFridgeActivity
import com.melnoria.connect.ui.shared.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInCooler

/**
 * UnclaimedFridgesActivity over the app's tracker and its TrackService scanning the stand-in cooler: the cooler's
 * advertising is found and listed with its signal, and choosing it opens the claim screen with its name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnclaimedFridgesScreenTest {
    /**
     * Assigned inside the test; tearDown stops the service it created and resets the app support.
     */
    private lateinit var range: CoolerInRange

    @After
    fun tearDown() = range.stop()

    /**
     * RecyclerView creates its child views only on layout, so the list is measured and laid out at
     * a fixed 1080×1920 before its children are read.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theAdvertisingCoolerIsFoundListedAndChosen() {
        range = CoolerInRange()
        // the fridge list, where the owner comes from, is what starts the tracker
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = Robolectric.buildActivity(UnclaimedFridgesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val scanning = activity.findViewById<View>(R.id.scanningLayout)
        assertEquals(View.VISIBLE, scanning.visibility)

        val list = activity.findViewById<RecyclerView>(R.id.fridgeListRecyclerView)
        range.startService()
        range.await("BLE scan") {
            shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isNotEmpty()
        }
        // Advertises at signal -61; the row's detail text is compared with the signal label
        // formatted from that same value.
        range.cooler.advertise(null, -61)
        range.await("cooler listed") { rows(list).isNotEmpty() }
        val row = rows(list).single()
        assertEquals(StandInCooler.NAME, row.findViewById<TextView>(ViewIds.header_text_view).text.toString())
        assertEquals(activity.getString(R.string.signal_strength_label, -61), row.findViewById<TextView>(ViewIds.detail_text_view).text.toString())
        // Once a cooler is listed, the scanning layout is hidden.
        assertEquals(View.GONE, scanning.visibility)

        row.performClick()
        // The click starts AddFridgeActivity for a result, and its intent carries the cooler's
        // name as the fridgeName extra.
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AddFridgeActivity::class.java.name, next.intent.component!!.className)
        assertEquals(StandInCooler.NAME, next.intent.getStringExtra("fridgeName"))
    }
}
