package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * ackId is not a constructor argument, so it stays 0 until setAckId is called. count is final, and
 * the other fields have no setters.
 */
public final class TimedItem2 {
    private long ackId;
    private String itemType;
    private long startTime;
    private long endTime;
    private final long count;
    private double score;

    public TimedItem2(String itemType, long startTime, long endTime, long count, double score) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.itemType = itemType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.score = score;
    }

    public final long getCount() {
        return this.count;
    }

    public final long getStartTime() {
        return this.startTime;
    }
    public final long getAckId() {
        return  this.ackId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final double getScore() {
        return score;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setAckId(long newAckId) {
        ackId = newAckId;
    }
}
