/*
 * Starts the app through AppTestSupport, builds AboutActivity through its whole setup and idles
 * the main looper before each test. Rows are found by ViewIds, and their header and detail text
 * views are read. Where a tap leads is read from the next intent Robolectric records as started,
 * and terms show in a fragment rather than a new activity.
 */
package com.melnoria.connect.ui.about

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The About screen: its rows, and where a tap on each leads (licences, privacy page, terms). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AboutActivityTest {
    private lateinit var activity: AboutActivity

    @Before
    fun setUp() {
        AppTestSupport.start()
        activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun row(id: Int) = activity.findViewById<View>(id)
    /**
     * Reads the TextView with the given id inside the row with the given id.
     */
    private fun text(row: Int, id: Int) = row(row).findViewById<TextView>(id).text.toString()

    @Test
    fun theRowsShowTheVersionAndLeadToTheLicencesAndThePrivacyPage() {
        assertEquals(activity.getString(R.string.about), activity.supportActionBar!!.title)
        assertEquals(activity.getString(R.string.app_version_label), text(ViewIds.version, ViewIds.header_text_view))
        assertEquals("1.1.3", text(ViewIds.version, ViewIds.detail_text_view))
        assertEquals(activity.getString(R.string.licenses_subheading), text(ViewIds.licenses, ViewIds.detail_text_view))
        assertEquals(activity.getString(R.string.privacy_policy_label), text(ViewIds.privacy, ViewIds.header_text_view))

        row(ViewIds.licenses).performClick()
        // The licences row opens the Play services open-source licences screen.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        row(ViewIds.privacy).performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        // The privacy row opens its page in a browser through an ACTION_VIEW intent on that
        // address.
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://www.vendor.example/resources/legal/privacy-policy/", privacy.dataString)
    }

    @Test
    fun termsOpenOnceInTheScreenEvenOnADoubleTapAndBackReturnsToTheRows() {
        row(ViewIds.terms).performClick()
        // The back stack count of 1 below shows that the second tap added no second fragment.
        row(ViewIds.terms).performClick()   // a second tap straight after is ignored
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = activity.supportFragmentManager
        assertEquals(1, fragments.backStackEntryCount)
        assertEquals(TermsFragment::class.java, fragments.findFragmentByTag("termsFragment")!!.javaClass)
        assertEquals(activity.getString(R.string.terms_and_conditions_label), activity.supportActionBar!!.title)
        // No activity was started, since the terms open in this screen's own fragment.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Back pops the terms fragment, so its tag no longer finds it.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag("termsFragment"))
    }
}
