/*
 * Checks which screen LauncherActivity starts, first for a newly started app and then after
 * AppTestSupport.activate has been applied to its scstTrack. Each test starts the app, builds and
 * resumes LauncherActivity, drains the main looper, and reads the started activity from its
 * shadow. AppTestSupport.reset runs after every test.
 */
package com.melnoria.connect.ui.launcher

import android.os.Looper
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.ui.appAccess.AppAccessActivity
import com.melnoria.connect.ui.shared.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The app's start: MelnoriaApp injects the tracker it builds, and LauncherActivity routes on its activation. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper
     * afterwards runs any work it posted, so a start request made from a posted callback is
     * recorded before the shadow is read.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aNewInstallGoesToTheAccessScreens() {
        AppTestSupport.start()
        // The access screens are started for a result, so this reads the for-result queue; the
        // activated case reads the plain started-activity queue instead.
        val next = shadowOf(launch()).nextStartedActivityForResult
        assertEquals(AppAccessActivity::class.java.name, next.intent.component!!.className)
    }

    @Test
    fun anActivatedAppGoesToTheFridgeList() {
        val app = AppTestSupport.start() as MelnoriaApp
        AppTestSupport.activate(app, app.scstTrack)
        assertEquals(MainActivity::class.java.name, shadowOf(launch()).nextStartedActivity.component!!.className)
    }
}
