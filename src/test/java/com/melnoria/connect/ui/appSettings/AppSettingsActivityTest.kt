/*
 * Opens the settings activity on an activated app and works its two rows. The notifications switch
 * is toggled by a synthetic tap and checked against the tracker's ALLOW_NOTIFICATIONS flag. The
 * cost row's dialog is filled and either saved or cancelled, then checked against COST_KWH. Values
 * are read back through getParameter, so the tests see what the screen wrote, not only what it
 * shows.
 */
package com.melnoria.connect.ui.appSettings

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.SensorReading
import com.dravalix.scs.scstracksdk.SettingId
import com.dravalix.scs.scstracksdk.StateFlag
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The app settings screen: the notifications switch and the cost per kWh, stored in the tracker's settings. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppSettingsActivityTest {
    private lateinit var app: MelnoriaApp
    private lateinit var activity: AppSettingsActivity

    @Before
    fun setUp() {
        app = AppTestSupport.start() as MelnoriaApp
        // The tracker is activated before the activity is built, so the screen starts on an
        // activated app.
        AppTestSupport.activate(app, app.scstTrack)
        activity = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun row(id: Int) = activity.findViewById<View>(id)
    /**
     * Each setting row is its own layout; the switch and the detail text are found inside a row by
     * the shared ids item_switch and detail_text_view.
     */
    private fun notificationsSwitch() = row(R.id.notifications_setting).findViewById<SwitchCompat>(R.id.item_switch)
    private fun costShown() = row(R.id.cost_per_kwh_setting).findViewById<TextView>(R.id.detail_text_view).text.toString()
    private fun storedNotifications() = app.scstTrack.getParameter<StateFlag>(SettingId.ALLOW_NOTIFICATIONS).isEnabled
    private fun storedCost() = app.scstTrack.getParameter<SensorReading>(SettingId.COST_KWH).value

    /** A finger's tap: down then up, so the switch is pressed when it toggles (the screen saves only such changes). */
    private fun tap(view: View) {
        // Both events share the down time now; the up event comes 50 ms later at the same point,
        // making one tap.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /**
     * Searches depth-first for the first EditText under the view, so the dialog's field is found
     * without its id; null if there is none.
     */
    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }

    @Test
    fun theSwitchShowsAndStoresTheNotificationsSettingAndTheCostDialogStoresTheCost() {
        val before = storedNotifications()
        // The switch first shows the stored flag, whichever it is, and one tap must invert the
        // stored value.
        assertEquals(before, notificationsSwitch().isChecked)
        tap(notificationsSwitch())
        assertEquals(!before, storedNotifications())

        row(R.id.cost_per_kwh_setting).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.editText()!!.setText("0.25")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // "0.25" is stored as the float 0.25f and shown through the cost_per_kwh_setting_value
        // format with the text "0.25".
        assertEquals(0.25f, storedCost())
        assertEquals(activity.getString(R.string.cost_per_kwh_setting_value, "0.25"), costShown())
    }

    @Test
    fun aCostNotWrittenAsUnitsAndTwoDecimalsCannotBeSavedAndASecondTapOpensNoSecondDialog() {
        val stored = storedCost()
        row(R.id.cost_per_kwh_setting).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val save = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // With the field still empty, save starts disabled.
        assertFalse(save.isEnabled)
        val field = dialog.window!!.decorView.editText()!!
        // "5" has no decimals, "0.5" has one, and "100.00" has three digits before the point; each
        // keeps save disabled, while "0.30" enables it.
        for (bad in listOf("5", "0.5", "100.00")) {
            field.setText(bad)
            assertFalse(bad, save.isEnabled)
        }
        field.setText("0.30")
        assertTrue(save.isEnabled)

        row(R.id.cost_per_kwh_setting).performClick()
        // A second tap while the dialog shows leaves the same dialog as the latest, so no second
        // one was opened.
        assertSame(dialog, ShadowDialog.getLatestDialog())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // Cancelling closes the dialog and leaves the stored cost as it was.
        assertEquals(stored, storedCost())
    }
}
