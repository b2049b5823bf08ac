/*
 * Drives the activation activity under Robolectric with a fixed device id, application id, key and
 * storekeeper app type, and records the success and cancellation broadcasts sent through
 * LocalBroadcastManager. Each test launches a fresh activity with launch, types a code with
 * submit, and then checks the error text, the progress view, whether the activity is finishing and
 * the broadcast list. Work the activity posts to the main looper is run by idling that looper, so
 * tests idle it before they read any result that arrives later.
 */
package com.dravalix.scs.scstracksdk

import android.app.AlertDialog
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The SDK's activation screen: the code checks it makes itself and what it reports when the activation host answers nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivationActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by the receiver that launch registers; each test expects it empty or holding a single
     * cancellation.
     */
    private val broadcasts = mutableListOf<Intent>()

    /**
     * The receiver is registered before the activity is built, so a broadcast sent during setup is
     * caught too; setup() takes the activity through create, start and resume.
     */
    private fun launch(): Scst_ActivationActivity {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts.add(intent) }
        }
        val filter = IntentFilter("com.dravalix.scs.tracksdk.ACTIVATION_SUCCESSFUL")
        filter.addAction("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        val intent = Intent(context, Scst_ActivationActivity::class.java)
            .putExtra("deviceId", "device-1").putExtra("applicationId", "app").putExtra("apiKey", "key")
            .putExtra("applicationType", AppType.STOREKEEPER.toString())
        return Robolectric.buildActivity(Scst_ActivationActivity::class.java, intent).setup().get()
    }

    /**
     * Sets the code and clicks the button as a user would, so the activity's own validation runs
     * on the click.
     */
    private fun Scst_ActivationActivity.submit(code: String) {
        findViewById<EditText>(R.id.code).setText(code)
        findViewById<Button>(R.id.activate_button).performClick()
    }

    /**
     * An empty string means no error is shown yet, which is the wait condition of the first test.
     */
    private fun Scst_ActivationActivity.errorText() = findViewById<TextView>(R.id.error_text).text.toString()

    @Test
    fun aDigitCodeGoesToTheActivationHostAndItsSilenceIsReportedAsFailure() {
        val activity = launch()
        activity.submit("00485020524")
        // The progress view shows right after the click, so the request runs asynchronously.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.activation_progress).visibility)
        // Polls in real time for up to 30 s, every 50 ms idling the main looper so the posted
        // failure reaches the view.
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.errorText().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(context.getString(R.string.scst_activation_failed), activity.errorText())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activation_progress).visibility)
        // A failed activation keeps the screen open and sends no broadcast.
        assertFalse(activity.isFinishing)
        assertTrue(broadcasts.isEmpty())
    }

    @Test
    fun anEmptyCodeIsRefusedOnTheFieldAndACodeWithOtherThanDigitsWithoutAskingTheHost() {
        val activity = launch()
        activity.submit("")
        assertEquals(context.getString(R.string.scst_error_field_required), activity.findViewById<EditText>(R.id.code).error.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activation_progress).visibility)
        assertEquals("", activity.errorText())

        // The wait loop is not used here: the failure shows straight after the click, the progress
        // view stays hidden, and the field error left by the empty code is cleared.
        activity.submit("12a45")
        assertNull(activity.findViewById<EditText>(R.id.code).error)
        assertEquals(context.getString(R.string.scst_activation_failed), activity.errorText())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.activation_progress).visibility)
        assertTrue(broadcasts.isEmpty())
    }

    @Test
    fun closingTheScreenFromTheBackDialogCancelsTheActivation() {
        val activity = launch()
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The positive button keeps the screen open and sends nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(broadcasts.isEmpty())

        activity.onBackPressed()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // LocalBroadcastManager delivers through a main-looper handler, so the looper is idled
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED"), broadcasts.map { it.action })
    }
}
