package com.dravalix.scs.scstracksdk

import android.os.Parcelable

interface StoreHours : Parcelable, Cloneable {
    val order: Int
    var closeMinute: Int
    val count: Int
    val capacity: Int
    val rank: Int
    val day: Int
    var closeHour: Int
    var openHour: Int
    val priority: Int
    var openMinute: Int
    val level: Int
    val flags: Int
    val weight: Int

    /**
     * Shallow copy from Object.clone(); the cast holds because every implementer is itself a
     * StoreHours.
     */
    public override fun clone(): StoreHours = super.clone() as StoreHours

    fun describe(): String
}
