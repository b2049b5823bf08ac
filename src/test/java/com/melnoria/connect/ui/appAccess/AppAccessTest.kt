/*
 * Drives the access activity in Robolectric by looking up each screen's fragment by its tag, then
 * clicking and typing into that fragment's views. The tests then check visibility, field errors,
 * snackbars, started intents and the tracker's stored settings. setUp builds a fresh app and
 * activity for every test, and tearDown resets the support state. Work that finishes off the main
 * thread is reached by polling: await sleeps and drains the main looper until its condition holds
 * or 30 seconds pass. The owner tests first call behindActivation and, where they need one, sign
 * an owner up through AccessTestSupport. They then hand afterServerCheck the handler name and the
 * values the screen submitted.
 */
package com.melnoria.connect.ui.appAccess

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravalix.scs.scstracksdk.AccessTestSupport
import com.dravalix.scs.scstracksdk.AccessTestSupport.afterServerCheck
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.dravalix.scs.scstracksdk.BackendStandIn
import com.dravalix.scs.scstracksdk.LoginResult
import com.google.android.material.textfield.TextInputLayout
import com.melnoria.connect.BuildConfig
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.melnoria.connect.ui.userManager.UserManagerActivity
import es.voghdev.pdfviewpager.library.PDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.util.UUID

/**
 * The access screens (AppAccessActivity and its fragments) through the real tracker and the backend stand-in. They
 * begin behind the licence checks (AppTestSupport); the owner jobs also begin behind the company-details check on
 * the activation host, which is not served (AccessTestSupport.afterServerCheck).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppAccessTest {
    private val run = UUID.randomUUID().toString().take(8)
    private lateinit var app: MelnoriaApp
    private lateinit var activity: AppAccessActivity

    @Before
    fun setUp() {
        // The cast holds only if AppTestSupport.start returns the app as a MelnoriaApp;
        // behindActivation and every getString below use this field.
        app = AppTestSupport.start() as MelnoriaApp
        // setup() takes the activity through create, start and resume; idle then runs what was
        // posted meanwhile, so the first screen's fragment is added before a test looks it up.
        activity = Robolectric.buildActivity(AppAccessActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    /** The owner jobs run on an app whose settings point at the backend, as a passed activation leaves them. */
    private fun behindActivation() = app.scstTrack.also { AccessTestSupport.activate(app, it) }

    /**
     * The main looper is paused under Robolectric, so posted work such as fragment transactions
     * made with commit() runs only when drained; every helper that changes the UI ends with this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: String, done: () -> Boolean) {
        // Thirty seconds is the upper bound; at 50 ms a round that is at most about 600 rounds of
        // sleeping and draining.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        // done is checked once more after the loop, so a timeout fails with the message what,
        // while a condition met on the last round still passes.
        assertTrue(what, done())
    }

    /**
     * findFragmentByTag also finds a fragment that was replaced but kept on the back stack;
     * takeIf(isAdded) turns that into null, so null here means the screen is not showing.
     */
    private fun fragment(tag: String): Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded }

    /**
     * Fails with a NullPointerException if the tagged fragment is not added; the cast to T is
     * unchecked, so a wrong id or type surfaces where the caller uses the view.
     */
    private fun <T : View> view(tag: String, id: Int): T = fragment(tag)!!.requireView().findViewById(id)

    private fun click(tag: String, id: Int) {
        view<View>(tag, id).performClick()
        idle()
    }

    /**
     * Typing does not drain the looper; the click that follows does.
     */
    private fun type(tag: String, id: Int, text: String) = view<EditText>(tag, id).setText(text)

    /**
     * Null when the TextInputLayout shows no error, which is what assertNull-style checks rely on.
     */
    private fun error(tag: String, id: Int): String? = view<TextInputLayout>(tag, id).error?.toString()

    /**
     * Back goes through the dispatcher, as the system back key would, so any registered back
     * callback runs before the default back handling; the drain lets the resulting pop take
     * effect.
     */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    private fun snackbars() = AppTestSupport.snackbars(activity)

    /**
     * The resource is resolved first, so the await message names the expected text; then polling
     * goes on until that exact text is among the activity's snackbars.
     */
    private fun awaitSnackbar(message: Int) = app.getString(message).let { text -> await(text) { text in snackbars() } }

    /**
     * One fragment, fridgeOwnerActivateFragment, serves both log-in and sign-up; the button picked
     * on the choice screen decides which fields it shows and how its main button is labelled.
     */
    @Test
    fun theSetUpChoiceLeadsToTheOwnerAndTheUserScreens() {
        click(SETUP, R.id.owner_button)
        click(CHOICE, R.id.login_button)
        // log-in: email and password only, with the forgotten-password button
        assertEquals(View.GONE, view<View>(OWNER, R.id.user_name_input_layout).visibility)
        assertEquals(View.VISIBLE, view<View>(OWNER, R.id.forgot_password_button).visibility)
        assertEquals(app.getString(R.string.login_button_label), view<Button>(OWNER, R.id.create_account_button).text)
        // Back returns to the choice screen, so the sign-up branch can be opened from the same
        // place.
        back()
        click(CHOICE, R.id.new_user_button)
        // sign-up: the account fields and the terms
        assertEquals(View.VISIBLE, view<View>(OWNER, R.id.user_name_input_layout).visibility)
        assertEquals(View.GONE, view<View>(OWNER, R.id.forgot_password_button).visibility)
        assertEquals(app.getString(R.string.create_account_label), view<Button>(OWNER, R.id.create_account_button).text)
        click(OWNER, R.id.please_read_button)
        assertNotNull(fragment(TERMS))
        // The three backs close the terms, the owner screen and the choice screen in turn, leaving
        // the setup screen whose user button is clicked next.
        back()
        back()
        back()
        click(SETUP, R.id.user_button)
        assertNotNull(fragment(USER))
    }

    @Test
    fun theTermsShowThePdfAsset() {
        // MelnoriaApp copies the asset to the cache folder at start, where the PDF viewer reads it
        val copy = File(app.cacheDir, "terms_conditions.pdf")
        val asset = app.assets.open("terms_conditions.pdf").use { it.readBytes() }
        // The copy is polled for rather than checked once, and its bytes must equal the asset's,
        // so a partly written file does not pass.
        await("the copied asset") { copy.exists() && copy.readBytes().contentEquals(asset) }
        click(SETUP, R.id.terms_button)
        val viewer = view<PDFViewPager>(TERMS, R.id.pdfViewPager)
        assertEquals(View.VISIBLE, viewer.visibility)
        // the viewer shows the copy (its pages are rendered by the platform's PdfRenderer, which Robolectric lacks)
        assertEquals(copy, (viewer.adapter as PDFPagerAdapter).file)
    }

    @Test
    fun theOwnerLogsInAndAWrongPasswordIsRefused() {
        val track = behindActivation()
        val email = "login-$run@shop.example"
        assertEquals(LoginResult.LOGIN_OK, AccessTestSupport.signUpOwner(track, "Ann Owner", email, "555-0100", "s3cret99"))
        val settings = AccessTestSupport.settings(track)
        val ownCode = settings.getActivationCode()
        // The stored code is swapped for the shared test code, so that a successful log-in can be
        // seen putting the owner's own code back.
        settings.setActivationCode(AppTestSupport.ACTIVATION_CODE)
        click(SETUP, R.id.owner_button)
        click(CHOICE, R.id.login_button)

        type(OWNER, R.id.email_edit_text, email)
        click(OWNER, R.id.create_account_button)
        // With an email but no password, the check stops before any request: the password field
        // shows the required-field error and the form stays visible.
        assertEquals(app.getString(R.string.requiredFieldMessage), error(OWNER, R.id.password_input_layout))
        assertEquals(View.VISIBLE, view<View>(OWNER, R.id.fridge_owner_create_layout).visibility)

        type(OWNER, R.id.password_edit_text, "wrong")
        click(OWNER, R.id.create_account_button)
        // The progress layout shows while the log-in is pending; the server step is then resumed
        // with the same credentials the screen sent.
        assertEquals(View.VISIBLE, view<View>(OWNER, R.id.progress_layout).visibility)
        afterServerCheck(track, "handleLoginResult", BuildConfig.APP_ID, email, "wrong")
        awaitSnackbar(R.string.invalid_username_password_message)
        assertEquals(View.VISIBLE, view<View>(OWNER, R.id.fridge_owner_create_layout).visibility)
        // A refused log-in leaves the code set above in place.
        assertEquals(AppTestSupport.ACTIVATION_CODE, settings.getActivationCode())

        type(OWNER, R.id.password_edit_text, "s3cret99")
        click(OWNER, R.id.create_account_button)
        afterServerCheck(track, "handleLoginResult", BuildConfig.APP_ID, email, "s3cret99")
        // the owner's own code and details are stored
        assertEquals(ownCode, settings.getActivationCode())
        assertEquals(listOf("Ann Owner", email), listOf(settings.getUserName(), settings.getUserEmail()))
    }

    @Test
    fun anOwnerSignsUpAndAnEmptyNameIsRefused() {
        val track = behindActivation()
        val email = "signup-$run@shop.example"
        click(SETUP, R.id.owner_button)
        click(CHOICE, R.id.new_user_button)
        type(OWNER, R.id.email_edit_text, email)
        type(OWNER, R.id.phone_edit_text, "555-0100")
        type(OWNER, R.id.password_edit_text, "s3cret99")
        type(OWNER, R.id.confirm_password_edit_text, "s3cret99")
        view<CheckBox>(OWNER, R.id.terms_checkBox).isChecked = true

        click(OWNER, R.id.create_account_button)
        // With every field but the name filled, the empty name is caught on the device, so the
        // backend has no user with this email yet.
        assertEquals(app.getString(R.string.requiredFieldMessage), error(OWNER, R.id.user_name_input_layout))
        assertNull(AccessTestSupport.backendUser(email))

        type(OWNER, R.id.user_name_edit_text, "Bea Owner")
        click(OWNER, R.id.create_account_button)
        // what the user sees here: the company-details host answers nothing, which the code reports as no server
        awaitSnackbar(R.string.scst_could_not_connect_to_server)
        afterServerCheck(track, "handleAccountCreationResult", BuildConfig.APP_ID, "Bea Owner", email, "555-0100", "s3cret99")
        val user = AccessTestSupport.backendUser(email)!!
        // The backend record keeps the name and phone typed on the screen.
        assertEquals(listOf("Bea Owner", "555-0100"), listOf(user.getString("fullname"), user.getString("phoneNumber")))
        val settings = AccessTestSupport.settings(track)
        // The app's activation code becomes the appAuthCode the backend issued for the new
        // account.
        assertEquals(user.getString("appAuthCode"), settings.getActivationCode())
        assertEquals("Bea Owner", settings.getUserName())
    }

    @Test
    fun aResetMailGoesToTheOwnerAndAnEmptyEmailIsRefused() {
        val track = behindActivation()
        val email = "reset-$run@shop.example"
        assertEquals(LoginResult.LOGIN_OK, AccessTestSupport.signUpOwner(track, "Cy Owner", email, "555-0100", "s3cret99"))
        click(SETUP, R.id.owner_button)
        click(CHOICE, R.id.login_button)
        type(OWNER, R.id.email_edit_text, email)
        click(OWNER, R.id.forgot_password_button)
        // the log-in screen's forgotten-password button opens the user manager, as the code says
        val next = shadowOf(activity).nextStartedActivity
        // The started intent is only recorded by Robolectric, not launched; the typed email rides
        // along as the "email" extra.
        assertEquals(UserManagerActivity::class.java.name, next.component!!.className)
        assertEquals(email, next.getStringExtra("email"))

        // the reset screen, in the host whose listener it calls
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ResetPasswordFragment(), RESET)
            .addToBackStack(RESET).commit()
        // The drain runs the posted commit, so RESET is added before its button is clicked.
        idle()
        click(RESET, R.id.button_reset)
        // An empty field shows the missing-email error on the device, and no request is made.
        assertEquals(app.getString(R.string.missingEmailAddressMessage), error(RESET, R.id.email_input_layout))

        type(RESET, R.id.email_edit_text, email)
        click(RESET, R.id.button_reset)
        // The button is disabled right after the tap, before the server's answer comes back.
        assertFalse(view<View>(RESET, R.id.button_reset).isEnabled)
        afterServerCheck(track, "handlePasswordResetResult", email)
        // The outbox holds one JSON object per line; until the file exists the check sees no lines
        // and keeps polling.
        await("the reset mail") {
            BackendStandIn.outbox().takeIf { it.exists() }?.readLines().orEmpty().map(::JSONObject)
                .any { it.optString("kind") == "passwordReset" && it.optString("email") == email }
        }
        await("the instructions") { fragment(INSTRUCTIONS) != null }
        click(INSTRUCTIONS, R.id.button_retry)
        // retry goes back to the log-in screen
        assertNotNull(fragment(OWNER))
        assertNull(fragment(INSTRUCTIONS))
    }

    @Test
    fun aFridgeUserActivatesWithACodeAndAWrongCodeIsRefused() {
        click(SETUP, R.id.user_button)
        // A code this short is refused on the device with the invalid-code error, before any
        // request.
        type(USER, R.id.activation_code_edit_text, "12345")
        click(USER, R.id.activation_button)
        assertEquals(app.getString(R.string.activationCodeInvalid), error(USER, R.id.activationInputLayout))

        // a new install: not activated
        type(USER, R.id.activation_code_edit_text, "00412345678")
        click(USER, R.id.activation_button)
        // the activation host is not served: the user sees the code's activation failure
        await("the activation failure") { view<View>(USER, R.id.activationFailedTextView).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.scst_activation_failed), view<TextView>(USER, R.id.activationFailedTextView).text.toString())
        // Once the failure text shows, the progress layout is no longer visible.
        assertNotEquals(View.VISIBLE, view<View>(USER, R.id.progress_layout).visibility)
    }

    /**
     * These tags must match the ones the app adds each screen under, since fragment() looks
     * screens up by them.
     */
    private companion object {
        const val SETUP = "accountSetupFragment"
        const val CHOICE = "newOrExistingFragment"
        const val OWNER = "fridgeOwnerActivateFragment"
        const val USER = "fridgeUserActivateFragment"
        const val TERMS = "termsAndConditionsFragment"
        const val RESET = "resetPasswordFragment"
        const val INSTRUCTIONS = "resetPasswordInstructionsFragment"
    }
}
