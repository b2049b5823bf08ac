/*
 * Data access for the events table. It inserts single events or batches, deletes one event,
 * several by id, or all of them, counts rows overall or by item type, and loads events of given
 * types in cooler and time order. Write methods pass true as CoroutinesRoom.execute's transaction
 * flag and also wrap their statement in begin, setTransactionSuccessful and end. Read methods
 * build and bind their RoomSQLiteQuery before the callable runs, then close the cursor and release
 * the query in finally. Each event's dataObject is stored as JSON text and parsed back on load.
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
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * All database work runs through callables handed to CoroutinesRoom.execute together with the
 * continuation.
 */
public final class EventDaoImpl extends EventsDao {

    private final RoomDatabase database;

    /**
     * Uses INSERT OR ABORT, so a row whose _id already exists makes the insert throw instead of
     * replacing the row.
     */
    private final EntityInsertionAdapter<EventEntity> eventInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<EventEntity> eventDeletionAdapter;

    /**
     * One shared compiled statement, acquired before each use and released afterwards.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public EventDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.eventInsertionAdapter = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `events` (`_id`,`cooler_id`,`raw_timestamp`,`_timestamp`,`data_object`,`item_type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
                if (entity.getCoolerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCoolerId());
                }
                statement.bindLong(3, entity.getRecordedTimeStamp());
                statement.bindLong(4, entity.getNowTimeStamp());
                // The JSON object is stored as its text form, and getByItemTypes parses it back
                // into a JSONObject.
                String json = entity.dataObject.toString();
                if (json == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json);
                }
                statement.bindLong(6, (long) entity.getItemType());
            }
        };
        new EntityInsertionAdapter<DumpEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `dump` (`_id`,`json`,`_timestamp`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DumpEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) entity.getId().intValue());
                }
                if (entity.getJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJson());
                }
                if (entity.getTimestamp() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTimestamp());
                }
            }
        };
        // Matches on _id alone, so the other fields of the passed entity play no part in which row
        // is removed.
        this.eventDeletionAdapter = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `events` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM events WHERE cooler_id =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM events";
            }
        };
    }

    @Override
    public Object insert(EventEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back before the exception reaches the coroutine.
                EventDaoImpl.this.database.beginTransaction();
                try {
                    EventDaoImpl.this.eventInsertionAdapter.insert(entity);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<EventEntity> entities, Continuation<? super Long[]> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long[]>() {
            @Override
            public Long[] call() {
                EventDaoImpl.this.database.beginTransaction();
                Long[] ids;
                try {
                    // Returns one row id per entity, in list order. Because the whole batch is one
                    // transaction, a failure partway, such as an abort on a duplicate id, also
                    // undoes the rows inserted before it.
                    ids = EventDaoImpl.this.eventInsertionAdapter.insertAndReturnIdsArrayBox(entities);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction and released in finally after it ends, so the
                // shared statement goes back for reuse even when the delete fails.
                SupportSQLiteStatement statement = EventDaoImpl.this.deleteAllStatement.acquire();
                EventDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                    EventDaoImpl.this.deleteAllStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(EventEntity entity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                EventDaoImpl.this.database.beginTransaction();
                try {
                    // handle returns the number of rows removed, which is 0 when no row has that
                    // id.
                    int deleted = EventDaoImpl.this.eventDeletionAdapter.handle(entity);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByIds(Long[] ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The SQL is built per call with one placeholder per id; for example, three ids
                // give "DELETE FROM events WHERE _id IN (?,?,?)".
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM events WHERE _id IN (");
                StringUtil.appendPlaceholders(builder, ids.length);
                String sql = builder.append(")").toString();
                // Compiled fresh each time because the placeholder count changes with the array
                // length, so the shared-statement pattern does not fit here.
                SupportSQLiteStatement statement = EventDaoImpl.this.database.compileStatement(sql);
                // SQLite bind indexes start at 1. A null id is bound as NULL, and under SQL's IN
                // rules it matches no row.
                int index = 1;
                for (Long id : ids) {
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id);
                    }
                    index++;
                }
                EventDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByItemTypes(int[] itemTypes, Continuation<? super Long> continuation) {
        // Built on the caller's thread before execution. For example, itemTypes {2, 5} gives "IN
        // (?,?)" with 2 bound at index 1 and 5 at index 2.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT COUNT(*) FROM events WHERE item_type IN (");
        int length = itemTypes.length;
        StringUtil.appendPlaceholders(builder, length);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), length);
        int index = 1;
        for (int itemType : itemTypes) {
            query.bindLong(index, itemType);
            index++;
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = DBUtil.query(EventDaoImpl.this.database, query, false, null);
                try {
                    // COUNT(*) yields a single row, and its first column is read as the count.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByItemTypes(int[] itemTypes, Continuation<? super List<EventEntity>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM events WHERE item_type IN (");
        int length = itemTypes.length;
        StringUtil.appendPlaceholders(builder, length);
        // Sorting by cooler_id and then _timestamp returns each cooler's events together, oldest
        // first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY cooler_id ASC, _timestamp ASC").toString(), length);
        int index = 1;
        for (int itemType : itemTypes) {
            query.bindLong(index, itemType);
            index++;
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<List<EventEntity>>() {
            @Override
            public List<EventEntity> call() {
                Cursor cursor = DBUtil.query(EventDaoImpl.this.database, query, false, null);
                List<EventEntity> list;
                try {
                    // Column indexes are looked up once before the loop; a missing column throws
                    // here rather than inside the per-row code.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int coolerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cooler_id");
                    int rawTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "raw_timestamp");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_timestamp");
                    int dataObjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_object");
                    int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_type");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int itemType = cursor.getInt(itemTypeIndex);
                        // The item type is read first because EventEntity takes it as a
                        // constructor argument, while the other fields are set afterwards.
                        EventEntity entity = new EventEntity(itemType);
                        entity.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        entity.setCoolerId(cursor.getString(coolerIdIndex));
                        entity.setRecordedTimeStamp(cursor.getLong(rawTimestampIndex));
                        entity.setNowTimeStamp(cursor.getLong(timestampIndex));
                        String json = cursor.getString(dataObjectIndex);
                        JSONObject object;
                        // A row whose data_object is not valid JSON is logged and loaded with an
                        // empty object, so one bad row does not fail the whole query.
                        try {
                            object = new JSONObject(json);
                        } catch (JSONException e) {
                            Timber.e(e);
                            object = new JSONObject();
                        }
                        entity.dataObject = object;
                        list.add(entity);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object count(Continuation<? super Long> continuation) {
        // Takes no bind arguments, so it is acquired with a count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM events", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = DBUtil.query(EventDaoImpl.this.database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
