/*
 * Checks NetworkChangeReceiver against Robolectric's shadow ConnectivityManager. Each test sets
 * the active network info, reads isConnected, then hands a connectivity intent straight to
 * onReceive while counting what registered listeners hear. Listeners are kept under a string tag,
 * so registering again under a tag and calling close() decide who is told.
 */
package com.dravalix.scs.scstracksdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** The facade's network monitor: what counts as connected, and when its listeners hear of a change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkMonitorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    private fun network(type: Int, connected: Boolean) {
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, true, connected))
    }

    @Test
    fun onlyAConnectedWifiOrMobileNetworkCountsAndOnlyThenAreListenersTold() {
        val monitor = NetworkChangeReceiver(context)
        var updates = 0
        monitor.registerListener("facade", object : UpdateListener { override fun onUpdate() { updates++ } })
        // The intent is passed directly to onReceive rather than broadcast, so delivery does not
        // depend on any receiver registration with the system.
        val change = Intent("android.net.conn.CONNECTIVITY_CHANGE")

        network(ConnectivityManager.TYPE_WIFI, true)
        assertTrue(monitor.isConnected)
        monitor.onReceive(context, change)
        assertEquals(1, updates)

        network(ConnectivityManager.TYPE_MOBILE, true)
        assertTrue(monitor.isConnected)
        network(ConnectivityManager.TYPE_BLUETOOTH, true)
        // Bluetooth reads as not connected even though its state is CONNECTED: only the Wi-Fi and
        // mobile types count.
        assertFalse(monitor.isConnected)
        // Both intents here arrive while the monitor reads not connected (Bluetooth, then Wi-Fi
        // down), so the count stays at the single update from the Wi-Fi intent; a null network
        // info also reads as not connected.
        monitor.onReceive(context, change)
        network(ConnectivityManager.TYPE_WIFI, false)
        assertFalse(monitor.isConnected)
        monitor.onReceive(context, change)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(monitor.isConnected)
        assertEquals(1, updates)
    }

    @Test
    fun aListenerRegisteredAgainUnderItsTagReplacesTheOldOneAndClosingForgetsAll() {
        val monitor = NetworkChangeReceiver(context)
        val heard = mutableListOf<String>()
        monitor.registerListener("facade", object : UpdateListener { override fun onUpdate() { heard.add("first") } })
        // Registering again under the same tag replaces the first listener, so one intent yields
        // only "second".
        monitor.registerListener("facade", object : UpdateListener { override fun onUpdate() { heard.add("second") } })
        network(ConnectivityManager.TYPE_WIFI, true)
        monitor.onReceive(context, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertEquals(listOf("second"), heard)
        // After close() no listener is held, so the next intent, still on connected Wi-Fi, adds
        // nothing.
        monitor.close()
        monitor.onReceive(context, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertEquals(listOf("second"), heard)
    }
}
