/*
 * Carries a boolean flag and a message string as an immutable value that can travel in an Android
 * Parcel, so writeToParcel and the nested creator must stay in step.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FlaggedMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FlaggedMessageCreator();
    private final boolean enabled;
    private final String message;

    public FlaggedMessage(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The flag is written as the int 1 or 0 and is read back as true for any nonzero value.
        // The message follows it, and a null message is written and read back as null.
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeString(this.message);
    }

    public static final class FlaggedMessageCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the int is read before the string, which
            // matches the write order; swapping the two reads would misread every parcel.
            return new FlaggedMessage(in.readInt() != 0, in.readString());
        }

        public final Object[] newArray(int size) {
            return new FlaggedMessage[size];
        }
    }
}
