/*
 * Runs the fridge list inside a fully built MainActivity against the app's real tracker. setUp
 * starts the app through AppTestSupport, grants location and Bluetooth permissions, activates the
 * app, marks the device lock as secure, starts tracking and claims two coolers, bar and deli, at
 * one venue. Most tests open the activity with the network off, turn it on only at the step that
 * needs it, and find rows by their localFridgeName text. The listing arrives asynchronously, so
 * the tests wait with AccessGranted.await on a labelled condition before reading rows. tearDown
 * resets AppTestSupport so the next test starts from scratch.
 */
package com.melnoria.connect.cooler

import android.Manifest
import android.app.KeyguardManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravalix.scs.scstracksdk.AccessGranted
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.melnoria.connect.ui.fridge.FridgeActivity
import com.melnoria.connect.ui.shared.MainActivity
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/**
 * The fridge list (FridgeListFragment over CoolerViewModel) inside MainActivity, showing the coolers the app's own
 * tracker keeps for the account, claimed on the backend stand-in; the tracker runs as a granted access leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FridgeListFragmentTest {
    private lateinit var app: MelnoriaApp
    /**
     * Takes the first nine hex characters of a random UUID without dashes, upper-cased, such as
     * "3F2A9C01B", so that each run claims cooler ids no earlier run used.
     */
    private val id = UUID.randomUUID().toString().replace("-", "").take(9).uppercase()
    private val bar = "${id}A001002003"
    private val deli = "${id}B001002003"

    @Before
    fun setUp() {
        app = AppTestSupport.start() as MelnoriaApp
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        AppTestSupport.activate(app, app.scstTrack)
        // the device has its own screen lock: the list shows without the app's PIN
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // Tracking starts before the claims, and both coolers go to the same venue name built from
        // the run's id.
        AccessGranted.startTracking(app, app.scstTrack)
        AccessGranted.claimCooler(app.scstTrack, bar, "Bar fridge", "Corner $id")
        AccessGranted.claimCooler(app.scstTrack, deli, "Deli fridge", "Corner $id")
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * Runs every task already posted to the main looper, such as LiveData updates and snackbar
     * display.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup takes the activity through create, start and resume, and the idle afterwards lets the
     * list's first load run.
     */
    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private val network get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    /**
     * Captured once, before any test nulls the network, so the real network info can be put back
     * later.
     */
    private val online by lazy { app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo }

    /**
     * Opened offline. Online, the list's refresh on resume has the tracker check the app's access again, which the
     * backend refuses (the licence stays in force), and the app is deactivated.
     */
    private fun openOffline(): MainActivity {
        // Reading the lazy value here is what captures the real network info before it is cleared.
        online
        network.setActiveNetworkInfo(null)
        return open()
    }

    private fun MainActivity.recycler() = findViewById<RecyclerView>(R.id.fridgeListRecyclerView)

    /**
     * single throws unless exactly one attached row shows the name, so a missing or duplicated
     * fridge fails here.
     */
    private fun MainActivity.row(name: String): View =
        (0 until recycler().childCount).map { recycler().getChildAt(it) }.single { it.findViewById<TextView>(R.id.localFridgeName).text == name }

    /**
     * Sorted, so the comparisons ignore the order in which the list places rows.
     */
    private fun MainActivity.names(): List<String> =
        (0 until recycler().childCount).map { recycler().getChildAt(it).findViewById<TextView>(R.id.localFridgeName).text.toString() }.sorted()

    /**
     * Null while no snackbar is showing.
     */
    private fun MainActivity.snackbar(): String? =
        window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** A finger drawn to the left across the row, as ItemTouchHelper takes a swipe. */
    private fun MainActivity.swipeLeft(row: View) {
        // All events share this down time, and each step adds 16 ms to the event time.
        val start = SystemClock.uptimeMillis()
        val y = row.top + row.height / 2f
        // The finger starts 2 px inside the row's right edge, at its vertical middle.
        val x = row.right - 2f
        fun touch(action: Int, atX: Float, step: Long) =
            recycler().dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, action, atX, y, 0))
        touch(MotionEvent.ACTION_DOWN, x, 0)
        // Ten moves of a tenth of the row width each, then the release one full width left of the
        // start.
        for (step in 1..10L) touch(MotionEvent.ACTION_MOVE, x - step * row.width / 10f, step)
        touch(MotionEvent.ACTION_UP, x - row.width, 11)
        // Two seconds of looper time let the swipe's settle animation and its callback finish
        // before a dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theListShowsTheAccountsFridgesAndOpensOneTheTrackerHasRead() {
        // Only bar is marked as read by the tracker, so bar opens and deli shows the not-available
        // message.
        AccessGranted.tracked(app.scstTrack, bar)
        val main = openOffline()
        AccessGranted.await("fridges listed") { main.names() == listOf("Bar fridge", "Deli fridge") }

        main.row("Bar fridge").findViewById<View>(R.id.fridgeConstraintLayout).performClick()
        val fridge = shadowOf(main).nextStartedActivity
        assertEquals(FridgeActivity::class.java.name, fridge.component!!.className)
        // fridgeName carries the full cooler id, and localFridgeName carries the name shown in the
        // row.
        assertEquals(listOf(bar, "Bar fridge"), listOf(fridge.getStringExtra("fridgeName"), fridge.getStringExtra("localFridgeName")))

        // a fridge never read yet cannot be opened
        main.row("Deli fridge").findViewById<View>(R.id.fridgeConstraintLayout).performClick()
        idle()
        assertEquals(app.getString(R.string.fridge_not_available_message), main.snackbar())
    }

    @Test
    fun aPullWithoutNetworkSaysSoAndAPullOnlineAsksTheBackendForAccessAgain() {
        val main = openOffline()
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Reads SwipeRefreshLayout's private listener by reflection, so the refresh can run
        // without a pull gesture.
        val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

        // Setting the spinner on first means the assertFalse below shows that the fragment stopped
        // it.
        swipe.isRefreshing = true
        pulled.onRefresh()
        idle()
        assertFalse(swipe.isRefreshing)
        assertEquals(app.getString(R.string.refreshFailedNoNetworkError), main.snackbar())

        // online, the tracker re-checks the app's access; the backend refuses it (the licence stays in force) and the app closes
        network.setActiveNetworkInfo(online)
        // The same listener is called, now with the network back.
        pulled.onRefresh()
        AccessGranted.await("app closed") { main.isFinishing }
    }

    @Test
    fun anOwnerSwipesAFridgeAwayAndTheBackendReleasesIt() {
        // Only an owner gets the delete confirmation on a swipe; the last test covers a user who
        // is not one.
        AccessGranted.storeOwner(app.scstTrack)
        val main = openOffline()
        AccessGranted.await("fridges listed") { main.names().size == 2 }
        // deleting needs the network
        network.setActiveNetworkInfo(online)

        main.swipeLeft(main.row("Deli fridge"))
        // The first swipe is cancelled with the negative button, and both rows must remain.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.delete_fridge), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf("Bar fridge", "Deli fridge"), main.names())

        main.swipeLeft(main.row("Deli fridge"))
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming starts the delete, and the row goes only once the backend call completes,
        // hence the await.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        AccessGranted.await("fridge removed") { main.names() == listOf("Bar fridge") }
        // released on the backend: it no longer counts as the account's
        assertEquals(false, app.scstTrack.isCoolerClaimed(deli).value)
        assertEquals(true, app.scstTrack.isCoolerClaimed(bar).value)
    }

    @Test
    fun anOwnerAddsAFridgeOnlyOnline() {
        AccessGranted.storeOwner(app.scstTrack)
        val main = openOffline()
        // The add item is visible to an owner even offline; it is the tap that checks the network.
        assertTrue(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.add_fridge_menu_item).isVisible)

        shadowOf(main).clickMenuItem(R.id.add_fridge_menu_item)
        idle()
        assertEquals(app.getString(R.string.network_required_message), main.snackbar())
        // Offline, the tap only shows the snackbar and starts no activity.
        assertNull(shadowOf(main).nextStartedActivityForResult)

        network.setActiveNetworkInfo(online)
        shadowOf(main).clickMenuItem(R.id.add_fridge_menu_item)
        val add = shadowOf(main).nextStartedActivityForResult
        // The claim screen is started for a result with request code 2.
        assertEquals(listOf(UnclaimedFridgesActivity::class.java.name, 2), listOf(add.intent.component!!.className, add.requestCode))
        // the drawer stays shut while the fridges in range are shown
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.findViewById<DrawerLayout>(R.id.drawer_layout).getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun aUserWhoIsNoOwnerCannotSwipeAFridgeAway() {
        val main = openOffline()
        AccessGranted.await("fridges listed") { main.names().size == 2 }
        // Without the owner role, no shown dialog carries the delete message and both rows stay.
        main.swipeLeft(main.row("Deli fridge"))
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.delete_fridge) })
        assertEquals(listOf("Bar fridge", "Deli fridge"), main.names())
    }
}
