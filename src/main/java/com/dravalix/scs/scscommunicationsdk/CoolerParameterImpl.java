/*
 * Parcelable description of a cooler parameter: identifier, display name, numeric range,
 * writability, units, precision and a list of allowed discrete values. It passes the id, display
 * name, units and precision to ParcelableItem and also keeps its own copies of them. writeToParcel
 * and the CREATOR's createFromParcel must handle the fields in the same order, with the boolean
 * carried as an int. equals, hashCode and toString all cover the same eight fields.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CoolerParameterImpl extends ParcelableItem implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new CoolerParameterCreator();
    private final List<String> discreteValues;
    private final String displayName;
    private final String id;
    private final float maxValue;
    private final float minValue;
    private final double precision;
    private final boolean writable;
    private final String units;

    public static final class CoolerParameterCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The argument order mirrors writeToParcel: id, display name, min, max, writable flag
            // as a nonzero int, units, precision, string list. The three strings are positional,
            // so reordering either side without the other silently swaps fields.
            return new CoolerParameterImpl(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(), parcel.readDouble(), parcel.createStringArrayList());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
            return new CoolerParameterImpl[i];
        }
    }

    public CoolerParameterImpl(String id, String displayName, float minValue, float maxValue, boolean writable, String units, double precision, List<String> discreteValues) {
        super(id, displayName, units, precision);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(units, "units");
        // These null checks run after the super call, so ParcelableItem has already received the
        // arguments by the time a null is rejected.
        Intrinsics.checkParameterIsNotNull(discreteValues, "discreteValues");
        this.id = id;
        this.displayName = displayName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.writable = writable;
        this.units = units;
        this.precision = precision;
        this.discreteValues = discreteValues;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CoolerParameterImpl) {
                CoolerParameterImpl coolerParameterImpl = (CoolerParameterImpl) obj;
                // Floats and doubles are compared with Float.compare and Double.compare. This
                // makes NaN equal to NaN and treats 0.0 and -0.0 as different, which matches the
                // bit-based hashing below.
                if (!Intrinsics.areEqual(getId(), coolerParameterImpl.getId()) || !Intrinsics.areEqual(getDisplayName(), coolerParameterImpl.getDisplayName()) || Float.compare(getMinValue(), coolerParameterImpl.getMinValue()) != 0 || Float.compare(getMaxValue(), coolerParameterImpl.getMaxValue()) != 0 || isWritable() != coolerParameterImpl.isWritable() || !Intrinsics.areEqual(getUnits(), coolerParameterImpl.getUnits()) || Double.compare(getPrecision(), coolerParameterImpl.getPrecision()) != 0 || !Intrinsics.areEqual(getDiscreteValues(), coolerParameterImpl.getDiscreteValues())) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public List<String> getDiscreteValues() {
        return this.discreteValues;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public float getMinValue() {
        return this.minValue;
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
        // Each field is folded in as result * 31 + fieldHash. Floats use their IEEE bit pattern,
        // so values that are equal under Float.compare also hash the same.
        int hashCode2 = (((((hashCode + (displayName2 != null ? displayName2.hashCode() : 0)) * 31) + Float.floatToIntBits(getMinValue())) * 31) + Float.floatToIntBits(getMaxValue())) * 31;
        boolean isWritable = isWritable();
        // The writable flag contributes 1 when true and 0 when false.
        int i2 = isWritable ? 1 : 0;
        int i3 = (hashCode2 + i2) * 31;
        String units2 = getUnits();
        int hashCode3 = units2 != null ? units2.hashCode() : 0;
        long doubleToLongBits = Double.doubleToLongBits(getPrecision());
        // The 64 bits of the precision are folded to 32 by XORing the high half with the low half,
        // the same way Double.hashCode does.
        int i4 = (((i3 + hashCode3) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        List<String> discreteValues2 = getDiscreteValues();
        if (discreteValues2 != null) {
            i = discreteValues2.hashCode();
        }
        return i4 + i;
    }

    public boolean isWritable() {
        return this.writable;
    }

    @Override
    public String toString() {
        return "CoolerParameterImpl(id=" + getId() + ", displayName=" + getDisplayName() + ", minValue=" + getMinValue() + ", maxValue=" + getMaxValue() + ", isWritable=" + isWritable() + ", units=" + getUnits() + ", precision=" + getPrecision() + ", discreteValues=" + getDiscreteValues() + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.displayName);
        parcel.writeFloat(this.minValue);
        parcel.writeFloat(this.maxValue);
        // The flag is written as 1 or 0, and the reading side turns it back into a boolean by
        // testing for nonzero.
        parcel.writeInt(this.writable ? 1 : 0);
        parcel.writeString(this.units);
        parcel.writeDouble(this.precision);
        // Pairs with createStringArrayList on the reading side, so the discrete values come back
        // as a new ArrayList.
        parcel.writeStringList(this.discreteValues);
    }
}
