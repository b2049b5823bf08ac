/*
 * Read-only view of a device: its numeric code, name, last-update time and StatusCode.
 */
package com.dravalix.scs.scstracksdk;

public interface DeviceInfo
{

	public int    getCode();
	
	public String getName();

	public long getLastUpdated();

	public StatusCode getStatus();
}
