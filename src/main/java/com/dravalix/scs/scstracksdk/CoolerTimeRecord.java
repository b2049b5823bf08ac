/*
 * Timing record holding a status code, start and end times and a count, all set at construction
 * and with no setters. It also keeps a last-seen time that is set later through its own setter.
 */
package com.dravalix.scs.scstracksdk;

public final class CoolerTimeRecord
{
	private int	count;
	private int	statusCode;
	private long startTime;
	/**
	 * The constructor does not set this field, so it reads 0 until setLastSeenTime is called.
	 */
	private long lastSeenTime;
	private long endTime;

	public CoolerTimeRecord(final int pStatusCode, final long pStartTime, final long pEndTime, final int pCount)
	{
		this.startTime = pStartTime;
		this.endTime = pEndTime;
		this.count = pCount;
		this.statusCode = pStatusCode;
	}
	
    public final int getCount()
	{
		return this.count;
	}
	public final long getStartTime()
	{
		return this.startTime;
	}

	public final int getStatusCode()
	{
		return this.statusCode;
	}
	
	public final long getLastSeenTime()
	{
		return this.lastSeenTime;
	}

	public final long getEndTime()
	{
		return this.endTime;
	}
	
	public final void setLastSeenTime(long lastSeenTime)
	{
		this.lastSeenTime = lastSeenTime;
	}
}
