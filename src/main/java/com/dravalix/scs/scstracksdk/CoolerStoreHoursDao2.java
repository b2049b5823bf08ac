/*
 * Implements the store-hours DAO on Room by hand. Each public method passes a Callable to
 * CoroutinesRoom.execute with inTransaction true, which suspends the calling coroutine and returns
 * the Callable's result through the Continuation. upsertStoreHours writes records into store_hours
 * in one transaction. getCoolerSyncState finds the cooler by name and then reads its store_hours
 * rows by the cooler's row id. The two time updates share one helper, which binds the time and the
 * name into a reusable statement.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to store_hours and to the two store-hours times of the coolers row. A
 * ScanStatusRecord holds one store_hours row, its fourteen fields in the table's column order:
 * timestamp = cooler_id, flags = day_index, status/mode = openTimeHour/openTimeMinute,
 * count/level = closeTimeHour/closeTimeMinute, code/type = openHourMin/openMinuteMin,
 * index/state = closeMinuteMin/closeHourMin, phase/step = openHourMax/openMinuteMax and
 * value/offset = closeHourMax/closeMinuteMax. The cooler is given by its name.
 */
public final class CoolerStoreHoursDao2 extends CoolerStoreHoursDao {
    /**
     * The adapter and both statements are built once per DAO and reused on every call.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ScanStatusRecord> upsertAdapter;
    private final SharedSQLiteStatement syncTimeStatement;
    private final SharedSQLiteStatement localUpdateTimeStatement;

    public CoolerStoreHoursDao2(RoomDatabase db) {
        this.database = db;
        this.upsertAdapter = new EntityInsertionAdapter<ScanStatusRecord>(db) {
            @Override
            public String createQuery() {
                // One row per cooler and day: a second row for the pair replaces the first.
                return "INSERT OR REPLACE INTO `store_hours` (`cooler_id`,`day_index`,`openTimeHour`,`openTimeMinute`,`closeTimeHour`,`closeTimeMinute`,`openHourMin`,`openMinuteMin`,`closeMinuteMin`,`closeHourMin`,`openHourMax`,`openMinuteMax`,`closeHourMax`,`closeMinuteMax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanStatusRecord value) {
                // Bind indexes follow the placeholders of createQuery. All values are integers, so
                // swapping two binds would silently store a field in the wrong column.
                stmt.bindLong(1, value.getTimestamp());
                stmt.bindLong(2, value.getFlags());
                stmt.bindLong(3, value.getStatus());
                stmt.bindLong(4, value.getMode());
                stmt.bindLong(5, value.getCount());
                stmt.bindLong(6, value.getLevel());
                stmt.bindLong(7, value.getCode());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getIndex());
                stmt.bindLong(10, value.getState());
                stmt.bindLong(11, value.getPhase());
                stmt.bindLong(12, value.getStep());
                stmt.bindLong(13, value.getValue());
                stmt.bindLong(14, value.getOffset());
            }
        };
        // In update, the time is bound as parameter 1 and the cooler name as parameter 2.
        this.syncTimeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE coolers SET lastStoreHoursSyncTimeUtc=? WHERE name=?";
            }
        };
        this.localUpdateTimeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE coolers SET lastLocalStoreHoursUpdateTimeUtc=? WHERE name=?";
            }
        };
    }

    @Override
    public Object upsertStoreHours(final List<ScanStatusRecord> coolers, Continuation<? super Unit> continuation) {
        // All records go in one transaction: either every row is written or, if an insert throws,
        // none is. An empty list changes no row.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CoolerStoreHoursDao2.this.database.beginTransaction();
                try {
                    CoolerStoreHoursDao2.this.upsertAdapter.insert(coolers);
                    CoolerStoreHoursDao2.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction without setTransactionSuccessful rolls the work back, which
                    // happens when insert throws.
                    CoolerStoreHoursDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The cooler's store hours, by day_index: label is the cooler name, count its row id,
     * startTime the last store-hours sync and endTime the last local update. Null when no cooler
     * has the name.
     */
    @Override
    public Object getCoolerSyncState(String coolerId, Continuation<? super MetricBucket> continuation) {
        // Acquired and bound before execute, so the Callable only runs the query and releases it.
        final RoomSQLiteQuery coolerQuery = RoomSQLiteQuery.acquire("SELECT _id, name, lastStoreHoursSyncTimeUtc, lastLocalStoreHoursUpdateTimeUtc FROM coolers WHERE name=?", 1);
        if (coolerId == null) {
            // A null name binds NULL, and name=NULL matches no row in SQL, so the result is then
            // null.
            coolerQuery.bindNull(1);
        } else {
            coolerQuery.bindString(1, coolerId);
        }
        return CoroutinesRoom.execute(this.database, true, new Callable<MetricBucket>() {
            @Override
            public MetricBucket call() {
                MetricBucket bucket = null;
                Cursor cursor = DBUtil.query(CoolerStoreHoursDao2.this.database, coolerQuery, false, null);
                try {
                    // If several coolers share the name, only the first row is used.
                    if (cursor.moveToFirst()) {
                        bucket = new MetricBucket();
                        // The cooler's _id becomes count and keys the second query: a cooler with
                        // _id 7 gets the store_hours rows whose cooler_id is 7.
                        bucket.setCount(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "_id")));
                        bucket.setLabel(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")));
                        bucket.setStartTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastStoreHoursSyncTimeUtc")));
                        bucket.setEndTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastLocalStoreHoursUpdateTimeUtc")));
                    }
                } finally {
                    cursor.close();
                    // Returns the query object to Room's pool, so it must not be used after this
                    // point.
                    coolerQuery.release();
                }
                if (bucket == null) {
                    return null;
                }
                // Rows come sorted by day_index. A found cooler with no rows gets an empty list,
                // not null.
                final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM store_hours WHERE cooler_id=? ORDER BY day_index ASC", 1);
                query.bindLong(1, bucket.getCount());
                Cursor rows = DBUtil.query(CoolerStoreHoursDao2.this.database, query, false, null);
                try {
                    List<ScanStatusRecord> items = new ArrayList<>(rows.getCount());
                    while (rows.moveToNext()) {
                        items.add(new ScanStatusRecord(
                                rows.getLong(CursorUtil.getColumnIndexOrThrow(rows, "cooler_id")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "day_index")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openTimeHour")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openTimeMinute")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeTimeHour")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeTimeMinute")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openHourMin")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openMinuteMin")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeMinuteMin")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeHourMin")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openHourMax")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "openMinuteMax")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeHourMax")),
                                rows.getInt(CursorUtil.getColumnIndexOrThrow(rows, "closeMinuteMax"))));
                    }
                    bucket.setItems(items);
                } finally {
                    rows.close();
                    query.release();
                }
                return bucket;
            }
        }, continuation);
    }

    @Override
    public Object updateLastStoreHoursSyncTime(String coolerId, long time, Continuation<? super Integer> continuation) {
        return update(this.syncTimeStatement, coolerId, time, continuation);
    }

    @Override
    public Object updateLastLocalStoreHoursUpdateTime(String coolerId, long time, Continuation<? super Integer> continuation) {
        return update(this.localUpdateTimeStatement, coolerId, time, continuation);
    }

    /**
     * Shared by both time updates; the statement passed in decides which column is set.
     */
    private Object update(final SharedSQLiteStatement shared, final String coolerId, final long time, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // acquire hands out the compiled statement, and the release in the finally block
                // gives it back even when the update throws.
                SupportSQLiteStatement stmt = shared.acquire();
                stmt.bindLong(1, time);
                // As in the lookup, a null name matches no row, so the count is 0.
                if (coolerId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, coolerId);
                }
                CoolerStoreHoursDao2.this.database.beginTransaction();
                try {
                    // The number of coolers rows changed: 0 when no cooler has the name, more than
                    // 1 if names repeat.
                    int updated = stmt.executeUpdateDelete();
                    CoolerStoreHoursDao2.this.database.setTransactionSuccessful();
                    return updated;
                } finally {
                    CoolerStoreHoursDao2.this.database.endTransaction();
                    shared.release(stmt);
                }
            }
        }, continuation);
    }
}
