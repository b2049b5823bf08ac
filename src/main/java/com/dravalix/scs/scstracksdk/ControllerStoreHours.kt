/*
 * Holds one day's opening and closing time, plus further integer attributes, as a StoreHours that
 * can travel through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. The open flag is stored as an int. toString shows only the day name and the two times.
 */
package com.dravalix.scs.scstracksdk

import android.os.Parcel
import android.os.Parcelable
import com.dravalix.scs.scscommunicationsdk.StoreHours

internal class ControllerStoreHours(
    override val day: Int,
    val dayName: String,
    override var openHour: Int,
    override var openMinute: Int,
    override var closeHour: Int,
    override var closeMinute: Int,
    var open: Boolean,
    override val order: Int,
    override val capacity: Int,
    override val rank: Int,
    override val flags: Int,
    override val count: Int,
    override val priority: Int,
    override val level: Int,
    override val weight: Int
):StoreHours {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun clone(): StoreHours {
        // Shallow copy, field by field.
        return super.clone() as ControllerStoreHours
    }

    override fun toString(): String{
        // Minutes are not zero-padded. For example, dayName "Mon" with 8:0 to 17:30 prints
        // StoreHoursImpl{dayName='Mon', openTime=8:0, closeTime=17:30}.
        return StringBuilder().append("StoreHoursImpl{").append("dayName='").append(
            dayName
        ).append('\'').append(", openTime=").append(openHour).append(':').append(
            openMinute
        ).append(", closeTime=").append(closeHour).append(':').append(closeMinute).append('}').toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(day)
        parcel.writeString(dayName)
        parcel.writeInt(openHour)
        parcel.writeInt(openMinute)
        parcel.writeInt(closeHour)
        parcel.writeInt(closeMinute)
        // The Boolean is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (open)1 else 0)
        parcel.writeInt(order)
        parcel.writeInt(capacity)
        parcel.writeInt(rank)
        // The qualifier is needed because the parameter named flags shadows the property.
        parcel.writeInt(this.flags)
        parcel.writeInt(count)
        parcel.writeInt(priority)
        parcel.writeInt(level)
        parcel.writeInt(weight)
    }

    companion object CREATOR : Parcelable.Creator<ControllerStoreHours>{
        override fun createFromParcel(parcel: Parcel): ControllerStoreHours {
            // The reads must match writeToParcel one for one. A dayName read back as null throws
            // NullPointerException through !!.
            return ControllerStoreHours(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<ControllerStoreHours?> {
            return arrayOfNulls(size)
        }

    }

}
