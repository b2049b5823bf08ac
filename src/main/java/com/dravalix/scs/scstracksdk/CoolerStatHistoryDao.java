/*
 * Room data access for the CoolerStatHistory table, which stores typed numeric readings per cooler
 * with a local and a controller timestamp. Each suspending method binds its arguments first, then
 * hands a Callable to CoroutinesRoom.execute, which runs it on Room's executors and resumes the
 * continuation with the result. Writes run with inTransaction set and wrap their work in begin,
 * setTransactionSuccessful and end, so a failure rolls everything back. Reads join coolers on
 * cooler_id so callers filter by cooler name rather than by id. The insertion adapter and the
 * delete statement are built once in the constructor and reused.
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

public final class CoolerStatHistoryDao extends ItemDao {
    /**
     * Every query, transaction and pooled statement in this class goes through this one database.
     */
    private final RoomDatabase database;
    /**
     * Prepares the INSERT OR IGNORE statement once and binds each item into it; a row that would
     * break a key or uniqueness constraint is skipped instead of raising an error.
     */
    private final EntityInsertionAdapter<CoolerStatHistoryItem> insertionAdapter;
    /**
     * Pooled DELETE with one parameter, a local_timestamp cutoff; it is acquired before binding
     * and released after each use so it can be reused.
     */
    private final SharedSQLiteStatement deleteOldStatement;

    public CoolerStatHistoryDao(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<CoolerStatHistoryItem>(db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, leaving the key for the database to
                // assign; any other id is written as given.
                return "INSERT OR IGNORE INTO `CoolerStatHistory` (`_id`,`item_type`,`cooler_id`,`local_timestamp`,`controller_timestamp`,`item_value`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CoolerStatHistoryItem item) {
                // Positions 1 to 6 must follow the column list in createQuery; item_type is the
                // only value that may be NULL, the rest are bound as primitives.
                supportSQLiteStatement.bindLong(1, item.getId());
                if (item.getItemType() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, item.getItemType());
                }
                supportSQLiteStatement.bindLong(3, item.getCoolerId());
                supportSQLiteStatement.bindLong(4, item.getLocalTimestamp());
                supportSQLiteStatement.bindLong(5, item.getControllerTimestamp());
                supportSQLiteStatement.bindDouble(6, item.getItemValue());
            }
        };
        this.deleteOldStatement = new SharedSQLiteStatement(db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM CoolerStatHistory WHERE local_timestamp<?";
            }
        };
        new SharedSQLiteStatement(db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM CoolerStatHistory WHERE cooler_id IN (SELECT coolers._id FROM coolers WHERE coolers.name=?)";
            }
        };
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object insertAll(final List<CoolerStatHistoryItem> items, Continuation<? super Long[]> continuation) {
        // true makes Room run the callable on its transaction executor; the explicit transaction
        // around the batch means either all items are written or, if one throws, none are.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long[]>() {
            @Override // java.util.concurrent.Callable
            public Long[] call() {
                CoolerStatHistoryDao.this.database.beginTransaction();
                try {
                    // Gives one id per input item in list order; with OR IGNORE a skipped item
                    // does not stop the others from being inserted.
                    Long[] ids = CoolerStatHistoryDao.this.insertionAdapter.insertAndReturnIdsArrayBox(items);
                    CoolerStatHistoryDao.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    CoolerStatHistoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object queryBetween(final String coolerName, final String itemType, final long from, final long to, Continuation<? super List<CoolerStatHistoryItem>> continuation) {
        // BETWEEN includes both `from` and `to`. The selected `_id` is CoolerStatHistory._id, so
        // each item's id below is set to its own history row id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT CoolerStatHistory._id, cooler_id, item_type, local_timestamp, controller_timestamp, item_value FROM CoolerStatHistory INNER JOIN coolers ON coolers._id = CoolerStatHistory.cooler_id WHERE item_type=? AND coolers.name=? AND local_timestamp BETWEEN ? AND ? ORDER BY local_timestamp ASC", 4);
        // A null argument binds SQL NULL, and item_type=NULL is never true, so a null itemType or
        // coolerName yields an empty list rather than matching null columns.
        if (itemType == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, itemType);
        }
        if (coolerName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, coolerName);
        }
        query.bindLong(3, from);
        query.bindLong(4, to);
        // The query object is acquired here but released only in the callable's finally block, so
        // it must not be used after this call.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<CoolerStatHistoryItem>>() {
            @Override // java.util.concurrent.Callable
            public List<CoolerStatHistoryItem> call() {
                Cursor cursor = DBUtil.query(CoolerStatHistoryDao.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_type");
                    int localTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_timestamp");
                    int controllerTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "controller_timestamp");
                    int itemValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_value");
                    List<CoolerStatHistoryItem> results = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor order is type, cooler id, local time, controller time,
                        // value, which differs from the SELECT order; the id is not a constructor
                        // argument and has to be set afterwards.
                        CoolerStatHistoryItem item = new CoolerStatHistoryItem(cursor.getString(itemTypeIndex), cursor.getLong(coolerIdIndex), cursor.getLong(localTimestampIndex), cursor.getLong(controllerTimestampIndex), cursor.getDouble(itemValueIndex));
                        item.setId(cursor.getLong(idIndex));
                        results.add(item);
                    }
                    return results;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object findIdByKey(final String coolerName, final String itemType, Continuation<? super Long> continuation) {
        // Selects local_timestamp, so the result is the newest reading time for this cooler and
        // item type, found by sorting descending and keeping one row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT local_timestamp FROM CoolerStatHistory INNER JOIN coolers ON coolers._id = CoolerStatHistory.cooler_id WHERE coolers.name=? AND item_type =? ORDER BY local_timestamp DESC LIMIT 1", 2);
        if (coolerName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, coolerName);
        }
        if (itemType == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, itemType);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() {
                Long l = null;
                Cursor cursor = DBUtil.query(CoolerStatHistoryDao.this.database, query, false, null);
                try {
                    // Null when no row matches or the stored value is NULL; otherwise the newest
                    // timestamp, e.g. rows at 100 and 250 give 250.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            l = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    return l;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object findByName(String coolerName, Continuation<? super CoolerSummary> continuation) {
        // Picks the row with the greatest controller_timestamp, which need not be the row with the
        // greatest local_timestamp when the two clocks disagree.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT controller_timestamp, local_timestamp FROM CoolerStatHistory INNER JOIN coolers ON coolers._id = CoolerStatHistory.cooler_id WHERE coolers.name=? ORDER BY controller_timestamp DESC LIMIT 1", 1);
        if (coolerName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, coolerName);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<CoolerSummary>() {
            @Override // java.util.concurrent.Callable
            public CoolerSummary call() {
                Cursor cursor = DBUtil.query(CoolerStatHistoryDao.this.database, query, false, null);
                try {
                    int controllerTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "controller_timestamp");
                    int localTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_timestamp");
                    // CoolerSummary takes local time first, then controller time, the reverse of
                    // the SELECT order; no matching row gives null.
                    CoolerSummary coolerSummary = cursor.moveToFirst() ? new CoolerSummary(cursor.getLong(localTimestampIndex), cursor.getLong(controllerTimestampIndex)) : null;
                    return coolerSummary;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object findByCode(String coolerName, Continuation<? super CoolerStatus> continuation) {
        // The item type is fixed in the SQL rather than bound, so only that type's newest row by
        // local_timestamp is read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT item_value, local_timestamp FROM CoolerStatHistory INNER JOIN coolers ON coolers._id = CoolerStatHistory.cooler_id WHERE item_type = \"t1a\" AND coolers.name=? ORDER BY local_timestamp DESC LIMIT 1", 1);
        if (coolerName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, coolerName);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<CoolerStatus>() {
            @Override // java.util.concurrent.Callable
            public CoolerStatus call() {
                Cursor cursor = DBUtil.query(CoolerStatHistoryDao.this.database, query, false, null);
                try {
                    int itemValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_value");
                    int localTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_timestamp");
                    // Null when the cooler has no such row; otherwise temp takes item_value and
                    // lastUpdate takes local_timestamp.
                    CoolerStatus coolerStatus = cursor.moveToFirst() ? new CoolerStatus() : null;
                    if (coolerStatus != null) {
                        coolerStatus.temp = cursor.getDouble(itemValueIndex);
                        coolerStatus.lastUpdate = cursor.getLong(localTimestampIndex);
                    }
                    return coolerStatus;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override // com.dravalix.scs.scstracksdk.ItemDao
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        // The argument is bound as the local_timestamp cutoff, so every row for any cooler stamped
        // below it is deleted; e.g. 5000 removes rows at 4999 or less and keeps a row at 5000.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The statement is acquired outside the transaction and released in finally after
                // endTransaction, so it goes back to the pool even when the delete throws.
                SupportSQLiteStatement statement = CoolerStatHistoryDao.this.deleteOldStatement.acquire();
                statement.bindLong(1, id);
                CoolerStatHistoryDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CoolerStatHistoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CoolerStatHistoryDao.this.database.endTransaction();
                    CoolerStatHistoryDao.this.deleteOldStatement.release(statement);
                }
            }
        }, continuation);
    }
}
