/*
 * Opens UserManagerActivity after a passed activation and checks the page it loads and how its
 * WebViewClient handles a page starting, finishing and failing. setUp builds the activity and
 * idles it, so the WebView has recorded its load before each test. The client callbacks are then
 * called directly on the client the activity set, and the progress dialog and toast are read
 * through Robolectric's shadows.
 */
package com.melnoria.connect.ui.userManager

import android.app.ProgressDialog
import android.os.Looper
import android.webkit.WebView
import com.dravalix.scs.scstracksdk.AppTestSupport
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
import org.robolectric.shadows.ShadowToast

/** The user manager: a web page whose address is built from the backend address the activation left. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserManagerActivityTest {
    private lateinit var activity: UserManagerActivity
    private lateinit var web: WebView

    @Before
    fun setUp() {
        val app = AppTestSupport.start() as MelnoriaApp
        // Activation leaves the backend address in the tracker's settings, and the page address is
        // derived from it.
        AppTestSupport.activate(app, app.scstTrack)
        activity = Robolectric.buildActivity(UserManagerActivity::class.java).setup().get()
        // Idling runs posted main-thread work, so the load is recorded before the tests read
        // lastLoadedUrl.
        shadowOf(Looper.getMainLooper()).idle()
        web = activity.findViewById(R.id.webviewcontainer)
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun theStorekeeperLoginPageBesideTheBackendPathIsLoadedWithAProgressDialogUntilItFinishes() {
        assertEquals(activity.getString(R.string.usermanager), activity.supportActionBar!!.title)
        // The backend is http://127.0.0.1:1337/parse/: the part from "parse" on is replaced (host only, no port).
        val url = "http://127.0.0.1/storekeeper-admin/storekeeperlogin"
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        // onPageStarted must have shown a ProgressDialog, and it is the latest dialog.
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(loading.isShowing)
        client.onPageFinished(web, url)
        assertFalse(loading.isShowing)
    }

    @Test
    fun aPageThatCannotBeReachedIsReportedAndItsProgressDialogClosed() {
        // Reuses the address setUp loaded, so this test does not depend on how the URL is derived.
        val url = shadowOf(web).lastLoadedUrl
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        @Suppress("DEPRECATION")
        client.onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(activity.getString(R.string.page_not_found), ShadowToast.getTextOfLatestToast())
    }
}
