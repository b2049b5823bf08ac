/*
 * Room data access for the outletType table, mapping its outletTypeId and outletTypeName columns
 * to OutletType objects. Reads and the batch insert run through CoroutinesRoom.execute, which
 * delivers their results through a Continuation. Each read acquires its own pooled query and
 * returns it in a finally block once the cursor is closed. Writes go through the single stored
 * INSERT OR REPLACE adapter inside a transaction.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OutletTypeDaoImpl extends EntryStore {

    public OutletTypeDaoImpl(RoomDatabase database) {
        this.database = database;
        // Insert-or-abort adapter: created but never kept.
        new  EntityInsertionAdapter<OutletType>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `outletType` (`outletTypeId`,`outletTypeName`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OutletType entity) {
                statement.bindLong(1, entity.getTypeId());
                if (entity.getTypeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTypeName());
                }
            }
        };
        // The only adapter kept, and it is used by insertAll. On a key conflict, OR REPLACE
        // deletes the existing row and inserts the new one instead of failing the statement.
        this.insertOrReplaceAdapter = new  EntityInsertionAdapter<OutletType>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `outletType` (`outletTypeId`,`outletTypeName`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OutletType entity) {
                // Binds the id to placeholder 1 and the name to placeholder 2. A null name is
                // stored as SQL NULL, since bindString cannot take null.
                statement.bindLong(1, entity.getTypeId());
                if (entity.getTypeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTypeName());
                }
            }
        };
    }

    @Override
    public Object findByName(final String name, Continuation<? super OutletType> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM outletType WHERE outletTypeName=?", 1);
        // A null name binds NULL, but in SQL the comparison outletTypeName = NULL is never true,
        // so such a lookup finds no row and yields null.
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        // Passing false means the read is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<OutletType>() {
            @Override
            public OutletType call() throws Exception {
                OutletType result = null;
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "outletTypeId");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "outletTypeName");
                    // Only the first matching row is read; if there is no match, null is returned.
                    if(_cursor.moveToFirst()) {
                        final long _tmpTypeId;
                        _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                        final String _tmpTypeName;
                        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        result = new OutletType(_tmpTypeId, _tmpTypeName);
                    }
                    return result;
                } finally {
                    // Closing the cursor and releasing the statement in finally runs even when a
                    // column lookup throws. Release returns the query to Room's pool, so it must
                    // not be touched afterwards.
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<OutletType>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM outletType", 0);
        return CoroutinesRoom.execute(database, false, new Callable<List<OutletType>>() {
            @Override
            public List<OutletType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "outletTypeId");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "outletTypeName");
                    // Sized to the row count up front. An empty table gives an empty list, never
                    // null.
                    final List<OutletType> _result = new ArrayList<OutletType>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final OutletType _item;
                        final long _tmpTypeId;
                        _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                        final String _tmpTypeName;
                        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        _item = new OutletType(_tmpTypeId, _tmpTypeName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<OutletType> entries, Continuation<? super long[]> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<long[]>() {
            @Override
            public long[] call() throws Exception {
                // All entries share one transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // batch. On success, the returned row ids follow the order of the entries.
                database.beginTransaction();
                try {
                    final long[] _result = insertOrReplaceAdapter.insertAndReturnIdsArray(entries);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    private final RoomDatabase database;

    private final EntityInsertionAdapter<OutletType> insertOrReplaceAdapter;
}
