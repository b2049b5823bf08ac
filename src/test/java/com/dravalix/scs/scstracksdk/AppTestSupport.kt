package com.dravalix.scs.scstracksdk

import android.app.Activity
import android.app.Application
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melnoria.connect.R
import com.evernote.android.job.JobManager
import com.parse.ParseUser
import org.robolectric.RuntimeEnvironment

/**
 * The app as Android starts it, for the app's screen tests. A test class runs with
 * `@LazyApplication(LazyLoad.ON)`; [start] begins behind the communication SDK's licence check ([BehindLicence])
 * and gives the device its ANDROID_ID before MelnoriaApp's onCreate builds the tracker, and [reset] drops the
 * process-wide objects (the tracker, its settings and database, android-job) after each test.
 */
object AppTestSupport {
    const val ACTIVATION_CODE = "00485020524"

    @JvmStatic
    fun start(): Application {
        BehindLicence.passed = true
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f0c2a9e81b34d77")
        BackendStandIn.start()
        return RuntimeEnvironment.getApplication()
    }

    /** What a passed activation leaves: the settings pointing at the backend stand-in, and Parse initialised on it. */
    @JvmStatic
    fun activate(app: Application, track: ScsTrack) {
        BackendStandIn.initParse(app)
        (track as TrackController2).settings.storePassedActivation(ACTIVATION_CODE)
    }

    @JvmStatic
    fun reset() {
        BehindLicence.passed = false
        TrackSdk::class.java.getDeclaredField("cachedTrack").apply { isAccessible = true }.set(null, null)
        EventsDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // so are the tracker's settings; a later test's app must not read an earlier one's (its activation)
        ManagerProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        JobManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // and the broadcast manager: broadcasts one test left pending reach no later test's receivers
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        runCatching { ParseUser.logOut() }   // fails when the test never initialised Parse
        BackendStandIn.resetParse()
    }

    /** The texts of the snackbars shown in the activity's window. */
    @JvmStatic
    fun snackbars(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v.id == R.id.snackbar_text && v is TextView) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
