/*
 * Covers MainActivity's start-up routing, its navigation drawer, its alarm notifications, its
 * location and Bluetooth prompts, and BootReceiver's handling of broadcasts. setUp starts the app
 * and grants fine location and both Bluetooth permissions before each test. Tests then choose
 * whether to activate the app and whether the keyguard reports itself secure, which decides
 * whether the app's own PIN screen is started first. open builds MainActivity through resume and
 * drains the main looper, and list finds the fridge list by its fragment tag. Checks on state
 * reached outside the main looper wait with AccessGranted.await.
 */
package com.melnoria.connect.ui.shared

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dravalix.scs.scstracksdk.AccessGranted
import com.dravalix.scs.scstracksdk.AppTestSupport
import com.google.android.material.navigation.NavigationView
import com.melnoria.connect.BootReceiver
import com.melnoria.connect.MelnoriaApp
import com.melnoria.connect.R
import com.melnoria.connect.cooler.FridgeListFragment
import com.melnoria.connect.ui.about.AboutActivity
import com.melnoria.connect.ui.appSettings.AppSettingsActivity
import com.melnoria.connect.ui.contact.ContactActivity
import com.melnoria.connect.ui.faq.FaqActivity
import com.melnoria.connect.ui.launcher.LauncherActivity
import com.melnoria.connect.ui.manageAccount.ManageAccountActivity
import com.melnoria.connect.ui.pin.PinActivity
import com.melnoria.connect.ui.userManager.UserManagerActivity
import com.melnoria.connect.ui.venues.VenuesActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** The main screen (MainActivity over CoolerAlarmViewModel and the app's own tracker), and BootReceiver. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {
    private lateinit var app: MelnoriaApp

    @Before
    fun setUp() {
        app = AppTestSupport.start() as MelnoriaApp
        // Granted up front so the screen has these permissions unless a test denies one again, as
        // itAsksForLocationAndBluetooth does for fine location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun activated() = AppTestSupport.activate(app, app.scstTrack)

    /** A device with its own screen lock: the app asks for no PIN of its own. */
    private fun lockedDevice() = shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)

    /** A cooler name of its own, so no earlier run's claim on the backend stands in the way. */
    private fun newCoolerName() = UUID.randomUUID().toString().replace("-", "").take(10).uppercase() + "001002003"

    /**
     * Returns the controller rather than the activity, so a test can later pause, resume or
     * recreate the same screen.
     */
    private fun open(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Null while the screen still waits on the PIN result. In the first test it appears only after
     * RESULT_OK has been delivered.
     */
    private fun list(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("fridgeListFragment")

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun withoutAScreenLockItAsksForTheAppsPinFirstAndShowsTheFridgesOnceAccepted() {
        activated()
        val controller = open()
        val main = controller.get()
        // Without a secure keyguard the screen starts PinActivity for a result with request code 1
        // and setPin true, and adds no fridge list yet.
        val setPin = shadowOf(main).nextStartedActivityForResult
        assertEquals(PinActivity::class.java.name, setPin.intent.component!!.className)
        assertEquals(1, setPin.requestCode)
        assertTrue(setPin.intent.getBooleanExtra("setPin", false))
        assertNull(list(main))

        // The PIN is stored on the tracker before RESULT_OK is delivered. Pausing and resuming
        // then lets the screen act on the result and add FridgeListFragment.
        app.scstTrack.setPin("2580")
        shadowOf(main).receiveResult(setPin.intent, Activity.RESULT_OK, null)
        controller.pause().resume()
        idle()
        assertTrue(list(main) is FridgeListFragment)

        // next time the PIN is asked for, not set again
        val enterPin = shadowOf(open().get()).nextStartedActivityForResult
        // A second MainActivity now starts PinActivity with setPin false, because a PIN is already
        // stored.
        assertEquals(PinActivity::class.java.name, enterPin.intent.component!!.className)
        assertFalse(enterPin.intent.getBooleanExtra("setPin", true))
    }

    @Test
    fun anAppNoLongerActivatedGoesBackToTheLauncher() {
        // Without activate, the screen starts LauncherActivity and finishes itself.
        val main = open().get()
        assertEquals(LauncherActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theDrawerOpensEachScreen() {
        activated()
        lockedDevice()
        val main = open().get()
        // With a secure keyguard no PIN screen is started, so the fridge list is present at once.
        assertTrue(list(main) is FridgeListFragment)
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // a user of the fridges is no owner: the owner's items are hidden
        assertFalse(menu.findItem(R.id.nav_manage_users).isVisible || menu.findItem(R.id.nav_manage_venues).isVisible
                || menu.findItem(R.id.nav_manage_account).isVisible)

        // Each pair maps a drawer item to the activity it must start for a result. The
        // manage-account and manage-venues items are hidden from this user, yet they still start
        // their screens when triggered through performIdentifierAction.
        val screens = listOf(R.id.nav_settings to AppSettingsActivity::class.java, R.id.nav_contact_melnoria to ContactActivity::class.java,
            R.id.nav_about to AboutActivity::class.java, R.id.nav_faqs to FaqActivity::class.java,
            R.id.nav_manage_account to ManageAccountActivity::class.java, R.id.nav_manage_venues to VenuesActivity::class.java)
        for ((item, screen) in screens) {
            menu.performIdentifierAction(item, 0)
            assertEquals(screen.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
        }

        // managing users needs a venue first: the dialog leads to the venues
        menu.performIdentifierAction(R.id.nav_manage_users, 0)
        // With no venue, manage users opens a dialog instead. Its positive button starts
        // VenuesActivity, and the following null check shows that nothing else was started.
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.need_venue_message), dialog.message())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(VenuesActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
        assertNull(shadowOf(main).nextStartedActivityForResult)

        // an owner sees them
        AccessGranted.storeOwner(app.scstTrack)
        // After AccessGranted.storeOwner, a freshly opened screen shows all three owner items.
        val owners = open().get().findViewById<NavigationView>(R.id.nav_view).menu
        assertTrue(owners.findItem(R.id.nav_manage_users).isVisible && owners.findItem(R.id.nav_manage_venues).isVisible
                && owners.findItem(R.id.nav_manage_account).isVisible)
    }

    @Test
    fun anAdvertisedAlarmIsNotifiedUntilItClears() {
        activated()
        lockedDevice()
        // Tracking is started and two coolers are claimed under fresh names, both with the same
        // third argument built from the first name.
        AccessGranted.startTracking(app, app.scstTrack)
        val name = newCoolerName()
        AccessGranted.claimCooler(app.scstTrack, name, "Bar fridge", "Main bar $name")
        val second = newCoolerName()
        AccessGranted.claimCooler(app.scstTrack, second, "Back fridge", "Main bar $name")
        // offline, the list's refresh does not re-check the app's access, which the backend refuses
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = open()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Advertising 9 for the first cooler posts notification id 1000. Its title is fixed, its
        // text begins with the second claim argument, and its content intent reopens MainActivity.
        AccessGranted.advertisedAlarm(app.scstTrack, name, 9)
        AccessGranted.await("alarm notification") { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.getNotification(1000)
        assertEquals("Melnoria Connect: Alarms", shadowOf(posted).contentTitle)
        assertTrue(shadowOf(posted).contentText.toString().startsWith("Bar fridge: Product temperature above range at "))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // after recreation, a second fridge's alarm comes and goes: the notification follows it back
        main.recreate()
        idle()
        // A local function, because notification 1000 is fetched afresh after each await.
        fun text() = shadowOf(notifications.getNotification(1000)).contentText.toString()
        AccessGranted.advertisedAlarm(app.scstTrack, second, 9)
        AccessGranted.await("second alarm") { text().contains("Back fridge") }
        AccessGranted.advertisedAlarm(app.scstTrack, second, 0)
        AccessGranted.await("second alarm cleared") { !text().contains("Back fridge") }

        AccessGranted.advertisedAlarm(app.scstTrack, name, 0)
        AccessGranted.await("alarm cleared") { notifications.allNotifications.isEmpty() }
    }

    @Test
    fun itAsksForLocationAndBluetooth() {
        activated()
        lockedDevice()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // GPS is disabled and fine location is denied before tracking starts and the screen opens.
        // Bluetooth is reported off only after the screen is up.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AccessGranted.startTracking(app, app.scstTrack)
        val main = open().get()
        AccessGranted.bluetoothOff(app)

        val permission = shadowOf(main).lastRequestedPermission
        // The screen requests fine location alone, with request code 1.
        assertEquals(listOf(1, Manifest.permission.ACCESS_FINE_LOCATION), listOf(permission.requestCode, permission.requestedPermissions.single()))
        // Delivering a denial shows the permissions-error dialog, which is dismissed before the
        // earlier location dialog is looked up by its message among every dialog shown.
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.permissions_error_info), latestDialog().message())
        latestDialog().dismiss()

        // the location services dialog came first
        val location = ShadowDialog.getShownDialogs().map { it as AlertDialog }.first { it.message() == app.getString(R.string.please_enable_location_services) }
        // The location dialog's positive button opens the system location-source settings.
        location.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // the tracker reports Bluetooth off: a banner offers its settings
        AccessGranted.await("Bluetooth banner") { main.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<ViewGroup>("org.aviran.cookiebar2.CookieBar") != null }
        // The banner is found by its view tag under the content view. It must hold a non-button
        // text with the Bluetooth-required message and exactly one button, which opens the
        // Bluetooth settings.
        val banner = main.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<ViewGroup>("org.aviran.cookiebar2.CookieBar")
        assertTrue((0 until banner.childCount).map { banner.getChildAt(it) }.any { it is TextView && it !is Button
                && it.text == app.getString(R.string.bluetooth_required_for_connection_message) })
        (0 until banner.childCount).map { banner.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun theBootBroadcastStartsTheMainScreenInANewTask() {
        // BootReceiver starts MainActivity from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A broadcast with another action, here screen-on, starts no activity.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
