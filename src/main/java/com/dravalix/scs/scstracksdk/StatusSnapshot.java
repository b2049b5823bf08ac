/*
 * Carries a named snapshot with an event type and a list of DataItem entries through Android
 * Parcel. The type is stored as its int code and turned back into an SdkEventType on every
 * getSlotType call. writeToParcel and the private Parcel constructor must handle name, type code
 * and list in the same order, or the fields come back misaligned.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class StatusSnapshot implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<StatusSnapshot> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new StatusSnapshot(source);
        }

        @Override
        public Object[] newArray(int count) {
            return new StatusSnapshot[count];
        }
    };
    private final String name;
    private List<DataItem> items;
    private final int typeCode;

    @Override
    public int describeContents() {
        return 0;
    }

    private StatusSnapshot(Parcel dest) {
        this.name = dest.readString();
        this.typeCode = dest.readInt();
        // readList fills an existing list, so it has to be allocated first; the DataItem class
        // loader lets the list elements be unmarshalled.
        this.items = new ArrayList<>();
        dest.readList(this.items, DataItem.class.getClassLoader());
    }

    /**
     * Keeps the caller's list itself, so changes made to it later show through getItems.
     */
    StatusSnapshot(String displayValue, SdkEventType type, List<DataItem> entries) {
        this.name = displayValue;
        this.typeCode = type.getCode();
        this.items = entries;
    }

    StatusSnapshot(String displayValue, SdkEventType type) {
        this.name = displayValue;
        this.typeCode = type.getCode();
        this.items = new ArrayList();
    }

    public String getName() {
        return this.name;
    }

    public List<DataItem> getItems() {
        return this.items;
    }

    public SdkEventType getSlotType() {
        return SdkEventType.fromCode(this.typeCode);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.typeCode);
        dest.writeList(this.items);
    }
}
