/*
 * Immutable value holding nine scan fields, built directly or rebuilt from a Parcel. writeToParcel
 * and CREATOR.createFromParcel must agree field by field in order and width. The enum travels as
 * its name, booleans as ints 1 or 0, and times as longs. A new field must be added to both methods
 * at the same position, or every later read shifts.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scan state TrackService broadcasts as "scanState" (SCAN_STATE_CHANGE); the facade reads it back
 * as a ScanStateInfo. The fields follow the interface's order.
 */
public final class ScanStateInfoImpl implements ScanStateInfo, Parcelable {
    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so its
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ScanStateInfoImpl> CREATOR = new Parcelable.Creator<ScanStateInfoImpl>() {
        @Override
        public ScanStateInfoImpl createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new ScanStateInfoImpl(ScanState2.valueOf(in.readString()), in.readInt() != 0, in.readLong(), in.readInt() != 0,
                    in.readInt() != 0, in.readInt() != 0, in.readLong(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public ScanStateInfoImpl[] newArray(int size) {
            return new ScanStateInfoImpl[size];
        }
    };

    private final ScanState2 state;
    private final boolean running;
    private final long startTime;
    private final boolean idle;
    private final boolean paused;
    private final boolean background;
    private final long lastScanTime;
    private final long nextScanTime;
    private final boolean holdoff;

    public ScanStateInfoImpl(ScanState2 state, boolean running, long startTime, boolean idle, boolean paused, boolean background,
            long lastScanTime, long nextScanTime, boolean holdoff) {
        this.state = state;
        this.running = running;
        this.startTime = startTime;
        this.idle = idle;
        this.paused = paused;
        this.background = background;
        this.lastScanTime = lastScanTime;
        this.nextScanTime = nextScanTime;
        this.holdoff = holdoff;
    }

    @Override
    public ScanState2 getState() {
        return state;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean isIdle() {
        return idle;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isBackground() {
        return background;
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    @Override
    public long getNextScanTime() {
        return nextScanTime;
    }

    @Override
    public boolean isHoldoff() {
        return holdoff;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null state throws NullPointerException here. On the reading side, ScanState2.valueOf
        // throws IllegalArgumentException for a name the enum lacks.
        parcel.writeString(state.name());
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(running ? 1 : 0);
        parcel.writeLong(startTime);
        parcel.writeInt(idle ? 1 : 0);
        parcel.writeInt(paused ? 1 : 0);
        parcel.writeInt(background ? 1 : 0);
        parcel.writeLong(lastScanTime);
        parcel.writeLong(nextScanTime);
        parcel.writeInt(holdoff ? 1 : 0);
    }
}
