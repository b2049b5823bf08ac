/*
 * Four connection states, running from unavailable through busy and available to connected.
 */
package com.dravalix.scs.scstracksdk;

public enum ConnectionState
{
	UNAVAILABLE,
	BUSY,
	AVAILABLE,
	CONNECTED;
}
