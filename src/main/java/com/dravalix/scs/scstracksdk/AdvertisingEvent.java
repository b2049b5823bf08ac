/*
 * Carries one handled cooler advertisement as an immutable value that can travel in a Parcel.
 * writeToParcel and CREATOR are the two halves of that round trip. They must list the fields in
 * the same order, because a Parcel holds values without names.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One handled cooler advertisement, broadcast by the service as "coolerAdvertisingEvent" and
 * handed to listeners as a CoolerAdvertisement. alarmChanged tells whether the alarm state moved.
 */
public final class AdvertisingEvent implements Parcelable {
    private final String name;
    private final int advertisedValue;
    private final double temperature;
    private final int alarmState;
    private final boolean alarmChanged;
    private final long eventTime;
    private final String assetNumber;

    public AdvertisingEvent(String name, int advertisedValue, double temperature, int alarmState,
            boolean alarmChanged, long eventTime, String assetNumber) {
        this.name = name;
        this.advertisedValue = advertisedValue;
        this.temperature = temperature;
        this.alarmState = alarmState;
        this.alarmChanged = alarmChanged;
        this.eventTime = eventTime;
        this.assetNumber = assetNumber;
    }

    public String getName() {
        return name;
    }

    public int getAdvertisedValue() {
        return advertisedValue;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public boolean isAlarmChanged() {
        return alarmChanged;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    @Override
    public int describeContents() {
        // Always 0, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(advertisedValue);
        out.writeDouble(temperature);
        out.writeInt(alarmState);
        // The flag travels as an int, 1 or 0, and the reader takes any non-zero int as true.
        out.writeInt(alarmChanged ? 1 : 0);
        out.writeLong(eventTime);
        out.writeString(assetNumber);
    }

    public static final Creator<AdvertisingEvent> CREATOR = new Creator<AdvertisingEvent>() {
        @Override
        public AdvertisingEvent createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the written order:
            // string, int, double, int, int, long, string.
            return new AdvertisingEvent(in.readString(), in.readInt(), in.readDouble(), in.readInt(),
                    in.readInt() != 0, in.readLong(), in.readString());
        }

        @Override
        public AdvertisingEvent[] newArray(int size) {
            return new AdvertisingEvent[size];
        }
    };
}
