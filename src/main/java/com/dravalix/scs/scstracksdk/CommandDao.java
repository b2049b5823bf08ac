/*
 * Reads and writes BleCommandInfo rows in the scs_command table through a RoomDatabase, in the
 * Java form of Kotlin suspend functions. Each public method takes a Continuation and returns
 * Object: the value from CoroutinesRoom.execute, which is either the result or a suspension
 * marker. Queries acquire a RoomSQLiteQuery and bind its arguments on the caller's thread, then
 * read the cursor inside a Callable that closes the cursor and releases the statement when done.
 * Writes reuse one insertion adapter and one shared delete statement, both built in the
 * constructor, and run inside an explicit transaction. Entities map to columns by position on
 * insert and by column name on read.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CommandDao extends ScsCommandDao {
    /**
     * Database that every query, transaction and shared statement in this class goes through; the
     * constructor hands it to the adapter and the delete statement as well.
     */
    private final RoomDatabase __db;

    /**
     * Supplies the INSERT OR REPLACE statement for insertAll and binds one entity into it per row
     * of a batch.
     */
    private final EntityInsertionAdapter<BleCommandInfo> __insertionAdapterOfBleCommandInfo;

    /**
     * Compiled DELETE statement shared by deleteEntry calls; each call must acquire it and release
     * it afterwards so the compiled statement can be reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteEntry;

    public CommandDao(RoomDatabase roomDb) {
        super();
        this.__db = roomDb;
        // The anonymous adapter supplies both the SQL and the binding, so the order of
        // placeholders in createQuery must match the indexes used in bind, or values land in the
        // wrong columns.
        this.__insertionAdapterOfBleCommandInfo = new EntityInsertionAdapter<BleCommandInfo>(roomDb) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
                // rewritten instead of aborting the insert, so inserting a command again with an
                // existing key updates it.
                return "INSERT OR REPLACE INTO `scs_command` (`object_id`,`product_id`,`fw_from`,`fw_to`,`ble_interface`,`command_name`,`group_name`,`command_value`,`read_command`,`write_command`,`model_ids`,`access`,`updated_utc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BleCommandInfo value) {
                // Each nullable String goes through bindNull when absent because bindString
                // rejects null; statement indexes are 1-based.
                if (value.getObjectId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getObjectId());
                }
                // Getter names differ from column names here: getDeviceType fills product_id,
                // getOffset fills fw_from and getLength fills fw_to, matched only by placeholder
                // positions 2, 3 and 4.
                stmt.bindLong(2, value.getDeviceType());
                stmt.bindLong(3, value.getOffset());
                stmt.bindLong(4, value.getLength());
                if (value.getBleInterface() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBleInterface());
                }
                if (value.getCommandName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCommandName());
                }
                if (value.getGroupName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroupName());
                }
                if (value.getCommandValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCommandValue());
                }
                if (value.getReadCommand() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReadCommand());
                }
                if (value.getWriteCommand() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getWriteCommand());
                }
                // getModelName is written to the model_ids column at position 11; on read, that
                // column comes back as the eleventh constructor argument.
                if (value.getModelName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getModelName());
                }
                if (value.getAccess() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAccess());
                }
                // updated_utc is a primitive long, so it is never bound as NULL; getLastUpdatedUtc
                // takes the maximum of this column.
                stmt.bindLong(13, value.getUpdatedUtc());
            }
        };
        // The DELETE is compiled once; SharedSQLiteStatement hands the same statement back after
        // release, so repeated deletes skip recompiling.
        this.__preparedStmtOfDeleteEntry = new SharedSQLiteStatement(roomDb) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM scs_command WHERE object_id =?";
                return _query;
            }
        };
    }

    /**
     * Loads every row with no filter or ordering and resolves to an empty list when the table is
     * empty; false runs the read outside a transaction.
     */
    @Override
    public Object getAll(Continuation<? super List<BleCommandInfo>> continuation) {
        // acquire takes a pooled query object with 0 argument slots; it must be released exactly
        // once, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM scs_command", 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<BleCommandInfo>>() {
            @Override
            public List<BleCommandInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name rather than by SELECT * position, so the
                    // table's column order does not matter; a missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfFwFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_from");
                    final int _cursorIndexOfFwTo = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_to");
                    final int _cursorIndexOfBleInterface = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_interface");
                    final int _cursorIndexOfCommandName = CursorUtil.getColumnIndexOrThrow(_cursor, "command_name");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfCommandValue = CursorUtil.getColumnIndexOrThrow(_cursor, "command_value");
                    final int _cursorIndexOfReadCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "read_command");
                    final int _cursorIndexOfWriteCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "write_command");
                    final int _cursorIndexOfModelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "model_ids");
                    final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
                    final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
                    // getCount sizes the list up front so it does not grow while the rows are
                    // added.
                    final List<BleCommandInfo> _result = new ArrayList<BleCommandInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BleCommandInfo _item;
                        final String _tmpObjectId;
                        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final int _tmpFwFrom;
                        _tmpFwFrom = _cursor.getInt(_cursorIndexOfFwFrom);
                        final int _tmpFwTo;
                        _tmpFwTo = _cursor.getInt(_cursorIndexOfFwTo);
                        final String _tmpBleInterface;
                        _tmpBleInterface = _cursor.getString(_cursorIndexOfBleInterface);
                        final String _tmpCommandName;
                        _tmpCommandName = _cursor.getString(_cursorIndexOfCommandName);
                        final String _tmpGroupName;
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        final String _tmpCommandValue;
                        _tmpCommandValue = _cursor.getString(_cursorIndexOfCommandValue);
                        final String _tmpReadCommand;
                        _tmpReadCommand = _cursor.getString(_cursorIndexOfReadCommand);
                        final String _tmpWriteCommand;
                        _tmpWriteCommand = _cursor.getString(_cursorIndexOfWriteCommand);
                        final String _tmpModelIds;
                        _tmpModelIds = _cursor.getString(_cursorIndexOfModelIds);
                        final String _tmpAccess;
                        _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
                        final long _tmpUpdatedUtc;
                        _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
                        // Constructor arguments follow the table's column order, the same order
                        // bind uses on insert; changing BleCommandInfo's constructor means
                        // changing this call and its copies in getCommandsForValue and
                        // getCommandsForFirmware.
                        _item = new BleCommandInfo(_tmpObjectId,_tmpProductId,_tmpFwFrom,_tmpFwTo,_tmpBleInterface,_tmpCommandName,_tmpGroupName,_tmpCommandValue,_tmpReadCommand,_tmpWriteCommand,_tmpModelIds,_tmpAccess,_tmpUpdatedUtc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally returns the pooled
                    // query even when a column lookup or row read throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the object_id of every row, in cursor order; rows whose object_id is NULL give a
     * null entry.
     */
    @Override
    public Object getAllObjectIds(Continuation<? super List<String>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT object_id FROM scs_command", 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _item;
                        // Index 0 is valid because the SELECT names exactly one column.
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the rows with the given object_id and resolves to how many were removed. A null id
     * binds NULL, and because "object_id = NULL" is never true in SQL, nothing is deleted and the
     * result is 0.
     */
    @Override
    public Object deleteEntry(final String objectId, Continuation<? super Integer> continuation) {
        // true runs the callable in Room's transaction context, as writes need.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntry.acquire();
                if (objectId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, objectId);
                }
                // The delete commits only if setTransactionSuccessful runs; if executeUpdateDelete
                // throws, endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // Released in finally, so the compiled statement is handed back even when the
                    // delete fails and later calls can reuse it.
                    __preparedStmtOfDeleteEntry.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the commands whose firmware range covers fwVersion and whose command_name and
     * command_value both match exactly. Bounds are inclusive: a row with fw_from 100 and fw_to 200
     * matches fwVersion 100, 150 and 200 but not 99 or 201. A null name or value binds NULL and
     * matches no row.
     */
    @Override
    public Object getCommandsForValue(final int fwVersion, final String commandName,
            final String commandValue, Continuation<? super List<BleCommandInfo>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM scs_command WHERE fw_from <=? AND fw_to >=? AND command_name=? AND command_value=?", 4);
        // fwVersion is bound twice, once for each side of the range test, because the placeholders
        // are positional.
        _statement.bindLong(1, fwVersion);
        _statement.bindLong(2, fwVersion);
        if (commandName == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, commandName);
        }
        if (commandValue == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, commandValue);
        }
        // All four arguments are already bound on the caller's thread, so the callable only runs
        // the query and reads rows.
        return CoroutinesRoom.execute(__db, false, new Callable<List<BleCommandInfo>>() {
            @Override
            public List<BleCommandInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfFwFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_from");
                    final int _cursorIndexOfFwTo = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_to");
                    final int _cursorIndexOfBleInterface = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_interface");
                    final int _cursorIndexOfCommandName = CursorUtil.getColumnIndexOrThrow(_cursor, "command_name");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfCommandValue = CursorUtil.getColumnIndexOrThrow(_cursor, "command_value");
                    final int _cursorIndexOfReadCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "read_command");
                    final int _cursorIndexOfWriteCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "write_command");
                    final int _cursorIndexOfModelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "model_ids");
                    final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
                    final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
                    final List<BleCommandInfo> _result = new ArrayList<BleCommandInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BleCommandInfo _item;
                        final String _tmpObjectId;
                        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final int _tmpFwFrom;
                        _tmpFwFrom = _cursor.getInt(_cursorIndexOfFwFrom);
                        final int _tmpFwTo;
                        _tmpFwTo = _cursor.getInt(_cursorIndexOfFwTo);
                        final String _tmpBleInterface;
                        _tmpBleInterface = _cursor.getString(_cursorIndexOfBleInterface);
                        final String _tmpCommandName;
                        _tmpCommandName = _cursor.getString(_cursorIndexOfCommandName);
                        final String _tmpGroupName;
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        final String _tmpCommandValue;
                        _tmpCommandValue = _cursor.getString(_cursorIndexOfCommandValue);
                        final String _tmpReadCommand;
                        _tmpReadCommand = _cursor.getString(_cursorIndexOfReadCommand);
                        final String _tmpWriteCommand;
                        _tmpWriteCommand = _cursor.getString(_cursorIndexOfWriteCommand);
                        final String _tmpModelIds;
                        _tmpModelIds = _cursor.getString(_cursorIndexOfModelIds);
                        final String _tmpAccess;
                        _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
                        final long _tmpUpdatedUtc;
                        _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
                        _item = new BleCommandInfo(_tmpObjectId,_tmpProductId,_tmpFwFrom,_tmpFwTo,_tmpBleInterface,_tmpCommandName,_tmpGroupName,_tmpCommandValue,_tmpReadCommand,_tmpWriteCommand,_tmpModelIds,_tmpAccess,_tmpUpdatedUtc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Applies the same inclusive range test as getCommandsForValue without the name and value
     * filters: for fwVersion 150, rows spanning 100 to 200 and 150 to 150 match, and a row
     * spanning 151 to 300 does not.
     */
    @Override
    public Object getCommandsForFirmware(final int fwVersion, Continuation<? super List<BleCommandInfo>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *  FROM scs_command WHERE fw_from <=? AND fw_to >=?", 2);
        _statement.bindLong(1, fwVersion);
        _statement.bindLong(2, fwVersion);
        return CoroutinesRoom.execute(__db, false, new Callable<List<BleCommandInfo>>() {
            @Override
            public List<BleCommandInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfFwFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_from");
                    final int _cursorIndexOfFwTo = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_to");
                    final int _cursorIndexOfBleInterface = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_interface");
                    final int _cursorIndexOfCommandName = CursorUtil.getColumnIndexOrThrow(_cursor, "command_name");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfCommandValue = CursorUtil.getColumnIndexOrThrow(_cursor, "command_value");
                    final int _cursorIndexOfReadCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "read_command");
                    final int _cursorIndexOfWriteCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "write_command");
                    final int _cursorIndexOfModelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "model_ids");
                    final int _cursorIndexOfAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "access");
                    final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
                    final List<BleCommandInfo> _result = new ArrayList<BleCommandInfo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BleCommandInfo _item;
                        final String _tmpObjectId;
                        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final int _tmpFwFrom;
                        _tmpFwFrom = _cursor.getInt(_cursorIndexOfFwFrom);
                        final int _tmpFwTo;
                        _tmpFwTo = _cursor.getInt(_cursorIndexOfFwTo);
                        final String _tmpBleInterface;
                        _tmpBleInterface = _cursor.getString(_cursorIndexOfBleInterface);
                        final String _tmpCommandName;
                        _tmpCommandName = _cursor.getString(_cursorIndexOfCommandName);
                        final String _tmpGroupName;
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        final String _tmpCommandValue;
                        _tmpCommandValue = _cursor.getString(_cursorIndexOfCommandValue);
                        final String _tmpReadCommand;
                        _tmpReadCommand = _cursor.getString(_cursorIndexOfReadCommand);
                        final String _tmpWriteCommand;
                        _tmpWriteCommand = _cursor.getString(_cursorIndexOfWriteCommand);
                        final String _tmpModelIds;
                        _tmpModelIds = _cursor.getString(_cursorIndexOfModelIds);
                        final String _tmpAccess;
                        _tmpAccess = _cursor.getString(_cursorIndexOfAccess);
                        final long _tmpUpdatedUtc;
                        _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
                        _item = new BleCommandInfo(_tmpObjectId,_tmpProductId,_tmpFwFrom,_tmpFwTo,_tmpBleInterface,_tmpCommandName,_tmpGroupName,_tmpCommandValue,_tmpReadCommand,_tmpWriteCommand,_tmpModelIds,_tmpAccess,_tmpUpdatedUtc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or, if any insert
     * throws, none is. The result holds one row id per entity in list order, and an empty list
     * yields an empty array.
     */
    @Override
    public Object insertAll(final List<BleCommandInfo> bleCommandInfo,
            Continuation<? super long[]> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
            @Override
            public long[] call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each entity goes through the adapter's OR REPLACE statement, so entities in
                    // the list that share a key replace one another and the later one wins.
                    final long[] _result = __insertionAdapterOfBleCommandInfo.insertAndReturnIdsArray(bleCommandInfo);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the newest updated_utc in the table, or to null when the table is empty: MAX
     * over no rows yields a single row holding NULL, which the isNull check turns into null rather
     * than 0.
     */
    @Override
    public Object getLastUpdatedUtc(Continuation<? super Long> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(updated_utc) FROM scs_command", 0);
        return CoroutinesRoom.execute(__db, false, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Long _result;
                    // moveToFirst guards against a cursor with no rows; getLong is called only
                    // after the NULL check passes.
                    if(_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
