/*
 * Parcelable description of a cooler peripheral, with id, display name, units and precision, which
 * are also forwarded to ParcelableItem. Parcel writes and the CREATOR's reads use the same order:
 * id, display name, units, precision. equals and hashCode cover the same four fields.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerPeripheralImpl extends ParcelableItem implements Parcelable {
    public static final Creator CREATOR = new CoolerPeripheralCreator();

    private final String id;
    private final String displayName;
    private final double precision;
    private final String units;

    public static final class CoolerPeripheralCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads fields in writeToParcel order. The three strings are positional, so swapping
            // any two writes would silently swap those fields on reading.
            return new CoolerPeripheralImpl(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readDouble());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new CoolerPeripheralImpl[i];
        }
    }

    public CoolerPeripheralImpl(String id, String displayName, String units, double precision) {
        super(id, displayName, units, precision);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(units, "units");
        this.id = id;
        this.displayName = displayName;
        this.units = units;
        this.precision = precision;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CoolerPeripheralImpl) {
                CoolerPeripheralImpl coolerPeripheralImpl = (CoolerPeripheralImpl) obj;
                // Precision is compared with Double.compare, so NaN equals itself and 0.0 and -0.0
                // are different. This stays consistent with the doubleToLongBits hash below.
                if (!Intrinsics.areEqual(getId(), coolerPeripheralImpl.getId()) || !Intrinsics.areEqual(getDisplayName(), coolerPeripheralImpl.getDisplayName()) || !Intrinsics.areEqual(getUnits(), coolerPeripheralImpl.getUnits()) || Double.compare(getPrecision(), coolerPeripheralImpl.getPrecision()) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public double getPrecision() {
        return this.precision;
    }

    public String getUnits() {
        return this.units;
    }

    @Override
    public int hashCode() {
        String id2 = getId();
        int i = 0;
        int hashCode = (id2 != null ? id2.hashCode() : 0) * 31;
        String displayName2 = getDisplayName();
        int hashCode2 = (hashCode + (displayName2 != null ? displayName2.hashCode() : 0)) * 31;
        String units2 = getUnits();
        if (units2 != null) {
            i = units2.hashCode();
        }
        long doubleToLongBits = Double.doubleToLongBits(getPrecision());
        // The result is ((hash(id) * 31 + hash(displayName)) * 31 + hash(units)) * 31 plus the
        // precision bits, with the 64-bit value folded by XORing its high and low halves.
        return ((hashCode2 + i) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override
    public String toString() {
        return "CoolerPeripheralImpl(id=" + getId() + ", displayName=" + getDisplayName() + ", units=" + getUnits() + ", precision=" + getPrecision() + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.displayName);
        parcel.writeString(this.units);
        parcel.writeDouble(this.precision);
    }
}
