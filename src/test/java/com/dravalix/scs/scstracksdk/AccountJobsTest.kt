/*
 * Drives SettingsRepository over ParseBackend against the local Parse backend. It covers
 * store-owner sign-up, log-in, account update, password reset, configuration, key fetch, daily
 * report, access refusal and deactivation. setUp initialises Parse and builds a repository already
 * holding a passed storekeeper activation. tearDown logs the Parse user out and resets Parse, so
 * every test starts without a session. Each test uses e-mail addresses built from a fresh device
 * id, so accounts made by earlier runs on the same backend do not collide.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import com.parse.Parse
import com.parse.ParseUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The account and background jobs that run through SettingsRepository and ParseBackend against the backend
 * stand-in. Each test begins behind the licence checks: it stores the settings a passed activation leaves
 * (the storekeeper activation code, the Parse app id and the local backend as endpoint).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Random for each test instance, so every sign-up e-mail is new to the backend.
     */
    private val deviceId = UUID.randomUUID().toString()
    private lateinit var settings: SettingsRepository

    @Before
    fun setUp() {
        BackendStandIn.initParse(app)
        settings = SettingsRepository(app, ParseBackend(), DefaultSettings(), KeyManagerImpl(app), deviceId)
        settings.storePassedActivation(CODE)
        // Setting the storekeeper app type is what makes the key handshake succeed. Switching it
        // to ASSET_TRACK in bottlerKeysComeThroughTheTokenHandshake makes the backend refuse the
        // token.
        settings.setStoreName(AppType.STOREKEEPER.toString())
    }

    @After
    fun tearDown() {
        // Logs out before Parse is reset, so no logged-in user carries into the next test.
        ParseUser.logOut()
        BackendStandIn.resetParse()
    }

    private fun signUp(email: String): LoginResult = settings.createAccount(CODE, "Ann Owner", email, "555-0100", "s3cret")

    @Test
    fun storeOwnerSignsUpLogsInAndUpdatesTheAccount() {
        val email = "owner-$deviceId@shop.example"
        assertEquals(LoginResult.LOGIN_OK, signUp(email))
        val ownCode = settings.getActivationCode()
        // The sign-up replaces CODE with the owner's own code: "004" followed by eight digits,
        // eleven digits in all like CODE.
        assertTrue(ownCode, ownCode.matches(Regex("004\\d{8}")))
        assertEquals(listOf("Ann Owner", email, "555-0100"), listOf(settings.getUserName(), settings.getUserEmail(), settings.getUserOrganisation()))
        assertTrue(settings.hasLocalUser())

        // The same e-mail a second time is refused as an existing account, and the failed sign-up
        // does not log in.
        assertEquals(LoginResult.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS, signUp(email))
        assertEquals(LoginResult.LOGIN_FAILED_INVALID_USERNAME_PASSWORD, settings.login(ownCode, email, "wrong", false))
        assertEquals(LoginResult.LOGIN_OK, settings.login(ownCode, email, "s3cret", true))
        // A successful log-in leaves the Parse current user set to the account's e-mail.
        assertEquals(email, ParseUser.getCurrentUser().username)

        assertEquals(UpdateStatus.UPDATE_OK, settings.updateAccount(ownCode, "Ann Smith", email, "555-0199", "s3cret"))
        assertEquals(listOf("Ann Smith", "555-0199"), listOf(settings.getUserName(), settings.getUserOrganisation()))
        // the update ends the Parse session it opened
        assertNull(ParseUser.getCurrentUser())
        // With no session open, a wrong password makes the update fail instead of changing the
        // account.
        assertEquals(UpdateStatus.UPDATE_FAILED, settings.updateAccount(ownCode, "Ann Smith", email, "555-0199", "wrong"))
    }

    @Test
    fun aSignUpNeedsTheHandshakeTokenOfAKnownCode() {
        // 00499999999 is a code the backend does not know. The sign-up fails and stores no local
        // user.
        assertEquals(LoginResult.LOGIN_FAILED, settings.createAccount("00499999999", "Ann Owner", "x-$deviceId@shop.example", "1", "s3cret"))
        assertFalse(settings.hasLocalUser())
    }

    @Test
    fun passwordResetMailsTheResetLinkToTheUser() {
        val email = "reset-$deviceId@shop.example"
        assertEquals(LoginResult.LOGIN_OK, signUp(email))
        // The reset is requested without a logged-in user, as a user who forgot the password
        // would.
        ParseUser.logOut()
        assertEquals(PasswordResetStatus.PASSWORD_RESET_REQUEST_SUCCESSFUL, settings.requestPasswordReset(email))
        // The outbox holds one JSON mail per line. single() also fails if the backend sent two
        // reset mails to this address.
        val mail = BackendStandIn.outbox().readLines().map(::JSONObject)
            .single { it.optString("kind") == "passwordReset" && it.optString("email") == email }
        val link = mail.getString("link")
        assertTrue(link, link.startsWith(BackendStandIn.serverUrl() + "apps/" + BackendStandIn.appId() + "/request_password_reset?token="))
    }

    @Test
    fun passwordResetReportsAnUnreachableServer() {
        BackendStandIn.resetParse()
        Parse.initialize(Parse.Configuration.Builder(app).applicationId(BackendStandIn.appId())
            .server("http://127.0.0.1:9/parse/").enableLocalDataStore().maxRetries(0).build())
        assertEquals(PasswordResetStatus.CONNECTION_FAILED, settings.requestPasswordReset("owner@shop.example"))
    }

    @Test
    fun configsSetTheScanAndLocationSettings() {
        settings.setDataLoadTime(System.currentTimeMillis())
        // Setting a data load time lets the getters return these scan, timeout, location and track
        // interval values, which the test expects from the backend's config.
        assertEquals(listOf(20, 900, 120, 25, 100, 1000, 60), listOf(settings.getScanDurationSecs(), settings.getCoolerTimeoutSecs(),
            settings.getGpsTimeoutSecs(), settings.getLocationMode(), settings.getGpsAccuracyLimit(), settings.getNetworkAccuracyLimit(),
            settings.getTrackIntervalMins()))
        assertFalse(settings.isAppSortByItemName())
        // "{}" is the default passed in; the result must contain the backend's
        // noScanWakeupInterval key.
        assertTrue(JSONObject(settings.getConfigJson("{}")).has("noScanWakeupInterval"))
    }

    @Test
    fun bottlerKeysComeThroughTheTokenHandshake() {
        settings.requestBottlerKeys()
        val keys = JSONObject(settings.getBottlerKeys())
        // Exactly two key levels, "0" and "1", come back, and level "1" is flagged latest.
        assertEquals(setOf("0", "1"), keys.keys().asSequence().toSet())
        assertTrue(keys.getJSONObject("1").getBoolean("isLatest"))
        assertEquals(32, keys.getJSONObject("0").getString("l2").length)

        // a token the backend refuses leaves the built-in key map
        settings.setStoreName(AppType.ASSET_TRACK.toString())
        settings.requestBottlerKeys()
        // After the refused handshake, level "0" still holds the built-in l1 value, so a failed
        // fetch leaves the earlier key map in place.
        assertEquals("abcdefghijklmnopqrstuvwxyz123456", JSONObject(settings.getBottlerKeys()).getJSONObject("0").getString("l1"))
    }

    @Test
    fun dailyCheckInReportsTheCounts() {
        val report = settings.buildReport(10, 4, "1.0", CODE, System.currentTimeMillis())!!
        assertTrue(report["serverUTC"] is Number)
        // With an unknown activation code no report is built and null is returned.
        assertNull(settings.buildReport(10, 4, "1.0", "00499999999", System.currentTimeMillis()))
    }

    @Test
    fun appAccessIsRefusedWithATextTheSdkKnows() {
        val response = settings.getCurrentConfig()
        // With the licence in force the access check refuses, and the message is the SDK's own
        // string resource.
        assertFalse(response.isSuccessful)
        assertEquals(app.getString(R.string.scst_noAppAccessMessage), response.message)

        settings.setActivationCode("00499999999")
        assertEquals(app.getString(R.string.scst_codeNotFoundMessage), settings.getCurrentConfig().message)
    }

    @Test
    fun deactivationClearsTheActivationOnlyWhenTheServerConfirmsTheCode() {
        settings.setActivationCode("00499999999")
        // For an unknown code the call returns false and isRoaming stays true, so the activation
        // is kept.
        assertFalse(settings.saveStatusMessage("deactivated", true))
        assertTrue(settings.isRoaming())

        settings.setActivationCode(CODE)
        assertTrue(settings.saveStatusMessage("deactivated", true))
        assertFalse(settings.isRoaming())
        // Once the server confirms CODE, the stored activation code is replaced.
        assertNotEquals(CODE, settings.getActivationCode())
    }

    private companion object {
        const val CODE = "00485020524"
    }
}
