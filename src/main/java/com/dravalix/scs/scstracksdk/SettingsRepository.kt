/*
 * Stores the SDK's settings in a private SharedPreferences file, keyed by the Base64 SHA-256 of
 * each setting name, with each non-empty value saved as AES/CBC ciphertext prefixed by its random
 * IV and a "]" separator. Typed getters hash the name, decrypt the text and parse it, returning a
 * default when the hashed key is absent; volatile fields mirror often-read values and are refilled
 * by loadSettings. Construction migrates plain or XOR-encoded legacy entries once, fills the
 * cache, registers a change listener that forwards some key changes to TrackingController
 * callbacks, and sets ready. Login, account, token, key-map and settings downloads go through the
 * ScsBridge remoteStore, and applyRemoteSettings merges downloaded config and role JSON into
 * stored settings before reloading the cache.
 */
package com.dravalix.scs.scstracksdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import com.parse.ParseException
import com.parse.ParseUser
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import java.util.TimeZone
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Each entry in the inherited callbacks collection is cast to this type before a notification, so
 * an object of any other type in that collection would throw ClassCastException at the cast.
 */
private typealias SettingsRepositoryCallback = TrackingController

/**
 * keyManager provides three things: keyChars, the AES secret; buffer, copied into SdkUtils.LOG_TAG
 * for decoding legacy values; and getCharsAt, chars mixed into activation hashes. deviceId is
 * copied to deviceId2 in init and sent with every remote request built here.
 */
internal class SettingsRepository(
        context: Context,
        cloudStore: ScsBridge,
        cache: LocalCache,
        private val keyManager: CharSource,
        deviceId: String)
    : CachedRepository<ScsBridge, LocalCache>(cloudStore, cache), SettingsStore {

    // Settings cached from the preferences
    @Volatile
    private var consecutiveConnectionHoldoff = 0
    /**
     * Like the other volatile fields, this holds the value last read by loadSettings or last
     * passed to its setter, so reads need no decryption; a write made straight to prefs under its
     * hashed key is not seen until loadSettings runs again.
     */
    @Volatile
    private var locationTerminationAccuracy = 0
    @Volatile
    private var locationFineAccuracyMax = 0
    @Volatile
    private var locationCoarseAccuracyMax = 0
    /**
     * Not persisted: the PIN lockout counter lives only in this object, starts at 0 for each new
     * repository, and is reset only by a correct PIN in loginWithPin.
     */
    private var pinAttempts: Int = 0
    /**
     * Set to true at the end of init through setReady, and returned by isLoggedIn.
     */
    @Volatile
    private var ready = false
    /**
     * Only setServiceEnabled writes this and only getScanMode reads it; it is never saved to
     * prefs, so it returns to false on each construction.
     */
    private var settingsLoaded = false
    @Volatile
    private var useBackgroundScan = false
    @Volatile
    private var appActivated = false
    @Volatile
    private var activationCode: String? = null
    @Volatile
    private var holdoffScanUntilTime: Long = 0
    @Volatile
    private var scanAnytime = false
    @Volatile
    private var visitCompletionHoldoff: Int = 0
    @Volatile
    private var coolerRename: String? = null
    @Volatile
    private var connectionFilter: String? = null
    @Volatile
    private var locationValidityInterval = 0
    /**
     * Computed in init before anything is written; true only when the prefs file held no entries
     * at all. isMetered returns it, and init uses it to choose between writing the encryptedKeys
     * flag and migrating legacy entries.
     */
    private var freshInstall = true
    @Volatile
    private var scanRemotePaused: Boolean = false
    @Volatile
    private var toScanTime: Long = 0
    @Volatile
    private var fromScanTime: Long = 0
    @Volatile
    private var scanDuration: Int = 0

    /**
     * Stored keys are hashes, so each branch hashes a setting name and compares it with the
     * changed key; branches are tried in order until one matches. Because every write uses a fresh
     * random IV, rewriting the same value still changes the stored text, so a watched setting
     * notifies on each write. Example: resetKeyMap writing "map" calls startTracking on every
     * callback. Nothing is dispatched until the encryptedKeys flag is set.
     */
    private val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String) {
            if (isEncryptedKeys()) {
                when (key) {
                    hashSettingKey("useBackgroundScanIfPossible") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).resetTracking()
                    }
                    hashSettingKey("connectionFilter") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).stopTracking()
                    }
                    hashSettingKey("coolerRename") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).acknowledgeAlarm()
                    }
                    hashSettingKey("map") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).startTracking()
                    }
                    // setLastUploadTime writes this key; a stored non-zero time turns sync on, and
                    // a stored 0 turns it off.
                    hashSettingKey("lastCheckInPingTime") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).setSyncEnabled(getLastCheckInPingTime(0L) != 0L)
                    }
                    hashSettingKey("scanRemotePaused") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).setPowerOn(scanRemotePaused)
                    }
                    hashSettingKey("userIsStoreOwner") -> for (x in callbacks) {
                        (x as SettingsRepositoryCallback).clearTracking()
                    }
                }
            }
        }
    }

    /**
     * One private file holds both the hashed encrypted entries and, until migrateLegacySettings
     * deletes them, the legacy entries under their plain names.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    /**
     * Never used directly as key bytes: buildAesKey hashes String(encryptionKey) with SHA-256 on
     * every encrypt and decrypt, giving a 32-byte AES key.
     */
    private val encryptionKey: CharArray

    companion object {

        /**
         * One shared generator supplies IVs for all instances.
         */
        private val secureRandom = SecureRandom()

        // Random bytes used as the cipher's initialization vector
        private fun randomBytes(length: Int): ByteArray {
            val iv = ByteArray(length)
            secureRandom.nextBytes(iv)
            return iv
        }
    }

    /**
     * Order matters here: freshInstall must be read before the first write makes prefs non-empty,
     * LOG_TAG must be set before migrateLegacySettings XOR-decodes legacy values, and
     * encryptionKey must be assigned before any putEncrypted. The listener is registered only
     * after migration and loadSettings, so the writes made during init dispatch no callbacks.
     */
    init {
        deviceId2 = deviceId
        freshInstall = prefs.all.isEmpty()
        SdkUtils.LOG_TAG = String(keyManager.buffer)
        this.encryptionKey = keyManager.keyChars

        if (isMetered()) { // nothing stored yet, so start with the encrypted scheme
            putBooleanSetting("encryptedKeys", true)
        } else if (!isEncryptedKeys()) migrateLegacySettings()

        loadSettings()

        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
        setReady(true)

        // Callbacks are notified after ready is set, so a callback that checks isLoggedIn during
        // refreshTracking sees true.
        for (x in callbacks) {
            (x as SettingsRepositoryCallback).refreshTracking()
        }
    }

    /**
     * Expects the putEncrypted format "base64(IV)]base64(ciphertext)". Standard Base64 never
     * contains "]", so a well-formed value splits into exactly two parts; any other shape,
     * including the "" that putEncrypted stores for empty values, decrypts to "". Every checked
     * crypto exception is logged and rethrown as RuntimeException; an IllegalArgumentException
     * from Base64.decode is not in the list and propagates unchanged.
     */
    private fun decrypt(ciphertext: String): String {
        try {
            val sets = ciphertext.split("]")
            return if (sets.size == 2) {
                val iv = Base64.decode(sets[0], Base64.NO_WRAP)
                val ct = Base64.decode(sets[1], Base64.NO_WRAP)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, buildAesKey(String(encryptionKey)), IvParameterSpec(iv))
                String(cipher.doFinal(ct), Charset.forName("UTF-8"))
            } else
                ""
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: NoSuchPaddingException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: BadPaddingException) {
            Timber.e(e)
            throw RuntimeException(e)
        } catch (e: IllegalBlockSizeException) {
            Timber.e(e)
            throw RuntimeException(e)
        }
    }

    /**
     * The default is used only when the hashed key is missing; a key stored as "" returns "", not
     * defaultValue.
     */
    private fun getSecureString(key: String, defaultValue: String): String {
        val k = hashSettingKey(key)
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "")
        } else
            defaultValue
    }

    /**
     * Writes a one-entry JSON key map under "map"; getBottlerKeys reads it back, and with
     * encrypted keys on, the write triggers startTracking through the listener.
     */
    private fun resetKeyMap() {
        val defaultMap = "{" +
                "\"0\": {" +
                "\"l1\": \"abcdefghijklmnopqrstuvwxyz123456\"," +
                "\"isLatest\": true" +
                "}" +
                "}"

        putString2("map", defaultMap)
    }

    /**
     * Deterministic: the same name always gives the same 32-byte digest, which NO_WRAP Base64
     * turns into a 44-character key. Every typed getter and setter, and the listener, must use
     * this same function or they would address different entries.
     */
    private fun hashSettingKey(inputKey: String): String {
        try {
            val digester = MessageDigest.getInstance("SHA-256")
            val bytes = inputKey.toByteArray(Charset.forName("UTF-8"))
            digester.update(bytes, 0, bytes.size)
            return Base64.encodeToString(digester.digest(), Base64.NO_WRAP)

        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e, "Problem generating hash: %s", e.message)
            throw RuntimeException(e)
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e, "Problem generating hash: %s", e.message)
            throw RuntimeException(e)
        }

    }

    /**
     * setPin stores String.hashCode of the PIN, so any saved PIN whose hash is not 0 counts as a
     * session; with nothing saved the default 0 gives false.
     */
    override fun hasUserSession(): Boolean {
        val theKey = getInt2("pin", 0)
        return theKey != 0
    }

    override fun setScheduledScanTime(millis: Long) {
        putEncrypted(hashSettingKey("nextScanTime"), millis.toString())
    }

    /**
     * Writes the "userIsStoreOwner" entry that hasLocalUser reads; the write makes the listener
     * call clearTracking on each callback.
     */
    override fun setDebugMode(enabled: Boolean) {
        putBooleanSetting("userIsStoreOwner", enabled)
    }

    override fun setCostKwh(`val`: Float) {
        putEncrypted(hashSettingKey("costKwh"), `val`.toString())
    }

    /**
     * Sends the current activation code, app type and device id, then applies the reply as phase 1
     * (static config) in applyRemoteSettings. A ParseException is only logged, so nothing is
     * stored; a null remoteStore throws NullPointerException to the caller.
     */
    @Synchronized
    override fun setDataLoadTime(time: Long) {
        try {
            val dictionary = HashMap<String, String>()
            dictionary["code"] = getEnvironment()
            dictionary["appType"] = getUserId()
            dictionary["deviceId"] = deviceId2

            val d: ScsBridge = remoteStore ?: throw NullPointerException()
            val response = d.requestAlertData(dictionary)
            applyRemoteSettings(response, 1, time)
        } catch (pe: ParseException) {
            Timber.e(pe)
        }

    }

    /**
     * Updates the cached field and the stored value together so getTrackIntervalMins agrees with
     * prefs without waiting for loadSettings.
     */
    override fun setConsecutiveConnectionHoldoffTime(value: Int) {
        consecutiveConnectionHoldoff = value
        putEncrypted(hashSettingKey("consecutiveCoolerConnectionHoldoff"), value.toString())
    }

    override fun getCallingAppVersion(): String {
        return getSecureString("callingAppVersion", "")
    }

    override fun setServerUrl(endpoint: String) {
        putString2("endpoint", endpoint)
    }

    /**
     * Reads the "bottlerId" integer that isSupported stores; 0 when none has been stored.
     */
    override fun getEventCount(): Int {
        return getInt2("bottlerId", 0)
    }

    /**
     * Writes the hashed "encodedKeys" entry, while hasEncodedKeys reads the unhashed legacy entry,
     * so this call does not change what hasEncodedKeys returns.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        putBooleanSetting("encodedKeys", enabled)
    }

    override fun getUsername(): String {
        return getSecureString("bottlerName", "")
    }

    override fun getAppVersion(): Int {
        return getInt2("appVersion", 0)
    }

    override fun getRestartCount(): Int {
        return getInt2("wakeupErrorCount", 0)
    }

    override fun setLocationServicesEnabled(enabled: Boolean) {
        putBooleanSetting("locationServicesOn", enabled)
    }

    /**
     * Returns the JSON key map written by resetState or resetKeyMap, or "{}" if neither has run.
     */
    override fun getBottlerKeys(): String {
        return getSecureString("map", "{}")
    }

    /**
     * Returns the cached connectionFilter text set by setInternalConnectionFilter or loadSettings.
     */
    override fun getLastError(): String? {
        return connectionFilter
    }

    fun getCallingAppName(): String {
        return getSecureString("callingAppName", "")
    }

    override fun getScanWindowEnd(): Long {
        return toScanTime
    }

    override fun getAppName(): String? {
        return coolerRename
    }

    fun getConfigJson(defaultString: String): String {
        return getSecureString("configJson", defaultString)
    }

    /**
     * Synchronized on this instance, the same monitor as isEncryptedKeys, saveSettings,
     * setDataLoadTime and isSupported.
     */
    @Synchronized
    override fun isLoggedIn(): Boolean {
        return ready
    }

    override fun setFirstRun(first: Boolean) {
        putBooleanSetting("developerSettingsEnabled", first)
    }

    override fun getScanWindowStart(): Long {
        return fromScanTime
    }

    fun getLastCheckInPingTime(defaultValue: Long): Long {
        return getLong("lastCheckInPingTime", defaultValue)
    }

    override fun setHoldoffScanTime(r: Long) {
        holdoffScanUntilTime = r
        putEncrypted(hashSettingKey("holdoffScanUntilTime"), r.toString())
    }

    fun getRoleJson(defaultString: String): String {
        return getSecureString("roleJson", defaultString)
    }

    /**
     * Only the STOREKEEPER app type may log in; others get LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE
     * before any network call. On success the reply's appAuthCode becomes the activation code and
     * the name, email and phone are stored; a missing field is stored as the text "null" because
     * of toString on null. A null reply throws NullPointerException, caught below as LOGIN_FAILED.
     */
    override fun login(initialisationCode: String, emailAddress: String, password: String,
                                  requestToken: Boolean): LoginResult {
        if ((getUserId() == AppType.STOREKEEPER.toString()))
            try {
                val dictionary = HashMap<String, String>()
                dictionary["appType"] = getUserId()
                dictionary["deviceId"] = deviceId2
                dictionary["username"] = emailAddress
                dictionary["password"] = password
                val d = remoteStore ?: throw NullPointerException()
                val map = d.requestStatusData(dictionary.toMap())
                if (map != null) {
                    setActivationCode(map["appAuthCode"].toString())
                    putString2("userFullName", map["fullname"].toString())
                    setDebugMode(true)
                    setRegionOverride(map["email"].toString())
                    setDeviceName(map["phoneNumber"].toString())
                    if (requestToken) {
                        // Only when requestToken is true does the reply's session token become the
                        // current ParseUser; updateAccount relies on this before its
                        // self-management request.
                        ParseUser.become(map["sessionToken"].toString())
                    }
                } else throw NullPointerException()
            } catch (pe: ParseException) {
                // ParseException codes 101 and 202 map to the two specific results; any other code
                // is logged and reported as plain LOGIN_FAILED.
                when (pe.code) {
                    101 -> return LoginResult.LOGIN_FAILED_INVALID_USERNAME_PASSWORD
                    202 -> return LoginResult.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS
                    else -> Timber.e(pe)
                }
                return LoginResult.LOGIN_FAILED
            } catch (e: Exception) {
                Timber.e(e)
                return LoginResult.LOGIN_FAILED
            }
        else return LoginResult.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE

        return LoginResult.LOGIN_OK
    }

    /**
     * Reads the legacy plain boolean under the unhashed name; migrateLegacySettings reads it once
     * and then deletes it.
     */
    fun hasEncodedKeys(): Boolean {
        return prefs.getBoolean("encodedKeys", false)
    }

    override fun setDeviceId(clientKey: String) {
        putString2("clientKey", clientKey)
    }

    override fun setServiceEnabled(enabled: Boolean) {
        settingsLoaded = enabled
    }

    /**
     * The flag that switches the preference listener on and tells init not to migrate again;
     * stored hashed and encrypted like any other boolean.
     */
    @Synchronized
    fun isEncryptedKeys(): Boolean {
        return getBoolean("encryptedKeys", false)
    }

    /**
     * Phase 2 treats the map as role settings layered over the stored config.
     */
    @Synchronized
    override fun saveSettings(settingsToUpdate: Map<String, Any>, currentTime: Long) {

        applyRemoteSettings(settingsToUpdate, 2, currentTime)
    }

    override fun getScanMode(): Boolean {
        return settingsLoaded
    }

    override fun getCurrentStore(): String {
        return getSecureString("userPhoneNumber", "")
    }

    fun isLocationServicesOn(): Boolean {
        return getBoolean("locationServicesOn", false)
    }

    /**
     * The model string gets the manufacturer prefixed only when it does not already contain it:
     * manufacturer "Maker" with model "M1" gives "Maker M1", while model "Maker M1" stays as is.
     * The OS field is the SDK level, a space, then the release text.
     */
    override fun getCurrentConfig(): ResponsePayload {
        val manufacturer = Build.MANUFACTURER
        val phoneModel = Build.MODEL
        val deviceModel = if (!phoneModel.contains(manufacturer)) manufacturer + " " + phoneModel else phoneModel

        val reqParams = HashMap<String, String>()
        reqParams["code"] = getEnvironment()
        reqParams["appType"] = getUserId()
        reqParams["deviceId"] = deviceId2
        reqParams["deviceModel"] = deviceModel
        reqParams["deviceOsType"] = "Android"
        reqParams["deviceOsVersion"] = Build.VERSION.SDK_INT.toString() + " " + Build.VERSION.RELEASE

        reqParams["appName"] = getCallingAppName()
        reqParams["appVersion"] = getCallingAppVersion()
        reqParams["sdkName"] = "SCSTrackSDK"
        reqParams["sdkVersion"] = "1.0.6"
        reqParams["locationServicesOn"] = isLocationServicesOn().toString()

        // A ParseException becomes a payload built from its message instead of being thrown; a
        // null remoteStore still throws NullPointerException.
        return try {
            val d = remoteStore ?: throw NullPointerException()
            val map = d.requestLogData(reqParams.toMap())
            ResponsePayload(map)
        } catch (e: ParseException) {
            ResponsePayload(e.message)
        }

    }

    /**
     * Returns the device id passed to the constructor.
     */
    override fun getAppId(): String {
        return deviceId2
    }

    fun setAwakeScanInterval(`val`: Int) {
        putEncrypted(hashSettingKey("awakeScanInterval"), `val`.toString())
    }

    override fun setLocale(bottlerName: String) {
        putString2("bottlerName", bottlerName)
    }

    override fun getUserName(): String {
        return getSecureString("userFullName", "")
    }

    override fun getParseAppId(): String {
        return getSecureString("appId", "")
    }

    fun setLocationCoarseAccuracyMax(`val`: Int) {
        locationCoarseAccuracyMax = `val`
        putEncrypted(hashSettingKey("locationCoarseAccuracyMax"), `val`.toString())
    }

    override fun setSyncRetryLimit(`val`: Int) {
        putEncrypted(hashSettingKey("wakeupErrorCount"), `val`.toString())
    }

    override fun getNextScanTime(): Long {
        return holdoffScanUntilTime
    }

    override fun setBatchSize(value: Int) {
        putEncrypted(hashSettingKey("appVersion"), value.toString())
    }

    fun setLocationFineAccuracyMax(`val`: Int) {
        locationFineAccuracyMax = `val`
        putEncrypted(hashSettingKey("locationFineAccuracyMax"), `val`.toString())
    }

    override fun getEnvironment(): String {
        return activationCode ?: ""
    }

    fun setLastGetAppAccessError(`val`: String) {
        putString2("lastGetAppAccessError", `val`)
    }

    override fun setLastLogTrimTime(time: Long) {
        putEncrypted(hashSettingKey("lastLogTrimTime"), time.toString())
    }

    fun setLastGetAppAccessTime(`val`: Long) {
        putEncrypted(hashSettingKey("lastGetAppAccessTime"), `val`.toString())
    }

    /**
     * numOther is the difference of the two counts: serviceUuid 10 and platformId 4 give "6".
     * tzOffset is the default zone's offset in milliseconds at currentTime, so it includes
     * daylight saving when in effect. Returns null on ParseException.
     */
    override fun buildReport(serviceUuid: Long, platformId: Long, firmwareVersion: String,
                             minorVersion: String, currentTime: Long): Map<String, Any>? {
        val reqParams = HashMap<String, String>()
        reqParams["deviceId"] = deviceId2
        reqParams["activationCode"] = minorVersion
        reqParams["appVersion"] = firmwareVersion
        reqParams["numStatsEvents"] = platformId.toString()
        reqParams["numOther"] = (serviceUuid - platformId).toString()
        reqParams["utcTime"] = currentTime.toString()

        val tz = TimeZone.getDefault()
        reqParams["tzId"] = tz.id
        reqParams["tzOffset"] = tz.getOffset(currentTime).toString()
        reqParams["wakeupErrorCount"] = getRestartCount().toString()

        try {
            val d = remoteStore ?: throw NullPointerException()
            return d.requestTimeData(reqParams)
        } catch (pe: ParseException) {
            return null
        }
    }

    override fun setCostKwhDouble(`val`: Double) {
        putEncrypted(hashSettingKey("costKwh"), `val`.toString())
    }

    fun setLastUpdate(`val`: Long) {
        putEncrypted(hashSettingKey("lastUpdate"), `val`.toString())
    }

    override fun setFromScanTime(s: Long) {
        fromScanTime = s
        putEncrypted(hashSettingKey("fromScanTime"), s.toString())
    }

    fun setLocationTerminationAccuracy(`val`: Int) {
        locationTerminationAccuracy = `val`
        putEncrypted(hashSettingKey("locationTerminationAccuracy"), `val`.toString())
    }

    override fun getRetryCount(defauilt: Int): Int {
        return getInt2("conTimeoutCount", defauilt)
    }

    fun setLocationValidityInterval(z: Int) {
        locationValidityInterval = z
        putEncrypted(hashSettingKey("locationValidityInterval"), z.toString())
    }

    /**
     * Logs in first with requestToken true so the self-management request runs under that session;
     * if login fails the status stays UPDATE_FAILED. Name and phone are stored locally only after
     * the server accepts. The session is cleared on every path, success or not, before returning.
     */
    override fun updateAccount(initialisationCode: String, fullName: String, emailAddress: String, phoneNumber: String, password: String): UpdateStatus {
        var status = UpdateStatus.UPDATE_FAILED

        if (login(initialisationCode, emailAddress, password, true) == LoginResult.LOGIN_OK) {
            val dictionary = HashMap<String, String>()
            dictionary["username"] = emailAddress
            dictionary["opName"] = "userAccountSelfMgmt"
            dictionary["fullname"] = fullName
            dictionary["phoneNumber"] = phoneNumber
            try {
                val d = remoteStore ?: throw NullPointerException()
                val success = d.isRequestAccepted(dictionary)
                if (success) {
                    putString2("userFullName", fullName)
                    setDeviceName(phoneNumber)
                    status = UpdateStatus.UPDATE_OK
                } else
                    status = UpdateStatus.UPDATE_FAILED
            } catch (pe: ParseException) {
                Timber.e(pe)
            }

        }

        try {
            val d = remoteStore
            d?.clearSession()
        } catch (pe: ParseException) {
            Timber.e(pe)
        }

        return status
    }

    override fun hasWriteAccess(): Boolean {
        return getBoolean("developerSettingsEnabled", false)
    }

    /**
     * Stores each activation field, clears the encodedKeys flag and the last access error, marks
     * the app activated and reloads the cache so getEnvironment and isRoaming reflect the new
     * values at once. Returns true whenever no exception escapes.
     */
    @Synchronized
    override fun isSupported(activationSettings: ActivationSettings): Boolean {
        getParseAppId()
        activationSettings.toString()

        // Load configuration data
        putString2("bottlerName", activationSettings.bottlerName)
        putString2("appId", activationSettings.appId)
        putEncrypted(hashSettingKey("bottlerId"), activationSettings.bottlerId.toString())
        putString2("clientKey", activationSettings.clientKey)
        putString2("activationCode", activationSettings.activationCode)
        putString2("endpoint", activationSettings.endpoint)

        putBooleanSetting("encodedKeys", false)
        putString2("lastGetAppAccessError", "")

        putBooleanSetting("appActivated", true)
        loadSettings()
        getParseAppId()

        return true
    }

    fun setNoScanWakeupInterval(`val`: Int) {
        putEncrypted(hashSettingKey("noScanWakeupInterval"), `val`.toString())
    }

    override fun setVersionCode(value: Int) {
        putEncrypted(hashSettingKey("statsDaysToRetain"), value.toString())
    }

    override fun setConcurrentConnections(value: Int) {
        putEncrypted(hashSettingKey("maxConcurrentConnections"), value.toString())
    }

    fun setScanDuration(v: Int) {
        scanDuration = v
        putEncrypted(hashSettingKey("scanDuration"), v.toString())
    }

    override fun setLastUploadTime(time: Long) {
        putEncrypted(hashSettingKey("lastCheckInPingTime"), time.toString())
    }

    /**
     * The same "costKwh" entry is written by setCostKwh and setCostKwhDouble; Float text such as
     * "0.25" parses as a Double too. Without a stored value the price is 0.3.
     */
    override fun getBasePrice(): Double {
        val k = hashSettingKey("costKwh")
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "").toDouble()
        } else {
            .3
        }
    }

    override fun clearCache() {
        putBooleanSetting("coolerDataStoreUpgraded", true)
    }

    fun setReady(z: Boolean) {
        ready = z
    }

    /**
     * Reads the same entry as getBasePrice, parsed as Float, with 0.3f as default.
     */
    override fun getLevel(): Float {
        val k = hashSettingKey("costKwh")
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "").toFloat()
        } else {
            .3f
        }
    }

    override fun isAlwaysScanning(): Boolean {
        return scanAnytime
    }

    fun setTrackVisits(z: Boolean) {
        putBooleanSetting("trackVisits", z)
    }

    /**
     * Known ParseException codes map to specific statuses; any other failure, including a null
     * remoteStore, is logged and reported as PASSWORD_RESET_REQUEST_FAILED.
     */
    override fun requestPasswordReset(identifier: String): PasswordResetStatus {
        try {
            val d = remoteStore ?: throw NullPointerException()
            d.setToken(identifier)
            return PasswordResetStatus.PASSWORD_RESET_REQUEST_SUCCESSFUL
        } catch (pe: ParseException) {
            when (pe.code) {
                ParseException.CONNECTION_FAILED -> return PasswordResetStatus.CONNECTION_FAILED
                ParseException.INVALID_EMAIL_ADDRESS -> return PasswordResetStatus.INVALID_EMAIL
                ParseException.EMAIL_MISSING -> return PasswordResetStatus.EMAIL_MISSING
                ParseException.EMAIL_NOT_FOUND -> return PasswordResetStatus.EMAIL_NOT_FOUND
                else -> {
                    Timber.e(pe)
                    return PasswordResetStatus.PASSWORD_RESET_REQUEST_FAILED
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            return PasswordResetStatus.PASSWORD_RESET_REQUEST_FAILED
        }

    }

    override fun hasLocalUser(): Boolean {
        return getBoolean("userIsStoreOwner", false)
    }

    override fun isRoaming(): Boolean {
        return appActivated
    }

    override fun getTrackIntervalMins(): Int {
        return consecutiveConnectionHoldoff
    }

    fun setVisitCompletionHoldoff(w: Int) {
        visitCompletionHoldoff = w
        putEncrypted(hashSettingKey("visitCompletionHoldoff"), w.toString())
    }

    override fun setEmail(callingAppVersion: String) {
        putString2("callingAppVersion", callingAppVersion)
    }

    override fun getScanDelaySecs(defauilt: Int): Int {
        return getInt2("awakeScanInterval", defauilt)
    }

    fun setWakeupInterval(`val`: Int) {
        putEncrypted(hashSettingKey("wakeupInterval"), `val`.toString())
    }

    override fun setScanAnytime(enabled: Boolean) {
        scanAnytime = enabled
        putBooleanSetting("scanAnytime", enabled)
    }

    override fun isEndpointChanged(): Boolean {
        return getBoolean("endpointUpdated", false)
    }

    override fun setStoreName(callingAppType: String) {
        putString2("assetTrack", callingAppType)
    }

    /**
     * Runs in two round trips: requestActivationToken fetches a hashed temporary token for
     * defaultActivationCode, then requestConfigData creates the account with that token. A null or
     * empty token stops with LOGIN_FAILED before the second call. On success the reply's
     * appAuthCode becomes the activation code and the caller's email and phone are stored.
     */
    override fun createAccount(defaultActivationCode: String, fullName: String, emailAddress: String, phoneNumber: String, password: String): LoginResult {

        if (getUserId() != AppType.STOREKEEPER.toString()) {
            return LoginResult.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE
        }

        val reqParam = HashMap<String, String>()
        try {
            // Get temporary token to log-in with from cloud
            val token = requestActivationToken(defaultActivationCode, false)
            if (token == null || token.isEmpty()) {
                return LoginResult.LOGIN_FAILED
            }

            // Talk to cloud to perform account creation
            reqParam.clear()
            reqParam["appType"] = getUserId()
            reqParam["deviceId"] = deviceId2
            reqParam["activationCode"] = defaultActivationCode
            reqParam["email"] = emailAddress
            reqParam["password"] = password
            reqParam["fullname"] = fullName
            reqParam["phoneNumber"] = phoneNumber
            reqParam["token"] = token

            val d = remoteStore ?: throw NullPointerException()
            val map = d.requestConfigData(reqParam.toMap())
            if (map != null) {
                setActivationCode(map["appAuthCode"].toString())
                putString2("userFullName", map["fullname"].toString())
                setDebugMode(true)
                setRegionOverride(emailAddress)
                setDeviceName(phoneNumber)
            } else {
                throw NullPointerException()
            }
        } catch (pe: ParseException) {
            // For SCRIPT_ERROR the message is parsed as JSON carrying an inner code, which decides
            // between the two specific results; a message that is not JSON falls through to the
            // generic log and LOGIN_FAILED.
            if (pe.code == ParseException.SCRIPT_ERROR) {
                try {
                    val errorData = JSONObject(pe.message!!)

                    when (errorData.getInt("code")) {
                        ParseException.OBJECT_NOT_FOUND -> return LoginResult.LOGIN_FAILED_INVALID_USERNAME_PASSWORD
                        ParseException.USERNAME_TAKEN -> return LoginResult.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS
                        else -> {
                            Timber.e(pe)
                            return LoginResult.LOGIN_FAILED
                        }
                    }
                } catch (jsone: JSONException) {
                    // Assume not a parse server specific error
                }
            }
            Timber.e(pe)
            return LoginResult.LOGIN_FAILED
        } catch (e: Exception) {
            Timber.e(e)
            return LoginResult.LOGIN_FAILED
        }

        return LoginResult.LOGIN_OK
    }

    /**
     * Same digest as hashSettingKey, but the result goes through SdkUtils.toHex instead of Base64;
     * used for the activation token hash.
     */
    private fun sha256Hex(data: StringBuilder): String {
        try {
            val digester = MessageDigest.getInstance("SHA-256")
            val input = data.toString()
            val bytes = input.toByteArray(charset("UTF-8"))
            digester.update(bytes, 0, bytes.size)
            return SdkUtils.toHex(digester.digest())
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e, "Problem generating hash: %s", e.message)
            throw RuntimeException(e)
        } catch (e: UnsupportedEncodingException) {
            Timber.e(e, "Problem generating hash: %s", e.message)
            throw RuntimeException(e)
        }
    }

    override fun getMinScanIntervalSecs(defauilt: Int): Int {
        return getInt2("wakeupInterval", defauilt)
    }

    override fun getGpsAccuracyLimit(): Int {
        return locationFineAccuracyMax
    }

    override fun setEndpointUpdated(enabled: Boolean) {
        putBooleanSetting("endpointUpdated", enabled)
    }

    override fun setParseAppId(appId: String) {
        putString2("appId", appId)
    }

    override fun setUseBackground(o: Boolean) {
        useBackgroundScan = o
        putBooleanSetting("useBackgroundScanIfPossible", o)
    }

    /**
     * Returns the freshInstall flag captured before init wrote anything.
     */
    override fun isMetered(): Boolean {
        return freshInstall
    }

    override fun getServerUrl(): String {
        return getSecureString("endpoint", "")
    }

    override fun getLocationMode(): Int {
        return locationTerminationAccuracy
    }

    override fun isMultiThreadEnabled(): Boolean {
        return getBoolean("allowConcurrentConnections", true)
    }

    override fun isBackgroundScanEnabled(): Boolean {
        return useBackgroundScan
    }

    /**
     * Fetches a token with setTokenLocally true, so an empty session id already rewrites the
     * default map inside requestActivationToken before this method writes it again. With a token,
     * the server's key map is parsed and only numeric-looking keys are kept: {"0":…, "1.5":…,
     * "abc":…} keeps "0" and "1.5". Any exception, including a null remoteStore or non-JSON reply,
     * falls back to the default map.
     */
    override fun resetState() {
        val dictionary = HashMap<String, String>()

        try {
            // Obtain token
            val keyMap = requestActivationToken(getEnvironment(), true)
            if (keyMap == null || keyMap.isEmpty()) {
                resetKeyMap()
                return
            }

            // Populate dictionary
            dictionary.clear()
            dictionary["activationCode"] = getEnvironment()
            dictionary["appType"] = getUserId()
            dictionary["deviceId"] = deviceId2
            dictionary["token"] = keyMap

            // Synchronously request keys and keep only the numeric ones
            val d: ScsBridge = remoteStore ?: throw NullPointerException()
            val remoteKeysAll = d.requestDeviceData(dictionary.toMap())
            val remoteKeys = JSONObject(remoteKeysAll)
            // Accepts an optional sign, optional integer digits, an optional point and at least
            // one trailing digit: "-2", ".5" and "+3.0" match, "1." and "1e3" do not.
            val floatKeyPattern = "[-+]?\\d*\\.?\\d+".toRegex()
            // The key names are copied into a list first, so removing entries does not disturb the
            // iterator returned by keys().
            for (key in remoteKeys.keys().asSequence().toList()) {
                if (!floatKeyPattern.matches(key)) {
                    remoteKeys.remove(key)
                }
            }

            // If no keys are left, fall back to the default map
            if (remoteKeys.toString() == "{}") {
                resetKeyMap()
            } else {
                putString2("map", remoteKeys.toString())
            }

        } catch (e: Exception) {
            Timber.e(e)
            resetKeyMap()
        }

    }

    override fun isAppSortByItemName(): Boolean {
        return getBoolean("showSettings", false)
    }

    override fun isAppHint(): Boolean {
        return getBoolean("allowNotifications", true)
    }

    override fun setAllowConcurrentConnections(z: Boolean) {
        putBooleanSetting("allowConcurrentConnections", z)
    }

    override fun getLastStartTime(po: Long): Long {
        return getLong("lastServiceStartTime", po)
    }

    override fun setLastStartTime(millis: Long) {
        putEncrypted(hashSettingKey("lastServiceStartTime"), millis.toString())
    }

    override fun getScanDurationSecs(): Int {
        return scanDuration
    }

    override fun setLastLocationSyncTime(time: Long) {
        putEncrypted(hashSettingKey("lastDataUploadTime"), time.toString())
    }

    override fun setAllowNotifications(enabled: Boolean) {
        putBooleanSetting("allowNotifications", enabled)
    }

    /**
     * A null address leaves the stored value unchanged rather than removing it.
     */
    override fun setRegionOverride(newEmailAddress: String?) {
        if (newEmailAddress != null)
            putString2("userEmailAddress", newEmailAddress)
    }

    override fun getUserId(): String {
        return getSecureString("assetTrack", "")
    }

    /**
     * With local true the server must confirm: the settings are cleared only when the reply has a
     * "code" equal to the current activation code; a null remoteStore, empty reply or mismatch
     * returns false and changes nothing. With local false the same clearing runs at once. Clearing
     * empties appId and the activation code, resets roleJson to "{}", records the error and sets
     * appActivated false in both the field and prefs.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveStatusMessage(getAppAccessError: String, local: Boolean): Boolean {
        if (local) {
            try {
                val dictionary = HashMap<String, String>()
                dictionary["code"] = getEnvironment()
                dictionary["appType"] = getUserId()
                dictionary["deviceId"] = deviceId2

                val d: ScsBridge? = remoteStore
                var response: Map<String, Any>? = null
                d?.let { response = d.requestSummaryData(dictionary) }

                // Clear the settings only if the server confirms the current code
                return if (response == null || response!!.isEmpty() || !response!!.containsKey("code") || response!!["code"].toString() != getEnvironment()) {
                    false
                } else {
                    setParseAppId("")
                    setActivationCode("")
                    putString2("roleJson", "{}")

                    setLastGetAppAccessError(getAppAccessError)

                    appActivated = false
                    putBooleanSetting("appActivated", false)

                    true
                }
            } catch (pe: ParseException) {
                Timber.e(pe)
                return false
            }

        } else {
            setParseAppId("")
            setActivationCode("")
            putString2("roleJson", "{}")

            setLastGetAppAccessError(getAppAccessError)

            appActivated = false
            putBooleanSetting("appActivated", false)

            return true
        }
    }

    override fun getAccountType(): String {
        return getSecureString("userEmailAddress", "")
    }

    override fun setActivationCode(value: String) {
        activationCode = value
        putString2("activationCode", value)
    }

    override fun getNetworkAccuracyLimit(): Int {
        return locationCoarseAccuracyMax
    }

    /**
     * Only String.hashCode of the PIN is stored, as decimal text; for "1234" that is 1509442.
     * loginWithPin hashes its input the same way to compare.
     */
    override fun setPin(pin: String) {
        putEncrypted(hashSettingKey("pin"), pin.hashCode().toString())
    }

    /**
     * Two calls to requestSessionId: the first, without a nonce, returns a session id; the second
     * adds that id as nonce plus a hex SHA-256 of activationCode + deviceId2 + app type text +
     * keyManager chars for the app type + session id, and its reply is returned. An empty session
     * id or any exception gives "", and an empty session id with setTokenLocally also resets the
     * key map.
     */
    private fun requestActivationToken(activationCode: String, setTokenLocally: Boolean): String? {
        try {
            val reqParams = HashMap<String, String>()
            reqParams["activationCode"] = activationCode
            reqParams["appType"] = getUserId()
            reqParams["deviceId"] = deviceId2
            val d: ScsBridge = remoteStore ?: throw NullPointerException()
            val sessionId = d.requestSessionId(reqParams)

            if (sessionId == null || sessionId.isEmpty()) {
                if (setTokenLocally) {
                    resetKeyMap()
                }
            } else {
                reqParams["nonce"] = sessionId

                val appType = AppType.lookup.fromValue(getUserId()) ?: throw ScsException(5, "No calling app type found in settingsRepository.")
                val hashValue = StringBuilder()
                hashValue.append(activationCode)
                    .append(deviceId2)
                    .append(getUserId())

                // Only the first two AppType constants have a key index; any later one throws
                // ScsException, which the catch below turns into "".
                val appKeyIndex = when (appType.ordinal) {
                    0 -> 0
                    1 -> 1
                    else -> throw ScsException(5, "No calling app type found in settingsRepository.")
                }
                hashValue.append(String(keyManager.getCharsAt(appKeyIndex)))
                    .append(sessionId)

                reqParams["hash"] = this@SettingsRepository.sha256Hex(hashValue)

                return d.requestSessionId(reqParams)
            }
            return ""
        } catch (pe: Exception) {
            Timber.e(pe)
        }
        return ""
    }

    override fun getStoreId(): Int {
        return getInt2("statsDaysToRetain", 30)
    }

    override fun getMaxThreads(): Int {
        return getInt2("maxConcurrentConnections", 4)
    }

    override fun isSyncing(): Boolean {
        return getBoolean("coolerDataStoreUpgraded", false)
    }

    override fun setInternalCoolerRename(x: String) {
        coolerRename = x
        putString2("coolerRename", x)
    }

    override fun setInternalConnectionFilter(y: String) {
        connectionFilter = y
        putString2("connectionFilter", y)
    }

    override fun setRetryCount(value: Int) {
        putEncrypted(hashSettingKey("conTimeoutCount"), value.toString())
    }

    override fun setPassword(callingAppName: String) {
        putString2("callingAppName", callingAppName)
    }

    override fun getScheduledScanTime(timeout: Long): Long {
        return getLong("nextScanTime", timeout)
    }

    override fun getGpsTimeoutSecs(): Int {
        return locationValidityInterval
    }

    override fun setDeviceName(newPhoneNumber: String?) {
        if (newPhoneNumber != null)
            putString2("userPhoneNumber", newPhoneNumber)
    }

    override fun isScanPaused(): Boolean {
        return scanRemotePaused
    }

    /**
     * An empty PIN returns before the counter moves. Every other call increments first, so calls
     * 1–4 are compared and the fifth returns LOGIN_TOO_MANY_ATTEMPTS. Since the lockout check runs
     * before the comparison, four wrong PINs in a row block every later call until a new
     * repository is constructed.
     */
    override fun loginWithPin(pin: String): LoginResult {
        if (pin.isEmpty()) {
            return LoginResult.LOGIN_PIN_EMPTY
        }
        // Check number of login attempts.
        if (++pinAttempts > 4) {
            return LoginResult.LOGIN_TOO_MANY_ATTEMPTS
        }

        val result: LoginResult
        val incomingKey = pin.hashCode()
        result = if (incomingKey == getInt2("pin", 0)) {
            pinAttempts = 0
            LoginResult.LOGIN_OK
        } else {
            LoginResult.LOGIN_INCORRECT_PIN
        }

        return result
    }

    override fun getCoolerTimeoutSecs(): Int {
        return visitCompletionHoldoff
    }

    override fun setToScanTime(t: Long) {
        toScanTime = t
        putEncrypted(hashSettingKey("toScanTime"), t.toString())
    }

    /**
     * Stored text is base64(IV) + "]" + base64(ciphertext). With AES's 16-byte block the IV
     * encodes to 24 chars; "true" (4 bytes) pads to one 16-byte block, also 24 chars, so the entry
     * is 49 chars. An empty value is stored as "" without encryption, which decrypt returns as "".
     * commit writes synchronously so a following read sees the value.
     */
    @SuppressLint("ApplySharedPref")
    private fun putEncrypted(key: String, value: String) {
        if (value != "") {
            val secret: String
            try {
                // Select cipher and build randomized initialization vector
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val iv = randomBytes(cipher.blockSize)

                // Store the IV and the encrypted data separated by "]"
                cipher.init(Cipher.ENCRYPT_MODE, buildAesKey(String(encryptionKey)), IvParameterSpec(iv))
                val ciphertext = cipher.doFinal(value.toByteArray(Charset.forName("UTF-8")))
                secret = String.format("%s%s%s",
                        Base64.encodeToString(cipher.iv, Base64.NO_WRAP),
                        "]",
                        Base64.encodeToString(ciphertext, Base64.NO_WRAP))
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            } catch (e: NoSuchPaddingException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                throw RuntimeException(e)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: BadPaddingException) {
                throw RuntimeException(e)
            } catch (e: IllegalBlockSizeException) {
                throw RuntimeException(e)
            } catch (e: InvalidAlgorithmParameterException) {
                throw RuntimeException(e)
            }

            prefs.edit().putString(key, secret).commit()
        } else {
            prefs.edit().putString(key, "").commit()
        }
    }

    /**
     * SHA-256 of the secret gives 32 bytes, so the key is AES-256; the spec's algorithm label is
     * the full transformation string, and the Cipher instances above are AES.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun buildAesKey(secret: String): SecretKeySpec {
        // Generate crypto key from secret passed in
        val sha = MessageDigest.getInstance("SHA-256")
        sha.reset()
        return SecretKeySpec(sha.digest(secret.toByteArray(Charset.forName("UTF-8"))), "AES/CBC/PKCS5Padding")
    }

    /**
     * A null value removes the hashed entry, so later reads get the caller's default; otherwise
     * "true" or "false" is encrypted.
     */
    @SuppressLint("ApplySharedPref")
    private fun putBooleanSetting(key: String, value: Boolean?) {
        if (value == null)
            prefs.edit().remove(hashSettingKey(key)).commit()
        else
            putEncrypted(hashSettingKey(key), value.toString())
    }

    /**
     * String.toBoolean is true only for "true" ignoring case, so a stored "" reads as false, not
     * as the default.
     */
    private fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val k = hashSettingKey(key)
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "").toBoolean()
        } else {
            defaultValue
        }
    }

    /**
     * The decrypted text must be a decimal integer; "" or other text makes toInt throw
     * NumberFormatException.
     */
    private fun getInt2(key: String, defaultValue: Int): Int {
        val k = hashSettingKey(key)
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "").toInt()
        } else {
            defaultValue
        }
    }

    /**
     * Moves a legacy plain boolean to its hashed encrypted entry, then deletes the plain key; when
     * the plain key is missing the default is stored instead.
     */
    @SuppressLint("ApplySharedPref")
    private fun migrateBoolean(key: String, defaultValue: Boolean) {
        putBooleanSetting(key, prefs.getBoolean(key, defaultValue))
        prefs.edit().remove(key).commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun migrateInt(key: String, defaultValue: Int) {
        val intValue = prefs.getInt(key, defaultValue)
        putEncrypted(hashSettingKey(key), intValue.toString())
        prefs.edit().remove(key).commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun migrateLong(key: String, defaultValue: Long) {
        val longValue = prefs.getLong(key, defaultValue)
        putEncrypted(hashSettingKey(key), longValue.toString())
        prefs.edit().remove(key).commit()
    }

    /**
     * Same rule as getInt2: the decrypted text must parse as a Long or NumberFormatException is
     * thrown.
     */
    private fun getLong(key: String, defaultValue: Long): Long {
        val k = hashSettingKey(key)
        return if (prefs.contains(k)) {
            val ciphertext = prefs.getString(k, "")
            decrypt(ciphertext ?: "").toLong()
        } else {
            defaultValue
        }
    }

    /**
     * Reads setting[longPrefix][shortPrefix] as text and parses it, e.g.
     * {"scanDuration":{"lollipop":"15"}} with shortPrefix "lollipop" gives 15. A missing object or
     * field returns defaultVal; non-numeric text throws NumberFormatException, which is not caught
     * here.
     */
    private fun getJsonInt(setting: JSONObject, longPrefix: String, shortPrefix: String, defaultVal: Int): Int {
        try {
            val hidpiVal = setting.getJSONObject(longPrefix)
            return Integer.parseInt(hidpiVal.getString(shortPrefix))
        } catch (je: JSONException) {
            return defaultVal
        }

    }

    /**
     * parseBoolean gives true only for "true" ignoring case, so any other present text is false;
     * only a missing object or field returns defaultVal.
     */
    private fun getJsonBoolean(setting: JSONObject, longPrefix: String, shortPrefix: String, defaultVal: Boolean): Boolean {
        try {
            val hidpiVal = setting.getJSONObject(longPrefix)
            return java.lang.Boolean.parseBoolean(hidpiVal.getString(shortPrefix))
        } catch (je: JSONException) {
            return defaultVal
        }

    }

    /**
     * Same contract as putBooleanSetting: null removes the hashed entry, any other string,
     * including "", goes through putEncrypted.
     */
    @SuppressLint("ApplySharedPref")
    @Suppress("UNUSED_VALUE")
    private fun putString2(key: String, value: String?) {
        if (value == null)
            prefs.edit().remove(hashSettingKey(key)).commit()
        else
            putEncrypted(hashSettingKey(key), value)
    }

    /**
     * Phase 1 is a static config download (setDataLoadTime), phase 2 role settings (saveSettings).
     * The new JSON is saved under its own key and the other one is read back from prefs, then role
     * keys are copied over config keys, so a key present in both takes the role value. The merged
     * result is not saved as a whole; only the derived settings below are. loadSettings runs even
     * after a JSONException.
     */
    private fun applyRemoteSettings(newSettings: Map<String, Any>, phase: Int, currentTime: Long) {

        // SDK 21 and above read the "lollipop" entry, older ones "kitkat"; only the per-platform
        // settings use this, the others read the fixed "1" entry.
        val platform = if (Build.VERSION.SDK_INT >= 21) "lollipop" else "kitkat"
        try {
            var setting: JSONObject? = null
            var app: JSONObject? = null

            if (phase == 1) {
                // Fast-Track: update static config params for app
                setting = JSONObject(newSettings)
                setting!!.toString()
                app = JSONObject(getRoleJson("{}"))
                putString2("configJson", setting!!.toString())
            } else {
                // normal operation, call from saveSettings() to apply extra settings:
                app = JSONObject(newSettings)
                app!!.toString()
                setting = JSONObject(getConfigJson("{}"))
                putString2("roleJson", app!!.toString())

                // Record the last app access time
                setLastGetAppAccessTime(currentTime)
            }

            // Both phases record the update time; only phase 2 also records lastGetAppAccessTime
            // above.
            setLastUpdate(currentTime)

            // Merge the role settings into the config
            val it = app!!.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value = app!!.get(key)
                setting!!.put(key, value)
            }

            // Get all the update params
            setAwakeScanInterval(getJsonInt(setting!!, "awakeScanInterval", platform, 30))
            setLocationValidityInterval(getJsonInt(setting!!, "locationValidityInterval", "1", 120))
            setWakeupInterval(getJsonInt(setting!!, "wakeupInterval", platform, 180))
            setNoScanWakeupInterval(getJsonInt(setting!!, "noScanWakeupInterval", "1", 1800))

            setScanDuration(getJsonInt(setting!!, "scanDuration", platform, 20))
            setVisitCompletionHoldoff(getJsonInt(setting!!, "visitCompletionHoldoff", "1", 15 * 60))
            setLocationTerminationAccuracy(getJsonInt(setting!!, "locationTerminationAccuracy", "1", 25))
            setLocationFineAccuracyMax(getJsonInt(setting!!, "locationFineAccuracyMax", "1", 100))
            setLocationCoarseAccuracyMax(getJsonInt(setting!!, "locationCoarseAccuracyMax", "1", 1000))
            setConsecutiveConnectionHoldoffTime(getJsonInt(setting!!, "consecutiveCoolerConnectionHoldoff", "1", 60))

            if (phase == 1) {
                // Static config params are nested objects
                if (setting!!.optJSONObject("showSettings") != null)
                    putBooleanSetting("showSettings", getJsonBoolean(setting!!, "showSettings", "1", false))
                if (setting!!.optJSONObject("trackVisits") != null)
                    setTrackVisits(getJsonBoolean(setting!!, "trackVisits", "1", false))
            } else {
                // normal operation
                if (setting!!.optString("showSettings") != "")
                    putBooleanSetting("showSettings", setting!!.optString("showSettings", "false").toBoolean())
                if (setting!!.optString("trackVisits") != "")
                    setTrackVisits(setting!!.optString("trackVisits", "false").toBoolean())
            }

            // Notify the callbacks
            for (x in callbacks) {
                (x as SettingsRepositoryCallback).setAlarmEnabled(true)
            }

        } catch (je: JSONException) {
            Timber.e(je)
        }

        loadSettings()
    }

    /**
     * Defaults here apply only while nothing is stored and differ from those in
     * applyRemoteSettings: scanDuration 3 here against 20 there, visitCompletionHoldoff 90 against
     * 900, locationValidityInterval 180 against 120. appActivated defaults to whether an
     * activation code is stored.
     */
    private fun loadSettings() {
        useBackgroundScan = getBoolean("useBackgroundScanIfPossible", true)
        activationCode = getSecureString("activationCode", "")
        appActivated = getBoolean("appActivated", activationCode != "")
        holdoffScanUntilTime = getLong("holdoffScanUntilTime", 0)
        fromScanTime = getLong("fromScanTime", SdkUtils.startOfHour(8))
        toScanTime = getLong("toScanTime", SdkUtils.startOfHour(18))
        scanAnytime = getBoolean("scanAnytime", true)
        scanDuration = getInt2("scanDuration", 3)

        visitCompletionHoldoff = getInt2("visitCompletionHoldoff", 90)
        coolerRename = getSecureString("coolerRename", "")
        connectionFilter = getSecureString("connectionFilter", "")
        getBoolean("trackVisits", true)

        locationValidityInterval = getInt2("locationValidityInterval", 180)
        consecutiveConnectionHoldoff = getInt2("consecutiveCoolerConnectionHoldoff", 60)
        locationTerminationAccuracy = getInt2("locationTerminationAccuracy", 25)
        locationFineAccuracyMax = getInt2("locationFineAccuracyMax", 100)
        locationCoarseAccuracyMax = getInt2("locationCoarseAccuracyMax", 1000)

        scanRemotePaused = getBoolean("scanRemotePaused", false)
    }

    /**
     * With encodedKeys set, the legacy value is Base64-decoded and each char XOR-ed with LOG_TAG
     * cyclically: key "ab" over chars c0 c1 c2 gives c0^'a', c1^'b', c2^'a'. A null plaintext
     * makes putString2 remove the hashed entry. The plain key is deleted on every path that
     * returns normally.
     */
    @SuppressLint("ApplySharedPref")
    private fun migrateEncryptedValue(key: String, encryptedKeys: Boolean) {
        val rawValue = prefs.getString(key, null)
        var plaintextValue: String? = null
        if (encryptedKeys) {
            if (SdkUtils.LOG_TAG == null) {
                plaintextValue = ""
            } else {
                // Legacy values are Base64 text XOR-ed with the encoding key
                val bytes = Base64.decode(rawValue, Base64.DEFAULT)
                val decoded: String
                try {
                    decoded = String(bytes, Charset.forName("UTF-8"))
                } catch (e: Exception) {
                    // A failed UTF-8 decode stores the exception message as the new value, then
                    // removes the plain key.
                    putString2(key, e.message)
                    prefs.edit().remove(key).commit()
                    return
                }

                val encodingKey = SdkUtils.LOG_TAG
                // An empty LOG_TAG makes i % 0 throw ArithmeticException, which the catch below
                // absorbs, leaving the value null so the entry is removed.
                if (encodingKey != null) {
                    try {
                        val ka = encodingKey.toCharArray()
                        val zz = decoded.toCharArray()
                        val cc = CharArray(zz.size)
                        for (i in cc.indices) {
                            cc[i] = (zz[i].toInt() xor ka[i % ka.size].toInt()).toChar()
                        }
                        plaintextValue = String(cc)
                    } catch (e: Exception) {
                        // Leave plaintextValue null so the setting is removed
                    }

                }
            }
        } else {
            // Without encoding the legacy text is copied as is; a missing key gives null, which
            // removes the hashed entry.
            plaintextValue = rawValue
        }

        putString2(key, plaintextValue)
        prefs.edit().remove(key).commit()
    }

    /**
     * Runs only when prefs already had entries and the encryptedKeys flag is not set. encodedKeys
     * is read once before any step because it is deleted at the end. Only appId, clientKey and
     * activationCode use the XOR decoding; every other value is copied or re-encrypted directly.
     * Writing encryptedKeys last makes later constructions skip this method.
     */
    @SuppressLint("ApplySharedPref")
    private fun migrateLegacySettings() {

        val encodedKeys = this.hasEncodedKeys()
        migrateEncryptedValue("appId", encodedKeys)
        migrateEncryptedValue("clientKey", encodedKeys)
        migrateEncryptedValue("activationCode", encodedKeys)

        migrateLong("lastUpdate", 0)
        migrateInt("awakeScanInterval", 0)
        migrateLong("nextWakeupTime", 0)
        migrateInt("locationValidityInterval", 0)

        migrateLong("holdoffScanUntilTime", 0)
        migrateInt("wakeupInterval", 0)
        migrateInt("noScanWakeupInterval", 0)
        migrateInt("scanDuration", 0)
        migrateLong("lastCheckInPingTime", 0)

        migrateLong("lastGetAppAccessTime", 0L)
        migrateEncryptedValue("lastGetAppAccessError", false)
        migrateInt("visitCompletionHoldoff", 0)

        migrateEncryptedValue("roleJson", false)
        migrateEncryptedValue("configJson", false)

        migrateEncryptedValue("endpoint", false)
        migrateEncryptedValue("bottlerName", false)
        migrateInt("bottlerId", 0)

        migrateLong("fromScanTime", SdkUtils.startOfHour(8))
        migrateLong("toScanTime", SdkUtils.startOfHour(18))
        migrateBoolean("trackVisits", true)
        migrateBoolean("showSettings", false)
        migrateEncryptedValue("coolerRename", false)
        migrateEncryptedValue("connectionFilter", false)
        migrateLong("nextScanTime", 0)
        migrateBoolean("scanAnytime", true)

        migrateInt("conTimeoutCount", 0)

        migrateLong("lastRebootTime", 0L)
        migrateLong("elapsedRealtimeOffset", 0L)
        migrateLong("elapsedRealtimeOffsetUpdateTime", 0L)
        migrateLong("lastLogTrimTime", 0L)
        migrateLong("lastDataUploadTime", 0L)
        migrateBoolean("useBackgroundScanIfPossible", true)

        // This path runs only when prefs were not empty, so isMetered() is false here and a
        // missing legacy value migrates as false.
        migrateBoolean("coolerDataStoreUpgraded", isMetered())
        migrateInt("wakeupErrorCount", 0)
        migrateLong("lastServiceStartTime", 0)

        // reset legacy keys proactively, now that they have been migrated
        this.prefs.edit().remove("encodedKeys").commit()
        this.prefs.edit().remove("log").commit()

        // Indicate keys are now encrypted with new scheme
        putBooleanSetting("encryptedKeys", true)

    }

    override fun setLastCheckInTime(millis: Long) {
        putEncrypted(hashSettingKey("lastCheckInTime"), millis.toString())
    }

    /**
     * Reads the flag written by setTrackVisits and by applyRemoteSettings; true when nothing is
     * stored.
     */
    override fun isScanOnKeyUpdateEnabled(): Boolean {
        return getBoolean("trackVisits", true)
    }

    // Second names other callers use for the settings above

    override fun registerListener(listener: TrackingController) = addCallback(listener)

    /**
     * Same as registerListener: both add the controller to the inherited callbacks that the
     * listener and applyRemoteSettings notify.
     */
    override fun addListener(listener: TrackingController) = addCallback(listener)

    /**
     * This and getAppTempMaxValue both return the cached connectionFilter text.
     */
    override fun getNamePrefix(): String? = getLastError()

    override fun getAppTempMaxValue(): String? = getLastError()

    /**
     * This and getAppTempMinValue both return the cached coolerRename text.
     */
    override fun getNameSuffix(): String? = getAppName()

    override fun getAppTempMinValue(): String? = getAppName()

    override fun getAppType(): String = getUserId()

    override fun nextCoolerNumber(): Int = getEventCount()

    /**
     * This and getAccountId both return the cached activation code, or "" when none is set.
     */
    override fun getActivationCode(): String = getEnvironment()

    override fun getAccountId(): String = getEnvironment()

    override fun setEndpointChanged(changed: Boolean) = setEndpointUpdated(changed)

    /**
     * Runs resetState on the calling thread, including its network round trips.
     */
    override fun requestBottlerKeys() = resetState()

    override fun isClaimCheckRequired(): Boolean = hasLocalUser()

    /**
     * Writes the "wakeupErrorCount" entry that getRestartCount reads and buildReport sends.
     */
    override fun setRestartCount(count: Int) = setSyncRetryLimit(count)

    override fun getUserEmail(): String = getAccountType()

    override fun getUserOrganisation(): String = getCurrentStore()

    /**
     * Returns the cached scanAnytime flag.
     */
    override fun getBaseCurrency(): Boolean = isAlwaysScanning()

    override fun isRestrictedModeEnabled(): Boolean = isBackgroundScanEnabled()

    override fun getAppOnScreenDisplay(): Int = getTrackIntervalMins()

    override fun getHeartbeat(): Long = getNextScanTime()

    override fun getAppDailyMinOnTime(): Long = getScanWindowStart()

    override fun getAppDailyMaxOnTime(): Long = getScanWindowEnd()

    /**
     * Returns the stored concurrent connection limit, 4 when none is stored.
     */
    override fun getMaxRetryLimit(): Int = getMaxThreads()

    override fun getOverheatAlertEngage(value: Int): Int = getMinScanIntervalSecs(value)

    override fun isAppAutoUpdateEnable(): Boolean = isMultiThreadEnabled()

}
