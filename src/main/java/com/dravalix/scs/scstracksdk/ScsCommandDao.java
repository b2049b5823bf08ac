/*
 * Coroutine-style access to stored BLE command records: it lists them and their object ids,
 * deletes by id, queries by firmware version and optionally by command name and value, and does
 * bulk inserts.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

import java.util.List;

public
abstract class ScsCommandDao {
    public abstract Object getAll( Continuation<? super List<BleCommandInfo>> continuation);

    public abstract Object getAllObjectIds( Continuation<? super List<String>> continuation);

    /**
     * Takes the object id as a String, the same type that getAllObjectIds lists.
     */
    public abstract Object deleteEntry( String objectId,  Continuation<? super Integer> continuation);

    /**
     * Filters by firmware version together with the command name and value.
     */
    public abstract Object getCommandsForValue( int fwVersion, String commandName, String commandValue,
             Continuation<? super List<BleCommandInfo>> continuation);

    public abstract Object getCommandsForFirmware( int fwVersion,
             Continuation<? super List<BleCommandInfo>> continuation);

    /**
     * Resolves to a primitive long[], unlike the boxed Long[] of EventDao.insertAll.
     */
    public abstract Object insertAll( List<BleCommandInfo> list,  Continuation<? super long[]> continuation);

    public abstract Object getLastUpdatedUtc( Continuation<? super Long> continuation);

}
