/*
 * Notifies registered listeners when connectivity changes to an active Wi-Fi or mobile network.
 * start registers the receiver for connectivity broadcasts. Listeners are keyed by tag, so a
 * repeated tag replaces the earlier listener. close drops all listeners and unregisters the
 * receiver.
 */
package com.dravalix.scs.scstracksdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

class NetworkChangeReceiver(private val context: Context) : BroadcastReceiver(), ScanController {

	private val intentFilter: IntentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
	private val callbacks: MutableMap<String, UpdateListener> = HashMap()

	override fun registerListener(tag: String, callback: UpdateListener) {
		callbacks[tag] = callback
	}

	override fun unregisterListener(tag: String) {
		callbacks.remove(tag)
	}

	override fun close() {
		callbacks.clear()
		try {
			context.unregisterReceiver(this)
		} catch (e: IllegalArgumentException) {
			// Not registered; start() was never called.
		}
	}

	override fun onReceive(context: Context, intent: Intent) {
		// Skips the sticky broadcast replayed at registration, so listeners hear only later
		// changes. It also skips any change that leaves no Wi-Fi or mobile connection.
		if (!isConnected() || isInitialStickyBroadcast) return
		for (c in callbacks.values) c.onUpdate()
	}

	override fun start() {
		context.registerReceiver(this, intentFilter)
	}

	override fun isConnected(): Boolean {
		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val networkInfo = cm.activeNetworkInfo
		return (networkInfo != null && networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE))
	}
}
