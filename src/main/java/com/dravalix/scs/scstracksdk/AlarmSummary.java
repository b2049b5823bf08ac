package com.dravalix.scs.scstracksdk;

/**
 * A cooler's alarm state and alarm count, as TrackService writes them to the cooler store after the
 * excluded statistics are removed.
 */
public final class AlarmSummary {
    public final int alarmState;
    public final int alarmCount;

    public AlarmSummary(int alarmState, int alarmCount) {
        this.alarmState = alarmState;
        this.alarmCount = alarmCount;
    }
}
