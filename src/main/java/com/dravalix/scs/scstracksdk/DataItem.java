/*
 * Immutable value object for one data item: an id, a display name, an order number, a raw value
 * with its display text, a numeric range and a unit string, which can be written into an Android
 * Parcel and rebuilt from one. writeToParcel and DataItemCreator.createFromParcel must list the
 * same eight values in the same order, since a Parcel carries no field names. The alias getters at
 * the end read the same fields as the primary getters.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DataItem implements Parcelable {
	private final String dataItemId;
    private final String displayName;  
    private final int displayOrder;
    private final String dataItemValue;
    private final String displayValue; 
    private final double rangeStart;
    private final double rangeEnd;
    private final String units;
    
    // Copy of dataItemValue, returned by getDataItemValue()
    private final String dataValue;

    public DataItem(String dataItemId, 
                    String dataItemDisplayName, 
                    int dataItemOrder, 
                    String dataItemValue, 
                    String dataItemDisplayValue,
                    double rangeStart, 
                    double rangeEnd,
                    String units)
    {
        // Intrinsics.checkNotNullParameter is called on every String argument. The primitives dataItemOrder, rangeStart and
        // rangeEnd are not passed to it.
        Intrinsics.checkNotNullParameter(dataItemId, "dataItemId");
        Intrinsics.checkNotNullParameter(dataItemDisplayName, "dataItemDisplayName");
        Intrinsics.checkNotNullParameter(dataItemValue, "dataItemValue");
        Intrinsics.checkNotNullParameter(dataItemDisplayValue, "displayValue");
        Intrinsics.checkNotNullParameter(units, "units");
        
    	this.dataItemId = dataItemId;
        this.displayName = dataItemDisplayName;
        this.displayOrder = dataItemOrder;
        this.dataItemValue = dataItemValue;
        this.displayValue = dataItemDisplayValue;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.units = units;
        // dataValue is never written to the Parcel; a rebuilt item gets it only because this line
        // copies it from dataItemValue.
        this.dataValue = dataItemValue;
    }

    public final String getDataItemId() {
        return this.dataItemId;
    }

    public final int getDisplayOrder()
    {
    	return this.displayOrder;
    }
    
    public final String getDataItemValue() {
        return this.dataValue;
    }

    public final String getDisplayValue()
    {
    	return this.displayValue;
    }
    
	@Override
	public int describeContents() {
		// Zero tells Android that the flattened item holds no file descriptors.
		return 0;
	}

	public final double getRangeEnd() {
		return this.rangeEnd;
	}

	public final double getRangeStart() {
		return this.rangeStart;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, name, order, value, display value, range start, range end, units;
        // changing it without changing createFromParcel makes rebuilt items read the wrong values.
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeString(this.dataItemId);
        dest.writeString(this.displayName);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.dataItemValue);
        dest.writeString(this.displayValue);
        dest.writeDouble(this.rangeStart);
        dest.writeDouble(this.rangeEnd);
        dest.writeString(this.units);
	}

	public static final class DataItemCreator implements Creator {

		@Override
		public final Object createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			// Reads back in the writer's order; a null string from the Parcel reaches the
			// constructor and makes its not-null check throw.
			return new DataItem(
					in.readString(),
					in.readString(),
					in.readInt(),
					in.readString(),
					in.readString(),
					in.readDouble(),
					in.readDouble(),
					in.readString()
			);
		}

		@Override
		public final Object[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new DataItem[size];
		}
	}


	/**
	 * Android looks up this public static CREATOR field by name when unparcelling a DataItem.
	 */
	public static final Creator CREATOR = new DataItemCreator();

    // The facade's names for a register reading: register name, its number, its text, and the
    // two scaling values saveRegister stores.
    public final String getName() {
        return getDataItemId();
    }

    public final int getIntValue() {
        return getDisplayOrder();
    }

    public final String getStringValue() {
        return getDataItemValue();
    }

    public final double getMultiplier() {
        return getRangeStart();
    }

    public final double getOffset() {
        return getRangeEnd();
    }
}
