package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.a_2;
import androidx.room.d_2;
import androidx.room.e_2;
import androidx.room.l;
import androidx.room.p;
import androidx.room.s;
import androidx.room.w.b_2;
import androidx.room.w.c_2;

import b.p.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All database work runs through callables handed to a_2.a together with the continuation.
 */
public final class EventDaoImpl extends EventsDao {

    private final l database;

    private final e_2<EventEntity> eventInsertionAdapter;

    private final d_2<EventEntity> eventDeletionAdapter;

    private final s deleteAllStatement;

    public EventDaoImpl(l __db) {
        this.database = __db;
        this.eventInsertionAdapter = new e_2<EventEntity>(__db) {
            @Override
            public String d() {
                // OR ABORT makes a constraint conflict, such as a duplicate _id, fail the
                // statement with an exception. The surrounding call then never reaches
                // setTransactionSuccessful.
                return "INSERT OR ABORT INTO `events` (`_id`,`cooler_id`,`raw_timestamp`,`_timestamp`,`data_object`,`item_type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, EventEntity entity) {
                // A null id binds SQL NULL rather than a number.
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
                statement.bindLong(3, entity.getRawTimestamp());
                statement.bindLong(4, entity.getTimestamp());
                // dataObject must be non-null. Calling toString on a null one throws
                // NullPointerException before the row is written.
                String json = entity.dataObject.toString();
                if (json == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json);
                }
                statement.bindLong(6, (long) entity.getItemType());
            }
        };
        new e_2<DumpEntity>(__db) {
            @Override
            public String d() {
                return "INSERT OR ABORT INTO `dump` (`_id`,`json`,`_timestamp`) VALUES (?,?,?)";
            }

            @Override
            public void g(f_2 statement, DumpEntity entity) {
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
        this.eventDeletionAdapter = new d_2<EventEntity>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `events` WHERE `_id` = ?";
            }

            @Override
            public void g(f_2 statement, EventEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
            }
        };
        new s(__db) {
            @Override
            public String d() {
                return "DELETE FROM events WHERE cooler_id =?";
            }
        };
        this.deleteAllStatement = new s(__db) {
            @Override
            public String d() {
                return "DELETE FROM events";
            }
        };
    }

    @Override
    public Object insert(EventEntity entity, g.v.d_2<? super g.s> continuation) {
        return a_2.a(this.database, true, new Callable<g.s>() {
            @Override
            public g.s call() {
                // setTransactionSuccessful is the last step inside try, so an exception from the
                // insert skips it. endTransaction in finally runs on every path.
                EventDaoImpl.this.database.beginTransaction();
                try {
                    EventDaoImpl.this.eventInsertionAdapter.i(entity);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return g.s.a;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<EventEntity> entities, g.v.d_2<? super Long[]> continuation) {
        return a_2.a(this.database, true, new Callable<Long[]>() {
            @Override
            public Long[] call() {
                EventDaoImpl.this.database.beginTransaction();
                Long[] ids;
                try {
                    // The whole list goes in under one transaction. If any entity fails,
                    // setTransactionSuccessful is never reached for the batch.
                    ids = EventDaoImpl.this.eventInsertionAdapter.l(entities);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
                return ids;
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(g.v.d_2<? super g.s> continuation) {
        return a_2.a(this.database, true, new Callable<g.s>() {
            @Override
            public g.s call() {
                // The statement is taken before the transaction begins. It is passed back to
                // deleteAllStatement in finally, even when the delete throws.
                f_2 statement = EventDaoImpl.this.deleteAllStatement.a();
                EventDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return g.s.a;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                    EventDaoImpl.this.deleteAllStatement.f(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(EventEntity entity, g.v.d_2<? super Integer> continuation) {
        return a_2.a(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                EventDaoImpl.this.database.beginTransaction();
                try {
                    int deleted = EventDaoImpl.this.eventDeletionAdapter.h(entity);
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByIds(Long[] ids, g.v.d_2<? super g.s> continuation) {
        return a_2.a(this.database, true, new Callable<g.s>() {
            @Override
            public g.s call() {
                // The SQL is built and compiled anew on every call, because the IN list length
                // follows ids.length. Binding positions run from 1 to ids.length in array order.
                StringBuilder builder = androidx.room.w.f_2.b();
                builder.append("DELETE FROM events WHERE _id IN (");
                androidx.room.w.f_2.a(builder, ids.length);
                String sql = builder.append(")").toString();
                f_2 statement = EventDaoImpl.this.database.compileStatement(sql);
                int index = 1;
                for (Long id : ids) {
                    // A null id binds NULL, and _id IN (NULL) is never true in SQL, so that slot
                    // deletes nothing.
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id);
                    }
                    index++;
                }
                // Compiling and binding happen before beginTransaction; only the execute step runs
                // inside it.
                EventDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EventDaoImpl.this.database.setTransactionSuccessful();
                    return g.s.a;
                } finally {
                    EventDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByItemTypes(int[] itemTypes, g.v.d_2<? super Long> continuation) {
        // The query is built and bound when this method is called, not when the callable runs.
        // Later changes to itemTypes do not reach it.
        StringBuilder builder = androidx.room.w.f_2.b();
        builder.append("SELECT COUNT(*) FROM events WHERE item_type IN (");
        int length = itemTypes.length;
        androidx.room.w.f_2.a(builder, length);
        p query = p.i(builder.append(")").toString(), length);
        int index = 1;
        for (int itemType : itemTypes) {
            query.bindLong(index, itemType);
            index++;
        }
        return a_2.a(this.database, false, new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = c_2.b(EventDaoImpl.this.database, query, false, null);
                try {
                    // COUNT(*) always yields exactly one non-null row, so this returns the count
                    // rather than null. It returns 0 when no item type matches.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    query.l();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByItemTypes(int[] itemTypes, g.v.d_2<? super List<EventEntity>> continuation) {
        StringBuilder builder = androidx.room.w.f_2.b();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM events WHERE item_type IN (");
        int length = itemTypes.length;
        androidx.room.w.f_2.a(builder, length);
        // Rows are sorted by cooler_id, then by _timestamp, both ascending.
        p query = p.i(builder.append(") ORDER BY cooler_id ASC, _timestamp ASC").toString(), length);
        int index = 1;
        for (int itemType : itemTypes) {
            query.bindLong(index, itemType);
            index++;
        }
        return a_2.a(this.database, false, new Callable<List<EventEntity>>() {
            @Override
            public List<EventEntity> call() {
                Cursor cursor = c_2.b(EventDaoImpl.this.database, query, false, null);
                List<EventEntity> list;
                try {
                    int idIndex = b_2.c(cursor, "_id");
                    int coolerIdIndex = b_2.c(cursor, "cooler_id");
                    int rawTimestampIndex = b_2.c(cursor, "raw_timestamp");
                    int timestampIndex = b_2.c(cursor, "_timestamp");
                    int dataObjectIndex = b_2.c(cursor, "data_object");
                    int itemTypeIndex = b_2.c(cursor, "item_type");
                    // The list is sized to the cursor's row count before any row is read.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int itemType = cursor.getInt(itemTypeIndex);
                        // item_type is read first because the constructor needs it. The other
                        // columns are set afterwards.
                        EventEntity entity = new EventEntity(itemType);
                        entity.setId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        entity.setCoolerId(cursor.getString(coolerIdIndex));
                        entity.setRawTimestamp(cursor.getLong(rawTimestampIndex));
                        entity.setTimestamp(cursor.getLong(timestampIndex));
                        String json = cursor.getString(dataObjectIndex);
                        JSONObject object;
                        try {
                            // An unparseable data_object becomes an empty JSONObject, so one bad
                            // row does not abort the whole read.
                            object = new JSONObject(json);
                        } catch (JSONException e) {
                            k.a.a_2.b(e);
                            object = new JSONObject();
                        }
                        entity.dataObject = object;
                        list.add(entity);
                    }
                } finally {
                    cursor.close();
                    query.l();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object count(g.v.d_2<? super Long> continuation) {
        p query = p.i("SELECT COUNT(*) FROM events", 0);
        return a_2.a(this.database, false, new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = c_2.b(EventDaoImpl.this.database, query, false, null);
                try {
                    // COUNT(*) with no WHERE clause always returns one row, so an empty table
                    // gives 0, not null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    query.l();
                }
            }
        }, continuation);
    }
}
