/*
 * A Parcelable value for one day's store hours: a day number, its name, open and close times, an
 * open flag and further Int fields. equals and hashCode cover all fifteen fields, toString shows
 * only the name and times, and the parcel order in writeToParcel must match the read order in
 * createFromParcel. CoolerConnection builds these from a store hours read, with the extra fields
 * 0.
 */
package com.dravalix.scs.scscommunicationsdk

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class DailyStoreHours(
    override val day: Int,
    val dayName: String,
    override var openHour: Int,
    override var openMinute: Int,
    override var closeHour: Int,
    override var closeMinute: Int,
    val isOpen: Boolean,
    override val order: Int,
    override val capacity: Int,
    override val rank: Int,
    override val flags: Int,
    override val count: Int,
    override val priority: Int,
    override val level: Int,
    override val weight: Int,
) : StoreHours {
    /**
     * A field-by-field copy; every field is an Int, a Boolean or a String, so copies share nothing
     * mutable.
     */
    override fun clone(): StoreHours = super.clone() as DailyStoreHours

    /**
     * Equal only to another DailyStoreHours with all fifteen fields equal.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is DailyStoreHours -> return false
            else -> {
                return day == other.day &&
                    dayName == other.dayName &&
                    openHour == other.openHour &&
                    openMinute == other.openMinute &&
                    closeHour == other.closeHour &&
                    closeMinute == other.closeMinute &&
                    isOpen == other.isOpen &&
                    order == other.order &&
                    capacity == other.capacity &&
                    rank == other.rank &&
                    flags == other.flags &&
                    count == other.count &&
                    priority == other.priority &&
                    level == other.level &&
                    weight == other.weight
            }
        }
    }

    /**
     * Mixes the same fifteen fields as equals with factor 31, so equal values hash alike.
     */
    override fun hashCode(): Int {
        var result = day
        result = 31 * result + dayName.hashCode()
        result = 31 * result + openHour
        result = 31 * result + openMinute
        result = 31 * result + closeHour
        result = 31 * result + closeMinute
        result = 31 * result + if (isOpen) 1 else 0
        result = 31 * result + order
        result = 31 * result + capacity
        result = 31 * result + rank
        result = 31 * result + flags
        result = 31 * result + count
        result = 31 * result + priority
        result = 31 * result + level
        result = 31 * result + weight
        return result
    }

    /**
     * Times are padded to two digits in the default locale: 9 and 5 give 09:05; the open flag and
     * other fields are left out.
     */
    override fun toString(): String = String.format(
        "%s openTime=%s:%s, closeTime=%s:%s",
        dayName,
        String.format(Locale.getDefault(), "%02d", openHour),
        String.format(Locale.getDefault(), "%02d", openMinute),
        String.format(Locale.getDefault(), "%02d", closeHour),
        String.format(Locale.getDefault(), "%02d", closeMinute),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Field order here is the wire order; createFromParcel reads in the same order.
        with(dest) {
            writeInt(day)
            writeString(dayName)
            writeInt(openHour)
            writeInt(openMinute)
            writeInt(closeHour)
            writeInt(closeMinute)
            writeInt(if (isOpen) 1 else 0)
            writeInt(order)
            writeInt(capacity)
            writeInt(rank)
            // Qualified because the flags parameter shadows the property.
            writeInt(this@DailyStoreHours.flags)
            writeInt(count)
            writeInt(priority)
            writeInt(level)
            writeInt(weight)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyStoreHours> = DailyStoreHoursCreator()
    }

    class DailyStoreHoursCreator : Parcelable.Creator<DailyStoreHours> {
        override fun createFromParcel(src: Parcel): DailyStoreHours = DailyStoreHours(
            day = src.readInt(),
            dayName = src.readString().orEmpty(),
            openHour = src.readInt(),
            openMinute = src.readInt(),
            closeHour = src.readInt(),
            closeMinute = src.readInt(),
            isOpen = src.readInt() != 0,
            order = src.readInt(),
            capacity = src.readInt(),
            rank = src.readInt(),
            flags = src.readInt(),
            count = src.readInt(),
            priority = src.readInt(),
            level = src.readInt(),
            weight = src.readInt(),
        )

        override fun newArray(size: Int): Array<DailyStoreHours?> = arrayOfNulls(size)
    }
}
