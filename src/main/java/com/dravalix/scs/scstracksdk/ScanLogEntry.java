/*
 * Holds one scan log entry: the cooler and outlet it concerns, an event type, detail text, an
 * error flag and a UTC millisecond timestamp. errorCode, source, id and the timestamp text start
 * as null and are filled in later through setters.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class ScanLogEntry {
    private String bottlerAssetName;
    private  Long coolerId;
    private String outletName;
    private int eventType;
    private Integer errorCode;
    private String logText;
    private String source;
    private Long timestamp;
    private boolean enabled;
    private Integer id;
    private String timestampText;

    public ScanLogEntry(Long coolerId, String outletName, String bottlerAssetName, int eventType, String logText, boolean enabled, Long timestamp) {
        // bottlerAssetName and logText must be non-null or Intrinsics throws; coolerId, timestamp
        // and outletName may be null.
        Intrinsics.checkNotNullParameter(bottlerAssetName, "bottlerAssetName");
        Intrinsics.checkNotNullParameter(logText, "logText");
        this.coolerId = coolerId;
        this.bottlerAssetName = bottlerAssetName;
        this.eventType = eventType;
        this.logText = logText;
        this.timestamp = timestamp;
        // A null outlet name is stored as an empty string, so getCoolerName never returns null.
        if (outletName == null) {
            outletName = "";
        }
        this.outletName = outletName;
        this.enabled = enabled;
    }

    public final String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    public final Long getCoolerId() {
        return this.coolerId;
    }

    public final String getCoolerName() {
        return this.outletName;
    }

    public final int getEventTypeId() {
        return this.eventType;
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getDetail() {
        return this.logText;
    }

    public final String getSource() {
        return this.source;
    }

    public final Long getEventUtcTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the enabled flag given to the constructor.
     */
    public final boolean isError() {
        return this.enabled;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * The row id of the `log` table; null until the row is stored, so that the database assigns it.
     */
    public final Integer getId() {
        return this.id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    /**
     * The `_timestamp` text column of the row, beside the event's UTC milliseconds.
     */
    public final String getTimestamp() {
        // Prefers the text given to setTimestamp; without it, falls back to the decimal form of
        // the UTC milliseconds, so 42 gives "42", and returns null when neither is set.
        return this.timestampText != null ? this.timestampText : (this.timestamp != null ? String.valueOf(this.timestamp) : null);
    }

    public final void setTimestamp(String timestamp) {
        this.timestampText = timestamp;
    }
}
