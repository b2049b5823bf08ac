/*
 * Immutable statistic sample for a cooler: a cooler id, a UTC timestamp in epoch milliseconds, a
 * reported double value, an item type and a controller time value. getTimeValue turns the stored
 * milliseconds into a Date. equals, hashCode and toString cover all five fields.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class CoolerStatEntity
{
	private final long	coolerId;
	private final long	controllerTimeValue;
	private final String  itemType;
	private final long	timeValueUtc;
	private final double	reportingValue;
	
	/**
	 * Parameter order differs from field order: timeValue is the second argument and
	 * controllerTimeValue is the last.
	 */
	public CoolerStatEntity(long coolerId, long timeValue, double reportingValue, String itemType, long controllerTimeValue)
	{
		this.coolerId = coolerId;
		this.timeValueUtc = timeValue;
		this.reportingValue = reportingValue;
		this.itemType = itemType;
		this.controllerTimeValue = controllerTimeValue;
	}
	
	public final long getControllerTimeValue()
	{
		return this.controllerTimeValue;
	}
	
	public final Date getTimeValue()
	{
	    // Returns a new Date on each call, holding the instant timeValueUtc read as epoch
	    // milliseconds.
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(timeValueUtc);
	    cal.setTimeZone(TimeZone.getDefault());
	    return cal.getTime();
	}
	
	public final String getItemType()
	{
		return this.itemType;
	}

	public final double getReportingValue()
	{
		return this.reportingValue;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof CoolerStatEntity))
		{
			return false;
		}
		CoolerStatEntity other = (CoolerStatEntity) o;
		// Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
		// doubleToLongBits hash below.
		return this.coolerId == other.coolerId
				&& this.timeValueUtc == other.timeValueUtc
				&& Double.compare(this.reportingValue, other.reportingValue) == 0
				&& (this.itemType == null ? other.itemType == null : this.itemType.equals(other.itemType))
				&& this.controllerTimeValue == other.controllerTimeValue;
	}

	@Override
	public int hashCode()
	{
		// Each long, including the double's bit pattern, is folded to an int by XOR-ing its high
		// 32 bits into its low 32 bits before the usual multiply-by-31 chain.
		long valueBits = Double.doubleToLongBits(this.reportingValue);
		int result = (int) (this.coolerId ^ (this.coolerId >>> 32));
		result = result * 31 + (int) (this.timeValueUtc ^ (this.timeValueUtc >>> 32));
		result = result * 31 + (int) (valueBits ^ (valueBits >>> 32));
		result = result * 31 + (this.itemType != null ? this.itemType.hashCode() : 0);
		result = result * 31 + (int) (this.controllerTimeValue ^ (this.controllerTimeValue >>> 32));
		return result;
	}

	@Override
	public String toString()
	{
		return "CoolerStatEntity(coolerId=" + this.coolerId + ", timeValueUtc=" + this.timeValueUtc
				+ ", reportingValue=" + this.reportingValue + ", itemType=" + this.itemType
				+ ", controllerTimeValue=" + this.controllerTimeValue + ")";
	}
}
