package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.a_2;
import androidx.room.e_2;
import androidx.room.l;
import androidx.room.p;
import androidx.room.s;
import androidx.room.w.b_2;
import androidx.room.w.c_2;

import b.p.a.f_2;

import g.v.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CoolerEventDaoImpl extends TimeSeriesStore {
    private final l database;
    private final e_2<CoolerTimeRecord> insertionAdapter;
    private final s deleteByTimestampStatement;

    public CoolerEventDaoImpl(l database) {
        this.database = database;
        this.insertionAdapter = new e_2(database) {
            @Override
            public String d() {
                // nullif turns an id of 0 into NULL so SQLite assigns a new row id; OR IGNORE
                // skips conflicting rows instead of failing the batch.
                return "INSERT OR IGNORE INTO `CoolerEventHistory` (`_id`,`event_type`,`cooler_id`,`local_timestamp`,`alarm_value`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, Object value) {
                CoolerTimeRecord coolerTimeRecord = (CoolerTimeRecord) value;
                // Columns map from record getters: _id from getLastSeenTime, event_type from
                // getStatusCode, cooler_id from getStartTime, local_timestamp from getEndTime,
                // alarm_value from getCount. findById maps them back the same way.
                statement.bindLong(1, coolerTimeRecord.getLastSeenTime());
                statement.bindLong(2, coolerTimeRecord.getStatusCode());
                statement.bindLong(3, coolerTimeRecord.getStartTime());
                statement.bindLong(4, coolerTimeRecord.getEndTime());
                statement.bindLong(5, coolerTimeRecord.getCount());
            }
        };
        this.deleteByTimestampStatement = new s(database) {
            @Override
            public String d() {
                return "DELETE FROM CoolerEventHistory WHERE local_timestamp<?";
            }
        };
        new s(database) {
            @Override
            public String d() {
                return "DELETE FROM CoolerEventHistory WHERE cooler_id IN (SELECT coolers._id FROM coolers WHERE coolers.name=?)";
            }
        };
    }

    @Override
    public Object insertAll(final List<CoolerTimeRecord> cooler, d_2<? super Long[]> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<Long[]>() {
            @Override // java.util.concurrent.Callable
            public Long[] call() {
                // Wraps the whole list in one transaction, so a thrown exception rolls back every
                // row.
                database.beginTransaction();
                try {
                    Long[] insertedIds = insertionAdapter.l(cooler);
                    database.setTransactionSuccessful();
                    return insertedIds;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findById(Long coolerId, d_2<? super List<CoolerTimeRecord>> continuation) {
        // Returns only rows with a positive alarm_value, newest first. A null coolerId binds NULL,
        // and cooler_id=NULL matches no row.
        final p statement = p.i("SELECT *  FROM CoolerEventHistory WHERE cooler_id=? AND alarm_value > 0 ORDER BY local_timestamp DESC", 1);
        if (coolerId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, coolerId.longValue());
        }
        return a_2.a(this.database, false, (Callable) new Callable<List<CoolerTimeRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<CoolerTimeRecord> call() {
                Cursor query = c_2.b(database, statement, false, null);
                try {
                    int columnIndex = b_2.c(query, "_id");
                    int eventTypeColumnIndex = b_2.c(query, "event_type");
                    int coolerIdColumnIndex = b_2.c(query, "cooler_id");
                    int localTsIndex = b_2.c(query, "local_timestamp");
                    int alarmValueIndex = b_2.c(query, "alarm_value");
                    ArrayList<CoolerTimeRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        CoolerTimeRecord coolerTimeRecord = new CoolerTimeRecord(query.getInt(eventTypeColumnIndex), query.getLong(coolerIdColumnIndex), query.getLong(localTsIndex), query.getInt(alarmValueIndex));
                        coolerTimeRecord.setLastSeenTime(query.getLong(columnIndex));
                        list.add(coolerTimeRecord);
                    }
                    return list;
                } finally {
                    query.close();
                    statement.l();
                }
            }
        }, continuation);
    }

    /**
     * Deletes rows with local_timestamp strictly below beforeTimestamp; a row at exactly that time
     * is kept.
     */
    @Override
    public Object deleteById(final long beforeTimestamp, d_2<? super g.s> continuation) {
        return a_2.a(this.database, true, (Callable) new Callable<g.s>() {
            @Override // java.util.concurrent.Callable
            public g.s call() {
                f_2 acquire = deleteByTimestampStatement.a();
                acquire.bindLong(1, beforeTimestamp);
                database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return g.s.a;
                } finally {
                    database.endTransaction();
                    // The statement is released in finally so it is returned even when the delete
                    // throws.
                    deleteByTimestampStatement.f(acquire);
                }
            }
        }, continuation);
    }

}
