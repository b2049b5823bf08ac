/*
 * Immutable, parcelable record of one cooler advertising reading: name, signal strength, return
 * air temperature, alarm code and change flag, event time and bottler asset name. writeToParcel
 * and CoolerAdvertisingEventCreator must keep the same field order. equals, hashCode and toString
 * all cover the same seven fields, so a field added to one must be added to every one of them.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerAdvertisingEvent implements Parcelable {
    private final int alarmCode;
    /**
     * Has no getter, so it is reachable only through equals, hashCode, toString and the parcel.
     */
    private final boolean alarmChanged;
    private final String bottlerAssetName;
    private final String coolerName;
    private final long advertisingEventTime;

    private final double returnAirTemperature;
    private final int rssi;

    /**
     * The Creator is untyped, so newArray's CoolerAdvertisingEvent[] comes back as Object[] and
     * callers cast what createFromParcel returns.
     */
    public static final Parcelable.Creator CREATOR = new CoolerAdvertisingEventCreator();

    public static final class CoolerAdvertisingEventCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments are read in the constructor's order, which is also writeToParcel's order.
            // The boolean comes back from an int, and any non-zero value means true. A null string
            // read here fails the constructor's null checks.
            return new CoolerAdvertisingEvent(parcel.readString(), parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readInt() != 0, parcel.readLong(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CoolerAdvertisingEvent[size];
        }
    }

    public final long getAdvertisingEventTime() {
        return advertisingEventTime;
    }

    public final int getAlarmCode() {
        return alarmCode;
    }

    public final String getBottlerAssetName() {
        return bottlerAssetName;
    }

    public final String getCoolerName() {
        return coolerName;
    }
    public final double getReturnAirTemperature() {
        return returnAirTemperature;
    }

    public final int getRssi() {
        return rssi;
    }

    public CoolerAdvertisingEvent(String coolerName, int rssi, double returnAirTemperature, int alarmCode, boolean alarmChanged, long advertisingEventTime, String bottlerAssetName) {
        Intrinsics.checkNotNullParameter(coolerName, "coolerName");
        Intrinsics.checkNotNullParameter(bottlerAssetName, "bottlerAssetName");

        this.coolerName = coolerName;
        this.rssi = rssi;
        this.returnAirTemperature = returnAirTemperature;
        this.alarmCode = alarmCode;
        this.alarmChanged = alarmChanged;
        this.advertisingEventTime = advertisingEventTime;
        this.bottlerAssetName = bottlerAssetName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CoolerAdvertisingEvent) {
                CoolerAdvertisingEvent event = (CoolerAdvertisingEvent) other;
                boolean equal;
                // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0,
                // which matches the doubleToLongBits hash below.
                if (Intrinsics.areEqual(this.coolerName, event.coolerName) && this.rssi == event.rssi && Double.compare(this.returnAirTemperature, event.returnAirTemperature) == 0 && this.alarmCode == event.alarmCode && this.alarmChanged == event.alarmChanged && this.advertisingEventTime == event.advertisingEventTime && Intrinsics.areEqual(this.bottlerAssetName, event.bottlerAssetName)) {
                    equal = true;
                } else {
                    equal = false;
                }

                return equal;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.coolerName;
        int result;
        if (name != null) {
            result = name.hashCode();
        } else {
            result = 0;
        }

        int hash = this.rssi;
        long bits = Double.doubleToLongBits(this.returnAirTemperature);
        // Folds the 64-bit pattern into 32 bits by XOR of its two halves, the same way
        // Double.hashCode does; the event time is folded the same way further down.
        int temperatureHash = (int) (bits ^ bits >>> 32);
        // Runs a multiplier-31 chain over name, rssi, temperature and alarm code, then adds the
        // flag as 1 or 0, the time and the asset name. For example, name hash 1 with every other
        // part 0 and the flag false gives 31 to the sixth power, 887503681.
        hash = (((result * 31 + hash) * 31 + temperatureHash) * 31 + this.alarmCode) * 31;
        boolean changed = this.alarmChanged;
        hash += changed ? 1 : 0;
        hash *= 31;
        bits = this.advertisingEventTime;
        int timeHash = (int) (bits ^ bits >>> 32);
        hash = (hash + timeHash) * 31;
        String assetName = this.bottlerAssetName;
        if (assetName != null) {
            result = assetName.hashCode();
        } else {
            result = 0;
        }

        return hash + result;
    }

    @Override
    public String toString() {
        return "CoolerAdvertisingEvent(coolerName=" + this.coolerName + ", rssi=" + this.rssi + ", returnAirTemperature=" + this.returnAirTemperature + ", alarmCode=" + this.alarmCode + ", alarmChanged=" + this.alarmChanged + ", advertisingEventTime=" + this.advertisingEventTime + ", bottlerAssetName=" + this.bottlerAssetName + ")";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.coolerName);
        parcel.writeInt(this.rssi);
        parcel.writeDouble(this.returnAirTemperature);
        parcel.writeInt(this.alarmCode);
        // Written as 1 or 0 because the creator reads it back as readInt() != 0.
        parcel.writeInt(this.alarmChanged ? 1 : 0);
        parcel.writeLong(this.advertisingEventTime);
        parcel.writeString(this.bottlerAssetName);
    }
}
