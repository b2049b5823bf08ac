/*
 * Mutable record for one stored cooler item: it holds a fixed item type plus a cooler key, a JSON
 * payload, an id, two timestamps and a sync flag, all set through setters after construction.
 * Equality and hash code use the item type alone, so two entities of the same type count as equal
 * in sets and maps.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public final class EventEntity {
    private final int itemType;
    private String key;
    /**
     * Public and also readable through getEventData; it starts null, so set it before getDayKey
     * reads it.
     */
    public JSONObject dataObject;
    private String sourceName;
    private Long serverId;
    private int count;
    private boolean processed;

    private long startTime;
    private long endTime;

    public EventEntity(int itemType) {
        this.itemType = itemType;
        key = "";
    }

    /**
     * getCoolerId and getKey return the same field, and setCoolerId is its only setter.
     */
    public final String getCoolerId() {
        return key;
    }

    /** The cooler key the day blocks group by (SaveNextDayBlockCoroutine). */
    public final String getKey() {
        return key;
    }

    /** The item type (1 event, 2 statistic, 5 status, 6 lifetime counts, 8 beacon...). */
    public final int getType() {
        return itemType;
    }

    public final JSONObject getEventData() {
        return this.dataObject;
    }

    // Year of the "lt" timestamp (GMT) multiplied by its day of the year.
    public final long getDayKey() {
        JSONObject jSONObject = this.dataObject;
        // optLong yields 0 when "lt" is missing or not numeric, so such an event gets the key of
        // the epoch instant.
        long optLong = jSONObject.optLong("lt");
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        instance.setTimeInMillis(optLong);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, read in GMT so the key does
        // not depend on the device's time zone.
        return instance.get(1) * instance.get(6);
    }

    public final boolean isSynced() {
        return this.processed;
    }

    public final String getData() {
        return this.sourceName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof EventEntity && this.itemType == ((EventEntity) other).itemType;
    }

    public final int getEventType() {
        return this.count;
    }

    public final Long getId() {
        return this.serverId;
    }

    public final int getItemType() {
        return this.itemType;
    }

    @Override
    public int hashCode() {
        return this.itemType;
    }

    public final long getRecordedTimeStamp() {
        return this.startTime;
    }

    public final long getNowTimeStamp() {
        return this.endTime;
    }

    public final void setCoolerId(String str) {
        this.key = str;
    }

    public final void setEventData(JSONObject jSONObject) {
        this.dataObject = jSONObject;
    }

    public final void setSynced(boolean z) {
        this.processed = z;
    }

    public final void setData(String str) {
        this.sourceName = str;
    }

    public final void setEventType(int i) {
        this.count = i;
    }

    public final void setId(Long l) {
        this.serverId = l;
    }

    public final void setRecordedTimeStamp(long j) {
        this.startTime = j;
    }

    public final void setNowTimeStamp(long j) {
        this.endTime = j;
    }

    @Override
    public String toString() {
        return "EventsData(itemType=" + this.itemType + ")";
    }
}
