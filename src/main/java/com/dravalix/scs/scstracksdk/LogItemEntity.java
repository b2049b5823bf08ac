/*
 * Immutable log record that ties an event type id, text, error flag and UTC timestamp to a cooler.
 * The getter gives a display name that is never null, while equals, hashCode and toString use the
 * raw name, which may be null.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class LogItemEntity {
	private final Long coolerId;
	private final String coolerName;

	/**
	 * Derived once in the constructor: the raw name, or "" when it is null.
	 */
	private final String displayCoolerName;
	private final String bottlerAssetName;
	private final int eventTypeId;
	private final String logText;
	private final boolean isError;
	private final Long timestampUtc;

	public final Long getCoolerId() {
		return this.coolerId;
	}

	/**
	 * Returns the display copy, so a null name reads as "" here even though equals still tells
	 * null and "" apart.
	 */
	public final String getCoolerName() {
		return this.displayCoolerName;
	}

	public final String getBottlerAssetName() {
		return this.bottlerAssetName;
	}

	public final int getEventTypeId() {
		return this.eventTypeId;
	}

	public final String getLogText() {
		return this.logText;
	}

	public final boolean isError() {
		return this.isError;
	}

	public final Long getTimestampUtc() {
		return this.timestampUtc;
	}

	public LogItemEntity(Long coolerId, String coolerName, String bottlerAssetName, int eventTypeId, String logText, boolean isError, Long timestampUtc) {
		super();
		this.coolerId = coolerId;
		this.coolerName = coolerName;
		this.bottlerAssetName = bottlerAssetName;
		this.eventTypeId = eventTypeId;
		this.logText = logText;
		this.isError = isError;
		this.timestampUtc = timestampUtc;
		// Must follow the assignment of coolerName, because it reads that field.
		this.displayCoolerName = this.coolerName == null ? "" : this.coolerName;
	}

	@Override
	public String toString() {
		return "LogItemEntity(coolerId=" + this.coolerId + ", _coolerName=" + this.coolerName + ", bottlerAssetName=" + this.bottlerAssetName + ", eventTypeId=" + this.eventTypeId + ", logText=" + this.logText + ", isError=" + this.isError + ", timestampUtc=" + this.timestampUtc + ")";
	}

	@Override
	public int hashCode() {
		int result;
		Long coolerId = this.coolerId;
		// A 31-multiplier chain over every field in declaration order, with null counting as 0 and
		// isError as 1 or 0; any field added to equals must be folded in here too.
		result = (coolerId != null ? coolerId.hashCode() : 0) * 31;
		String coolerName = this.coolerName;
		result = (result + (coolerName != null ? coolerName.hashCode() : 0)) * 31;
		String bottlerAssetName = this.bottlerAssetName;
		result = ((result + (bottlerAssetName != null ? bottlerAssetName.hashCode() : 0)) * 31 + this.eventTypeId) * 31;
		String logText = this.logText;
		result = (result + (logText != null ? logText.hashCode() : 0)) * 31;
		int errorFlag = this.isError ? 1 : 0;

		result = (result + errorFlag) * 31;
		Long timestampUtc = this.timestampUtc;
		result += timestampUtc != null ? timestampUtc.hashCode() : 0;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof LogItemEntity) {
				LogItemEntity other = (LogItemEntity) o;
				// Entities named null and "" are unequal although both return "" from
				// getCoolerName; their hash codes still match, because "".hashCode() is 0.
				if (Intrinsics.areEqual(this.coolerId, other.coolerId) && Intrinsics.areEqual(this.coolerName, other.coolerName) && Intrinsics.areEqual(this.bottlerAssetName, other.bottlerAssetName) && this.eventTypeId == other.eventTypeId && Intrinsics.areEqual(this.logText, other.logText) && this.isError == other.isError && Intrinsics.areEqual(this.timestampUtc, other.timestampUtc)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
