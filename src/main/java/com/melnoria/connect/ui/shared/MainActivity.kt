/*
 * Main screen that hosts the fridge list fragment inside a navigation drawer and turns view-model
 * events into screens, dialogs and a system notification. In onCreate it subscribes to the view
 * model's LiveData streams: page events drive navigateTo, owner status drives menu and header
 * visibility, and the cooler alarm map is turned into one notification that is posted, replaced or
 * cancelled. Child activities are started with request codes 1 to 9, and any RESULT_OK sets
 * needsRefresh so that onPostResume rebuilds the fridge list. The drawer toggle is attached in
 * onResume and detached in onPause, and onBackPressed and onPostResume restore the toolbar to
 * drawer mode. userIsOwner and the last notification text survive recreation through
 * onSaveInstanceState.
 */
package com.melnoria.connect.ui.shared

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.location.LocationManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.cooler.FridgeListFragment
import com.melnoria.connect.model.AlarmStatus
import com.melnoria.connect.ui.about.AboutActivity
import com.melnoria.connect.ui.appSettings.AppSettingsActivity
import com.melnoria.connect.ui.contact.ContactActivity
import com.melnoria.connect.ui.faq.FaqActivity
import com.melnoria.connect.ui.fridge.FridgeActivity
import com.melnoria.connect.ui.launcher.LauncherActivity
import com.melnoria.connect.ui.log.LogActivity
import com.melnoria.connect.ui.manageAccount.ManageAccountActivity
import com.melnoria.connect.ui.pin.PinActivity
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesActivity
import com.melnoria.connect.ui.userManager.UserManagerActivity
import com.melnoria.connect.ui.venues.VenuesActivity

import kotlin.random.Random
import org.threeten.bp.format.DateTimeFormatter

class MainActivity :
    BaseActivity(),
    FridgeListFragment.FridgeListListener,
    NavigationView.OnNavigationItemSelectedListener
{

    private lateinit var viewModel: CoolerAlarmViewModel
    // Set by onActivityResult when a child activity returns RESULT_OK, and cleared by onPostResume
    // after it rebuilds the fridge list.
    private var needsRefresh = false
    var userIsOwner = false
    // A single fixed id, so each new alarm post replaces the previous notification and an empty
    // alarm map cancels it.
    private val notificationId = 1000
    private lateinit var notification: Notification
    private lateinit var drawerToggle: ActionBarDrawerToggle
    // Text of the last alarm notification posted, compared against new text so an unchanged alarm
    // set is not posted again.
    private var lastNotification = ""


    // Back first pops a fragment back stack entry and returns the toolbar to drawer mode,
    // otherwise closes an open drawer, and only then falls back to the default behaviour.
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            with (drawerToggle) {
                isDrawerIndicatorEnabled = true
                findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                supportActionBar?.setHomeButtonEnabled(true)
                invalidateOptionsMenu()
                // The toggle is rebuilt against the current drawer and toolbar, and syncState then
                // redraws the indicator to match the drawer's open or closed state.
                drawerToggle = with(findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout)) {
                    ActionBarDrawerToggle(
                        this@MainActivity,
                        this,
                        this@MainActivity.findViewById<Toolbar>(ViewIds.toolbar),
                        R.string.app_name, R.string.app_name
                    )
                }
                drawerToggle.syncState()
            }
        }
        else if (findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(Gravity.START))
            findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).closeDrawer(Gravity.START)
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Looked up once; isKeyguardSecure is read again on every storeOwner emission.
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // The factory comes from BaseActivity, and the view model is scoped to this activity so it
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CoolerAlarmViewModel::class.java)

        viewModel.pageEvents.observe(this, Observer<Screen> { page ->
            if (page != null) {
                // Null page events are skipped; every other value is handled by navigateTo.
                navigateTo(page)
            }
        })
        // userIsOwner is updated before updatePage and updateNavMenuVisibility run, so both see
        // the new value; a null emission keeps the current value but still refreshes the page and
        // menu.
        viewModel.storeOwner.observe(this, Observer<Boolean> {
            if (it != null) {
                userIsOwner = it
            }
            viewModel.updatePage(keyguardManager.isKeyguardSecure)
            updateNavMenuVisibility()
            val navHeaderView = findViewById<com.google.android.material.navigation.NavigationView>(ViewIds.nav_view).getHeaderView(0)
                    .findViewById<TextView>(ViewIds.userName)
            // The user name in the drawer header is shown only to owners.
            navHeaderView.visibility = if (!userIsOwner) View.GONE else View.VISIBLE
        })

        viewModel.userName.observe(this, Observer<String> {
            if (it != null) {
                val navHeaderView = findViewById<com.google.android.material.navigation.NavigationView>(ViewIds.nav_view).getHeaderView(0)
                    .findViewById<TextView>(ViewIds.userName)
                navHeaderView.text = it
            }
        })

        viewModel.bluetoothAvailable.observe(this, Observer<Boolean> {
            showBluetoothMessage(it!!, getString(R.string.bluetooth_required_for_connection_message))
        })

        // Each emission maps cooler names to their alarm status and fully replaces the
        // notification: an empty map cancels it, and a non-empty map posts it unless its text
        // matches lastNotification.
        viewModel.coolerAlarms.observe(
            this,
            Observer<Map<String, AlarmStatus>> {
                val coolerAlarms = it!!
                val context = applicationContext
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                if (coolerAlarms.isEmpty()) {
                    notificationManager.cancel(notificationId)
                }
                else {
                    val resultIntent = Intent(this, MainActivity::class.java)

                    val resultPendingIntent: PendingIntent
                    val alarms = StringBuilder()
                    val ntf: Notification

                    // Builds one line per cooler, inserting a line break before every entry except
                    // the first, so two alarms give two lines.
                    for (entry in coolerAlarms.entries) {
                        if (alarms.isNotEmpty())
                            alarms.appendLine()
                        // alarmTitle is treated as the name of a string resource and looked up at
                        // runtime to get the localized description.
                        var alarmDescription = getString(context.resources.getIdentifier(entry.value.alarmTitle, "string", context.packageName))
                        // The template gets the map key, the description and the alarm time
                        // formatted as a 12-hour clock with seconds and AM/PM, followed by day,
                        // abbreviated month and year.
                        var message = String.format(
                            getString(R.string.alarm_notification_message),
                            entry.key,
                            alarmDescription,
                            entry.value.alarmDateTime.format(DateTimeFormatter.ofPattern("h:mm:ss a dd MMM yyyy"))
                        )
                        alarms.append(message)
                    }

                    val text = alarms.toString()
                    // Read at the first emission after recreation, so the text posted before it
                    // suppresses an unchanged alarm set.
                    if (savedInstanceState != null && savedInstanceState.containsKey("lastNotification")) {
                        lastNotification = savedInstanceState.getString("lastNotification")!!
                        // Removing the key means the saved text is read only once, at the first
                        // non-empty emission, and later emissions compare against lastNotification
                        // as updated in memory.
                        savedInstanceState.remove("lastNotification")
                    }

                    // Identical text leaves the current notification as it is, so a repeated
                    // emission does not sound or vibrate again.
                    if (lastNotification != text) {
                        lastNotification = text
                        val title = String.format("%s: %s", getString(R.string.app_name), getString(R.string.alarms_tab_label))
                        resultIntent.putExtra("title", title)
                        resultIntent.putExtra("message", text)
                        resultIntent.putExtra("notification", true)
                        // NEW_TASK is required because the PendingIntent may be fired from outside
                        // any activity task.
                        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        // The Random is created with the same seed on every call, so the request
                        // code is the same each time, and FLAG_UPDATE_CURRENT then replaces the
                        // extras of the earlier PendingIntent with the new title and message.
                        resultPendingIntent = PendingIntent.getActivity(
                            context,
                            Random(1000).nextInt(1001, Int.MAX_VALUE),
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )

                        val res = this.resources
                        val defaultSoundUri = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)

                        val paint = Paint()
                        paint.colorFilter = android.graphics.PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN)

                        // The bitmap is decoded as mutable because a Canvas can only draw onto a
                        // mutable bitmap.
                        val bm = BitmapFactory.decodeResource(res, R.drawable.alarm, BitmapFactory.Options().apply { inMutable = true })
                        val canvas = android.graphics.Canvas(bm)
                        // Drawing the bitmap onto itself through a SRC_IN colour filter recolours
                        // every non-transparent pixel to colorPrimary while keeping the alpha,
                        // which tints the large icon.
                        canvas.drawBitmap(bm, 0.0f, 0.0f, paint)

                        // From API 26 a notification must belong to a channel, so the channel is
                        // created or reused first; older releases have no channels and set the
                        // priority on the notification instead.
                        ntf = if (android.os.Build.VERSION.SDK_INT >= 26) {
                            android.app.Notification.Builder(this, createAlarmChannel())
                                .setContentIntent(resultPendingIntent)
                                .setSmallIcon(R.drawable.ic_notification_icon)
                                .setLargeIcon(bm)
                                .setAutoCancel(true)
                                .setContentTitle(title)
                                .setStyle(android.app.Notification.BigTextStyle().bigText(text))
                                .setContentText(text)
                                .build()
                        }
                        else {
                            android.app.Notification.Builder(this)
                                .setContentIntent(resultPendingIntent)
                                .setSmallIcon(R.drawable.ic_notification_icon)
                                .setLargeIcon(bm)
                                .setAutoCancel(true)
                                .setPriority(android.app.Notification.PRIORITY_MAX)
                                .setContentTitle(title)
                                .setStyle(android.app.Notification.BigTextStyle().bigText(text))
                                .setContentText(text)
                                .build()
                        }
                        notification = ntf
                        val mNotificationManager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
                        mNotificationManager.notify(notificationId, notification)
                    }
                }
            })
        // The toolbar becomes the action bar and its navigation button runs the same logic as the
        // system back key.
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }
        // This runs before any observer fires, because LiveData delivers values only once the
        // activity is started, so the restored owner flag is in place until storeOwner emits.
        if (savedInstanceState != null && savedInstanceState.containsKey("userIsOwner"))
            userIsOwner = savedInstanceState.getBoolean("userIsOwner")

        findViewById<com.google.android.material.navigation.NavigationView>(ViewIds.nav_view).setNavigationItemSelectedListener(this)
        // The first toggle is built here, but it only starts receiving drawer events after
        // onResume adds it as a listener.
        drawerToggle = with(findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout)) {
            ActionBarDrawerToggle(
                this@MainActivity,
                this,
                this@MainActivity.findViewById<Toolbar>(ViewIds.toolbar),
                R.string.app_name, R.string.app_name)
        }
        drawerToggle.syncState()
    }

    override fun onPause() {
        super.onPause()
        // Paired with addDrawerListener in onResume, so the toggle is registered only while the
        // activity is in the foreground.
        findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).removeDrawerListener(drawerToggle)
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        // Syncs the indicator once restored drawer state is known.
        drawerToggle.syncState()
    }

    override fun onPostResume() {
        super.onPostResume()
        // After a child activity returned RESULT_OK, the fridge list fragment is replaced; an
        // existing fragment found by tag is reused, otherwise a new one is created with the
        // current owner flag.
        if (needsRefresh) {
            val fragment = supportFragmentManager.findFragmentByTag("fridgeListFragment") ?: FridgeListFragment.newInstance(userIsOwner)
            replaceFragment(fragment, R.id.fragment_container, "fridgeListFragment", false, true)
            needsRefresh = false
            // Puts the toolbar back into drawer mode and unlocks the drawer, undoing the lock that
            // onAddFridgeRequested applies.
            with (drawerToggle) {
                isDrawerIndicatorEnabled = true
                findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(false)
                supportActionBar?.setHomeButtonEnabled(true)
                invalidateOptionsMenu()
                drawerToggle = with(findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout)) {
                    ActionBarDrawerToggle(
                        this@MainActivity,
                        this,
                        this@MainActivity.findViewById<Toolbar>(ViewIds.toolbar),
                        R.string.app_name, R.string.app_name
                    )
                }
                drawerToggle.syncState()
            }
        }
        else {
            // With no refresh pending, only the toolbar and drawer state are restored; the drawer
            // is unlocked here too in case a child activity returned without RESULT_OK.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            supportActionBar?.setHomeButtonEnabled(true)
            drawerToggle.isDrawerIndicatorEnabled = true
            findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED)
            invalidateOptionsMenu()
        }
    }

    // Request code 1 is the location permission request made in requestLocationPermission.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode){
            1 -> {
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Only the first result is checked because only fine location is
                        // requested.
                        viewModel.refreshTrack()
                    }
                    else {
                        // On denial, an explanatory dialog is shown with a plain OK button.
                        AlertDialog.Builder(this@MainActivity).run {
                            setTitle(getString(R.string.permissions_error))
                            setMessage(getString(R.string.permissions_error_info))
                            setPositiveButton(android.R.string.ok, null)
                            setOnDismissListener(DismissListener)
                            show()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The notification setting is reloaded on every resume, so a change made in the settings
        // screen takes effect on return.
        viewModel.reloadNotificationSetting()
        // The toggle is attached again after onPause removed it, and syncState then updates the
        // indicator.
        findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).addDrawerListener(drawerToggle)
        drawerToggle.syncState()
        intent?.let {
            it.action
            it.data
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Both keys are read back in onCreate: userIsOwner directly, lastNotification at the first
        // alarm emission.
        outState.putString("lastNotification", lastNotification)
        outState.putBoolean("userIsOwner", userIsOwner)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the location-services dialog and the permission prompt can
        // appear again each time the activity comes to the foreground.
        requestLocationPermission()
    }

    private fun isNetworkConnected(): Boolean {
        return viewModel.isConnected()
    }

    // The dialog appears if either the GPS or the network provider is disabled, not only when both
    // are.
    private fun checkLocationServices() {
        val mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            val b = AlertDialog.Builder(this)
            b.setTitle(getString(R.string.error_location_services_not_enabled))
            b.setMessage(getString(R.string.please_enable_location_services))
            b.setPositiveButton(
                getString(R.string.ok),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        // OK opens the system location settings and then closes the dialog.
                        val sIntent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        this@MainActivity.startActivity(sIntent)
                        dialog.cancel()
                    }
                }
            )
            b.setNegativeButton(
                getString(R.string.cancel),
                CancelClickListener
            )
            val alert = b.create()
            alert.setCancelable(true)
            alert.show()
        }
    }
    // The location services check runs first, then fine location is requested only if it is not
    // already granted; the result arrives in onRequestPermissionsResult with code 1.
    private fun requestLocationPermission() {
        checkLocationServices()
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!BaseActivity.Companion.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
        }
    }

    // Registers the alarm channel and returns its id for Notification.Builder; this is called on
    // every post on API 26 and above.
    private fun createAlarmChannel(): String {
        val id = "com.melnoria.connect.CHANNEL_ID"
        val name = "Alarm"

        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Creating a channel whose id already exists does not reset the importance the user may
        // have changed.
        val mChannel = NotificationChannel(id, name, importance)
        mChannel.lightColor = resources.getColor(R.color.colorPrimary)
        mChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)

        return id
    }

    // Matches the request codes in onActivityResult: 1 PIN, 2 unclaimed fridges, 3 venues, 4 user
    // manager, 5 contact, 6 about, 7 settings, 8 FAQ, 9 manage account.
    private fun navigateTo(page: Screen) {
        when (page) {
            Screen.MAIN -> {
                // The fridge list is added only if no fragment with that tag exists, so repeated
                // MAIN events don't rebuild it.
                if (supportFragmentManager.findFragmentByTag("fridgeListFragment") == null) {
                    replaceFragment(FridgeListFragment.newInstance(userIsOwner), R.id.fragment_container, "fridgeListFragment", false, false)
                }
            }
            Screen.SET_PIN -> {
                val i = Intent(this, PinActivity::class.java)
                i.putExtra("setPin", true)
                startActivityForResult(i, 1)
            }
            // PIN entry also receives the owner flag; setting and entering a PIN share request
            // code 1.
            Screen.ENTER_PIN -> {
                val pIntent = Intent(this, PinActivity::class.java)
                pIntent.putExtra("setPin", false)
                pIntent.putExtra("userIsOwner", userIsOwner)
                startActivityForResult(pIntent, 1)
            }
            Screen.SETTINGS -> {
                startActivityForResult(Intent(this, AppSettingsActivity::class.java), 7)
            }
            Screen.CONTACT -> {
                startActivityForResult(Intent(this, ContactActivity::class.java), 5)
            }
            Screen.ABOUT -> {
                startActivityForResult(Intent(this, AboutActivity::class.java), 6)
            }
            Screen.VENUES -> {
                // Venues are opened through onNoFridgesFound so they use its request code 3.
                onNoFridgesFound()
            }
            Screen.USER_MANAGER -> {
                // Managing users needs at least one cooler; without one, the user is sent to the
                // venue dialog instead.
                if (viewModel.hasCoolers()) {
                    startActivityForResult(Intent(this, UserManagerActivity::class.java), 4)
                }
                else {
                    showVenueRequiredDialog()
                }
            }
            Screen.FAQ -> {
                startActivityForResult(Intent(this, FaqActivity::class.java), 8)
            }
            Screen.MANAGE_ACCOUNT -> {
                startActivityForResult(Intent(this, ManageAccountActivity::class.java), 9)
            }
            // Hands over to the launcher and finishes this activity so back does not return here.
            Screen.APP_ACCESS -> {
                startActivity(Intent(this@MainActivity, LauncherActivity::class.java))
                finish()
            }
            Screen.CLOSE_APP -> {
                finish()
            }
            else -> {
            }
        }
    }

    // Shown when a venue is needed: Continue opens the venues screen and Cancel closes the dialog.
    private fun showVenueRequiredDialog() {
        AlertDialog.Builder(this)
            .run {
                setTitle(getString(R.string.venues_message_title))
                setMessage(getString(R.string.need_venue_message))
                setPositiveButton(getString(R.string.continueLabel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        onNoFridgesFound()
                    }
                })
                setNegativeButton(
                    getString(R.string.cancel),
                    CancelClickListener2
                )
                val alert = create()
                // The dialog can't be dismissed with back or an outside tap, so the user must pick
                // one of its two buttons.
                alert.setCancelable(false)
                alert.show()
            }
    }
    // The three management items are shown only when userIsOwner is true; a non-owner sees them
    // hidden.
    private fun updateNavMenuVisibility() {
        val menu = findViewById<com.google.android.material.navigation.NavigationView>(ViewIds.nav_view).menu
        var menuItem = menu.findItem(R.id.nav_manage_users)
        menuItem.isVisible = userIsOwner
        menuItem = menu.findItem(R.id.nav_manage_venues)
        menuItem.isVisible = userIsOwner
        menuItem = menu.findItem(R.id.nav_manage_account)
        menuItem.isVisible = userIsOwner
    }

    override fun onNoFridgesFound() {
        startActivityForResult(Intent(this, VenuesActivity::class.java), 3)
    }

    // Adding a fridge needs a network connection; offline, a snackbar is shown on the main layout
    // instead.
    override fun onAddFridgeRequested() {
        if (isNetworkConnected()) {
            // The drawer stays locked closed while the unclaimed fridge screen is open;
            // onPostResume unlocks it again.
            findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            val i = Intent(this, UnclaimedFridgesActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(i, 2)
        }
        else {
            Snackbar.make(findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout), getString(R.string.network_required_message), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onJoinFridgeRequested() {
        showVenueRequiredDialog()
    }

    override fun onFridgeChosen(fridgeName: String, localFridgeName: String) {
        val i = Intent(this, FridgeActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        i.putExtra("fridgeName", fridgeName)
        i.putExtra("localFridgeName", localFridgeName)
        i.putExtra("userIsOwner", userIsOwner)
        // Opened with plain startActivity, so returning from it never sets needsRefresh.
        startActivity(i)
    }

    override fun onLogRequested() {
        startActivity(Intent(this, LogActivity::class.java))
    }

    override fun onRefreshRequested() {
        // A refresh request from the fridge list is passed on to the view model as stopTracking.
        viewModel.stopTracking()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any of the nine request codes returning RESULT_OK sets needsRefresh, and
            // onPostResume then acts on it; other results and codes are ignored.
            1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                if (resultCode == Activity.RESULT_OK)
                    needsRefresh = true
            }
        }
    }

    // Every branch closes the drawer first and returns false, so NavigationView does not mark the
    // tapped item as selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).closeDrawers()
        return when (item.itemId) {
            R.id.nav_manage_users -> {
                // If the main layout is missing, nothing is opened; managing users also needs a
                // network connection, otherwise a snackbar is shown.
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    if (isNetworkConnected())
                        navigateTo(Screen.USER_MANAGER)
                    else
                        Snackbar.make(it, getString(R.string.network_required_message), Snackbar.LENGTH_LONG).show()
                    false
                } ?: false
            }
            R.id.nav_manage_venues -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.VENUES)
                    false
                } ?: false
            }
            R.id.nav_settings -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.SETTINGS)
                    false
                } ?: false
            }
            R.id.nav_contact_melnoria -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.CONTACT)
                    false
                } ?: false
            }
            R.id.nav_about -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.ABOUT)
                    false
                } ?: false
            }
            R.id.nav_faqs -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.FAQ)
                    false
                } ?: false
            }
            R.id.nav_manage_account -> {
                findViewById<androidx.constraintlayout.widget.ConstraintLayout>(ViewIds.main_layout)?.let {
                    navigateTo(Screen.MANAGE_ACCOUNT)
                    false
                } ?: false
            }
            else -> false
        }
    }
    // Lets the fridge list fragment open the drawer from the start edge.
    override fun onOpenMenuRequested() {
        findViewById<androidx.drawerlayout.widget.DrawerLayout>(ViewIds.drawer_layout).openDrawer(Gravity.START)
    }
}
