/*
 * Immutable CoolerStatusInfo built from log-item style arguments. The log text becomes the state,
 * the timestamp becomes the last-updated time and the bottler asset name becomes the description.
 * The display name falls back to "" when the cooler name is null, but equals and hashCode compare
 * the raw name, so records named null and "" differ.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class LogItemImpl implements CoolerStatusInfo {
    private final Long coolerId;
    private final String coolerName;
    private final String bottlerAssetName;
    private final int eventTypeId;
    private final String state;
    private final Long lastUpdatedTime;
    private final boolean isEnabled;

    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public Long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    @Override
    public boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public String getDisplayName() {
        // Computed on each call rather than stored, so the raw null stays available to equals.
        return this.coolerName == null ? "" : this.coolerName;
    }

    @Override
    public String getDescription() {
        return this.bottlerAssetName;
    }

    public LogItemImpl(Long coolerId, String coolerName, String bottlerAssetName, int eventTypeId, String logText, boolean isEnabled, Long lastUpdatedTime) {
        super();
        this.coolerId = coolerId;
        this.coolerName = coolerName;
        this.bottlerAssetName = bottlerAssetName;
        this.eventTypeId = eventTypeId;
        this.state = logText;
        this.isEnabled = isEnabled;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LogItemImpl) {
                LogItemImpl other = (LogItemImpl) o;
                // Compares coolerId, raw name, description, event type, state, enabled flag and
                // time, the same seven values that feed hashCode, which keeps the two consistent.
                if (Intrinsics.areEqual(this.coolerId, other.coolerId) && Intrinsics.areEqual(this.coolerName, other.coolerName) && Intrinsics.areEqual(this.getDescription(), other.getDescription()) && this.eventTypeId == other.eventTypeId && Intrinsics.areEqual(this.getState(), other.getState()) && this.isEnabled() == other.isEnabled() && Intrinsics.areEqual(this.getLastUpdatedTime(), other.getLastUpdatedTime())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Long coolerId = this.coolerId;
        // A 31-multiplier chain in the same order as equals, with nulls counting as 0 and the
        // enabled flag as 1 or 0; all fields null, type 0 and disabled give 0.
        int result = (coolerId != null ? coolerId.hashCode() : 0) * 31;
        String coolerName = this.coolerName;
        result = (result + (coolerName != null ? coolerName.hashCode() : 0)) * 31;
        String description = this.getDescription();
        result = ((result + (description != null ? description.hashCode() : 0)) * 31 + this.eventTypeId) * 31;
        String state = this.getState();
        result = (result + (state != null ? state.hashCode() : 0)) * 31;
        int enabledFlag = this.isEnabled() ? 1 : 0;
        result = (result + enabledFlag) * 31;
        Long lastUpdatedTime = this.getLastUpdatedTime();
        return result + (lastUpdatedTime != null ? lastUpdatedTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Labels differ from the getters: the state prints as logText, the enabled flag as isError
        // and lastUpdatedTime as timestampUtc. The name printed is the display form, never null.
        return "LogItemImpl{coolerId=" + this.coolerId + ", coolerName='" + this.getDisplayName() + "', bottlerAssetName='" + this.getDescription() + "', logText='"
                + this.getState() + "', timestampUtc=" + this.getLastUpdatedTime() + ", isError=" + this.isEnabled() + ", eventTypeId=" + this.eventTypeId + "}";
    }
}
