/*
 * Contract for the event log: clearing it, reading the pending rows, and two ways of adding an
 * entry, with listener registration inherited from CallbackRegistry.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Event log storage returning LogItemEntity rows; also a CallbackRegistry.
 */
public interface EventLogRepository extends CallbackRegistry {

	public void clearEvents();

	public List<LogItemEntity> getPendingEvents();

	public void insertEvent(Long outletId, String outletName, String deviceName, int eventType, String error, boolean uploaded, long timestamp);

	public void logEvent(int webReference, String localId, boolean handled, long typeName);

}
