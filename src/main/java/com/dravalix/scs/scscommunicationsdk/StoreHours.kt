/*
 * One day's store hours as an interface, parcelable and with a public clone that returns
 * StoreHours.
 */
package com.dravalix.scs.scscommunicationsdk

import android.os.Parcelable

interface StoreHours : Parcelable, Cloneable {
    val count: Int
    val rank: Int
    val priority: Int
    val weight: Int
    val level: Int
    val day: Int
    val openHour: Int
    val closeHour: Int
    val openMinute: Int
    val closeMinute: Int
    val flags: Int
    val order: Int
    val capacity: Int

    /**
     * Public so callers outside the type can copy.
     */
    public override fun clone(): StoreHours = super.clone() as StoreHours
}
