/*
 * Room-backed data access for related_info: each public method wraps its SQL in a Callable and
 * returns whatever CoroutinesRoom.execute returns for the supplied Continuation, so callers get
 * the result through the coroutine. The insert adapter and the delete statement are built once in
 * the constructor against the shared database and reused on every call. Each read instead acquires
 * its own RoomSQLiteQuery when called and releases it, after closing the cursor, in a finally
 * block. Writes bracket their work with beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failure is rolled back rather than left half-applied.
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

/**
 * Queries table related_info. Every query runs inside a Callable handed to CoroutinesRoom.execute:
 * writes pass true as its second argument, reads pass false.
 */
public final class RelatedInfoDaoImpl extends EventDao2 {
    private final RoomDatabase database;
    /**
     * Turns each RelatedInfo into one execution of the insert statement below.
     */
    private final EntityInsertionAdapter<RelatedInfo> insertionAdapter;
    /**
     * acquire hands out the compiled delete statement, and each acquire must be matched by
     * release, as countByKey does.
     */
    private final SharedSQLiteStatement deletionAdapter;

    public RelatedInfoDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a unique or primary key replaces
                // the existing row instead of failing. This column order fixes bind indexes 1 to 7
                // in bind.
                return "INSERT OR REPLACE INTO `related_info` (`object_id`,`model_name`,`product_id`,`updated_utc`,`type`,`item_name`,`item_value`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object ob) {
                // The anonymous adapter is raw-typed, so bind receives Object and casts; anything
                // other than a RelatedInfo throws ClassCastException here.
                RelatedInfo value = (RelatedInfo)ob;
                if (value.getObjectId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getObjectId());
                }

                // model_name is bound as SQL NULL when the entity has no model name.
                if (value.getModelName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getModelName());
                }

                // productId is widened to long because the statement offers only bindLong for
                // integers.
                statement.bindLong(3, (long)value.getProductId());
                statement.bindLong(4, value.getUpdatedUtc());
                if (value.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getType());
                }

                if (value.getItemName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getItemName());
                }

                if (value.getItemValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getItemValue());
                }

            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single ? is bound to the object id in countByKey before each run.
                return "DELETE FROM related_info WHERE object_id =?";
            }
        };
    }

    @Override
    public Object insertAll(final List<RelatedInfo> items, Continuation<? super long[]> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<long[]>() {
            @Override
            public long[] call() {
                // All items go in one transaction. setTransactionSuccessful is reached only if
                // insertAndReturnIdsArray returns, and endTransaction runs in finally either way.
                RelatedInfoDaoImpl.this.database.beginTransaction();

                long[] ids;
                try {
                    // Inserts the items in list order and returns their row ids in that order; an
                    // empty list yields an empty array.
                    ids = RelatedInfoDaoImpl.this.insertionAdapter.insertAndReturnIdsArray(items);
                    RelatedInfoDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    RelatedInfoDaoImpl.this.database.endTransaction();
                }

                // ids is assigned only inside try, so if the insert throws, the exception
                // propagates and this return is never reached.
                return ids;
            }
        }, $completion);
    }

    @Override
    public Object countByKey(final String objectId, Continuation<? super Integer> $completion) {
        // Deletes every related_info row whose object_id equals objectId and returns the number
        // removed, e.g. 3 when three rows share that id.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement statement = RelatedInfoDaoImpl.this.deletionAdapter.acquire();
                // A null objectId binds SQL NULL; object_id = NULL is never true in SQL, so no row
                // is deleted and the result is 0.
                if (objectId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, objectId);
                }

                RelatedInfoDaoImpl.this.database.beginTransaction();

                Integer rowCount;
                try {
                    // executeUpdateDelete returns the affected-row count, autoboxed into the
                    // Integer result.
                    rowCount = statement.executeUpdateDelete();
                    RelatedInfoDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    RelatedInfoDaoImpl.this.database.endTransaction();
                    // Placed in the same finally after endTransaction, so release(statement) runs
                    // even when the delete throws.
                    RelatedInfoDaoImpl.this.deletionAdapter.release(statement);
                }

                return rowCount;
            }
        }, $completion);
    }

    @Override
    public Object getLastTimestamp(Continuation<? super Long> $completion) {
        // The second argument of acquire equals the number of ? placeholders: 0 here, 1 in findByKey.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT MAX(updated_utc) FROM related_info", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);

                Long lastTimestamp = null;
                try {
                    // MAX over an empty table still returns one row whose value is NULL, so
                    // moveToFirst succeeds, isNull(0) is true and the method returns null rather
                    // than 0.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        lastTimestamp = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                    // After release the query must not be reused; each call acquires its own.
                    statement.release();
                }

                return lastTimestamp;
            }
        }, $completion);
    }

    @Override
    public Object findByKey(final String type, Continuation<? super List<RelatedInfo>> $completion) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM related_info WHERE type=?", 1);
        // Bound when findByKey is called, before the callable runs; a null type binds SQL NULL,
        // type=NULL matches no row, and the result is an empty list.
        if (type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, type);
        }

        return CoroutinesRoom.execute(this.database, false, new Callable<List<RelatedInfo>>() {
            @Override
            public List<RelatedInfo> call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);

                List<RelatedInfo> result;
                try {
                    // Column positions are looked up by name, so the SELECT * column order does
                    // not matter; a missing column throws here instead of reading the wrong field.
                    int objectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object_id");
                    int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model_name");
                    int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
                    int updatedUtcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_utc");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int itemNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_name");
                    int itemValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_value");
                    // Capacity is preset to the row count so the list does not grow while filling.
                    ArrayList<RelatedInfo> items = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String objectId = cursor.getString(objectIdIndex);
                        String modelName = cursor.getString(modelNameIndex);
                        int productId = cursor.getInt(productIdIndex);
                        long updatedUtc = cursor.getLong(updatedUtcIndex);
                        String rowType = cursor.getString(typeIndex);
                        String itemName = cursor.getString(itemNameIndex);
                        String itemValue = cursor.getString(itemValueIndex);
                        // The RelatedInfo constructor throws on a null objectId, type, itemName or
                        // itemValue, so one such row aborts the whole query; the finally block
                        // still closes the cursor and releases the query.
                        items.add(new RelatedInfo(objectId, modelName, productId, updatedUtc, rowType, itemName, itemValue));
                    }

                    result = items;
                } finally {
                    cursor.close();
                    statement.release();
                }

                return result;
            }
        }, $completion);
    }

    @Override
    public Object getAllKeys(Continuation<? super List<String>> $completion) {
        // DISTINCT returns each object_id once: rows with ids A, A and B give two keys, A and B,
        // in an order SQL does not fix without ORDER BY.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT object_id FROM related_info", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);

                List<String> result;
                try {
                    ArrayList<String> keys = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // Column 0 is object_id, the only column the query selects.
                        keys.add(cursor.getString(0));
                    }

                    result = keys;
                } finally {
                    cursor.close();
                    statement.release();
                }

                return result;
            }
        }, $completion);
    }


}
