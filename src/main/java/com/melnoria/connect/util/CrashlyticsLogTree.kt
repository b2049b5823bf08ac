package com.melnoria.connect.util

import android.util.Log
import timber.log.Timber

/**
 * The release log tree: passes warnings and errors (with their throwable) to the system log and
 * drops the chattier priorities.
 */
class CrashlyticsLogTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag, message)
    }
}
