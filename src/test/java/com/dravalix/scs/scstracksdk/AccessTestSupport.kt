package com.dravalix.scs.scstracksdk

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * For the app's access-screen tests. The owner log-in, sign-up and password reset first ask the activation host
 * for the company details (TrackController2.checkServerConnection, getCompanyDetails); that host is not served
 * here, so the tests begin behind it: [afterServerCheck] runs the job's own continuation as a passed check runs it.
 */
object AccessTestSupport {
    /** The state a passed activation of the storekeeper app leaves (AppTestSupport.activate, and the app type the activation stores). */
    @JvmStatic
    fun activate(app: android.app.Application, track: ScsTrack) {
        AppTestSupport.activate(app, track)
        settings(track).setStoreName(AppType.STOREKEEPER.toString())
    }

    /** Runs TrackServiceController's [continuation] (handleAccountCreationResult, handleLoginResult, handlePasswordResetResult) with a passed check. */
    @JvmStatic
    fun afterServerCheck(track: ScsTrack, continuation: String, vararg args: String) {
        val method = TrackServiceController::class.java.declaredMethods.single { it.name == continuation }
        method.isAccessible = true
        method.invoke(track, *args, true)
    }

    /** A store owner's self sign-up with the storekeeper code, through the tracker's settings (SettingsRepository.createAccount). */
    @JvmStatic
    fun signUpOwner(track: ScsTrack, name: String, email: String, phone: String, password: String): LoginResult =
        settings(track).createAccount(AppTestSupport.ACTIVATION_CODE, name, email, phone, password)

    @JvmStatic
    fun settings(track: ScsTrack): SettingsStore = (track as TrackController2).settings

    /** The backend's _User row of [email] (master-key REST query), or null. */
    @JvmStatic
    fun backendUser(email: String): JSONObject? {
        val where = URLEncoder.encode(JSONObject().put("username", email).toString(), "UTF-8")
        val connection = URL(BackendStandIn.serverUrl() + "users?where=" + where).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Parse-Application-Id", BackendStandIn.appId())
        connection.setRequestProperty("X-Parse-Master-Key", BackendStandIn.settings().getString("masterKey"))
        try {
            val results = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONArray("results")
            return if (results.length() == 0) null else results.getJSONObject(0)
        } finally {
            connection.disconnect()
        }
    }
}
