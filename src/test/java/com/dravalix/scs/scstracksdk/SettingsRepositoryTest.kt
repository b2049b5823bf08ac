/*
 * Checks SettingsRepository against the SharedPreferences file "prefs", which the tests also read
 * and write directly to see how values are stored. Each repository() call builds a new instance,
 * so comparing what one instance writes with what another reads back shows what persists and what
 * stays in memory. The tests cover activation storage and its clearing, migration of the older
 * XOR-encoded form, PIN log-in and its try limit, refusal of account calls outside the storekeeper
 * app, and role settings merged over defaults.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.content.Context
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.MessageDigest

/**
 * The settings the SDK keeps on the device (SettingsRepository on its encrypted "prefs", with the keys of
 * KeyManagerImpl), the local PIN log-in and the rules that need no backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * A new instance on every call, while the prefs file it uses lives on across instances within
     * a test.
     */
    private fun repository() = SettingsRepository(app, ParseBackend(), DefaultSettings(), KeyManagerImpl(app), "device-1")

    private fun activation(code: String) = ActivationSettings(true, "Melnoria", "app-id-1", 7, "client-key-1", code, "http://127.0.0.1:1/parse/")

    /**
     * Base64 without line breaks of the SHA-256 of the name, the form stored key names take.
     * NO_WRAP matters here, since a trailing newline would not match the key.
     */
    private fun hashed(name: String): String =
        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(name.toByteArray()), Base64.NO_WRAP)

    @Test
    fun activationSettingsAreStoredEncryptedAndReadBackByANewInstance() {
        val first = repository()
        // A fresh instance reads isMetered true and isRoaming false; after the activation and
        // store name below, a new instance reads the reverse.
        assertTrue(first.isMetered())
        assertFalse(first.isRoaming())
        first.isSupported(activation("00485020524"))
        first.setStoreName(AppType.STOREKEEPER.toString())

        val second = repository()
        assertFalse(second.isMetered())
        assertEquals(listOf("app-id-1", "http://127.0.0.1:1/parse/", "00485020524", "storekeeper", 7),
            listOf(second.getParseAppId(), second.getServerUrl(), second.getActivationCode(), second.getAppType(), second.nextCoolerNumber()))
        assertTrue(second.isRoaming())

        // names are stored as SHA-256 hashes and values as "IV]ciphertext", never as the text itself
        val stored = prefs.all
        assertFalse(stored.containsKey("appId"))
        val appId = stored[hashed("appId")] as String
        assertEquals(2, appId.split("]").size)
        // Neither the app id nor the activation code appears as plain text in any stored value.
        assertFalse(stored.values.any { it.toString().contains("app-id-1") || it.toString().contains("00485020524") })
        // a fresh IV each time: the same value is stored as another text
        second.setParseAppId("app-id-1")
        assertNotEquals(appId, prefs.getString(hashed("appId"), null))
        // A new instance still decrypts the rewritten value.
        assertEquals("app-id-1", repository().getParseAppId())
    }

    @Test
    fun legacyXorEncodedSettingsAreMigratedOnce() {
        // the old scheme: plain names, values XOR-ed with the native encoding key and Base64-encoded
        val encodingKey = String(KeyManagerImpl(app).buffer)
        // Each character of the code is XOR-ed with the key character at i modulo the key length,
        // so the key starts over once the code is longer than the key.
        val legacy = "00412345678".mapIndexed { i, c -> (c.code xor encodingKey[i % encodingKey.length].code).toChar() }.joinToString("")
        // commit() writes at once, so the repository built next reads these legacy entries.
        prefs.edit()
            .putBoolean("encodedKeys", true)
            .putString("activationCode", Base64.encodeToString(legacy.toByteArray(), Base64.DEFAULT))
            .putString("appId", Base64.encodeToString("".toByteArray(), Base64.DEFAULT))
            .putString("clientKey", Base64.encodeToString("".toByteArray(), Base64.DEFAULT))
            .putString("endpoint", "http://legacy.example/parse/")
            .putInt("bottlerId", 12)
            .commit()

        val settings = repository()
        // The migrated code, the plain endpoint and the bottlerId value are read back through
        // getEnvironment, getServerUrl and getEventCount.
        assertEquals(listOf("00412345678", "http://legacy.example/parse/", 12),
            listOf(settings.getEnvironment(), settings.getServerUrl(), settings.getEventCount()))
        // Migration removes the legacy names, so a later instance finds nothing to migrate and
        // reads the new form, as the last check shows.
        assertFalse(prefs.contains("activationCode") || prefs.contains("endpoint") || prefs.contains("encodedKeys"))
        assertEquals("00412345678", repository().getEnvironment())
    }

    @Test
    fun pinIsSetAndLogsInWithAtMostFourTries() {
        val settings = repository()
        assertFalse(settings.hasUserSession())
        settings.setPin("1234")
        assertTrue(settings.hasUserSession())
        // The PIN is not kept as plain text in any stored value.
        assertFalse(prefs.all.values.any { it.toString().contains("1234") })

        assertEquals(LoginResult.LOGIN_PIN_EMPTY, settings.loginWithPin(""))
        assertEquals(LoginResult.LOGIN_INCORRECT_PIN, settings.loginWithPin("4321"))
        assertEquals(LoginResult.LOGIN_INCORRECT_PIN, settings.loginWithPin("0000"))
        // a right PIN starts the count again
        assertEquals(LoginResult.LOGIN_OK, settings.loginWithPin("1234"))
        // Four wrong PINs in a row are each reported as incorrect; from then on even the right PIN
        // gets LOGIN_TOO_MANY_ATTEMPTS.
        repeat(4) { assertEquals(LoginResult.LOGIN_INCORRECT_PIN, settings.loginWithPin("9999")) }
        assertEquals(LoginResult.LOGIN_TOO_MANY_ATTEMPTS, settings.loginWithPin("1234"))
        assertEquals(LoginResult.LOGIN_TOO_MANY_ATTEMPTS, settings.loginWithPin("1234"))
        // the PIN itself outlives the instance; the tries do not
        assertEquals(LoginResult.LOGIN_OK, repository().loginWithPin("1234"))
    }

    @Test
    fun accountJobsAreOnlyForTheStorekeeperApp() {
        val settings = repository()
        settings.isSupported(activation("00412345678"))
        settings.setStoreName(AppType.ASSET_TRACK.toString())
        // With the app type set to ASSET_TRACK, both login and account creation return
        // LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE.
        assertEquals(LoginResult.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE, settings.login("00412345678", "a@b.example", "pw", false))
        assertEquals(LoginResult.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE, settings.createAccount("00412345678", "A", "a@b.example", "1", "pw"))
    }

    @Test
    fun aRefusedAccessClearsTheActivationLocally() {
        val settings = repository()
        settings.isSupported(activation("00485020524"))
        // Saving this status message with false returns true and clears the stored activation, as
        // a new instance then shows.
        assertTrue(settings.saveStatusMessage("No access for this app", false))

        val after = repository()
        assertFalse(after.isRoaming())
        // The cleared values read back as empty strings and the role JSON as "{}", and isRoaming
        // is false again.
        assertEquals(listOf("", "", "{}"), listOf(after.getParseAppId(), after.getActivationCode(), after.getRoleJson("x")))
        // the endpoint and the keys stay: only the activation goes
        assertEquals("http://127.0.0.1:1/parse/", after.getServerUrl())
    }

    @Test
    fun roleSettingsFromAppAccessAreMergedOverTheConfig() {
        val settings = repository()
        settings.saveSettings(mapOf(
            "scanDuration" to mapOf("lollipop" to "25", "kitkat" to "10"),
            "locationValidityInterval" to mapOf("1" to "90"),
            "showSettings" to "true",
            "trackVisits" to "false"), 1_000L)

        // scanDuration takes its lollipop entry, 25, and locationValidityInterval "1" gives a GPS
        // timeout of 90. Scan delay 30 and minimum scan interval 180 are defaults, since the
        // answer has no keys for them.
        assertEquals(listOf(25, 90, 30, 180), listOf(settings.getScanDurationSecs(), settings.getGpsTimeoutSecs(),
            settings.getScanDelaySecs(0), settings.getMinScanIntervalSecs(0)))
        // showSettings "true" reads through isAppSortByItemName, and trackVisits "false" through
        // isScanOnKeyUpdateEnabled.
        assertTrue(settings.isAppSortByItemName())
        assertFalse(settings.isScanOnKeyUpdateEnabled())
        // a later answer without the setting brings back its default
        settings.saveSettings(mapOf("showSettings" to "false"), 2_000L)
        assertEquals(20, settings.getScanDurationSecs())
        assertFalse(settings.isAppSortByItemName())
    }
}
