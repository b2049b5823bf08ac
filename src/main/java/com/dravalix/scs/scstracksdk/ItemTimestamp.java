/*
 * Holds a timestamp and an item count taken from the constructor.
 */
package com.dravalix.scs.scstracksdk;

public final class ItemTimestamp {
	/**
	 * Stored exactly as passed, with no unit conversion.
	 */
	private final long timestamp;

	public ItemTimestamp(final long itemId, long pTimeStamp, int pItemCount, int pItemPrice) {
		this.timestamp = pTimeStamp;
		this.itemCount = pItemCount;
	}

	private final int itemCount;

	public final int getItemCount() {
		return this.itemCount;
	}

	public final long getTimestamp() {
		return timestamp;
	}

}
