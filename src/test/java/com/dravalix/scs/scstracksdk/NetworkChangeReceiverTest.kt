package com.dravalix.scs.scstracksdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The network monitor TrackService uploads on: listeners hear of a connectivity change only while
 * Wi-Fi or mobile data is connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkChangeReceiverTest {
    private lateinit var app: Application
    private lateinit var connectivity: ConnectivityManager
    private lateinit var monitor: NetworkChangeReceiver
    private var updates = 0

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        monitor = NetworkChangeReceiver(app)
        monitor.registerListener("TrackService") { updates++ }
        monitor.start()
    }

    @Suppress("DEPRECATION")
    private fun network(type: Int, state: NetworkInfo.DetailedState?) {
        shadowOf(connectivity).setActiveNetworkInfo(state?.let { ShadowNetworkInfo.newInstance(it, type, 0, true, it == NetworkInfo.DetailedState.CONNECTED) })
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("DEPRECATION")
    @Test
    fun aConnectedWifiOrMobileNetworkNotifiesTheListeners() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED)
        assertTrue(monitor.isRunning)
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED)

        assertEquals(2, updates)
    }

    @Suppress("DEPRECATION")
    @Test
    fun otherTransportsOrNoConnectionNotifyNobody() {
        network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.DetailedState.CONNECTED)
        assertFalse(monitor.isRunning)
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED)
        network(ConnectivityManager.TYPE_WIFI, null)

        assertEquals(0, updates)
    }

    @Suppress("DEPRECATION")
    @Test
    fun anUnregisteredOrClosedListenerHearsNothing() {
        monitor.unregisterListener("TrackService")
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED)
        monitor.registerListener("TrackService") { updates++ }
        monitor.close()
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED)

        assertEquals(0, updates)
    }
}
