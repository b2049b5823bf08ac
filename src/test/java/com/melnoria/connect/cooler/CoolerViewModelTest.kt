/*
 * Drives CoolerViewModel through a TrackAnswers proxy whose answers read this class's fields at
 * call time: getCoolers returns `coolers`, deleteCooler filters the matching id out of `coolers`
 * and wraps `deleteResult`, and restartSession answers true. Each test builds a fresh model, sets
 * `coolers`, feeds records in through onRecordsReceived, onRecordAdded or refresh, and then reads
 * the coolerList, getEmptyState and messageId LiveData. Reassigning a field after the model exists
 * changes what the tracker reports from then on.
 */
package com.melnoria.connect.cooler

import android.app.Application
import com.melnoria.connect.R
import com.melnoria.connect.TrackAnswers
import com.melnoria.connect.TrackAnswers.Companion.cooler
import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.ScsStatus
import com.dravalix.scs.scstracksdk.StatusResult
import com.dravalix.scs.scstracksdk.UploadResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.jakewharton.threetenabp.AndroidThreeTen
import org.robolectric.annotation.Config

/** The fridge list of FridgeListFragment, as CoolerViewModel builds it from the tracker's cooler records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoolerViewModelTest {
    /**
     * Rewritten by the deleteCooler answer, so a later getCoolers, as in a reload, no longer holds
     * the deleted record.
     */
    private var coolers: List<CoolerView> = emptyList()
    /**
     * Set to FAILED before a delete to take the model's failure branch.
     */
    private var deleteResult = UploadResult.SUCCESS
    /**
     * Every call reaches answers.calls as "name(args)", which is how the tests see whether
     * deleteCooler was reached and with which id.
     */
    private val answers = TrackAnswers(mapOf(
        "getCoolers" to { _ -> coolers },
        "deleteCooler" to { args -> coolers = coolers.filter { it.id != args[0] }; StatusResult<Any>(deleteResult) },
        "restartSession" to { _ -> true }
    ))

    /** MelnoriaApp does this at start. */
    @Before
    fun initTimeZones() {
        // Loads the ThreeTen time-zone data that the date and time classes need before any cooler
        // record is built.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Getters not given here fall back to their type's default, and the first test expects the
     * value passed as getLatitude to come back as displayTemperature.
     */
    private fun record(id: String, tag: String, alarmCode: Int, temperature: Double = 4.0) =
        cooler("getId" to id, "getTag" to tag, "getQaState" to ScsStatus(alarmCode, 0L), "getLatitude" to temperature,
            "getNote" to "C", "isLocked" to true, "getCount" to -60)

    @Test
    fun reportedCoolersBecomeTheListWithAlarmsFirst() {
        val model = CoolerViewModel(answers.track)
        // The record ending 08 has alarm code 9 and an empty tag, so it must come first and be
        // listed under its id.
        coolers = listOf(record("MELNORIA01001042007", "Bar", 0, 3.5), record("MELNORIA01001042008", "", 9))
        model.onRecordsReceived(coolers)

        val list = model.coolerList.value!!
        assertEquals(listOf("MELNORIA01001042008", "MELNORIA01001042007"), list.map { it.fridgeName })
        // A cooler without a local name is listed under its own name.
        assertEquals(listOf("MELNORIA01001042008", "Bar"), list.map { it.localFridgeName })
        assertEquals(9, list[0].alarmStatus.alarmCode)
        assertEquals(3.5, list[1].displayTemperature, 0.0)
        assertTrue(list.all { it.hasBeenTracked })
        // Two records mean the list is not empty; the empty list below flips the state to true.
        assertFalse(model.getEmptyState().value!!)

        model.onRecordsReceived(emptyList())
        assertTrue(model.getEmptyState().value!!)
    }

    @Test
    fun aPausedListHoldsBackUpdatesSoTheSwipedIndexStays() {
        val model = CoolerViewModel(answers.track)
        coolers = listOf(record("MELNORIA01001042007", "Bar", 0), record("MELNORIA01001042008", "Deli", 0))
        model.onRecordsReceived(coolers)
        // While paused, the record passed to onRecordAdded is held back, so the shown list keeps
        // its two rows and row indexes stay stable.
        model.setPaused(true)
        model.onRecordAdded(record("MELNORIA01001042009", "Cafe", 0))
        assertEquals(2, model.coolerList.value!!.size)

        // Index 1 is the Deli record ending 08, and the tracker is asked to delete it even while
        // the list is paused.
        model.deleteCooler(1)
        assertTrue(answers.calls.contains("deleteCooler(MELNORIA01001042008)"))
        model.setPaused(false)
        // Unpausing leaves only Bar: the delete filtered 08 out of `coolers`, and the Cafe record
        // only ever went to onRecordAdded, never into `coolers`.
        assertEquals(listOf("Bar"), model.coolerList.value!!.map { it.localFridgeName })
    }

    @Test
    fun aFailedDeleteShowsItsMessageAndKeepsTheList() {
        val model = CoolerViewModel(answers.track)
        coolers = listOf(record("MELNORIA01001042007", "Bar", 0))
        model.onRecordsReceived(coolers)
        deleteResult = UploadResult.FAILED
        model.deleteCooler(0)
        // A FAILED upload status surfaces as this string resource in messageId.
        assertEquals(R.string.delete_fridge_failed, model.messageId.value)

        // An index the list does not hold deletes nothing.
        answers.calls.clear()
        // The list holds one row, so index 5 is out of range; clearing calls first means only
        // calls made after this point are checked.
        model.deleteCooler(5)
        assertTrue(answers.calls.none { it.startsWith("deleteCooler") })
    }

    @Test
    fun refreshReloadsAndReportsWhetherTheTrackerStartedASession() {
        val model = CoolerViewModel(answers.track)
        coolers = listOf(record("MELNORIA01001042007", "Bar", 0))
        // The result is the restartSession answer, and the refresh also loads the one record from
        // getCoolers.
        assertTrue(model.refresh())
        assertEquals(1, model.coolerList.value!!.size)

        // Only getCoolers is answered, with null, so restartSession falls to the boolean default
        // false, and coolerList is never set.
        val offline = CoolerViewModel(TrackAnswers(mapOf("getCoolers" to { _ -> null })).track)
        assertFalse(offline.refresh())
        assertNull(offline.coolerList.value)
    }
}
