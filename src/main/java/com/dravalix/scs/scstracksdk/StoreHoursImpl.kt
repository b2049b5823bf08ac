/*
 * Holds one day's store hours plus ranking fields, and can be copied and sent through an Android
 * Parcel. writeToParcel and CREATOR must use the same field order, because a Parcel is read back
 * by position.
 */
package com.dravalix.scs.scstracksdk

import android.os.Parcel
import android.os.Parcelable

internal class StoreHoursImpl(
    override val day: Int,
    override val dayName: String,
    override var openHour: Int,
    override var openMinute: Int,
    override var closeHour: Int,
    override var closeMinute: Int,
    override val order: Int,
    override val rank: Int,
    override val count: Int,
    override val level: Int,
    override val capacity: Int,
    override val flags: Int,
    override val priority: Int,
    override val weight: Int
) : StoreHours {
    /**
     * The open and close times are var fields, so clone gives a separate instance whose times can
     * change without affecting the original.
     */
    override fun clone(): StoreHours = StoreHoursImpl(day, dayName, openHour, openMinute, closeHour, closeMinute, order, rank, count, level, capacity, flags, priority, weight)

    override fun describe(): String = toString()

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeString(dayName)
        dest.writeInt(openHour)
        dest.writeInt(openMinute)
        dest.writeInt(closeHour)
        dest.writeInt(closeMinute)
        dest.writeInt(order)
        dest.writeInt(rank)
        dest.writeInt(count)
        dest.writeInt(level)
        dest.writeInt(capacity)
        // this is needed here because the writeToParcel parameter flags hides the flags property.
        dest.writeInt(this.flags)
        dest.writeInt(priority)
        dest.writeInt(weight)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreHoursImpl> {
            override fun createFromParcel(parcel: Parcel) = StoreHoursImpl(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Lets Android build typed arrays when a parcel holds a list of these objects.
            override fun newArray(size: Int) = arrayOfNulls<StoreHoursImpl>(size)
        }
    }
}
