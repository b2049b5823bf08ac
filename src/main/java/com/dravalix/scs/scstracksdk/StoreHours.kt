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

    /** The day's name, e.g. "MONDAY". */
    val dayName: String

    // Second names the app's store-hours screen (LightingFragment) reads. The day is the ISO day of the
    // week, 1 for Monday to 7 for Sunday. The eight bounds are the store_hours columns the SDK keeps in
    // order..weight: openHourMin, openMinuteMin, closeMinuteMin, closeHourMin, openHourMax, openMinuteMax,
    // closeHourMax, closeMinuteMax (CoolerStoreHoursDao2, CoolerStoreHoursDataSourceImpl).
    val dayOfWeek: Int get() = day
    val openTimeMinute: Int get() = openMinute
    val closeTimeMinute: Int get() = closeMinute
    val openStartHour: Int get() = order
    val openStartMinute: Int get() = rank
    val closeStartMinute: Int get() = count
    val closeStartHour: Int get() = level
    val openEndHour: Int get() = capacity
    val openEndMinute: Int get() = flags
    val closeEndHour: Int get() = priority
    val closeEndMinute: Int get() = weight
}
