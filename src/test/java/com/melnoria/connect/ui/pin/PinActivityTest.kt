/*
 * Exercises PinActivity in its two modes, selected by the setPin extra: setting a PIN with a
 * confirmation field, and entering an existing one. setUp starts and activates the app before each
 * test. open builds the activity with its extras and drains the main looper, and click drains it
 * again, so anything the screen posts is visible to the next assertion. A valid set or entry
 * finishes the activity with RESULT_OK. A short or mismatched PIN, a wrong entry or the back
 * button leave it open with no session on the tracker.
 */
package com.melnoria.connect.ui.pin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The PIN screen (PinActivity, PinFragment, PinLoginViewModel) over the app's own tracker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PinActivityTest {
    private lateinit var app: MelnoriaApp

    @Before
    fun setUp() {
        app = AppTestSupport.start() as MelnoriaApp
        AppTestSupport.activate(app, app.scstTrack)
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun open(setPin: Boolean): PinActivity {
        // Every test here passes userIsOwner as true, and setPin chooses which of the two layouts
        // is shown.
        val intent = Intent(app, PinActivity::class.java).putExtra("setPin", setPin).putExtra("userIsOwner", true)
        return Robolectric.buildActivity(PinActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun aPinSetOnceLetsTheUserIn() {
        val set = open(setPin = true)
        set.type(R.id.setEnterPinEditText, "2580")
        set.type(R.id.setConfirmPinEditText, "2580")
        set.click(R.id.setPinButton)
        // With 2580 in both fields the checks pass, so the screen finishes with RESULT_OK and the
        // tracker reports a user session.
        assertTrue(set.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
        // the tracker keeps it: MainActivity now asks for it instead of a new one
        assertTrue(app.scstTrack.hasUserSession())

        // A second screen in enter mode hides the set layout and accepts the same 2580.
        val enter = open(setPin = false)
        assertEquals(View.GONE, enter.findViewById<View>(R.id.setPinLayout).visibility)
        enter.type(R.id.enterPinEditText, "2580")
        enter.click(R.id.enterPinButton)
        assertTrue(enter.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(enter).resultCode)
    }

    @Test
    fun theSetPinFormStaysWhenTheScreenIsRecreated() {
        val intent = Intent(app, PinActivity::class.java).putExtra("setPin", true).putExtra("userIsOwner", true)
        val screen = Robolectric.buildActivity(PinActivity::class.java, intent).setup()
        idle()
        // recreate() destroys the activity and builds a new one from its saved state. The set
        // layout must still be the visible one, and the enter layout must stay hidden.
        screen.recreate()
        idle()
        val set = screen.get()
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.setPinLayout).visibility)
        assertEquals(View.GONE, set.findViewById<View>(R.id.enterPinLayout).visibility)
    }

    @Test
    fun aShortUnconfirmedOrWrongPinKeepsTheUserOnTheScreen() {
        val set = open(setPin = true)
        // Three digits give the invalid-password message on the first field. After that, 2580
        // against 2581 gives the mismatch message on the confirm field. Neither case finishes the
        // screen or opens a session.
        set.type(R.id.setEnterPinEditText, "258")
        set.type(R.id.setConfirmPinEditText, "258")
        set.click(R.id.setPinButton)
        assertEquals(app.getString(R.string.invalidPasswordMessage), set.error(R.id.setEnterPinInputLayout))
        set.type(R.id.setEnterPinEditText, "2580")
        set.type(R.id.setConfirmPinEditText, "2581")
        set.click(R.id.setPinButton)
        assertEquals(app.getString(R.string.pinsNotSameErrorMessage), set.error(R.id.setConfirmPinInputLayout))
        assertFalse(set.isFinishing)
        assertFalse(app.scstTrack.hasUserSession())

        // back does not leave quietly: it asks, and OK stays on the screen
        set.onBackPressed()
        // Back opens a dialog with the set-PIN-required message, and its positive button only
        // closes the dialog, leaving the screen open.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.set_pin_required), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(set.isFinishing)

        // The PIN is stored directly on the tracker so enter mode has one to compare 1111 against.
        // The mismatch shows the login-failed text and keeps the screen open.
        app.scstTrack.setPin("2580")
        val enter = open(setPin = false)
        enter.type(R.id.enterPinEditText, "1111")
        enter.click(R.id.enterPinButton)
        val failed = enter.findViewById<TextView>(R.id.loginFailedTextView)
        assertEquals(app.getString(R.string.login_with_pin_failed), failed.text.toString())
        assertEquals(View.VISIBLE, failed.visibility)
        assertFalse(enter.isFinishing)
    }
}
