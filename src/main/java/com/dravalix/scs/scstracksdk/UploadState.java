/*
 * Immutable, parcelable record of one upload event: its UploadState2 type, a description, a record
 * count, a progress count, a display name, an error message and an error flag. The constructor
 * rejects null for every reference field, and equals and hashCode both cover all seven fields.
 * writeToParcel and the creator must write and read the fields in the same order.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UploadState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new UploadStateCreator();
    private final String description;
    private final String displayName;
    private final String errorMessage;
    private final UploadState2 eventTypeId;
    private final boolean isError;
    private final int progressCount;
    private final int recordCount;

    public UploadState(UploadState2 eventTypeId, String description, int recordCount, int progressCount, String displayName, String errorMessage, boolean isError) {
        // Each of the four reference arguments must be non-null, or the check throws before any
        // field is set. The two counts and the flag have no range checks, so negative counts are
        // accepted.
        Intrinsics.checkNotNullParameter(eventTypeId, "eventTypeId");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.eventTypeId = eventTypeId;
        this.description = description;
        this.recordCount = recordCount;
        this.progressCount = progressCount;
        this.displayName = displayName;
        this.errorMessage = errorMessage;
        this.isError = isError;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final UploadState2 getEventTypeId() {
        return this.eventTypeId;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final int getProgressCount() {
        return this.progressCount;
    }

    public boolean equals(Object other) {
        // The same instance returns true at once; null or any other type fails instanceof and
        // returns false.
        if (this != other) {
            if (other instanceof UploadState) {
                UploadState uploadState = (UploadState) other;
                if (Intrinsics.areEqual(this.eventTypeId, uploadState.eventTypeId) && Intrinsics.areEqual(this.description, uploadState.description) && this.recordCount == uploadState.recordCount && this.progressCount == uploadState.progressCount && Intrinsics.areEqual(this.displayName, uploadState.displayName) && Intrinsics.areEqual(this.errorMessage, uploadState.errorMessage) && this.isError == uploadState.isError) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int getRecordCount() {
        return this.recordCount;
    }

    public final boolean isError() {
        return this.isError;
    }

    public int hashCode() {
        UploadState2 eventType = this.eventTypeId;
        int i = 0;
        int hashCode = (eventType != null ? eventType.hashCode() : 0) * 31;
        String str = this.description;
        // Folds the fields in declaration order with the factor 31: h = ((((((type*31 +
        // description)*31 + recordCount)*31 + progressCount)*31 + displayName)*31 +
        // errorMessage)*31 + flag, where flag is 1 or 0. Example: two states equal except for
        // isError have hashes that differ by exactly 1. Int overflow simply wraps.
        int hashCode2 = (((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.recordCount) * 31) + this.progressCount) * 31;
        String str2 = this.displayName;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.errorMessage;
        if (str3 != null) {
            i = str3.hashCode();
        }
        int i2 = (hashCode3 + i) * 31;
        boolean z = this.isError;
        return i2 + (z ? 1 : 0);
    }

    public String toString() {
        return "UploadState(eventTypeId=" + this.eventTypeId + ", description=" + this.description + ", recordCount=" + this.recordCount + ", progressCount=" + this.progressCount + ", displayName=" + this.displayName + ", errorMessage=" + this.errorMessage + ", isError=" + this.isError + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The enum is written by name, so reordering UploadState2 constants keeps old parcels
        // readable. Renaming a constant makes Enum.valueOf throw when the parcel is read.
        parcel.writeString(this.eventTypeId.name());
        parcel.writeString(this.description);
        parcel.writeInt(this.recordCount);
        parcel.writeInt(this.progressCount);
        parcel.writeString(this.displayName);
        parcel.writeString(this.errorMessage);
        parcel.writeInt(this.isError ? 1 : 0);
    }

    public static final class UploadStateCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates the arguments left to right, so the reads follow the write order:
            // type name, description, the two counts, display name, error message and flag. A null
            // string read for any of these fields makes construction throw.
            return new UploadState(Enum.valueOf(UploadState2.class, in.readString()), in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt() != 0);
        }

        public final Object[] newArray(int size) {
            return new UploadState[size];
        }
    }
}
