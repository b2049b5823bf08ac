/*
 * Drives ManageAccountActivity for an activated app whose owner account has just been created
 * through AccessTestSupport.signUpOwner. It checks the saved name both in the backend record and
 * in the tracker's settings. The helpers are used in order: save opens the password dialog from
 * the menu, fills it in and confirms, and awaitSnackbar then polls the shown snackbars until the
 * expected message appears. The save item's enabled state is read from the shadow's options menu
 * after invalidateOptionsMenu has rebuilt it.
 */
package com.melnoria.connect.ui.manageAccount

import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dravalix.scs.scstracksdk.AccessTestSupport
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.LoginResult
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** Manage account (drawer, owner): the owner's name and phone are edited and saved with the password, through the tracker and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ManageAccountTest {
    @After
    fun tearDown() = AppTestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun snackbars(activity: ManageAccountActivity) = AppTestSupport.snackbars(activity)

    private fun ManageAccountActivity.saveItem() = shadowOf(this).optionsMenu.findItem(R.id.save_menu_item)

    /**
     * The dialog's positive button must start disabled while the password field is empty, which is
     * checked before the text is set. Idling after the click runs whatever the dialog's handler
     * posted.
     */
    private fun ManageAccountActivity.save(password: String) {
        shadowOf(this).clickMenuItem(R.id.save_menu_item)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        dialog.findViewById<EditText>(R.id.passwordEditText)!!.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun ManageAccountActivity.awaitSnackbar(message: Int) {
        val text = getString(message)
        // The wait lasts up to 30 seconds, and each round sleeps 50 ms before draining the main
        // looper. Work that finishes outside the main looper can then post its snackbar. The final
        // assert uses the expected text as its failure message.
        val deadline = System.currentTimeMillis() + 30_000
        while (text !in snackbars(this) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(text, text in snackbars(this))
    }

    @Test
    fun theOwnerSavesANewNameWithThePasswordAndAnEmptyNameOrAWrongPasswordIsRefused() {
        val app = AppTestSupport.start() as MelnoriaApp
        val track = app.scstTrack
        AccessTestSupport.activate(app, track)
        // The first eight characters of a random UUID give each run its own address, so
        // signUpOwner does not meet an account left on the backend by an earlier run.
        val email = "manage-${UUID.randomUUID().toString().take(8)}@shop.example"
        assertEquals(LoginResult.LOGIN_OK, AccessTestSupport.signUpOwner(track, "Dee Owner", email, "555-0100", "s3cret99"))
        val activity = Robolectric.buildActivity(ManageAccountActivity::class.java).setup().get()
        idle()
        val name = activity.findViewById<EditText>(R.id.user_name_edit_text)
        assertEquals(listOf("Dee Owner", "555-0100", email), listOf(name.text.toString(),
            activity.findViewById<EditText>(R.id.phone_edit_text).text.toString(),
            activity.findViewById<TextView>(R.id.email_address_text).text.toString()))
        // While the loaded name and phone are unchanged, save stays disabled.
        assertFalse(activity.saveItem().isEnabled)

        // Emptying the name must keep save disabled and put the required-field message on the
        // name's input layout.
        name.setText("")
        activity.invalidateOptionsMenu()
        idle()
        assertFalse(activity.saveItem().isEnabled)
        assertEquals(app.getString(R.string.requiredFieldMessage),
            activity.findViewById<TextInputLayout>(R.id.user_name_input_layout).error.toString())

        name.setText("Dee Smith")
        activity.invalidateOptionsMenu()
        idle()
        assertTrue(activity.saveItem().isEnabled)
        // A wrong password is refused: the failure snackbar appears and the backend record keeps
        // the old full name.
        activity.save("wrong-pass1")
        activity.awaitSnackbar(R.string.account_update_failed)
        assertEquals("Dee Owner", AccessTestSupport.backendUser(email)!!.getString("fullname"))

        // With the password used at sign-up, the new name reaches both the backend record and the
        // tracker's stored user name.
        activity.save("s3cret99")
        activity.awaitSnackbar(R.string.user_details_saved)
        assertEquals("Dee Smith", AccessTestSupport.backendUser(email)!!.getString("fullname"))
        assertEquals("Dee Smith", AccessTestSupport.settings(track).getUserName())
    }
}
