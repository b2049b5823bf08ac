/*
 * Runs CompanyDetailsTask against its unresolvable host and polls until its single callback value
 * arrives on the main looper.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The company-details request after activation, against the host the code names, which answers nothing here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanyDetailsTaskTest {
    @Test
    fun anUnresolvableCompanyDetailsHostIsReportedAsTheTextTheFacadeTreatsAsNoResponse() {
        val results = mutableListOf<String?>()
        // The callback may receive null, so the collected values are nullable.
        CompanyDetailsTask { results.add(it) }.execute("device-1", "00485020524", "app", "key", AppType.STOREKEEPER.toString())
        val deadline = System.currentTimeMillis() + 30_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The failure comes back as the exception's simple name rather than as a thrown error.
        assertEquals(listOf("UnknownHostException"), results)
    }
}
