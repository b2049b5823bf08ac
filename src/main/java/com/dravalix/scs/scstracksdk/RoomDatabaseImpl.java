package com.dravalix.scs.scstracksdk;

import androidx.room.l;

public final class RoomDatabaseImpl extends ScanBase {
	public RoomDatabaseImpl(l cfg) {

	}
}
