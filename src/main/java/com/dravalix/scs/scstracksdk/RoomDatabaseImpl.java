/*
 * ScanBase subclass whose constructor ignores the RoomDatabase it is given.
 */
package com.dravalix.scs.scstracksdk;

import androidx.room.RoomDatabase;

public final class RoomDatabaseImpl extends ScanBase {
	public RoomDatabaseImpl(RoomDatabase cfg) {

	}
}
