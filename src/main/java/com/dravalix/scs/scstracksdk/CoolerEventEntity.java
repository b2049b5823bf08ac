/*
 * Immutable record of one cooler event with value semantics: a timestamp, a cooler name, a bottler
 * asset name, a device id, a ProgressEvent type and optional event data. Only the bottler asset
 * name can change after construction, through its setter. equals and hashCode both cover all six
 * fields, including that mutable one.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerEventEntity
{
	private final long            nowTimeStamp;
	private final String scsCoolerName;
	/**
	 * This is the only non-final field. Because equals and hashCode read it, changing it on an
	 * instance already held in a hash-based set, or used as a map key, leaves that instance in the
	 * wrong bucket.
	 */
	private String bottlerAssetName;
	private final String            deviceId;
	private final ProgressEvent eventType;
	private final String            eventData;

	public CoolerEventEntity(final long pNowTimeStamp, final String pScsCoolerName,
			final String pBottlerAssetName, final String pDeviceId, final ProgressEvent pEventType,
			final String pEventData)
	{
		super();
		// Name, device id and event type must be non-null; bottler asset name and event data may
		// be null.
		Intrinsics.checkNotNullParameter((Object) pScsCoolerName, "scsCoolerName");
		Intrinsics.checkNotNullParameter((Object) pDeviceId, "deviceId");
		Intrinsics.checkNotNullParameter((Object) pEventType, "eventType");
		this.nowTimeStamp = pNowTimeStamp;
		this.scsCoolerName = pScsCoolerName;
		this.bottlerAssetName = pBottlerAssetName;
		this.deviceId = pDeviceId;
		this.eventType = pEventType;
		this.eventData = pEventData;
	}

	public final String getBottlerAssetName()
	{
		return this.bottlerAssetName;
	}

	public final String getDeviceId()
	{
		return this.deviceId;
	}

	public final String getEventData()
	{
		return this.eventData;
	}

	public final ProgressEvent getEventType()
	{
		return this.eventType;
	}

	public final long getNowTimeStamp()
	{
		return this.nowTimeStamp;
	}

	public final String getScsCoolerName()
	{
		return this.scsCoolerName;
	}

	public final void setBottlerAssetName(final String value)
	{
		this.bottlerAssetName = value;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof CoolerEventEntity))
		{
			return false;
		}
		CoolerEventEntity other = (CoolerEventEntity) o;
		// The timestamp is compared as a plain long, and in each guarded comparison two nulls
		// count as equal.
		return this.nowTimeStamp == other.nowTimeStamp
				&& (this.scsCoolerName == null ? other.scsCoolerName == null
						: this.scsCoolerName.equals(other.scsCoolerName))
				&& (this.bottlerAssetName == null ? other.bottlerAssetName == null
						: this.bottlerAssetName.equals(other.bottlerAssetName))
				&& (this.deviceId == null ? other.deviceId == null : this.deviceId.equals(other.deviceId))
				&& (this.eventType == null ? other.eventType == null : this.eventType.equals(other.eventType))
				&& (this.eventData == null ? other.eventData == null : this.eventData.equals(other.eventData));
	}

	@Override
	public int hashCode()
	{
		// Folds the 64-bit timestamp into an int by XOR-ing its high half onto its low half, as
		// Long.hashCode does. For example, 0x1_0000_0005 gives 1 ^ 5 = 4.
		int result = (int) (this.nowTimeStamp ^ (this.nowTimeStamp >>> 32));
		result = result * 31 + (this.scsCoolerName != null ? this.scsCoolerName.hashCode() : 0);
		result = result * 31 + (this.bottlerAssetName != null ? this.bottlerAssetName.hashCode() : 0);
		result = result * 31 + (this.deviceId != null ? this.deviceId.hashCode() : 0);
		result = result * 31 + (this.eventType != null ? this.eventType.hashCode() : 0);
		result = result * 31 + (this.eventData != null ? this.eventData.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "CoolerEventEntity(nowTimeStamp=" + this.nowTimeStamp + ", scsCoolerName=" + this.scsCoolerName
				+ ", bottlerAssetName=" + this.bottlerAssetName + ", deviceId=" + this.deviceId + ", eventType="
				+ this.eventType + ", eventData=" + this.eventData + ")";
	}
}
