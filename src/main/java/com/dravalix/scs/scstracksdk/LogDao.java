/*
 * Room data access for the log table of scan events. insert and getAll run through CoroutinesRoom
 * as suspending calls, getCount runs blocking on the caller's thread, and deleteById trims the
 * rows with the lowest ids. The insertion adapter and the pooled delete statement are built once
 * in the constructor and reused. Writes run inside an explicit transaction, so a failure leaves
 * the table unchanged.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LogDao extends QueuedRequestDao {
    private final RoomDatabase database;
    /**
     * INSERT OR ABORT: a row that breaks a constraint, such as a duplicate _id, makes the insert
     * throw, and insert then ends its transaction without marking it successful.
     */
    private final EntityInsertionAdapter<ScanLogEntry> insertionAdapter;
    /**
     * Pooled DELETE whose parameter is a row count, not an id; see deleteById.
     */
    private final SharedSQLiteStatement deleteOldStatement;

    public LogDao(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<ScanLogEntry>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `log` (`_id`,`cooler_name`,`is_error`,`_timestamp`,`cooler_id`,`bottler_asset_name`,`event_type_id`,`detail`,`event_utc_timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScanLogEntry logEntry) {
                // A null id binds NULL so the database can assign the key; a set id is widened
                // from int to long.
                if (logEntry.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) logEntry.getId().intValue());
                }
                if (logEntry.getCoolerName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, logEntry.getCoolerName());
                }
                // SQLite has no boolean type, so is_error is stored as 1 or 0, and getAll reads
                // any nonzero value back as true.
                supportSQLiteStatement.bindLong(3, logEntry.isError() ? 1 : 0);
                if (logEntry.getTimestamp() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, logEntry.getTimestamp());
                }
                if (logEntry.getCoolerId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, logEntry.getCoolerId().longValue());
                }
                if (logEntry.getBottlerAssetName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, logEntry.getBottlerAssetName());
                }
                // event_type_id is a primitive and is always bound; the nullable fields are
                // checked first because each position needs either a value or an explicit NULL.
                supportSQLiteStatement.bindLong(7, logEntry.getEventTypeId());
                if (logEntry.getDetail() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, logEntry.getDetail());
                }
                if (logEntry.getEventUtcTimestamp() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, logEntry.getEventUtcTimestamp().longValue());
                }
            }
        };
        this.deleteOldStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The subquery takes the lowest _id values first, so the LIMIT parameter chooses
                // how many of those rows are removed.
                return "DELETE FROM log WHERE _id in (SELECT _id FROM log ORDER BY _id ASC LIMIT ?)";
            }
        };
    }

    @Override // com.dravalix.scs.scstracksdk.QueuedRequestDao
    public Object insert(final ScanLogEntry logEntry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                LogDao.this.database.beginTransaction();
                try {
                    LogDao.this.insertionAdapter.insert(logEntry);
                    LogDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LogDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.QueuedRequestDao
    public long getCount() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM log", 0);
        // Runs synchronously on the calling thread, not through CoroutinesRoom; Room's assert
        // throws if this is reached from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // COUNT(*) returns one row even for an empty table, giving 0; the fallback 0 only
            // covers a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.dravalix.scs.scstracksdk.QueuedRequestDao
    public Object getAll(Continuation<? super List<ScanLogEntry>> continuation) {
        // SQLite sorts NULL below every other value, so in this descending order entries without
        // event_utc_timestamp come last.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM log ORDER BY event_utc_timestamp DESC", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<ScanLogEntry>>() {
            @Override // java.util.concurrent.Callable
            public List<ScanLogEntry> call() {
                Cursor cursor = DBUtil.query(LogDao.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int coolerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_name");
                    int isErrorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_error");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_timestamp");
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int bottlerAssetNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bottler_asset_name");
                    int eventTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type_id");
                    int detailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detail");
                    int eventUtcTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_utc_timestamp");
                    List<ScanLogEntry> results = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String coolerName = cursor.getString(coolerNameIndex);
                        boolean isError = cursor.getInt(isErrorIndex) != 0;
                        // Nullable columns are checked with isNull first, because getLong on NULL
                        // returns 0 and would turn a missing value into a real one.
                        Long coolerId = cursor.isNull(coolerIdIndex) ? null : Long.valueOf(cursor.getLong(coolerIdIndex));
                        String bottlerAssetName = cursor.getString(bottlerAssetNameIndex);
                        int eventTypeId = cursor.getInt(eventTypeIdIndex);
                        String detail = cursor.getString(detailIndex);
                        Long eventUtcTimestamp = cursor.isNull(eventUtcTimestampIndex) ? null : Long.valueOf(cursor.getLong(eventUtcTimestampIndex));
                        // Constructor order differs from column order; _id and _timestamp are not
                        // constructor arguments and are set on the entry afterwards.
                        ScanLogEntry scanLogEntry = new ScanLogEntry(coolerId, coolerName, bottlerAssetName, eventTypeId, detail, isError, eventUtcTimestamp);
                        scanLogEntry.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                        scanLogEntry.setTimestamp(cursor.getString(timestampIndex));
                        results.add(scanLogEntry);
                    }
                    return results;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.QueuedRequestDao
    public Object deleteById(final long id, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() {
                // The argument is a row count: with ids 1 to 10 stored, 3 deletes ids 1, 2 and 3
                // and returns 3, and a count above the table size deletes every row.
                SupportSQLiteStatement statement = LogDao.this.deleteOldStatement.acquire();
                statement.bindLong(1, id);
                LogDao.this.database.beginTransaction();
                try {
                    // executeUpdateDelete reports the rows actually removed, and that count is
                    // what the caller receives.
                    Integer deleted = Integer.valueOf(statement.executeUpdateDelete());
                    LogDao.this.database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    LogDao.this.database.endTransaction();
                    LogDao.this.deleteOldStatement.release(statement);
                }
            }
        }, continuation);
    }
}
