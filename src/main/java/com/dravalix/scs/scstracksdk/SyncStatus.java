/*
 * Lists three sync statuses: local database, server and controller, in that order.
 */
package com.dravalix.scs.scstracksdk;

public enum SyncStatus {
	SYNC_STATUS_LOCAL_DB(1L),
	SYNC_STATUS_SERVER(2L),
	SYNC_STATUS_CONTROLLER(4L);

	SyncStatus(long value) {
	}

}
