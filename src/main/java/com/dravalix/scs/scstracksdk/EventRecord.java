/*
 * Immutable Parcelable record of an event: a ScanState2 type, active, remote, pending, deleted and
 * local flags, and three long timestamps. writeToParcel flattens the fields in a fixed order, and
 * EventCreator rebuilds a record by reading them back in that same order, so the two sequences
 * must change together.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EventRecord implements Parcelable {

    private final boolean remote;

    public final boolean isRemote() {
        return remote;
    }

    private final boolean deleted;

    public final boolean isDeleted() {
        return deleted;
    }

    private final ScanState2 eventTypeId;

    public final ScanState2 getEventTypeId() {
        return eventTypeId;
    }

    private final boolean active;

    public final boolean isActive() {
        return active;
    }

    private final long createdAt;

    public final long getCreatedAt() {
        return createdAt;
    }

    private final long timestamp;

    public final long getTimestamp() {
        return timestamp;
    }

    private final boolean pending;

    public final boolean isPending() {
        return pending;
    }

    private final long updatedAt;

    public final long getUpdatedAt() {
        return updatedAt;
    }

    private final boolean local;

    public final boolean isLocal() {
        return local;
    }

    /**
     * The parcel order follows this parameter order, not the order in which the fields are
     * declared; writeToParcel writes in it and createFromParcel reads in it.
     */
    public EventRecord(ScanState2 eventTypeId, boolean active, long timestamp, boolean remote, boolean pending, boolean deleted, long createdAt, long updatedAt, boolean local) {
        Intrinsics.checkNotNullParameter(eventTypeId, "eventTypeId");
        this.eventTypeId = eventTypeId;
        this.active = active;
        this.timestamp = timestamp;
        this.remote = remote;
        this.pending = pending;
        this.deleted = deleted;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.local = local;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The enum is written by name, so renaming a ScanState2 constant makes valueOf throw when
        // reading records parcelled under the old name.
        parcel.writeString(this.eventTypeId.name());
        // Booleans are written as ints, 1 for true and 0 for false; reading treats any nonzero int
        // as true.
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.remote ? 1 : 0);
        parcel.writeInt(this.pending ? 1 : 0);
        parcel.writeInt(this.deleted ? 1 : 0);
        parcel.writeLong(this.createdAt);
        parcel.writeLong(this.updatedAt);
        parcel.writeInt(this.local ? 1 : 0);
    }

    public static final class EventCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates these arguments left to right, which keeps the reads in step with the
            // writes: string, int, long, three ints, two longs, int.
            return new EventRecord(ScanState2.valueOf(in.readString()), in.readInt() != 0, in.readLong(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readLong(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
        }
    }

    /**
     * Android finds the Creator through this public static CREATOR field when unparcelling.
     */
    public static final Creator CREATOR = new EventCreator();
}
