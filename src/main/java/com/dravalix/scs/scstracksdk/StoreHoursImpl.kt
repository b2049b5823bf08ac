package com.dravalix.scs.scstracksdk

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable snapshot of one day's hours; every constructor argument is written to and read back
 * from the parcel.
 */
internal class StoreHoursImpl(
    override val storeId: Int,
    override val dayName: String,
    override var openTime: Int,
    override var closeTime: Int,
    override var breakStart: Int,
    override var breakEnd: Int,
    private var closed: Boolean,
    override val openHour: Int,
    override val openMinute: Int,
    override val closeHour: Int,
    override val closeMinute: Int,
    override val breakHour: Int,
    override val breakMinute: Int,
    override val dayIndex: Int,
    override val sortOrder: Int
) : StoreHours {
    override fun clone(): StoreHours = StoreHours.CloneHelper.clone(this) as StoreHoursImpl

    /**
     * 0 because no field carries a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Write order must match the argument order in createFromParcel exactly. Reordering, adding or
     * removing a field here without the same change there shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(storeId)
        dest.writeString(dayName)
        dest.writeInt(openTime)
        dest.writeInt(closeTime)
        dest.writeInt(breakStart)
        dest.writeInt(breakEnd)
        // Stored as 1 or 0; reading treats any nonzero value as closed.
        dest.writeInt(if (closed) 1 else 0)
        dest.writeInt(openHour)
        dest.writeInt(openMinute)
        dest.writeInt(closeHour)
        dest.writeInt(closeMinute)
        dest.writeInt(breakHour)
        dest.writeInt(breakMinute)
        dest.writeInt(dayIndex)
        dest.writeInt(sortOrder)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreHoursImpl> {
            // Reads in the same order writeToParcel writes. dayName is always written non-null, so
            // the !! holds for parcels from writeToParcel.
            override fun createFromParcel(parcel: Parcel) = StoreHoursImpl(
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
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<StoreHoursImpl>(size)
        }
    }
}
