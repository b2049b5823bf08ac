/*
 * Starts the contact activity and checks each of the three number views. Each view's text must
 * hold exactly one URLSpan with the expected tel: URL, and clicking that span must start an
 * ACTION_VIEW intent with the same URL. Last, Up from the menu must finish the activity.
 */
package com.melnoria.connect.ui.contact

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.melnoria.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The contact screen: its three phone numbers are tel: links, and Up closes the screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ContactActivityTest {
    @After
    fun tearDown() = AppTestSupport.reset()

    @Test
    fun eachNumberDialsItsDigitsAndUpClosesTheScreen() {
        // The app is started before the activity is built; tearDown resets it after the test.
        AppTestSupport.start()
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.contact_label), activity.supportActionBar!!.title)

        val expected = mapOf(R.id.australia_freephone to "tel:1800000000", R.id.nz_freephone to "tel:0800000000",
            R.id.international_phone to "tel:+61000000000")
        for ((id, tel) in expected) {
            val view = activity.findViewById<TextView>(id)
            // The cast fails unless the text is a Spanned; all spans over the whole text are
            // collected, so a second link would fail the list check.
            val links = (view.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }
            assertEquals(listOf(tel), links.map { it.url })
            // URLSpan.onClick starts an ACTION_VIEW intent for its URL; Robolectric records it
            // instead of launching it, and nextStartedActivity takes it off the list.
            links[0].onClick(view)
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, dial.action)
            assertEquals(tel, dial.dataString)
        }

        // android.R.id.home is the id the Up button reports as a menu item.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
