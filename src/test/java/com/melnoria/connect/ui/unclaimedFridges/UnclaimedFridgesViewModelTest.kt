/*
 * Checks UnclaimedFridgesViewModel against a tracker built from TrackAnswers. That tracker answers
 * getNearbyCoolers with one shared LiveData and answers getCooler only for a single id. Setting a
 * map on that LiveData stands for the tracker seeing coolers, so the model's fridges and
 * availability follow it directly.
 */
package com.melnoria.connect.ui.unclaimedFridges

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.melnoria.connect.TrackAnswers
import com.melnoria.connect.TrackAnswers.Companion.cooler
import com.dravalix.scs.scstracksdk.CoolerScanResult
import com.dravalix.scs.scstracksdk.ProximitySignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coolers in range that UnclaimedFridgesFragment offers, and which of them can still be claimed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnclaimedFridgesViewModelTest {
    /**
     * Shared by every getNearbyCoolers answer, so the model reads whatever map the test sets here.
     */
    private val nearby = MutableLiveData<Map<String, ProximitySignal>>()
    /**
     * getCooler returns a cooler only for the id ending 008, which the tests treat as claimed;
     * every other id gets null.
     */
    private val answers = TrackAnswers(mapOf(
        "getNearbyCoolers" to { _ -> nearby },
        "getCooler" to { args -> if (args[0] == "MELNORIA01001042008") cooler("getId" to args[0]) else null }
    ))

    @Test
    fun scanningShowsTheTrackersNearbyCoolers() {
        val model = UnclaimedFridgesViewModel(answers.track)
        model.startScanning()
        assertEquals(true, model.getScanningState().value)
        nearby.value = mapOf("MELNORIA01001042007" to CoolerScanResult("MELNORIA01001042007", -58, 1L))
        assertEquals(-58, model.getFridges().value!!["MELNORIA01001042007"]!!.rssi)
        // The recorded calls are checked as a lower bound of two rather than an exact count.
        assertTrue(answers.calls.count { it.startsWith("getNearbyCoolers") } >= 2)
    }

    @Test
    fun aCoolerOutOfRangeOrClaimedMeanwhileIsUnavailable() {
        val model = UnclaimedFridgesViewModel(answers.track)
        nearby.value = mapOf(
            "MELNORIA01001042007" to CoolerScanResult("MELNORIA01001042007", -58, 1L),
            "MELNORIA01001042008" to CoolerScanResult("MELNORIA01001042008", -70, 1L))
        assertFalse(model.isFridgeUnavailable("MELNORIA01001042007"))
        assertTrue(model.isFridgeUnavailable("MELNORIA01001042008"))
        // The id ending 009 is neither nearby nor known, so it also counts as unavailable: a
        // claimable cooler must be in range and unknown to getCooler.
        assertTrue(model.isFridgeUnavailable("MELNORIA01001042009"))
    }
}
