/*
 * Stores and reads SoftMode rows in the soft_mode SQLite table through Room, as the PendingDao
 * operations. Each operation wraps its SQL in a Callable and hands it to CoroutinesRoom.execute
 * with the caller's Continuation, so it returns a result or a suspension marker rather than a
 * plain value. Reads pass false as the transaction flag; the insert and the delete pass true and
 * also open and commit their own transaction. The insertion adapter and the shared delete
 * statement are built once in the constructor over the same database and reused by every call.
 * countByKey deletes rows, and getCount returns the newest updated_utc value.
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

public final class SoftModeDao extends PendingDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SoftMode> softModeInsertionAdapter;
    private final SharedSQLiteStatement deleteSoftModeStatement;

    public SoftModeDao(RoomDatabase database) {
        this.database = database;
        // Binds one SoftMode per row. Parameter positions follow the column list in the query, so
        // reordering the columns means moving the matching bind calls and the constructor
        // arguments that getPending reads.
        this.softModeInsertionAdapter = new EntityInsertionAdapter<SoftMode>(database) {

            public String createQuery() {
                // OR REPLACE makes a row that collides on a unique key replace the stored row
                // instead of failing the batch.
                return "INSERT OR REPLACE INTO `soft_mode` (`object_id`,`soft_mode_name`,`display_name`,`description`,`image_name`,`soft_mode_type`,`display_order`,`updated_utc`,`model_ids`,`related`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Getters and columns do not pair by name: getName fills display_name, getTitle fills
            // description, getDescription fills image_name and getVersion fills display_order.
            // getPending reads the same columns in the same order into the SoftMode constructor.
            public void bind(SupportSQLiteStatement statement, SoftMode value) {
                // Each string field binds SQL NULL when it is null, because bindString rejects
                // null.
                if (value.getObjectId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getObjectId());
                }
                if (value.getSoftModeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSoftModeId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDescription());
                }
                if (value.getSoftModeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSoftModeType());
                }
                statement.bindLong(7, (long) value.getVersion());
                statement.bindLong(8, value.getTimestamp());
                if (value.getModels() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getModels());
                }
                if (value.getRelatedSoftModes() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRelatedSoftModes());
                }
            }
        };
        this.deleteSoftModeStatement = new SharedSQLiteStatement(database) {

            public String createQuery() {
                // The single ? placeholder is bound in countByKey. Room shares one compiled
                // statement, and it must be released after each use.
                return "DELETE FROM soft_mode WHERE object_id =?";
            }
        };
    }

    @Override // com.dravalix.scs.scstracksdk.PendingDao
    public Object getPending(Continuation<? super List<SoftMode>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM soft_mode", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<SoftMode>>() {

            @Override // java.util.concurrent.Callable
            public List<SoftMode> call() throws Exception {
                Cursor _cursor = DBUtil.query(SoftModeDao.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop, and a missing
                    // column throws instead of reading the wrong one.
                    int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                    int _cursorIndexOfSoftModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "soft_mode_name");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
                    int _cursorIndexOfSoftModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "soft_mode_type");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
                    int _cursorIndexOfModels = CursorUtil.getColumnIndexOrThrow(_cursor, "model_ids");
                    int _cursorIndexOfRelatedSoftModes = CursorUtil.getColumnIndexOrThrow(_cursor, "related");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list, never null.
                    List<SoftMode> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new SoftMode(_cursor.getString(_cursorIndexOfObjectId), _cursor.getString(_cursorIndexOfSoftModeId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfSoftModeType), _cursor.getInt(_cursorIndexOfVersion), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getString(_cursorIndexOfModels), _cursor.getString(_cursorIndexOfRelatedSoftModes)));
                    }
                    return _result;
                } finally {
                    // This runs whether mapping succeeds or throws, closing the cursor and
                    // returning the query object to Room's pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.PendingDao
    public Object insertLogs(final List<SoftMode> list, Continuation<? super long[]> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<long[]>() {

            @Override // java.util.concurrent.Callable
            public long[] call() throws Exception {
                // All rows go in under one transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls every row back.
                SoftModeDao.this.database.beginTransaction();
                try {
                    // Returns one row id per list element, in list order; for example, a
                    // three-item list gives a three-element array.
                    long[] insertionResult = SoftModeDao.this.softModeInsertionAdapter.insertAndReturnIdsArray(list);
                    SoftModeDao.this.database.setTransactionSuccessful();
                    return insertionResult;
                } finally {
                    SoftModeDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.PendingDao
    public Object countByKey(final String key, Continuation<? super Integer> continuation) {
        // Deletes rather than counts: every row whose object_id equals key is removed, and the
        // number of rows removed is returned.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                SupportSQLiteStatement _stmt = SoftModeDao.this.deleteSoftModeStatement.acquire();
                String str = key;
                // A null key binds SQL NULL. Since object_id = NULL is never true in SQL, a null
                // key deletes nothing and returns 0.
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                SoftModeDao.this.database.beginTransaction();
                try {
                    Integer result = Integer.valueOf(_stmt.executeUpdateDelete());
                    SoftModeDao.this.database.setTransactionSuccessful();
                    return result;
                } finally {
                    // endTransaction runs first, so the shared statement is handed back only after
                    // the delete is committed or rolled back. Without the release, the statement
                    // would stay marked in use and later calls would compile a fresh one.
                    SoftModeDao.this.database.endTransaction();
                    SoftModeDao.this.deleteSoftModeStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.PendingDao
    public Object getCount(Continuation<? super Long> continuation) {
        // MAX over an empty table yields one row holding NULL, so the isNull check below turns
        // that case into a null result rather than 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(updated_utc) FROM soft_mode", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                Long _result = null;
                Cursor _cursor = DBUtil.query(SoftModeDao.this.database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        // Example: rows with updated_utc 100 and 250 give 250, and no rows give
                        // null.
                        if (!_cursor.isNull(0)) {
                            _result = Long.valueOf(_cursor.getLong(0));
                        }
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
