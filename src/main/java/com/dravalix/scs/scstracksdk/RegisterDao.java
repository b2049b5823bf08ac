/*
 * Provides Room data access for register rows: it reads and writes CoolerRegisterData through
 * prepared SQL and finds rows by cooler name through a join or subquery on the coolers table.
 * Every public method wraps its work in a Callable passed to CoroutinesRoom.execute, so callers
 * use these methods as Kotlin suspend functions and receive results through the Continuation.
 * Writes run inside a database transaction, and reads release their query and cursor in finally
 * blocks. Syncing rests on two timestamps: updateValue raises updated_timestamp_utc, listByGroup
 * returns rows whose synced time is below it, and updateTimestamp sets both equal once a row is
 * synced.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import kotlin.coroutines.Continuation;

public final class RegisterDao extends TrackDao {
    /**
     * One database backs all four prepared statements and every query; each statement object is
     * created once here and reused on later calls.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CoolerRegisterData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CoolerRegisterData> updateAdapter;
    private final SharedSQLiteStatement timestampStatement;
    private final SharedSQLiteStatement valueStatement;

    public RegisterDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE replaces a row whose cooler_id and register_name already exist instead
        // of rejecting it, so insert acts as an upsert keyed on that pair.
        this.insertionAdapter = new EntityInsertionAdapter<CoolerRegisterData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `register` (`cooler_id`,`register_name`,`register_raw_value`,`register_value`,`register_scale`,`register_precision`,`updated_timestamp_utc`,`synced_timestamp_utc`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CoolerRegisterData data) {
                // Parameters 1 to 8 follow the column order of the INSERT; changing one list
                // without the other shifts values into other columns.
                statement.bindLong(1, data.getRegisterCoolerId());
                if (data.getRegisterName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getRegisterName());
                }
                statement.bindLong(3, data.getRawRegisterValue());
                if (data.getRegisterValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getRegisterValue());
                }
                statement.bindDouble(5, data.getRegisterScale());
                statement.bindDouble(6, data.getRegisterPrecision());
                statement.bindLong(7, data.getUpdateUtc());
                statement.bindLong(8, data.getSyncUtc());
            }
        };
        // Rewrites all eight columns of the row whose key matches the object's own cooler id and
        // name, so the key columns receive the values they already hold; UPDATE OR ABORT stops the
        // statement on a constraint error.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CoolerRegisterData>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `register` SET `cooler_id` = ?,`register_name` = ?,`register_raw_value` = ?,`register_value` = ?,`register_scale` = ?,`register_precision` = ?,`updated_timestamp_utc` = ?,`synced_timestamp_utc` = ? WHERE `cooler_id` = ? AND `register_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CoolerRegisterData data) {
                statement.bindLong(1, data.getRegisterCoolerId());
                if (data.getRegisterName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, data.getRegisterName());
                }
                statement.bindLong(3, data.getRawRegisterValue());
                if (data.getRegisterValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getRegisterValue());
                }
                statement.bindDouble(5, data.getRegisterScale());
                statement.bindDouble(6, data.getRegisterPrecision());
                statement.bindLong(7, data.getUpdateUtc());
                statement.bindLong(8, data.getSyncUtc());
                // key columns of the WHERE clause
                statement.bindLong(9, data.getRegisterCoolerId());
                if (data.getRegisterName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, data.getRegisterName());
                }
            }
        };
        // Marks a register as synced by writing one timestamp into both columns; with synced equal
        // to updated, the row no longer passes listByGroup's synced < updated test.
        this.timestampStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE register SET synced_timestamp_utc=?, updated_timestamp_utc=? WHERE cooler_id= (SELECT _id FROM coolers WHERE name=?) AND register_name=?";
            }
        };
        // Stores a new value and update time but leaves synced_timestamp_utc alone, so an update
        // time later than the last sync puts the row back into listByGroup; for example, synced
        // 2000 with returnUtcMilli 2500 gives 2000 < 2500.
        this.valueStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE register SET register_raw_value=?, register_value=?, updated_timestamp_utc=? WHERE cooler_id= (SELECT _id FROM coolers WHERE name=?) AND register_name=?";
            }
        };
    }

    /**
     * Selects by the cooler's name rather than its id, through the join on coolers._id; the query
     * is acquired here and released in the callable's finally, so each call works with its own
     * query.
     */
    @Override
    public Object findByKeys(String coolerId, String registerName, Continuation<? super CoolerRegisterData> cont) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT register.* FROM register INNER JOIN coolers ON coolers._id = register.cooler_id WHERE coolers.name=? AND register.register_name=?",
                2);
        // A null argument is bound as SQL NULL, and because NULL = NULL is never true in SQL, the
        // query then matches no row.
        if (coolerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, coolerId);
        }
        if (registerName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, registerName);
        }
        // false runs this read outside a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<CoolerRegisterData>() {
            @Override
            public CoolerRegisterData call() {
                CoolerRegisterData result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_name");
                    int rawValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_raw_value");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_value");
                    int scaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_scale");
                    int precisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_precision");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_timestamp_utc");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp_utc");
                    // Only the first row is read, and null is returned when nothing matches; a
                    // NULL register_name or register_value in the row would make the
                    // CoolerRegisterData constructor throw.
                    if (cursor.moveToFirst()) {
                        long ownerId = cursor.getLong(coolerIdIndex);
                        String name = cursor.getString(nameIndex);
                        int rawValue = cursor.getInt(rawValueIndex);
                        String value = cursor.getString(valueIndex);
                        double scale = cursor.getDouble(scaleIndex);
                        double precision = cursor.getDouble(precisionIndex);
                        long updated = cursor.getLong(updatedIndex);
                        long synced = cursor.getLong(syncedIndex);
                        result = new CoolerRegisterData(ownerId, name, rawValue, value, scale, precision, updated, synced);
                    }
                } finally {
                    // The cursor is closed and the query released even when a column lookup
                    // throws, since getColumnIndexOrThrow fails on a missing column.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, cont);
    }

    /**
     * Sets both timestamps of one register, found by cooler name and register name, to the given
     * value and returns the number of rows changed: 0 when no cooler or register matches.
     */
    @Override
    public Object updateTimestamp(String sCoolerName, String registerName, final long timestamp, Continuation<? super Integer> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement statement = timestampStatement.acquire();
                // The same timestamp fills parameters 1 and 2, the synced and updated columns,
                // which is what leaves the two equal afterwards.
                statement.bindLong(1, timestamp);
                statement.bindLong(2, timestamp);
                if (sCoolerName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sCoolerName);
                }
                if (registerName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, registerName);
                }
                // The shared statement is released in finally after the transaction ends, so it
                // returns for reuse even when executeUpdateDelete throws; without the release,
                // later acquire calls could not reuse it.
                database.beginTransaction();
                Integer updated;
                try {
                    updated = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    timestampStatement.release(statement);
                }
                return updated;
            }
        }, cont);
    }

    /**
     * Writes the raw value, the text value and the update time of one register found by cooler
     * name and register name, and returns the changed-row count, which is 0 for a missing cooler
     * or register.
     */
    @Override
    public Object updateValue(String sCoolerName, String registerName, final int registerRawValue, String registerValue, final long returnUtcMilli, Continuation<? super Integer> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement statement = valueStatement.acquire();
                // Parameters follow the SQL's order: raw value, text value, update time, then the
                // cooler name and register name of the WHERE clause.
                statement.bindLong(1, registerRawValue);
                if (registerValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, registerValue);
                }
                statement.bindLong(3, returnUtcMilli);
                if (sCoolerName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, sCoolerName);
                }
                if (registerName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, registerName);
                }
                // If returnUtcMilli is not above the stored sync time, say 2500 against a synced
                // 3000, the row does not count as unsynced and listByGroup skips it.
                database.beginTransaction();
                Integer updated;
                try {
                    updated = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    valueStatement.release(statement);
                }
                return updated;
            }
        }, cont);
    }

    /**
     * Returns every register of the named cooler in whatever order SQLite yields them, since the
     * query has no ORDER BY; an unknown or null name gives an empty list.
     */
    @Override
    public Object listByOwner(String sCoolerName, Continuation<? super List<CoolerRegisterData>> cont) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT register.* FROM register INNER JOIN coolers ON coolers._id = register.cooler_id WHERE coolers.name=?",
                1);
        if (sCoolerName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sCoolerName);
        }
        return CoroutinesRoom.execute(database, false, new Callable<List<CoolerRegisterData>>() {
            @Override
            public List<CoolerRegisterData> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<CoolerRegisterData> list;
                try {
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_name");
                    int rawValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_raw_value");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_value");
                    int scaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_scale");
                    int precisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_precision");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_timestamp_utc");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp_utc");
                    // The list is sized from the cursor's row count, and moveToNext from the
                    // starting position visits each row once.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long ownerId = cursor.getLong(coolerIdIndex);
                        String name = cursor.getString(nameIndex);
                        int rawValue = cursor.getInt(rawValueIndex);
                        String value = cursor.getString(valueIndex);
                        double scale = cursor.getDouble(scaleIndex);
                        double precision = cursor.getDouble(precisionIndex);
                        long updated = cursor.getLong(updatedIndex);
                        long synced = cursor.getLong(syncedIndex);
                        list.add(new CoolerRegisterData(ownerId, name, rawValue, value, scale, precision, updated, synced));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, cont);
    }

    /**
     * Returns the rowid reported by insertAndReturnId for the written row.
     */
    @Override
    public Object insert(final CoolerRegisterData data, Continuation<? super Long> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // setTransactionSuccessful is reached only when the insert does not throw;
                // otherwise endTransaction in finally rolls the insert back.
                database.beginTransaction();
                try {
                    long rowId = insertionAdapter.insertAndReturnId(data);
                    database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    /**
     * Returns how many rows the adapter changed: 1 when a row with the object's cooler id and
     * register name exists, and 0 otherwise, since that pair is the table's primary key.
     */
    @Override
    public Object update(final CoolerRegisterData data, Continuation<? super Integer> cont) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    int updated = updateAdapter.handle(data);
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }, cont);
    }

    /**
     * Returns the named cooler's registers that changed since their last sync, meaning
     * synced_timestamp_utc below updated_timestamp_utc; for example, synced 1000 with updated 1500
     * is returned, while equal values after updateTimestamp are not.
     */
    @Override
    public Object listByGroup(String sCoolerName, Continuation<? super List<CoolerRegisterData>> cont) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT register.* FROM register INNER JOIN coolers ON coolers._id = register.cooler_id WHERE coolers.name=? AND synced_timestamp_utc<updated_timestamp_utc",
                1);
        if (sCoolerName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sCoolerName);
        }
        return CoroutinesRoom.execute(database, false, new Callable<List<CoolerRegisterData>>() {
            @Override
            public List<CoolerRegisterData> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<CoolerRegisterData> list;
                try {
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_name");
                    int rawValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_raw_value");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_value");
                    int scaleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_scale");
                    int precisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "register_precision");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_timestamp_utc");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp_utc");
                    // The list is sized from the cursor count, as in listByOwner; an unknown name
                    // or no unsynced rows gives an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long ownerId = cursor.getLong(coolerIdIndex);
                        String name = cursor.getString(nameIndex);
                        int rawValue = cursor.getInt(rawValueIndex);
                        String value = cursor.getString(valueIndex);
                        double scale = cursor.getDouble(scaleIndex);
                        double precision = cursor.getDouble(precisionIndex);
                        long updated = cursor.getLong(updatedIndex);
                        long synced = cursor.getLong(syncedIndex);
                        list.add(new CoolerRegisterData(ownerId, name, rawValue, value, scale, precision, updated, synced));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, cont);
    }
}
