/*
 * Provides Room data access for the model table. Two adapters built once in the constructor write
 * ModelEntity rows. Each query method acquires a RoomSQLiteQuery, binds its argument and maps
 * cursor rows back to ModelEntity inside a Callable. Every method hands its Callable to
 * CoroutinesRoom.execute and returns through the continuation, so results arrive as the Object of
 * a suspend-style call. Writes run inside an explicit transaction and reads do not; updates match
 * rows by model_object_id.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ModelDao2 extends ModelDao {
  private final RoomDatabase database;

  /**
   * Prepared INSERT whose six ? slots follow the column list in createQuery. OR ABORT makes a
   * constraint conflict, such as a duplicate in a unique column, abort the statement and throw
   * instead of replacing the row.
   */
  private final EntityInsertionAdapter<ModelEntity> insertionAdapter;

  /**
   * Prepared UPDATE that rewrites all six columns of each row whose model_object_id equals the
   * seventh bound value.
   */
  private final EntityDeletionOrUpdateAdapter<ModelEntity> updateAdapter;

  public ModelDao2(final RoomDatabase _db) {
    this.database = _db;
    this.insertionAdapter = new EntityInsertionAdapter<ModelEntity>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `model` (`model_object_id`,`model_name`,`image_name`,`model_parent_name`,`ancestors`,`updated_utc`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntity value) {
        // Slots are 1-based and must keep the createQuery column order. Each nullable String binds
        // SQL NULL instead of passing null to bindString.
        if (value.getModelObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelObjectId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelName());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageName());
        }
        if (value.getModelParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelParentName());
        }
        if (value.getAncestors() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAncestors());
        }
        // updated_utc is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(6, value.getUpdatedUtc());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ModelEntity>(_db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `model` SET `model_object_id` = ?,`model_name` = ?,`image_name` = ?,`model_parent_name` = ?,`ancestors` = ?,`updated_utc` = ? WHERE `model_object_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelEntity value) {
        if (value.getModelObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getModelObjectId());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModelName());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageName());
        }
        if (value.getModelParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelParentName());
        }
        if (value.getAncestors() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAncestors());
        }
        stmt.bindLong(6, value.getUpdatedUtc());
        // The WHERE slot repeats the entity's own id. An update can therefore change the other
        // columns but only reaches rows that already carry this id, and SET writes the same id
        // back.
        if (value.getModelObjectId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModelObjectId());
        }
      }
    };
  }

  @Override
  public Object insert(final ModelEntity entity, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit. If
        // insertAndReturnId throws, the finally block ends the transaction without it and the
        // insert rolls back.
        database.beginTransaction();
        try {
          // Returns the SQLite row id of the new row; a conflict throws instead of returning.
          long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByName(String plyName, Continuation<? super List<ModelEntity>> continuation) {
    // Compares only the first 19 characters of model_parent_name with the argument. A parent name
    // ABCDEFGHIJKLMNOPQRSTUV (22 characters) matches only ABCDEFGHIJKLMNOPQRS. An argument longer
    // than 19 characters matches nothing, and rows with a NULL parent never match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model     WHERE substr(model_parent_name, 1,19)=?", 1);
    int _argIndex = 1;
    // A null argument binds NULL, and NULL = NULL is not true in SQL, so the query returns an
    // empty list.
    if (plyName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, plyName);
    }
    return CoroutinesRoom.execute(database, false, new Callable<List<ModelEntity>>() {
      @Override
      public List<ModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfModelObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_object_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
          final int _cursorIndexOfModelParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_parent_name");
          final int _cursorIndexOfAncestors = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestors");
          final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
          final List<ModelEntity> _result = new ArrayList<ModelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModelEntity _item;
            final String _tmpModelObjectId;
            _tmpModelObjectId = _cursor.getString(_cursorIndexOfModelObjectId);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpModelParentName;
            _tmpModelParentName = _cursor.getString(_cursorIndexOfModelParentName);
            final String _tmpAncestors;
            _tmpAncestors = _cursor.getString(_cursorIndexOfAncestors);
            final long _tmpUpdatedUtc;
            _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
            // ModelEntity rejects a null model_object_id or model_name, so a row with NULL in
            // either column makes the whole query throw.
            _item = new ModelEntity(_tmpModelObjectId,_tmpModelName,_tmpImageName,_tmpModelParentName,_tmpAncestors,_tmpUpdatedUtc);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally returns the pooled statement
          // even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByKey(String modelName, Continuation<? super ModelEntity> continuation) {
    // There is no ORDER BY, so when several rows share a model_name, the one returned is whichever
    // SQLite yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model     WHERE model_name=?", 1);
    int _argIndex = 1;
    if (modelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelName);
    }
    return CoroutinesRoom.execute(database, false, new Callable<ModelEntity>() {
      @Override
      public ModelEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfModelObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_object_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
          final int _cursorIndexOfModelParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_parent_name");
          final int _cursorIndexOfAncestors = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestors");
          final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
          final ModelEntity _result;
          // Only the first row is read; no match gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpModelObjectId;
            _tmpModelObjectId = _cursor.getString(_cursorIndexOfModelObjectId);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpModelParentName;
            _tmpModelParentName = _cursor.getString(_cursorIndexOfModelParentName);
            final String _tmpAncestors;
            _tmpAncestors = _cursor.getString(_cursorIndexOfAncestors);
            final long _tmpUpdatedUtc;
            _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
            _result = new ModelEntity(_tmpModelObjectId,_tmpModelName,_tmpImageName,_tmpModelParentName,_tmpAncestors,_tmpUpdatedUtc);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(Continuation<? super Long> continuation) {
    // Returns the largest updated_utc in the table rather than a number of rows. MAX over an empty
    // table still yields one row holding NULL, which maps to null here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(updated_utc) FROM model", 0);
    return CoroutinesRoom.execute(database, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findAll(Continuation<? super List<ModelEntity>> continuation) {
    // Reads every row with no ORDER BY, so list order is whatever SQLite returns; an empty table
    // gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model", 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<ModelEntity>>() {
      @Override
      public List<ModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfModelObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_object_id");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
          final int _cursorIndexOfModelParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_parent_name");
          final int _cursorIndexOfAncestors = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestors");
          final int _cursorIndexOfUpdatedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_utc");
          final List<ModelEntity> _result = new ArrayList<ModelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModelEntity _item;
            final String _tmpModelObjectId;
            _tmpModelObjectId = _cursor.getString(_cursorIndexOfModelObjectId);
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            final String _tmpModelParentName;
            _tmpModelParentName = _cursor.getString(_cursorIndexOfModelParentName);
            final String _tmpAncestors;
            _tmpAncestors = _cursor.getString(_cursorIndexOfAncestors);
            final long _tmpUpdatedUtc;
            _tmpUpdatedUtc = _cursor.getLong(_cursorIndexOfUpdatedUtc);
            _item = new ModelEntity(_tmpModelObjectId,_tmpModelName,_tmpImageName,_tmpModelParentName,_tmpAncestors,_tmpUpdatedUtc);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ModelEntity entity, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          int _total = 0;
          // handle returns the number of rows the UPDATE changed, which is 0 when no row carries
          // the entity's model_object_id.
          _total += updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
