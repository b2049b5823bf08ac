/*
 * Room-backed store for cooler event history rows, implementing TimeSeriesStore with suspend-style
 * methods that each hand a Callable to CoroutinesRoom.execute. Inserts go through an
 * EntityInsertionAdapter inside an explicit transaction, reads build a list from a cursor, and
 * deletes reuse a prepared SharedSQLiteStatement. All methods share one RoomDatabase, and each
 * beginTransaction must stay paired with endTransaction, as the try/finally blocks do.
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

public final class CoolerEventDaoImpl extends TimeSeriesStore {
    private final RoomDatabase database;
    /**
     * Compiled once and reused for every insert; it binds one CoolerTimeRecord per row.
     */
    private final EntityInsertionAdapter<CoolerTimeRecord> insertionAdapter;
    /**
     * Prepared delete shared across calls; each call must acquire it and release it again.
     */
    private final SharedSQLiteStatement deleteByTimestampStatement;

    public CoolerEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; OR
                // IGNORE skips rows that clash with an existing key instead of failing the whole
                // batch.
                return "INSERT OR IGNORE INTO `CoolerEventHistory` (`_id`,`event_type`,`cooler_id`,`local_timestamp`,`alarm_value`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                CoolerTimeRecord coolerTimeRecord = (CoolerTimeRecord) value;
                // Bind order follows the column list: lastSeenTime to _id, statusCode to
                // event_type, startTime to cooler_id, endTime to local_timestamp and count to
                // alarm_value. Changing one side means changing the other.
                statement.bindLong(1, coolerTimeRecord.getLastSeenTime());
                statement.bindLong(2, coolerTimeRecord.getStatusCode());
                statement.bindLong(3, coolerTimeRecord.getStartTime());
                statement.bindLong(4, coolerTimeRecord.getEndTime());
                statement.bindLong(5, coolerTimeRecord.getCount());
            }
        };
        this.deleteByTimestampStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CoolerEventHistory WHERE local_timestamp<?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CoolerEventHistory WHERE cooler_id IN (SELECT coolers._id FROM coolers WHERE coolers.name=?)";
            }
        };
    }

    @Override
    public Object insertAll(final List<CoolerTimeRecord> cooler, Continuation<? super Long[]> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Long[]>() {
            @Override // java.util.concurrent.Callable
            public Long[] call() {
                database.beginTransaction();
                try {
                    Long[] insertedIds = insertionAdapter.insertAndReturnIdsArrayBox(cooler);
                    database.setTransactionSuccessful();
                    return insertedIds;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(Long coolerId, Continuation<? super List<CoolerTimeRecord>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT *  FROM CoolerEventHistory WHERE cooler_id=? AND alarm_value > 0 ORDER BY local_timestamp DESC", 1);
        if (coolerId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, coolerId.longValue());
        }
        return CoroutinesRoom.execute(this.database, false, (Callable) new Callable<List<CoolerTimeRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<CoolerTimeRecord> call() {
                // Runs outside a transaction and without a cancellation signal.
                Cursor query = DBUtil.query(database, statement, false, null);
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int eventTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
                    int coolerIdColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "cooler_id");
                    int localTsIndex = CursorUtil.getColumnIndexOrThrow(query, "local_timestamp");
                    int alarmValueIndex = CursorUtil.getColumnIndexOrThrow(query, "alarm_value");
                    ArrayList<CoolerTimeRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        CoolerTimeRecord coolerTimeRecord = new CoolerTimeRecord(query.getInt(eventTypeColumnIndex), query.getLong(coolerIdColumnIndex), query.getLong(localTsIndex), query.getInt(alarmValueIndex));
                        // The row's _id goes back through setLastSeenTime, matching the insert
                        // binding that writes lastSeenTime into _id.
                        coolerTimeRecord.setLastSeenTime(query.getLong(columnIndex));
                        list.add(coolerTimeRecord);
                    }
                    return list;
                } finally {
                    // The cursor and the pooled query are both released even when
                    // getColumnIndexOrThrow throws for a missing column.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long beforeTimestamp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, (Callable) new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                SupportSQLiteStatement acquire = deleteByTimestampStatement.acquire();
                acquire.bindLong(1, beforeTimestamp);
                database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after the transaction ends, on success or failure, so the next call
                    // can acquire the statement again.
                    deleteByTimestampStatement.release(acquire);
                }
            }
        }, continuation);
    }

}
