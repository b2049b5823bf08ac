package com.melnoria.connect.ui.fridge

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dravalix.scs.scstracksdk.CoolerStatType
import com.dravalix.scs.scstracksdk.FridgeScreenData
import com.evernote.android.job.Job
import com.evernote.android.job.JobProxy
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.JobCat
import com.melnoria.connect.R
import com.melnoria.connect.ui.shared.MainActivity
import com.melnoria.connect.ui.unclaimedFridges.CoolerInRange
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInCooler
import java.time.Duration
import java.util.Date

/**
 * A cooler of the app's account comes in range of the app's tracker and its running TrackService: the service's own
 * sync reads it, from the advert to the statistics, events and status in the tracker's stores and on the fridge screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FridgeSyncTest {
    private lateinit var range: CoolerInRange
    /** The cooler's clock, in seconds: it runs with the phone's. */
    private val now = System.currentTimeMillis() / 1000

    private var screen: ActivityController<FridgeActivity>? = null

    @After
    fun tearDown() {
        screen?.get()?.leaveTracker()
        range.stop()
    }

    /** The owner's app with its service running online, and the stand-in cooler stored as a cooler of the account. */
    private fun accountCoolerInRange(): StandInCooler {
        range = CoolerInRange()
        val cooler = range.cooler
        cooler.clockSeconds = now
        cooler.status = StandInCooler.status(13, 0, 3.5, 'C')
        cooler.statisticsStart = now - 7200
        cooler.statisticsEnd = now
        cooler.statistics.add(arrayOf(1, 3.5f, "t1a"))
        cooler.statistics.add(arrayOf(2, 9.0f, "do"))
        cooler.eventBlocks.add(listOf(longArrayOf(now - 3600, 4, 1), longArrayOf(now - 2400, 4, 0)))
        cooler.eventBlocks.add(listOf(longArrayOf(now - 1200, 2, 1)))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        range.startService()
        range.await("BLE scan") { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isNotEmpty() }
        range.online()
        // as the app's access sync stores the coolers the backend lists for the account
        FridgeScreenData.coolers(range.track).insertRecord(StandInCooler.NAME, cooler.bottlerAsset, cooler.oemSerial, "", "Ice Box",
            cooler.codeRevision, System.currentTimeMillis())
        return cooler
    }

    /** The cooler advertises every 200 ms, as one in range does, until [done]. */
    private fun advertiseUntil(what: String, done: () -> Boolean) = range.await(what) {
        range.cooler.advertise(null, -60)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }

    /** What the tracker's stores hold of the cooler's statistics of the last day, by type. */
    private fun statistics() = range.track.getStatisticsForTypes(StandInCooler.NAME, Date(System.currentTimeMillis() - 86_400_000L),
        Date(System.currentTimeMillis() + 60_000L), arrayOf(CoolerStatType.AVERAGE_TEMP1, CoolerStatType.TOTAL_DOOR_OPENINGS))
        .map { it.kind to it.defaultValue }.toSet()

    private fun stored() = FridgeScreenData.coolers(range.track).findById(StandInCooler.NAME)!!

    @Test
    fun anAccountCoolerInRangeIsReadAndItsLastReadingShown() {
        accountCoolerInRange()
        advertiseUntil("cooler tracked") { stored().isCoolerHasBeenTracked }
        assertTrue(stored().lastSyncTime > 0)
        assertEquals(setOf(CoolerStatType.AVERAGE_TEMP1 to 3.5, CoolerStatType.TOTAL_DOOR_OPENINGS to 9.0), statistics())
        val events = FridgeScreenData.storedEvents()
        assertEquals(listOf(4, 4, 2), events.map { it.first })
        // at their times on the phone's clock, in whole minutes (the cooler's clock stands still while the test runs)
        assertEquals(listOf(3600L, 2400L, 1200L), events.map { Math.round((now * 1000 - it.second) / 60_000.0) * 60 })

        // the tracker's daily lookup job, as android-job runs it online: the model the cooler named becomes the model's id
        val job = JobProxy.Common(range.app, JobCat("FridgeSyncTest"), JobRequest.Builder("get_lookup_data_job_tag").startNow().build().schedule())
        assertEquals(Job.Result.SUCCESS, job.executeJobRequest(job.getPendingRequest(true, true)!!, null))
        val intent = Intent(range.app, FridgeActivity::class.java).putExtra("fridgeName", StandInCooler.NAME)
            .putExtra("localFridgeName", "Ice Box").putExtra("userIsOwner", true)
        screen = Robolectric.buildActivity(FridgeActivity::class.java, intent).setup()
        val activity = screen!!.get()
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val temperature = activity.supportFragmentManager.fragments.filterIsInstance<FridgeTemperatureFragment>().single().requireView()
        assertEquals("3.5°C", temperature.findViewById<TextView>(R.id.currentProductTemperatureTextView).text.toString())
    }

    @Test
    fun aLinkDroppedMidDownloadLeavesTheCoolerForTheNextSync() {
        val cooler = accountCoolerInRange()
        cooler.dropLinkOn = 0x0B   // the events download
        advertiseUntil("dropped download") { cooler.dropLinkOn == -1 && !stored().isProcessing }
        assertFalse(stored().isCoolerHasBeenTracked)
        assertEquals(0L, stored().lastSyncTime)
        assertEquals(emptySet<Any>(), statistics())

        advertiseUntil("next sync") { stored().isCoolerHasBeenTracked }
        assertEquals(setOf(CoolerStatType.AVERAGE_TEMP1 to 3.5, CoolerStatType.TOTAL_DOOR_OPENINGS to 9.0), statistics())
    }

    @Test
    fun storeHoursChangedOutOfRangeReachTheCoolerAtItsNextAdvert() {
        val cooler = accountCoolerInRange()
        advertiseUntil("cooler tracked") { stored().isCoolerHasBeenTracked }
        // saved while the cooler is not connected: kept by the tracker until the cooler is next in range
        FridgeScreenData.storeHours(range.track, StandInCooler.NAME, *(1..7).map { intArrayOf(it, 7, 21) }.toTypedArray())
        assertTrue(stored().isStoreHoursSyncPending)
        advertiseUntil("store hours synced") { !stored().isStoreHoursSyncPending }
        assertEquals(listOf<Byte>(1, 7, 1, 7, 0, 21, 0, 1), cooler.storeHours.take(8))
    }
}
