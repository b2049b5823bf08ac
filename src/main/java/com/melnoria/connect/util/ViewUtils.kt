package com.melnoria.connect.util

import android.os.SystemClock
import android.view.View

/** Time within which a second click on the same view is ignored. */
private const val LAZY_CLICK_INTERVAL_MS = 1000L

/**
 * Rounds to the nearest multiple of 0.5 (halves round up).
 */
fun Double.roundToHalf(): Double = Math.round(this * 2.0) / 2.0

/**
 * Sets a click listener that ignores clicks arriving within [LAZY_CLICK_INTERVAL_MS] of the last
 * one it acted on, so a double tap opens a screen once.
 */
fun View.setOnLazyClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= LAZY_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}
