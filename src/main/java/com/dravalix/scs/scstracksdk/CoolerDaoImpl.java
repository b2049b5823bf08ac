/*
 * Stores and reads cooler rows in a Room database, with every public method except
 * getProductTypeIds returning through CoroutinesRoom.execute and the caller's Continuation;
 * getProductTypeIds instead blocks on the calling thread. The constructor builds whole-row insert,
 * delete and update adapters for CoolerData, plus a set of reusable single-statement updates that
 * target rows by serial. Each serial-keyed write method acquires its statement, binds arguments in
 * placeholder order, runs it inside a transaction and then releases it. The row-building reads
 * copy cursor columns onto CoolerData setters by column name. getCommandGroup also joins outlet
 * data and, through the private batching fetch helper, gathers register rows into a TrackData.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

/**
 * Room-backed implementation of ProductTypeDao for the coolers table. It keeps no state beyond the
 * database handle and the adapters and statements built once in the constructor, so one instance
 * can serve many calls. The shared statements are reused between calls, which is why every
 * serial-keyed method releases its statement in a finally block.
 */
public final class CoolerDaoImpl extends ProductTypeDao {
  /**
   * Database that owns all adapters and statements below; every method runs its queries,
   * transactions and coroutine dispatch through it.
   */
  private final RoomDatabase __db;

  /**
   * Whole-row insert for CoolerData, used by insertProductType and insertProductTypes; its bind
   * order must match the 46 columns named in its SQL.
   */
  private final EntityInsertionAdapter<CoolerData> __insertionAdapterOfCoolerData;

  /**
   * Deletes a CoolerData row matched by _id alone, ignoring every other field of the passed
   * object; updateProductType runs it.
   */
  private final EntityDeletionOrUpdateAdapter<CoolerData> __deletionAdapterOfCoolerData;

  /**
   * Rewrites every column of the row whose _id equals the object's id; insertOrUpdateProductType
   * runs it.
   */
  private final EntityDeletionOrUpdateAdapter<CoolerData> __updateAdapterOfCoolerData;

  /**
   * Zeroes lastCompletedTimeUtc and its offset for one serial; acquired by resetLastCompleteTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLastCompletedStatement;

  /**
   * Writes lastConnectionStartTimeUtc and its offset for one serial; acquired by
   * updateConnectionStartTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfConnectionStartStatement;

  /**
   * Writes lastStoreHoursSyncTimeUtc for one serial; acquired by updateTimestamp.
   */
  private final SharedSQLiteStatement __preparedStmtOfStoreHoursSyncStatement;

  /**
   * Writes friendlyName for one serial; acquired by deleteCommand.
   */
  private final SharedSQLiteStatement __preparedStmtOfFriendlyNameStatement;

  /**
   * Writes lastTemperature and lastTemperatureTimeUtc for one serial; acquired by updateSetPoint.
   */
  private final SharedSQLiteStatement __preparedStmtOfTemperatureStatement;

  /**
   * Writes scan time, offset, RSSI, visitStarted and in-range start time and offset for one
   * serial; acquired by updateScanTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfScanStatement;

  /**
   * Writes the four progress columns for one serial; acquired by setProgress.
   */
  private final SharedSQLiteStatement __preparedStmtOfProgressStatement;

  /**
   * Writes lastLocationUpdateUtc for one serial; acquired by deleteCommandsBefore.
   */
  private final SharedSQLiteStatement __preparedStmtOfLocationStatement;

  /**
   * Writes visitStarted for one serial; acquired by setScanStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfVisitStartedStatement;

  /**
   * Writes event timestamp, completed state, three time columns and sets hasBeenTracked to 1 for
   * one serial; acquired by updateTrackedEvent.
   */
  private final SharedSQLiteStatement __preparedStmtOfEventTrackedStatement;

  /**
   * Writes event timestamp, completed state, status time and scan time for one serial, leaving
   * hasBeenTracked untouched; acquired by countCommandsInRange.
   */
  private final SharedSQLiteStatement __preparedStmtOfEventStatement;

  /**
   * Writes scan, temperature, status and bottlerAssetNumber columns for one serial in a single
   * statement; acquired by insertCommand.
   */
  private final SharedSQLiteStatement __preparedStmtOfScanStatusStatement;

  /**
   * Writes outletId for one serial; acquired by countCommands.
   */
  private final SharedSQLiteStatement __preparedStmtOfOutletStatement;

  /**
   * Writes temperatureAlarmSet for one serial; acquired by setEnabled.
   */
  private final SharedSQLiteStatement __preparedStmtOfTemperatureAlarmStatement;

  /**
   * Builds every adapter and shared statement against the given database. Room compiles each
   * statement when it is first acquired rather than here, so an SQL error in one of these strings
   * surfaces on the first call of the method that uses it, not at construction.
   */
  public CoolerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind copies one CoolerData into its
    // placeholders; Room reuses the compiled statement across rows of a batch.
    this.__insertionAdapterOfCoolerData = new EntityInsertionAdapter<CoolerData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate key, abort this
        // statement and raise an exception rather than replace the row. nullif(?, 0) turns an id
        // of 0 into NULL, so a new object with id 0 lets SQLite pick the key when _id is an
        // integer primary key, while a nonzero id is stored as given. The 46 placeholders map
        // one-to-one onto the 46 listed columns.
        return "INSERT OR ABORT INTO `coolers` (`_id`,`name`,`serial`,`oemId`,`bottlerId`,`brandId`,`friendlyName`,`bottlerAssetNumber`,`oemSerialNumber`,`coolerModelId`,`lastCoolerStatisticRawTimestamp`,`lastCoolerEventRawTimestamp`,`lastCompletedState`,`visitStarted`,`status`,`lastProgressMessage`,`progressPercentage`,`lastProgressTimeUtc`,`lastProgressWasError`,`lastRssi`,`lastLocationUpdateUtc`,`lastLocationUpdateTzOffset`,`inRangeStartTimeUtc`,`inRangeStartTimeTzOffset`,`lastConnectionStartTimeUtc`,`lastConnectionStartTimeTzOffset`,`lastCompletedTimeUtc`,`lastCompletedTimeTzOffset`,`lastScanTimeUtc`,`lastScanTimeTzOffset`,`lastStatusUpdateUtc`,`lastStatusUpdateTzOffset`,`lastTemperature`,`lastTemperatureTimeUtc`,`lastTemperatureUnits`,`productId`,`productRevision`,`protocolVersion`,`lastStoreHoursSyncTimeUtc`,`lastLocalStoreHoursUpdateTimeUtc`,`controllerCodeRevision`,`outletId`,`lightingPreset`,`productTypeId`,`temperatureAlarmSet`,`hasBeenTracked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoolerData value) {
        // Index 1 feeds nullif in the SQL, so an id of 0 here becomes NULL in the table rather
        // than a literal 0.
        stmt.bindLong(1, value.getId());
        // Android's bindString does not accept null, so each nullable text field is split into
        // bindNull and bindString; removing a branch would throw for objects with that field
        // unset.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
        // Int fields are widened to long because SQLite statements only take 64-bit integer
        // bindings.
        stmt.bindLong(4, value.getOemId());
        stmt.bindLong(5, value.getBottlerId());
        stmt.bindLong(6, value.getBrandId());
        if (value.getFriendlyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFriendlyName());
        }
        if (value.getBottlerAssetNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBottlerAssetNumber());
        }
        if (value.getOemSerialNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOemSerialNumber());
        }
        if (value.getCoolerModelId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoolerModelId());
        }
        stmt.bindLong(11, value.getLastCoolerStatisticRawTimestamp());
        stmt.bindLong(12, value.getLastCoolerEventRawTimestamp());
        stmt.bindLong(13, value.getLastCompletedState());
        // SQLite has no boolean type, so flags are stored as 1 or 0; the read paths turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isVisitStarted() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getStatus());
        if (value.getLastProgressMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastProgressMessage());
        }
        stmt.bindLong(17, value.getProgressPercentage());
        stmt.bindLong(18, value.getLastProgressTimeUtc());
        final int _tmp_1;
        _tmp_1 = value.getLastProgressWasError() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        stmt.bindLong(20, value.getLastRssi());
        stmt.bindLong(21, value.getLastLocationUpdateUtc());
        stmt.bindLong(22, value.getLastLocationUpdateTzOffset());
        stmt.bindLong(23, value.getInRangeStartTimeUtc());
        stmt.bindLong(24, value.getInRangeStartTimeTzOffset());
        stmt.bindLong(25, value.getLastConnectionStartTimeUtc());
        stmt.bindLong(26, value.getLastConnectionStartTimeTzOffset());
        stmt.bindLong(27, value.getLastCompletedTimeUtc());
        stmt.bindLong(28, value.getLastCompletedTimeTzOffset());
        stmt.bindLong(29, value.getLastScanTimeUtc());
        stmt.bindLong(30, value.getLastScanTimeTzOffset());
        stmt.bindLong(31, value.getLastStatusUpdateUtc());
        stmt.bindLong(32, value.getLastStatusUpdateTzOffset());
        // lastTemperature is the one floating-point column and is bound as a double, keeping
        // fractional readings such as 4.5.
        stmt.bindDouble(33, value.getLastTemperature());
        stmt.bindLong(34, value.getLastTemperatureTimeUtc());
        if (value.getLastTemperatureUnits() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getLastTemperatureUnits());
        }
        stmt.bindLong(36, value.getProductId());
        stmt.bindLong(37, value.getProductRevision());
        stmt.bindLong(38, value.getProtocolVersion());
        stmt.bindLong(39, value.getLastStoreHoursSyncTimeUtc());
        stmt.bindLong(40, value.getLastLocalStoreHoursUpdateTimeUtc());
        stmt.bindLong(41, value.getControllerCodeRevision());
        if (value.getOutletId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOutletId());
        }
        stmt.bindLong(43, value.getLightingPreset());
        if (value.getProductTypeId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getProductTypeId());
        }
        final int _tmp_2;
        _tmp_2 = value.getTemperatureAlarmSet() ? 1 : 0;
        // temperatureAlarmSet and hasBeenTracked at indexes 45 and 46 follow the same 1/0 rule and
        // close out the 46 placeholders.
        stmt.bindLong(45, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasBeenTracked() ? 1 : 0;
        stmt.bindLong(46, _tmp_3);
      }
    };
    // Delete adapter; handle on it returns how many rows were removed.
    this.__deletionAdapterOfCoolerData = new EntityDeletionOrUpdateAdapter<CoolerData>(__db) {
      @Override
      public String createQuery() {
        // Matching is on _id only, so an object with id 0 or with an id not present deletes
        // nothing and handle returns 0.
        return "DELETE FROM `coolers` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoolerData value) {
        // Only the id is read from the object; name, serial and all other fields have no effect on
        // which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter used for whole-row rewrites; handle returns the number of rows changed.
    this.__updateAdapterOfCoolerData = new EntityDeletionOrUpdateAdapter<CoolerData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 46 columns, including _id itself, and adds a 47th placeholder
        // for the WHERE clause; a unique-constraint clash aborts the statement with an exception.
        return "UPDATE OR ABORT `coolers` SET `_id` = ?,`name` = ?,`serial` = ?,`oemId` = ?,`bottlerId` = ?,`brandId` = ?,`friendlyName` = ?,`bottlerAssetNumber` = ?,`oemSerialNumber` = ?,`coolerModelId` = ?,`lastCoolerStatisticRawTimestamp` = ?,`lastCoolerEventRawTimestamp` = ?,`lastCompletedState` = ?,`visitStarted` = ?,`status` = ?,`lastProgressMessage` = ?,`progressPercentage` = ?,`lastProgressTimeUtc` = ?,`lastProgressWasError` = ?,`lastRssi` = ?,`lastLocationUpdateUtc` = ?,`lastLocationUpdateTzOffset` = ?,`inRangeStartTimeUtc` = ?,`inRangeStartTimeTzOffset` = ?,`lastConnectionStartTimeUtc` = ?,`lastConnectionStartTimeTzOffset` = ?,`lastCompletedTimeUtc` = ?,`lastCompletedTimeTzOffset` = ?,`lastScanTimeUtc` = ?,`lastScanTimeTzOffset` = ?,`lastStatusUpdateUtc` = ?,`lastStatusUpdateTzOffset` = ?,`lastTemperature` = ?,`lastTemperatureTimeUtc` = ?,`lastTemperatureUnits` = ?,`productId` = ?,`productRevision` = ?,`protocolVersion` = ?,`lastStoreHoursSyncTimeUtc` = ?,`lastLocalStoreHoursUpdateTimeUtc` = ?,`controllerCodeRevision` = ?,`outletId` = ?,`lightingPreset` = ?,`productTypeId` = ?,`temperatureAlarmSet` = ?,`hasBeenTracked` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoolerData value) {
        // Placeholder 1 sets _id; placeholder 47 further down selects the row, so both come from
        // the same getId value.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
        stmt.bindLong(4, value.getOemId());
        stmt.bindLong(5, value.getBottlerId());
        stmt.bindLong(6, value.getBrandId());
        if (value.getFriendlyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFriendlyName());
        }
        if (value.getBottlerAssetNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBottlerAssetNumber());
        }
        if (value.getOemSerialNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOemSerialNumber());
        }
        if (value.getCoolerModelId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoolerModelId());
        }
        stmt.bindLong(11, value.getLastCoolerStatisticRawTimestamp());
        stmt.bindLong(12, value.getLastCoolerEventRawTimestamp());
        stmt.bindLong(13, value.getLastCompletedState());
        final int _tmp;
        _tmp = value.isVisitStarted() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        stmt.bindLong(15, value.getStatus());
        if (value.getLastProgressMessage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastProgressMessage());
        }
        stmt.bindLong(17, value.getProgressPercentage());
        stmt.bindLong(18, value.getLastProgressTimeUtc());
        final int _tmp_1;
        _tmp_1 = value.getLastProgressWasError() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        stmt.bindLong(20, value.getLastRssi());
        stmt.bindLong(21, value.getLastLocationUpdateUtc());
        stmt.bindLong(22, value.getLastLocationUpdateTzOffset());
        stmt.bindLong(23, value.getInRangeStartTimeUtc());
        stmt.bindLong(24, value.getInRangeStartTimeTzOffset());
        stmt.bindLong(25, value.getLastConnectionStartTimeUtc());
        stmt.bindLong(26, value.getLastConnectionStartTimeTzOffset());
        stmt.bindLong(27, value.getLastCompletedTimeUtc());
        stmt.bindLong(28, value.getLastCompletedTimeTzOffset());
        stmt.bindLong(29, value.getLastScanTimeUtc());
        stmt.bindLong(30, value.getLastScanTimeTzOffset());
        stmt.bindLong(31, value.getLastStatusUpdateUtc());
        stmt.bindLong(32, value.getLastStatusUpdateTzOffset());
        stmt.bindDouble(33, value.getLastTemperature());
        stmt.bindLong(34, value.getLastTemperatureTimeUtc());
        if (value.getLastTemperatureUnits() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getLastTemperatureUnits());
        }
        stmt.bindLong(36, value.getProductId());
        stmt.bindLong(37, value.getProductRevision());
        stmt.bindLong(38, value.getProtocolVersion());
        stmt.bindLong(39, value.getLastStoreHoursSyncTimeUtc());
        stmt.bindLong(40, value.getLastLocalStoreHoursUpdateTimeUtc());
        stmt.bindLong(41, value.getControllerCodeRevision());
        if (value.getOutletId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOutletId());
        }
        stmt.bindLong(43, value.getLightingPreset());
        if (value.getProductTypeId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getProductTypeId());
        }
        final int _tmp_2;
        _tmp_2 = value.getTemperatureAlarmSet() ? 1 : 0;
        stmt.bindLong(45, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasBeenTracked() ? 1 : 0;
        stmt.bindLong(46, _tmp_3);
        // Binding the same id as both new and matched key means the row keeps its key; for an
        // object with id 12, row 12 is rewritten and stays row 12, while an id with no row matches
        // nothing.
        stmt.bindLong(47, value.getId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coolers WHERE _id=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coolers";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lastCompletedTimeUtc = 0, lastCompletedTimeTzOffset =0";
        return _query;
      }
    };
    // Per-serial variant of the completed-time reset; both columns go to 0 together so time and
    // offset stay paired.
    this.__preparedStmtOfResetLastCompletedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the serial; a serial with no row leaves the table unchanged.
        final String _query = "UPDATE coolers SET lastCompletedTimeUtc = 0, lastCompletedTimeTzOffset =0 WHERE serial=?";
        return _query;
      }
    };
    // Placeholder order is time, offset, serial, which updateConnectionStartTime follows by index.
    this.__preparedStmtOfConnectionStartStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Time and offset are written in one statement so a reader never sees one updated without
        // the other.
        final String _query = "UPDATE coolers SET lastConnectionStartTimeUtc =?, lastConnectionStartTimeTzOffset=? WHERE serial=?";
        return _query;
      }
    };
    // Only the sync time is touched; lastLocalStoreHoursUpdateTimeUtc keeps its stored value.
    this.__preparedStmtOfStoreHoursSyncStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lastStoreHoursSyncTimeUtc=? WHERE serial=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET status=?, lastStatusUpdateUtc=?  WHERE serial=?";
        return _query;
      }
    };
    // Placeholder order is friendlyName then serial; a null name clears the column.
    this.__preparedStmtOfFriendlyNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET friendlyName=? WHERE serial=?";
        return _query;
      }
    };
    // Placeholder order is temperature, time, serial; updateSetPoint may bind NULL for the time.
    this.__preparedStmtOfTemperatureStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lastTemperature=?, lastTemperatureTimeUtc=? WHERE serial=?";
        return _query;
      }
    };
    // Seven placeholders; updateScanTime binds its single tzOffset into both offset slots, so scan
    // and in-range offsets stay equal after this statement.
    this.__preparedStmtOfScanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional, so reordering the SET list here shifts which argument lands
        // in which column unless updateScanTime's indexes change with it.
        final String _query = "UPDATE coolers SET lastScanTimeUtc=?, lastScanTimeTzOffset=?, lastRssi=?, visitStarted=?, inRangeStartTimeUtc=?, inRangeStartTimeTzOffset=? WHERE serial=?";
        return _query;
      }
    };
    // Placeholder order is message, percentage, error flag, time, serial, which setProgress
    // mirrors.
    this.__preparedStmtOfProgressStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lastProgressMessage=?, progressPercentage=?, lastProgressWasError=?, lastProgressTimeUtc=? WHERE serial=?";
        return _query;
      }
    };
    // Only the UTC time is written; lastLocationUpdateTzOffset keeps its stored value.
    this.__preparedStmtOfLocationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lastLocationUpdateUtc=? WHERE serial=?";
        return _query;
      }
    };
    // One flag column for one serial; the flag arrives as 1 or 0.
    this.__preparedStmtOfVisitStartedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET visitStarted=? WHERE serial=?";
        return _query;
      }
    };
    // hasBeenTracked is set by a literal 1 in the SQL rather than a placeholder, so every row this
    // statement reaches ends up tracked and there is no argument to clear it.
    this.__preparedStmtOfEventTrackedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Six placeholders; updateTrackedEvent feeds the same timeUtc into positions 3, 4 and 5.
        final String _query = "UPDATE coolers SET lastCoolerEventRawTimestamp=?, lastCompletedState=?, lastStatusUpdateUtc=?, lastCompletedTimeUtc=?, lastScanTimeUtc=?, hasBeenTracked= 1 WHERE serial=?";
        return _query;
      }
    };
    // Same as the tracked-event statement minus lastCompletedTimeUtc and the hasBeenTracked flag.
    this.__preparedStmtOfEventStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five placeholders; countCommandsInRange binds one timeUtc into both time slots.
        final String _query = "UPDATE coolers SET lastCoolerEventRawTimestamp=?, lastCompletedState=?, lastStatusUpdateUtc=?, lastScanTimeUtc=? WHERE serial=?";
        return _query;
      }
    };
    // Nine placeholders updated together; insertCommand reuses scanTimeUtc for the temperature
    // time.
    this.__preparedStmtOfScanStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Order here is scan time, offset, RSSI, temperature, temperature time, status, status
        // time, asset number, serial; insertCommand's parameter list is in a different order, so
        // the binding indexes, not the signature, decide where each value goes.
        final String _query = "UPDATE coolers SET lastScanTimeUtc=?, lastScanTimeTzOffset=?, lastRssi=?, lastTemperature=?, lastTemperatureTimeUtc=?, status=?, lastStatusUpdateUtc=?, bottlerAssetNumber=? WHERE serial=?";
        return _query;
      }
    };
    // Placeholder order is outletId then serial; a null outletId clears the link to an outlet row.
    this.__preparedStmtOfOutletStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET outletId =? WHERE serial =?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET lightingPreset=? WHERE serial=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET productTypeId=? WHERE serial=?";
        return _query;
      }
    };
    // One flag column for one serial; the flag arrives as 1 or 0.
    this.__preparedStmtOfTemperatureAlarmStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coolers SET temperatureAlarmSet=? WHERE serial=?";
        return _query;
      }
    };
  }

  /**
   * Fills the lists already in _map with register rows whose cooler_id matches a key; it adds to
   * those lists in place and returns nothing. getCommandGroup calls it inside its transaction
   * after collecting cooler ids, so the register rows are read in the same transaction as the
   * joined query.
   */
  private void __fetchRelationshipregisterAscomWdtlScsScstracksdkCoolerRegisterData(
      final LongSparseArray<ArrayList<CoolerRegisterData>> _map) {
    // No keys means no query at all, which also avoids building an empty IN () list.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets so each query stays within SQLite's bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk map is presized to the cap because it never holds more than that many entries
      // before being flushed.
      LongSparseArray<ArrayList<CoolerRegisterData>> _tmpInnerMap = new LongSparseArray<ArrayList<CoolerRegisterData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Values are the caller's own list objects, so rows the recursive call adds land directly
        // in _map's lists without copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once the chunk reaches the cap it is queried and replaced; the recursive call sees a map
        // exactly at the cap, which is not above it, so it takes the single-query path below. With
        // a cap of 999 and 2,100 keys the chunks are 999, 999 and 102.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipregisterAscomWdtlScsScstracksdkCoolerRegisterData(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CoolerRegisterData>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder that did not fill a whole chunk, e.g. the last 102 keys in the example
      // above; skipping this would drop those coolers' registers.
      if (_tmpIndex > 0) {
        __fetchRelationshipregisterAscomWdtlScsScstracksdkCoolerRegisterData(_tmpInnerMap);
      }
      // The chunked calls already filled every list, so the single-query path below must not run
      // for the oversized map.
      return;
    }
    // Builds SELECT ... WHERE cooler_id IN (...) with one placeholder per key in this batch.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `cooler_id`,`register_name`,`register_raw_value`,`register_value`,`register_scale`,`register_precision`,`updated_timestamp_utc`,`synced_timestamp_utc` FROM `register` WHERE `cooler_id` IN (");
    final int _inputSize = _map.size();
    // Appends comma-separated question marks, e.g. 3 keys give ?,?,? so the SQL ends in IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no others, so the count equals the number of keys in this
    // batch.
    final int _argCount = 0 + _inputSize;
    // Takes a query object from Room's pool sized for _argCount bindings.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order; since IN ignores order, only the count must match
    // the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false asks Room not to copy the cursor, since it is read in a single forward pass here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "cooler_id");
      // Without a cooler_id column rows cannot be assigned to a list, so the method stops; the
      // finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each column lookup may yield -1, in which case the matching field below falls back to 0,
      // 0.0 or null instead of failing.
      final int _cursorIndexOfCoolerId = CursorUtil.getColumnIndex(_cursor, "cooler_id");
      final int _cursorIndexOfRegisterName = CursorUtil.getColumnIndex(_cursor, "register_name");
      final int _cursorIndexOfRegisterRawValue = CursorUtil.getColumnIndex(_cursor, "register_raw_value");
      final int _cursorIndexOfRegisterValue = CursorUtil.getColumnIndex(_cursor, "register_value");
      final int _cursorIndexOfRegisterScale = CursorUtil.getColumnIndex(_cursor, "register_scale");
      final int _cursorIndexOfRegisterPrecision = CursorUtil.getColumnIndex(_cursor, "register_precision");
      final int _cursorIndexOfUpdatedTimestampUtc = CursorUtil.getColumnIndex(_cursor, "updated_timestamp_utc");
      final int _cursorIndexOfSyncedTimestampUtc = CursorUtil.getColumnIndex(_cursor, "synced_timestamp_utc");
      while (_cursor.moveToNext()) {
        // Rows with a NULL cooler_id cannot belong to any requested cooler and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null list means the key was not requested, and such a row is skipped rather than
          // creating a new entry.
          final ArrayList<CoolerRegisterData> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CoolerRegisterData _item_1;
            final long _tmpCoolerId;
            if (_cursorIndexOfCoolerId == -1) {
              _tmpCoolerId = 0;
            } else {
              _tmpCoolerId = _cursor.getLong(_cursorIndexOfCoolerId);
            }
            final String _tmpRegisterName;
            if (_cursorIndexOfRegisterName == -1) {
              _tmpRegisterName = null;
            } else {
              _tmpRegisterName = _cursor.getString(_cursorIndexOfRegisterName);
            }
            final int _tmpRegisterRawValue;
            if (_cursorIndexOfRegisterRawValue == -1) {
              _tmpRegisterRawValue = 0;
            } else {
              _tmpRegisterRawValue = _cursor.getInt(_cursorIndexOfRegisterRawValue);
            }
            final String _tmpRegisterValue;
            if (_cursorIndexOfRegisterValue == -1) {
              _tmpRegisterValue = null;
            } else {
              _tmpRegisterValue = _cursor.getString(_cursorIndexOfRegisterValue);
            }
            final double _tmpRegisterScale;
            if (_cursorIndexOfRegisterScale == -1) {
              _tmpRegisterScale = 0.0;
            } else {
              _tmpRegisterScale = _cursor.getDouble(_cursorIndexOfRegisterScale);
            }
            final double _tmpRegisterPrecision;
            if (_cursorIndexOfRegisterPrecision == -1) {
              _tmpRegisterPrecision = 0.0;
            } else {
              _tmpRegisterPrecision = _cursor.getDouble(_cursorIndexOfRegisterPrecision);
            }
            final long _tmpUpdatedTimestampUtc;
            if (_cursorIndexOfUpdatedTimestampUtc == -1) {
              _tmpUpdatedTimestampUtc = 0;
            } else {
              _tmpUpdatedTimestampUtc = _cursor.getLong(_cursorIndexOfUpdatedTimestampUtc);
            }
            final long _tmpSyncedTimestampUtc;
            if (_cursorIndexOfSyncedTimestampUtc == -1) {
              _tmpSyncedTimestampUtc = 0;
            } else {
              _tmpSyncedTimestampUtc = _cursor.getLong(_cursorIndexOfSyncedTimestampUtc);
            }
            // Arguments follow CoolerRegisterData's constructor order; adding a column to the
            // SELECT needs a matching slot both here and in the constructor.
            _item_1 = new CoolerRegisterData(_tmpCoolerId,_tmpRegisterName,_tmpRegisterRawValue,_tmpRegisterValue,_tmpRegisterScale,_tmpRegisterPrecision,_tmpUpdatedTimestampUtc,_tmpSyncedTimestampUtc);
            // Appends to the shared list, so a cooler with three register rows gets three entries
            // in the list the caller holds.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even after the early return above, releasing its database resources.
      _cursor.close();
    }
  }

  /**
   * Reads all coolers with a per-cooler count of joined serviceRequest rows, mapping each result
   * row onto a new CoolerData; an empty table yields an empty list, not null.
   */
  @Override
  public Object getAllProductTypes(final Continuation<? super List<CoolerData>> continuation) {
    // The LEFT OUTER JOIN keeps coolers with no service requests, where
    // COUNT(serviceRequest.cooler_id) gives 0 because it skips NULLs. GROUP BY coolers.name
    // collapses coolers that share a name into one output row, so two coolers both named A produce
    // a single CoolerData.
    final String _sql = "SELECT coolers.*, COUNT(serviceRequest.cooler_id) AS 'OpenServiceRequestCount', 0 AS 'UnreadNotificationsCount'  FROM coolers LEFT OUTER JOIN serviceRequest ON coolers._id = serviceRequest.cooler_id GROUP BY coolers.name";
    // No arguments are bound, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs this as a plain read rather than inside a write transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CoolerData>>() {
      @Override
      public List<CoolerData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing from the result, so a renamed column fails
          // loudly here instead of silently reading defaults.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfOemId = CursorUtil.getColumnIndexOrThrow(_cursor, "oemId");
          final int _cursorIndexOfBottlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerId");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
          final int _cursorIndexOfBottlerAssetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerAssetNumber");
          final int _cursorIndexOfOEMSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "oemSerialNumber");
          final int _cursorIndexOfCoolerModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "coolerModelId");
          final int _cursorIndexOfLastCoolerStatisticRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerStatisticRawTimestamp");
          final int _cursorIndexOfLastCoolerEventRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerEventRawTimestamp");
          final int _cursorIndexOfLastCompletedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedState");
          final int _cursorIndexOfVisitStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "visitStarted");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastProgressMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressMessage");
          final int _cursorIndexOfProgressPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercentage");
          final int _cursorIndexOfLastProgressTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressTimeUtc");
          final int _cursorIndexOfLastProgressWasError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressWasError");
          final int _cursorIndexOfLastRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRssi");
          final int _cursorIndexOfLastLocationUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateUtc");
          final int _cursorIndexOfLastLocationUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateTzOffset");
          final int _cursorIndexOfInRangeStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeUtc");
          final int _cursorIndexOfInRangeStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeTzOffset");
          final int _cursorIndexOfLastConnectionStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeUtc");
          final int _cursorIndexOfLastConnectionStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeTzOffset");
          final int _cursorIndexOfLastCompletedTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeUtc");
          final int _cursorIndexOfLastCompletedTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeTzOffset");
          final int _cursorIndexOfLastScanTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeUtc");
          final int _cursorIndexOfLastScanTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeTzOffset");
          final int _cursorIndexOfLastStatusUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateUtc");
          final int _cursorIndexOfLastStatusUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateTzOffset");
          final int _cursorIndexOfLastTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperature");
          final int _cursorIndexOfLastTemperatureTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureTimeUtc");
          final int _cursorIndexOfLastTemperatureUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureUnits");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "productRevision");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfLastStoreHoursSyncTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreHoursSyncTimeUtc");
          final int _cursorIndexOfLastLocalStoreHoursUpdateTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocalStoreHoursUpdateTimeUtc");
          final int _cursorIndexOfControllerCodeRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerCodeRevision");
          final int _cursorIndexOfOutletId = CursorUtil.getColumnIndexOrThrow(_cursor, "outletId");
          final int _cursorIndexOfLightingPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "lightingPreset");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfTemperatureAlarmSet = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureAlarmSet");
          final int _cursorIndexOfHasBeenTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenTracked");
          // Presizes the list to the row count so filling it does not need to grow the backing
          // array.
          final List<CoolerData> _result = new ArrayList<CoolerData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CoolerData _item;
            // Each row gets a fresh CoolerData filled through setters; a NULL in a numeric column
            // reads back as 0 through getInt or getLong.
            _item = new CoolerData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpSerial;
            _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            _item.setSerial(_tmpSerial);
            final int _tmpOemId;
            _tmpOemId = _cursor.getInt(_cursorIndexOfOemId);
            _item.setOemId(_tmpOemId);
            final int _tmpBottlerId;
            _tmpBottlerId = _cursor.getInt(_cursorIndexOfBottlerId);
            _item.setBottlerId(_tmpBottlerId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _item.setFriendlyName(_tmpFriendlyName);
            final String _tmpBottlerAssetNumber;
            _tmpBottlerAssetNumber = _cursor.getString(_cursorIndexOfBottlerAssetNumber);
            _item.setBottlerAssetNumber(_tmpBottlerAssetNumber);
            final String _tmpOEMSerialNumber;
            _tmpOEMSerialNumber = _cursor.getString(_cursorIndexOfOEMSerialNumber);
            _item.setOemSerialNumber(_tmpOEMSerialNumber);
            final String _tmpCoolerModelId;
            _tmpCoolerModelId = _cursor.getString(_cursorIndexOfCoolerModelId);
            _item.setCoolerModelId(_tmpCoolerModelId);
            final long _tmpLastCoolerStatisticRawTimestamp;
            _tmpLastCoolerStatisticRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerStatisticRawTimestamp);
            _item.setLastCoolerStatisticRawTimestamp(_tmpLastCoolerStatisticRawTimestamp);
            final long _tmpLastCoolerEventRawTimestamp;
            _tmpLastCoolerEventRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerEventRawTimestamp);
            _item.setLastCoolerEventRawTimestamp(_tmpLastCoolerEventRawTimestamp);
            final int _tmpLastCompletedState;
            _tmpLastCompletedState = _cursor.getInt(_cursorIndexOfLastCompletedState);
            _item.setLastCompletedState(_tmpLastCompletedState);
            final boolean _tmpVisitStarted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisitStarted);
            // Any nonzero stored value reads as true, matching the 1/0 written by the adapters.
            _tmpVisitStarted = _tmp != 0;
            _item.setVisitStarted(_tmpVisitStarted);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpLastProgressMessage;
            _tmpLastProgressMessage = _cursor.getString(_cursorIndexOfLastProgressMessage);
            _item.setLastProgressMessage(_tmpLastProgressMessage);
            final int _tmpProgressPercentage;
            _tmpProgressPercentage = _cursor.getInt(_cursorIndexOfProgressPercentage);
            _item.setProgressPercentage(_tmpProgressPercentage);
            final long _tmpLastProgressTimeUtc;
            _tmpLastProgressTimeUtc = _cursor.getLong(_cursorIndexOfLastProgressTimeUtc);
            _item.setLastProgressTimeUtc(_tmpLastProgressTimeUtc);
            final boolean _tmpLastProgressWasError;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastProgressWasError);
            _tmpLastProgressWasError = _tmp_1 != 0;
            _item.setLastProgressWasError(_tmpLastProgressWasError);
            final int _tmpLastRssi;
            _tmpLastRssi = _cursor.getInt(_cursorIndexOfLastRssi);
            _item.setLastRssi(_tmpLastRssi);
            final long _tmpLastLocationUpdateUtc;
            _tmpLastLocationUpdateUtc = _cursor.getLong(_cursorIndexOfLastLocationUpdateUtc);
            _item.setLastLocationUpdateUtc(_tmpLastLocationUpdateUtc);
            final long _tmpLastLocationUpdateTzOffset;
            _tmpLastLocationUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastLocationUpdateTzOffset);
            _item.setLastLocationUpdateTzOffset(_tmpLastLocationUpdateTzOffset);
            final long _tmpInRangeStartTimeUtc;
            _tmpInRangeStartTimeUtc = _cursor.getLong(_cursorIndexOfInRangeStartTimeUtc);
            _item.setInRangeStartTimeUtc(_tmpInRangeStartTimeUtc);
            final long _tmpInRangeStartTimeTzOffset;
            _tmpInRangeStartTimeTzOffset = _cursor.getLong(_cursorIndexOfInRangeStartTimeTzOffset);
            _item.setInRangeStartTimeTzOffset(_tmpInRangeStartTimeTzOffset);
            final long _tmpLastConnectionStartTimeUtc;
            _tmpLastConnectionStartTimeUtc = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeUtc);
            _item.setLastConnectionStartTimeUtc(_tmpLastConnectionStartTimeUtc);
            final long _tmpLastConnectionStartTimeTzOffset;
            _tmpLastConnectionStartTimeTzOffset = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeTzOffset);
            _item.setLastConnectionStartTimeTzOffset(_tmpLastConnectionStartTimeTzOffset);
            final long _tmpLastCompletedTimeUtc;
            _tmpLastCompletedTimeUtc = _cursor.getLong(_cursorIndexOfLastCompletedTimeUtc);
            _item.setLastCompletedTimeUtc(_tmpLastCompletedTimeUtc);
            final long _tmpLastCompletedTimeTzOffset;
            _tmpLastCompletedTimeTzOffset = _cursor.getLong(_cursorIndexOfLastCompletedTimeTzOffset);
            _item.setLastCompletedTimeTzOffset(_tmpLastCompletedTimeTzOffset);
            final long _tmpLastScanTimeUtc;
            _tmpLastScanTimeUtc = _cursor.getLong(_cursorIndexOfLastScanTimeUtc);
            _item.setLastScanTimeUtc(_tmpLastScanTimeUtc);
            final long _tmpLastScanTimeTzOffset;
            _tmpLastScanTimeTzOffset = _cursor.getLong(_cursorIndexOfLastScanTimeTzOffset);
            _item.setLastScanTimeTzOffset(_tmpLastScanTimeTzOffset);
            final long _tmpLastStatusUpdateUtc;
            _tmpLastStatusUpdateUtc = _cursor.getLong(_cursorIndexOfLastStatusUpdateUtc);
            _item.setLastStatusUpdateUtc(_tmpLastStatusUpdateUtc);
            final long _tmpLastStatusUpdateTzOffset;
            _tmpLastStatusUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastStatusUpdateTzOffset);
            _item.setLastStatusUpdateTzOffset(_tmpLastStatusUpdateTzOffset);
            final double _tmpLastTemperature;
            _tmpLastTemperature = _cursor.getDouble(_cursorIndexOfLastTemperature);
            _item.setLastTemperature(_tmpLastTemperature);
            final long _tmpLastTemperatureTimeUtc;
            _tmpLastTemperatureTimeUtc = _cursor.getLong(_cursorIndexOfLastTemperatureTimeUtc);
            _item.setLastTemperatureTimeUtc(_tmpLastTemperatureTimeUtc);
            final String _tmpLastTemperatureUnits;
            _tmpLastTemperatureUnits = _cursor.getString(_cursorIndexOfLastTemperatureUnits);
            _item.setLastTemperatureUnits(_tmpLastTemperatureUnits);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpProductRevision;
            _tmpProductRevision = _cursor.getInt(_cursorIndexOfProductRevision);
            _item.setProductRevision(_tmpProductRevision);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            _item.setProtocolVersion(_tmpProtocolVersion);
            final long _tmpLastStoreHoursSyncTimeUtc;
            _tmpLastStoreHoursSyncTimeUtc = _cursor.getLong(_cursorIndexOfLastStoreHoursSyncTimeUtc);
            _item.setLastStoreHoursSyncTimeUtc(_tmpLastStoreHoursSyncTimeUtc);
            final long _tmpLastLocalStoreHoursUpdateTimeUtc;
            _tmpLastLocalStoreHoursUpdateTimeUtc = _cursor.getLong(_cursorIndexOfLastLocalStoreHoursUpdateTimeUtc);
            _item.setLastLocalStoreHoursUpdateTimeUtc(_tmpLastLocalStoreHoursUpdateTimeUtc);
            final int _tmpControllerCodeRevision;
            _tmpControllerCodeRevision = _cursor.getInt(_cursorIndexOfControllerCodeRevision);
            _item.setControllerCodeRevision(_tmpControllerCodeRevision);
            final String _tmpOutletId;
            _tmpOutletId = _cursor.getString(_cursorIndexOfOutletId);
            _item.setOutletId(_tmpOutletId);
            final int _tmpLightingPreset;
            _tmpLightingPreset = _cursor.getInt(_cursorIndexOfLightingPreset);
            _item.setLightingPreset(_tmpLightingPreset);
            final String _tmpProductTypeId;
            _tmpProductTypeId = _cursor.getString(_cursorIndexOfProductTypeId);
            _item.setProductTypeId(_tmpProductTypeId);
            final boolean _tmpTemperatureAlarmSet;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTemperatureAlarmSet);
            _tmpTemperatureAlarmSet = _tmp_2 != 0;
            _item.setTemperatureAlarmSet(_tmpTemperatureAlarmSet);
            final boolean _tmpHasBeenTracked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenTracked);
            _tmpHasBeenTracked = _tmp_3 != 0;
            _item.setHasBeenTracked(_tmpHasBeenTracked);
            _result.add(_item);
          }
          // Rows appear in whatever order SQLite returns the grouped result, since the query has
          // no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
          // The query object is returned to Room's pool here, so the Callable must run only once
          // per call of this method.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one cooler and returns the row id SQLite assigned, which for an id of 0 is the newly
   * chosen key; a constraint conflict throws instead of returning.
   */
  @Override
  public Object insertProductType(final CoolerData cooler, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs in an explicit transaction: setTransactionSuccessful marks it for
        // commit, and an exception skips that line so endTransaction rolls back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCoolerData.insertAndReturnId(cooler);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts all coolers in one transaction, so a failure on any of them rolls back the whole list;
   * the returned array holds one row id per input in list order.
   */
  @Override
  public Object insertProductTypes(final List<CoolerData> coolers,
      final Continuation<? super Long[]> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long[]>() {
      @Override
      public Long[] call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns boxed Longs to match the Long[] result type; an empty list inserts nothing and
          // yields an empty array.
          final Long[] _result = __insertionAdapterOfCoolerData.insertAndReturnIdsArrayBox(coolers);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the delete adapter on the object, removing the row whose _id equals cooler.getId(); the
   * result is the number of rows removed, 0 or 1.
   */
  @Override
  public Object updateProductType(final CoolerData cooler,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // The running total starts at 0 and gains handle's row count, so a missing id returns 0.
          _total += __deletionAdapterOfCoolerData.handle(cooler);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one cooler by serial joined to its outlet row and returns it as a CoolerData, or null
   * when no row matches.
   */
  @Override
  public Object getProductType(final String serial, final Continuation<? super CoolerData> continuation) {
    // SELECT * over the join returns the columns of both tables; the LEFT OUTER JOIN keeps coolers
    // whose outletId matches no outlet row.
    final String _sql = "SELECT * FROM coolers LEFT OUTER JOIN outlet ON coolers.outletId = outlet.outletId WHERE serial =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null serial binds NULL, and serial = NULL is never true in SQL, so the result is null
    // rather than a row with a null serial.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    // Plain read outside a write transaction; the statement was bound before this point, when the
    // method was called.
    return CoroutinesRoom.execute(__db, false, new Callable<CoolerData>() {
      @Override
      public CoolerData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfOemId = CursorUtil.getColumnIndexOrThrow(_cursor, "oemId");
          final int _cursorIndexOfBottlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerId");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
          final int _cursorIndexOfBottlerAssetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerAssetNumber");
          final int _cursorIndexOfOEMSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "oemSerialNumber");
          final int _cursorIndexOfCoolerModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "coolerModelId");
          final int _cursorIndexOfLastCoolerStatisticRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerStatisticRawTimestamp");
          final int _cursorIndexOfLastCoolerEventRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerEventRawTimestamp");
          final int _cursorIndexOfLastCompletedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedState");
          final int _cursorIndexOfVisitStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "visitStarted");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastProgressMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressMessage");
          final int _cursorIndexOfProgressPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercentage");
          final int _cursorIndexOfLastProgressTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressTimeUtc");
          final int _cursorIndexOfLastProgressWasError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressWasError");
          final int _cursorIndexOfLastRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRssi");
          final int _cursorIndexOfLastLocationUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateUtc");
          final int _cursorIndexOfLastLocationUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateTzOffset");
          final int _cursorIndexOfInRangeStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeUtc");
          final int _cursorIndexOfInRangeStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeTzOffset");
          final int _cursorIndexOfLastConnectionStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeUtc");
          final int _cursorIndexOfLastConnectionStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeTzOffset");
          final int _cursorIndexOfLastCompletedTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeUtc");
          final int _cursorIndexOfLastCompletedTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeTzOffset");
          final int _cursorIndexOfLastScanTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeUtc");
          final int _cursorIndexOfLastScanTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeTzOffset");
          final int _cursorIndexOfLastStatusUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateUtc");
          final int _cursorIndexOfLastStatusUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateTzOffset");
          final int _cursorIndexOfLastTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperature");
          final int _cursorIndexOfLastTemperatureTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureTimeUtc");
          final int _cursorIndexOfLastTemperatureUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureUnits");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "productRevision");
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfLastStoreHoursSyncTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreHoursSyncTimeUtc");
          final int _cursorIndexOfLastLocalStoreHoursUpdateTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocalStoreHoursUpdateTimeUtc");
          final int _cursorIndexOfControllerCodeRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerCodeRevision");
          final int _cursorIndexOfOutletId = CursorUtil.getColumnIndexOrThrow(_cursor, "outletId");
          final int _cursorIndexOfLightingPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "lightingPreset");
          final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
          final int _cursorIndexOfTemperatureAlarmSet = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureAlarmSet");
          final int _cursorIndexOfHasBeenTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenTracked");
          int _cursorIndexOfOutletId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "outletId");
          final CoolerData _result;
          // Only the first matching row is read; if several rows share a serial the rest are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new CoolerData();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpSerial;
            _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            _result.setSerial(_tmpSerial);
            final int _tmpOemId;
            _tmpOemId = _cursor.getInt(_cursorIndexOfOemId);
            _result.setOemId(_tmpOemId);
            final int _tmpBottlerId;
            _tmpBottlerId = _cursor.getInt(_cursorIndexOfBottlerId);
            _result.setBottlerId(_tmpBottlerId);
            final int _tmpBrandId;
            _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
            _result.setBrandId(_tmpBrandId);
            final String _tmpFriendlyName;
            _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
            _result.setFriendlyName(_tmpFriendlyName);
            final String _tmpBottlerAssetNumber;
            _tmpBottlerAssetNumber = _cursor.getString(_cursorIndexOfBottlerAssetNumber);
            _result.setBottlerAssetNumber(_tmpBottlerAssetNumber);
            final String _tmpOEMSerialNumber;
            _tmpOEMSerialNumber = _cursor.getString(_cursorIndexOfOEMSerialNumber);
            _result.setOemSerialNumber(_tmpOEMSerialNumber);
            final String _tmpCoolerModelId;
            _tmpCoolerModelId = _cursor.getString(_cursorIndexOfCoolerModelId);
            _result.setCoolerModelId(_tmpCoolerModelId);
            final long _tmpLastCoolerStatisticRawTimestamp;
            _tmpLastCoolerStatisticRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerStatisticRawTimestamp);
            _result.setLastCoolerStatisticRawTimestamp(_tmpLastCoolerStatisticRawTimestamp);
            final long _tmpLastCoolerEventRawTimestamp;
            _tmpLastCoolerEventRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerEventRawTimestamp);
            _result.setLastCoolerEventRawTimestamp(_tmpLastCoolerEventRawTimestamp);
            final int _tmpLastCompletedState;
            _tmpLastCompletedState = _cursor.getInt(_cursorIndexOfLastCompletedState);
            _result.setLastCompletedState(_tmpLastCompletedState);
            final boolean _tmpVisitStarted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisitStarted);
            _tmpVisitStarted = _tmp != 0;
            _result.setVisitStarted(_tmpVisitStarted);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpLastProgressMessage;
            _tmpLastProgressMessage = _cursor.getString(_cursorIndexOfLastProgressMessage);
            _result.setLastProgressMessage(_tmpLastProgressMessage);
            final int _tmpProgressPercentage;
            _tmpProgressPercentage = _cursor.getInt(_cursorIndexOfProgressPercentage);
            _result.setProgressPercentage(_tmpProgressPercentage);
            final long _tmpLastProgressTimeUtc;
            _tmpLastProgressTimeUtc = _cursor.getLong(_cursorIndexOfLastProgressTimeUtc);
            _result.setLastProgressTimeUtc(_tmpLastProgressTimeUtc);
            final boolean _tmpLastProgressWasError;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastProgressWasError);
            _tmpLastProgressWasError = _tmp_1 != 0;
            _result.setLastProgressWasError(_tmpLastProgressWasError);
            final int _tmpLastRssi;
            _tmpLastRssi = _cursor.getInt(_cursorIndexOfLastRssi);
            _result.setLastRssi(_tmpLastRssi);
            final long _tmpLastLocationUpdateUtc;
            _tmpLastLocationUpdateUtc = _cursor.getLong(_cursorIndexOfLastLocationUpdateUtc);
            _result.setLastLocationUpdateUtc(_tmpLastLocationUpdateUtc);
            final long _tmpLastLocationUpdateTzOffset;
            _tmpLastLocationUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastLocationUpdateTzOffset);
            _result.setLastLocationUpdateTzOffset(_tmpLastLocationUpdateTzOffset);
            final long _tmpInRangeStartTimeUtc;
            _tmpInRangeStartTimeUtc = _cursor.getLong(_cursorIndexOfInRangeStartTimeUtc);
            _result.setInRangeStartTimeUtc(_tmpInRangeStartTimeUtc);
            final long _tmpInRangeStartTimeTzOffset;
            _tmpInRangeStartTimeTzOffset = _cursor.getLong(_cursorIndexOfInRangeStartTimeTzOffset);
            _result.setInRangeStartTimeTzOffset(_tmpInRangeStartTimeTzOffset);
            final long _tmpLastConnectionStartTimeUtc;
            _tmpLastConnectionStartTimeUtc = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeUtc);
            _result.setLastConnectionStartTimeUtc(_tmpLastConnectionStartTimeUtc);
            final long _tmpLastConnectionStartTimeTzOffset;
            _tmpLastConnectionStartTimeTzOffset = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeTzOffset);
            _result.setLastConnectionStartTimeTzOffset(_tmpLastConnectionStartTimeTzOffset);
            final long _tmpLastCompletedTimeUtc;
            _tmpLastCompletedTimeUtc = _cursor.getLong(_cursorIndexOfLastCompletedTimeUtc);
            _result.setLastCompletedTimeUtc(_tmpLastCompletedTimeUtc);
            final long _tmpLastCompletedTimeTzOffset;
            _tmpLastCompletedTimeTzOffset = _cursor.getLong(_cursorIndexOfLastCompletedTimeTzOffset);
            _result.setLastCompletedTimeTzOffset(_tmpLastCompletedTimeTzOffset);
            final long _tmpLastScanTimeUtc;
            _tmpLastScanTimeUtc = _cursor.getLong(_cursorIndexOfLastScanTimeUtc);
            _result.setLastScanTimeUtc(_tmpLastScanTimeUtc);
            final long _tmpLastScanTimeTzOffset;
            _tmpLastScanTimeTzOffset = _cursor.getLong(_cursorIndexOfLastScanTimeTzOffset);
            _result.setLastScanTimeTzOffset(_tmpLastScanTimeTzOffset);
            final long _tmpLastStatusUpdateUtc;
            _tmpLastStatusUpdateUtc = _cursor.getLong(_cursorIndexOfLastStatusUpdateUtc);
            _result.setLastStatusUpdateUtc(_tmpLastStatusUpdateUtc);
            final long _tmpLastStatusUpdateTzOffset;
            _tmpLastStatusUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastStatusUpdateTzOffset);
            _result.setLastStatusUpdateTzOffset(_tmpLastStatusUpdateTzOffset);
            final double _tmpLastTemperature;
            _tmpLastTemperature = _cursor.getDouble(_cursorIndexOfLastTemperature);
            _result.setLastTemperature(_tmpLastTemperature);
            final long _tmpLastTemperatureTimeUtc;
            _tmpLastTemperatureTimeUtc = _cursor.getLong(_cursorIndexOfLastTemperatureTimeUtc);
            _result.setLastTemperatureTimeUtc(_tmpLastTemperatureTimeUtc);
            final String _tmpLastTemperatureUnits;
            _tmpLastTemperatureUnits = _cursor.getString(_cursorIndexOfLastTemperatureUnits);
            _result.setLastTemperatureUnits(_tmpLastTemperatureUnits);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final int _tmpProductRevision;
            _tmpProductRevision = _cursor.getInt(_cursorIndexOfProductRevision);
            _result.setProductRevision(_tmpProductRevision);
            final int _tmpProtocolVersion;
            _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
            _result.setProtocolVersion(_tmpProtocolVersion);
            final long _tmpLastStoreHoursSyncTimeUtc;
            _tmpLastStoreHoursSyncTimeUtc = _cursor.getLong(_cursorIndexOfLastStoreHoursSyncTimeUtc);
            _result.setLastStoreHoursSyncTimeUtc(_tmpLastStoreHoursSyncTimeUtc);
            final long _tmpLastLocalStoreHoursUpdateTimeUtc;
            _tmpLastLocalStoreHoursUpdateTimeUtc = _cursor.getLong(_cursorIndexOfLastLocalStoreHoursUpdateTimeUtc);
            _result.setLastLocalStoreHoursUpdateTimeUtc(_tmpLastLocalStoreHoursUpdateTimeUtc);
            final int _tmpControllerCodeRevision;
            _tmpControllerCodeRevision = _cursor.getInt(_cursorIndexOfControllerCodeRevision);
            _result.setControllerCodeRevision(_tmpControllerCodeRevision);
            final String _tmpOutletId;
            _tmpOutletId = _cursor.getString(_cursorIndexOfOutletId);
            _result.setOutletId(_tmpOutletId);
            final int _tmpLightingPreset;
            _tmpLightingPreset = _cursor.getInt(_cursorIndexOfLightingPreset);
            _result.setLightingPreset(_tmpLightingPreset);
            final String _tmpProductTypeId;
            _tmpProductTypeId = _cursor.getString(_cursorIndexOfProductTypeId);
            _result.setProductTypeId(_tmpProductTypeId);
            final boolean _tmpTemperatureAlarmSet;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTemperatureAlarmSet);
            _tmpTemperatureAlarmSet = _tmp_2 != 0;
            _result.setTemperatureAlarmSet(_tmpTemperatureAlarmSet);
            final boolean _tmpHasBeenTracked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenTracked);
            _tmpHasBeenTracked = _tmp_3 != 0;
            _result.setHasBeenTracked(_tmpHasBeenTracked);
            final String _tmpOutletId_1;
            _tmpOutletId_1 = _cursor.getString(_cursorIndexOfOutletId_1);
            _result.setOutletId(_tmpOutletId_1);
          } else {
            // No matching row produces null rather than an empty CoolerData.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The bound query goes back to the pool, so the same call cannot run the Callable a
          // second time.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs a SELECT of _id for the serial and returns that id as an Integer without removing
   * anything; the result is null when no row matches or the id is NULL.
   */
  @Override
  public Object deleteProductType(final String serial, final Continuation<? super Integer> continuation) {
    // Only the _id column is selected, so column index 0 below is that id.
    final String _sql = "SELECT _id FROM coolers WHERE serial=?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // With several rows for one serial, only the first is used.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getInt reads the long key into an int; keys within the int range come back
              // unchanged.
              _result = _cursor.getInt(0);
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

  /**
   * Blocking read of every cooler's name column, returned as a list in table order as SQLite
   * yields it.
   */
  @Override
  public List<String> getProductTypeIds() {
    // Despite returning strings as ids, the selected column is name, so coolers sharing a name
    // appear once per row.
    final String _sql = "SELECT name FROM coolers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if a suspending transaction is active, since this blocking query would not
    // take part in it; call it outside such transactions.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column; a NULL name is added as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a TrackData for one serial from the cooler row, its register rows and its outlet name,
   * or returns null when no row matches. It reads in two passes over one cursor, first collecting
   * cooler ids, then building the result from the first row, with the register lists filled in
   * between by the batching fetch helper.
   */
  @Override
  public Object getCommandGroup(final String serial, final Continuation<? super TrackData> continuation) {
    // Joining register multiplies the cooler row, one result row per register row; the mapping
    // below reads only the first row for cooler fields and takes registers from the separate
    // fetch, not from these joined columns.
    final String _sql = "SELECT * FROM coolers LEFT OUTER JOIN register ON coolers._id = register.cooler_id LEFT OUTER JOIN outlet ON coolers.outletId = outlet.outletId WHERE serial =?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    // true runs the Callable on Room's transaction path, because the joined query and the register
    // fetch must see the same data.
    return CoroutinesRoom.execute(__db, true, new Callable<TrackData>() {
      @Override
      public TrackData call() throws Exception {
        // The read is wrapped in a transaction so no write can land between the joined query and
        // the register query.
        __db.beginTransaction();
        try {
          // true lets Room hand back a copied cursor when needed, which keeps the two passes below
          // on the same rows.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
            final int _cursorIndexOfOemId = CursorUtil.getColumnIndexOrThrow(_cursor, "oemId");
            final int _cursorIndexOfBottlerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerId");
            final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
            final int _cursorIndexOfFriendlyName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendlyName");
            final int _cursorIndexOfBottlerAssetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bottlerAssetNumber");
            final int _cursorIndexOfOEMSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "oemSerialNumber");
            final int _cursorIndexOfCoolerModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "coolerModelId");
            final int _cursorIndexOfLastCoolerStatisticRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerStatisticRawTimestamp");
            final int _cursorIndexOfLastCoolerEventRawTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCoolerEventRawTimestamp");
            final int _cursorIndexOfLastCompletedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedState");
            final int _cursorIndexOfVisitStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "visitStarted");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfLastProgressMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressMessage");
            final int _cursorIndexOfProgressPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progressPercentage");
            final int _cursorIndexOfLastProgressTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressTimeUtc");
            final int _cursorIndexOfLastProgressWasError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProgressWasError");
            final int _cursorIndexOfLastRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRssi");
            final int _cursorIndexOfLastLocationUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateUtc");
            final int _cursorIndexOfLastLocationUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationUpdateTzOffset");
            final int _cursorIndexOfInRangeStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeUtc");
            final int _cursorIndexOfInRangeStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "inRangeStartTimeTzOffset");
            final int _cursorIndexOfLastConnectionStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeUtc");
            final int _cursorIndexOfLastConnectionStartTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastConnectionStartTimeTzOffset");
            final int _cursorIndexOfLastCompletedTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeUtc");
            final int _cursorIndexOfLastCompletedTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompletedTimeTzOffset");
            final int _cursorIndexOfLastScanTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeUtc");
            final int _cursorIndexOfLastScanTimeTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastScanTimeTzOffset");
            final int _cursorIndexOfLastStatusUpdateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateUtc");
            final int _cursorIndexOfLastStatusUpdateTzOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStatusUpdateTzOffset");
            final int _cursorIndexOfLastTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperature");
            final int _cursorIndexOfLastTemperatureTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureTimeUtc");
            final int _cursorIndexOfLastTemperatureUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTemperatureUnits");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _cursorIndexOfProductRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "productRevision");
            final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
            final int _cursorIndexOfLastStoreHoursSyncTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStoreHoursSyncTimeUtc");
            final int _cursorIndexOfLastLocalStoreHoursUpdateTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocalStoreHoursUpdateTimeUtc");
            final int _cursorIndexOfControllerCodeRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "controllerCodeRevision");
            final int _cursorIndexOfOutletId = CursorUtil.getColumnIndexOrThrow(_cursor, "outletId");
            final int _cursorIndexOfLightingPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "lightingPreset");
            final int _cursorIndexOfProductTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productTypeId");
            final int _cursorIndexOfTemperatureAlarmSet = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureAlarmSet");
            final int _cursorIndexOfHasBeenTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenTracked");
            int _cursorIndexOfOutletId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "outletId");
            // outletName comes from the joined outlet table and becomes the TrackData token; with
            // no outlet row it reads as NULL.
            final int _cursorIndexOfOutletName = CursorUtil.getColumnIndexOrThrow(_cursor, "outletName");
            // Maps each cooler _id to the list that will receive its register rows.
            final LongSparseArray<ArrayList<CoolerRegisterData>> _collectionregister = new LongSparseArray<ArrayList<CoolerRegisterData>>();
            // First pass registers an empty list per distinct non-null _id; duplicate rows from
            // the register join reuse the existing list instead of creating another.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CoolerRegisterData> _tmpRelation = _collectionregister.get(_tmpKey);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<CoolerRegisterData>();
                  _collectionregister.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Puts the cursor back before the first row after the first pass left it past the end.
            _cursor.moveToPosition(-1);
            // Fills every list in the map with register rows, splitting into several queries when
            // there are very many ids.
            __fetchRelationshipregisterAscomWdtlScsScstracksdkCoolerRegisterData(_collectionregister);
            final TrackData _result;
            // Only the first row is turned into the result; a serial matching no row gives null.
            if(_cursor.moveToFirst()) {
              final CoolerData _pojo;
              // When every cooler column of the row is NULL there is no cooler to build, so device
              // stays null while the TrackData is still returned.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSerial) && _cursor.isNull(_cursorIndexOfOemId) && _cursor.isNull(_cursorIndexOfBottlerId) && _cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfFriendlyName) && _cursor.isNull(_cursorIndexOfBottlerAssetNumber) && _cursor.isNull(_cursorIndexOfOEMSerialNumber) && _cursor.isNull(_cursorIndexOfCoolerModelId) && _cursor.isNull(_cursorIndexOfLastCoolerStatisticRawTimestamp) && _cursor.isNull(_cursorIndexOfLastCoolerEventRawTimestamp) && _cursor.isNull(_cursorIndexOfLastCompletedState) && _cursor.isNull(_cursorIndexOfVisitStarted) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLastProgressMessage) && _cursor.isNull(_cursorIndexOfProgressPercentage) && _cursor.isNull(_cursorIndexOfLastProgressTimeUtc) && _cursor.isNull(_cursorIndexOfLastProgressWasError) && _cursor.isNull(_cursorIndexOfLastRssi) && _cursor.isNull(_cursorIndexOfLastLocationUpdateUtc) && _cursor.isNull(_cursorIndexOfLastLocationUpdateTzOffset) && _cursor.isNull(_cursorIndexOfInRangeStartTimeUtc) && _cursor.isNull(_cursorIndexOfInRangeStartTimeTzOffset) && _cursor.isNull(_cursorIndexOfLastConnectionStartTimeUtc) && _cursor.isNull(_cursorIndexOfLastConnectionStartTimeTzOffset) && _cursor.isNull(_cursorIndexOfLastCompletedTimeUtc) && _cursor.isNull(_cursorIndexOfLastCompletedTimeTzOffset) && _cursor.isNull(_cursorIndexOfLastScanTimeUtc) && _cursor.isNull(_cursorIndexOfLastScanTimeTzOffset) && _cursor.isNull(_cursorIndexOfLastStatusUpdateUtc) && _cursor.isNull(_cursorIndexOfLastStatusUpdateTzOffset) && _cursor.isNull(_cursorIndexOfLastTemperature) && _cursor.isNull(_cursorIndexOfLastTemperatureTimeUtc) && _cursor.isNull(_cursorIndexOfLastTemperatureUnits) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfProductRevision) && _cursor.isNull(_cursorIndexOfProtocolVersion) && _cursor.isNull(_cursorIndexOfLastStoreHoursSyncTimeUtc) && _cursor.isNull(_cursorIndexOfLastLocalStoreHoursUpdateTimeUtc) && _cursor.isNull(_cursorIndexOfControllerCodeRevision) && _cursor.isNull(_cursorIndexOfOutletId) && _cursor.isNull(_cursorIndexOfLightingPreset) && _cursor.isNull(_cursorIndexOfProductTypeId) && _cursor.isNull(_cursorIndexOfTemperatureAlarmSet) && _cursor.isNull(_cursorIndexOfHasBeenTracked) && _cursor.isNull(_cursorIndexOfOutletId_1)) {
                _pojo = null;
              } else {
                _pojo = new CoolerData();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _pojo.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _pojo.setName(_tmpName);
                final String _tmpSerial;
                _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
                _pojo.setSerial(_tmpSerial);
                final int _tmpOemId;
                _tmpOemId = _cursor.getInt(_cursorIndexOfOemId);
                _pojo.setOemId(_tmpOemId);
                final int _tmpBottlerId;
                _tmpBottlerId = _cursor.getInt(_cursorIndexOfBottlerId);
                _pojo.setBottlerId(_tmpBottlerId);
                final int _tmpBrandId;
                _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
                _pojo.setBrandId(_tmpBrandId);
                final String _tmpFriendlyName;
                _tmpFriendlyName = _cursor.getString(_cursorIndexOfFriendlyName);
                _pojo.setFriendlyName(_tmpFriendlyName);
                final String _tmpBottlerAssetNumber;
                _tmpBottlerAssetNumber = _cursor.getString(_cursorIndexOfBottlerAssetNumber);
                _pojo.setBottlerAssetNumber(_tmpBottlerAssetNumber);
                final String _tmpOEMSerialNumber;
                _tmpOEMSerialNumber = _cursor.getString(_cursorIndexOfOEMSerialNumber);
                _pojo.setOemSerialNumber(_tmpOEMSerialNumber);
                final String _tmpCoolerModelId;
                _tmpCoolerModelId = _cursor.getString(_cursorIndexOfCoolerModelId);
                _pojo.setCoolerModelId(_tmpCoolerModelId);
                final long _tmpLastCoolerStatisticRawTimestamp;
                _tmpLastCoolerStatisticRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerStatisticRawTimestamp);
                _pojo.setLastCoolerStatisticRawTimestamp(_tmpLastCoolerStatisticRawTimestamp);
                final long _tmpLastCoolerEventRawTimestamp;
                _tmpLastCoolerEventRawTimestamp = _cursor.getLong(_cursorIndexOfLastCoolerEventRawTimestamp);
                _pojo.setLastCoolerEventRawTimestamp(_tmpLastCoolerEventRawTimestamp);
                final int _tmpLastCompletedState;
                _tmpLastCompletedState = _cursor.getInt(_cursorIndexOfLastCompletedState);
                _pojo.setLastCompletedState(_tmpLastCompletedState);
                final boolean _tmpVisitStarted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVisitStarted);
                _tmpVisitStarted = _tmp != 0;
                _pojo.setVisitStarted(_tmpVisitStarted);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _pojo.setStatus(_tmpStatus);
                final String _tmpLastProgressMessage;
                _tmpLastProgressMessage = _cursor.getString(_cursorIndexOfLastProgressMessage);
                _pojo.setLastProgressMessage(_tmpLastProgressMessage);
                final int _tmpProgressPercentage;
                _tmpProgressPercentage = _cursor.getInt(_cursorIndexOfProgressPercentage);
                _pojo.setProgressPercentage(_tmpProgressPercentage);
                final long _tmpLastProgressTimeUtc;
                _tmpLastProgressTimeUtc = _cursor.getLong(_cursorIndexOfLastProgressTimeUtc);
                _pojo.setLastProgressTimeUtc(_tmpLastProgressTimeUtc);
                final boolean _tmpLastProgressWasError;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfLastProgressWasError);
                _tmpLastProgressWasError = _tmp_1 != 0;
                _pojo.setLastProgressWasError(_tmpLastProgressWasError);
                final int _tmpLastRssi;
                _tmpLastRssi = _cursor.getInt(_cursorIndexOfLastRssi);
                _pojo.setLastRssi(_tmpLastRssi);
                final long _tmpLastLocationUpdateUtc;
                _tmpLastLocationUpdateUtc = _cursor.getLong(_cursorIndexOfLastLocationUpdateUtc);
                _pojo.setLastLocationUpdateUtc(_tmpLastLocationUpdateUtc);
                final long _tmpLastLocationUpdateTzOffset;
                _tmpLastLocationUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastLocationUpdateTzOffset);
                _pojo.setLastLocationUpdateTzOffset(_tmpLastLocationUpdateTzOffset);
                final long _tmpInRangeStartTimeUtc;
                _tmpInRangeStartTimeUtc = _cursor.getLong(_cursorIndexOfInRangeStartTimeUtc);
                _pojo.setInRangeStartTimeUtc(_tmpInRangeStartTimeUtc);
                final long _tmpInRangeStartTimeTzOffset;
                _tmpInRangeStartTimeTzOffset = _cursor.getLong(_cursorIndexOfInRangeStartTimeTzOffset);
                _pojo.setInRangeStartTimeTzOffset(_tmpInRangeStartTimeTzOffset);
                final long _tmpLastConnectionStartTimeUtc;
                _tmpLastConnectionStartTimeUtc = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeUtc);
                _pojo.setLastConnectionStartTimeUtc(_tmpLastConnectionStartTimeUtc);
                final long _tmpLastConnectionStartTimeTzOffset;
                _tmpLastConnectionStartTimeTzOffset = _cursor.getLong(_cursorIndexOfLastConnectionStartTimeTzOffset);
                _pojo.setLastConnectionStartTimeTzOffset(_tmpLastConnectionStartTimeTzOffset);
                final long _tmpLastCompletedTimeUtc;
                _tmpLastCompletedTimeUtc = _cursor.getLong(_cursorIndexOfLastCompletedTimeUtc);
                _pojo.setLastCompletedTimeUtc(_tmpLastCompletedTimeUtc);
                final long _tmpLastCompletedTimeTzOffset;
                _tmpLastCompletedTimeTzOffset = _cursor.getLong(_cursorIndexOfLastCompletedTimeTzOffset);
                _pojo.setLastCompletedTimeTzOffset(_tmpLastCompletedTimeTzOffset);
                final long _tmpLastScanTimeUtc;
                _tmpLastScanTimeUtc = _cursor.getLong(_cursorIndexOfLastScanTimeUtc);
                _pojo.setLastScanTimeUtc(_tmpLastScanTimeUtc);
                final long _tmpLastScanTimeTzOffset;
                _tmpLastScanTimeTzOffset = _cursor.getLong(_cursorIndexOfLastScanTimeTzOffset);
                _pojo.setLastScanTimeTzOffset(_tmpLastScanTimeTzOffset);
                final long _tmpLastStatusUpdateUtc;
                _tmpLastStatusUpdateUtc = _cursor.getLong(_cursorIndexOfLastStatusUpdateUtc);
                _pojo.setLastStatusUpdateUtc(_tmpLastStatusUpdateUtc);
                final long _tmpLastStatusUpdateTzOffset;
                _tmpLastStatusUpdateTzOffset = _cursor.getLong(_cursorIndexOfLastStatusUpdateTzOffset);
                _pojo.setLastStatusUpdateTzOffset(_tmpLastStatusUpdateTzOffset);
                final double _tmpLastTemperature;
                _tmpLastTemperature = _cursor.getDouble(_cursorIndexOfLastTemperature);
                _pojo.setLastTemperature(_tmpLastTemperature);
                final long _tmpLastTemperatureTimeUtc;
                _tmpLastTemperatureTimeUtc = _cursor.getLong(_cursorIndexOfLastTemperatureTimeUtc);
                _pojo.setLastTemperatureTimeUtc(_tmpLastTemperatureTimeUtc);
                final String _tmpLastTemperatureUnits;
                _tmpLastTemperatureUnits = _cursor.getString(_cursorIndexOfLastTemperatureUnits);
                _pojo.setLastTemperatureUnits(_tmpLastTemperatureUnits);
                final int _tmpProductId;
                _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                _pojo.setProductId(_tmpProductId);
                final int _tmpProductRevision;
                _tmpProductRevision = _cursor.getInt(_cursorIndexOfProductRevision);
                _pojo.setProductRevision(_tmpProductRevision);
                final int _tmpProtocolVersion;
                _tmpProtocolVersion = _cursor.getInt(_cursorIndexOfProtocolVersion);
                _pojo.setProtocolVersion(_tmpProtocolVersion);
                final long _tmpLastStoreHoursSyncTimeUtc;
                _tmpLastStoreHoursSyncTimeUtc = _cursor.getLong(_cursorIndexOfLastStoreHoursSyncTimeUtc);
                _pojo.setLastStoreHoursSyncTimeUtc(_tmpLastStoreHoursSyncTimeUtc);
                final long _tmpLastLocalStoreHoursUpdateTimeUtc;
                _tmpLastLocalStoreHoursUpdateTimeUtc = _cursor.getLong(_cursorIndexOfLastLocalStoreHoursUpdateTimeUtc);
                _pojo.setLastLocalStoreHoursUpdateTimeUtc(_tmpLastLocalStoreHoursUpdateTimeUtc);
                final int _tmpControllerCodeRevision;
                _tmpControllerCodeRevision = _cursor.getInt(_cursorIndexOfControllerCodeRevision);
                _pojo.setControllerCodeRevision(_tmpControllerCodeRevision);
                final String _tmpOutletId;
                _tmpOutletId = _cursor.getString(_cursorIndexOfOutletId);
                _pojo.setOutletId(_tmpOutletId);
                final int _tmpLightingPreset;
                _tmpLightingPreset = _cursor.getInt(_cursorIndexOfLightingPreset);
                _pojo.setLightingPreset(_tmpLightingPreset);
                final String _tmpProductTypeId;
                _tmpProductTypeId = _cursor.getString(_cursorIndexOfProductTypeId);
                _pojo.setProductTypeId(_tmpProductTypeId);
                final boolean _tmpTemperatureAlarmSet;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfTemperatureAlarmSet);
                _tmpTemperatureAlarmSet = _tmp_2 != 0;
                _pojo.setTemperatureAlarmSet(_tmpTemperatureAlarmSet);
                final boolean _tmpHasBeenTracked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasBeenTracked);
                _tmpHasBeenTracked = _tmp_3 != 0;
                _pojo.setHasBeenTracked(_tmpHasBeenTracked);
                final String _tmpOutletId_1;
                _tmpOutletId_1 = _cursor.getString(_cursorIndexOfOutletId_1);
                _pojo.setOutletId(_tmpOutletId_1);
              }
              // The register list is taken from the map by this row's _id; a NULL _id leaves it
              // unset.
              ArrayList<CoolerRegisterData> _tmpRegisterCollection = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpRegisterCollection = _collectionregister.get(_tmpKey_1);
              }
              // A cooler with no register rows gets an empty list, never null, so readers of
              // entities need no null check.
              if (_tmpRegisterCollection == null) {
                _tmpRegisterCollection = new ArrayList<CoolerRegisterData>();
              }
              final TrackData _tmpObject = new TrackData();
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfOutletName);
              // The token is the joined outlet's name, null when outletId matches no outlet row.
              _tmpObject.setToken(_tmpName_1);
              // device and entities are set as fields, unlike token, which goes through a setter.
              _tmpObject.device = _pojo;
              _tmpObject.entities = _tmpRegisterCollection;
              _result = _tmpObject;
            } else {
              _result = null;
            }
            // Marks the read transaction for commit only after the whole result is built; an
            // exception before this rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Cursor and query are released before the transaction ends, inside the outer try.
            _statement.release();
          }
        } finally {
          // Ends the transaction on every path, committing only if setTransactionSuccessful ran.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Zeroes lastCompletedTimeUtc and its offset for the cooler with this serial; returns Unit
   * whether or not a row matched.
   */
  @Override
  public Object resetLastCompleteTime(final String serial, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared statement; if another call holds it, Room hands out a separate one, so
        // concurrent calls do not overwrite each other's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetLastCompletedStatement.acquire();
        int _argIndex = 1;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        // Arguments are bound before the transaction starts; only the execution is inside it.
        __db.beginTransaction();
        try {
          // The changed-row count is ignored, so a serial with no row completes silently.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after the transaction ends, on success or failure, so the
          // next call can reuse it.
          __preparedStmtOfResetLastCompletedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Stores timestamp as lastStoreHoursSyncTimeUtc for the serial and returns how many rows
   * changed, 0 when no cooler has that serial.
   */
  @Override
  public Object updateTimestamp(final String serial, final long timestamp,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfStoreHoursSyncStatement.acquire();
        int _argIndex = 1;
        // Index 1 is the time and index 2 the serial, matching the statement's placeholder order.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows the UPDATE touched, boxed as the
          // method's Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfStoreHoursSyncStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Records an event for the serial and marks the cooler tracked: writes the raw timestamp, the
   * state and timeUtc into status, completed and scan time, and sets hasBeenTracked to 1; returns
   * the changed-row count.
   */
  @Override
  public Object updateTrackedEvent(final String serial, final int state, final long rawTimestamp,
      final long timeUtc, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEventTrackedStatement.acquire();
        int _argIndex = 1;
        // rawTimestamp and state fill the first two placeholders, and timeUtc fills the next
        // three; with timeUtc 5000, lastStatusUpdateUtc, lastCompletedTimeUtc and lastScanTimeUtc
        // all become 5000.
        _stmt.bindLong(_argIndex, rawTimestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timeUtc);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, timeUtc);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, timeUtc);
        _argIndex = 6;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfEventTrackedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Updates the event columns for the serial without touching completed time or the tracked flag,
   * and returns how many rows changed; it performs no count query.
   */
  @Override
  public Object countCommandsInRange(final String serial, final int state,
      final long rawTimestamp, final long timeUtc, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEventStatement.acquire();
        int _argIndex = 1;
        // Same binding pattern as updateTrackedEvent, but timeUtc fills only two slots: status
        // time and scan time.
        _stmt.bindLong(_argIndex, rawTimestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timeUtc);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, timeUtc);
        _argIndex = 5;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfEventStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes the temperature reading and its time for the serial; returns Unit whether or not a row
   * matched.
   */
  @Override
  public Object updateSetPoint(final String serial, final double temperature,
      final Long timeUtc, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTemperatureStatement.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, temperature);
        _argIndex = 2;
        // A null timeUtc stores NULL in lastTemperatureTimeUtc, which the read paths then return
        // as 0 through getLong.
        if (timeUtc == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, timeUtc);
        }
        _argIndex = 3;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTemperatureStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Rewrites the whole row whose _id equals cooler.getId(); when no row has that id, nothing
   * changes and no row is added.
   */
  @Override
  public Object insertOrUpdateProductType(final CoolerData cooler,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count from handle is dropped, so callers cannot tell whether a row was matched.
          __updateAdapterOfCoolerData.handle(cooler);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Applies one scan result to the cooler with this serial, updating scan, RSSI, temperature,
   * status and asset number together in one statement.
   */
  @Override
  public Object insertCommand(final String serial, final String bottlerAssetNumber,
      final int rssi, final long statusUpdateUtc, final long scanTimeUtc, final long scanTzOffset,
      final int status, final double temperature, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfScanStatusStatement.acquire();
        int _argIndex = 1;
        // Binding follows the SQL order, not the parameter order: scanTimeUtc, scanTzOffset, rssi,
        // temperature first, even though the signature lists bottlerAssetNumber and rssi earlier.
        _stmt.bindLong(_argIndex, scanTimeUtc);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, scanTzOffset);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, rssi);
        _argIndex = 4;
        _stmt.bindDouble(_argIndex, temperature);
        _argIndex = 5;
        // scanTimeUtc is bound again as lastTemperatureTimeUtc, so the temperature is stamped with
        // the scan time; with scanTimeUtc 7000 both columns become 7000.
        _stmt.bindLong(_argIndex, scanTimeUtc);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, statusUpdateUtc);
        _argIndex = 8;
        // A null asset number clears bottlerAssetNumber instead of keeping the old value.
        if (bottlerAssetNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, bottlerAssetNumber);
        }
        _argIndex = 9;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfScanStatusStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes the connection start time and its offset for the serial; returns Unit whether or not a
   * row matched.
   */
  @Override
  public Object updateConnectionStartTime(final String serial, final long connectionTimeUtc,
      final long connectionTzOffset, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfConnectionStartStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, connectionTimeUtc);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, connectionTzOffset);
        _argIndex = 3;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfConnectionStartStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets friendlyName for the serial and returns the changed-row count; no row is deleted.
   */
  @Override
  public Object deleteCommand(final String serial, final String friendlyName,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfFriendlyNameStatement.acquire();
        int _argIndex = 1;
        // A null friendlyName is bound as NULL, clearing the stored name.
        if (friendlyName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, friendlyName);
        }
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfFriendlyNameStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets lastLocationUpdateUtc for the serial to the given time; nothing is deleted and the call
   * returns Unit.
   */
  @Override
  public Object deleteCommandsBefore(final String serial, final long locationUpdateUtc,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfLocationStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, locationUpdateUtc);
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfLocationStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets outletId for the serial and returns the number of rows changed, 0 when the serial is
   * unknown.
   */
  @Override
  public Object countCommands(final String serial, final String outletId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfOutletStatement.acquire();
        int _argIndex = 1;
        // A null outletId is stored as NULL, after which the outlet joins in the read methods find
        // no outlet row.
        if (outletId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, outletId);
        }
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfOutletStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Records a scan for the serial, updating scan time, RSSI, visit flag and in-range start time,
   * and returns how many rows changed.
   */
  @Override
  public Object updateScanTime(final String serial, final long scanTimeUtc, final int rssi,
      final boolean visitStarted, final long inRangeStartTimeUtc, final long tzOffset,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfScanStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, scanTimeUtc);
        _argIndex = 2;
        // tzOffset is bound at 2 and again at 6, so the scan offset and in-range offset always get
        // the same value from this method.
        _stmt.bindLong(_argIndex, tzOffset);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, rssi);
        _argIndex = 4;
        final int _tmp;
        // The visit flag is stored as 1 or 0, matching how the read paths decode it.
        _tmp = visitStarted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, inRangeStartTimeUtc);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, tzOffset);
        _argIndex = 7;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfScanStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes the latest progress message, percentage, error flag and time for the serial; returns
   * Unit whether or not a row matched.
   */
  @Override
  public Object setProgress(final String serial, final String lastProgressMessage,
      final int progressPercentage, final boolean lastProgressWasError,
      final long lastProgressTimeUtc, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfProgressStatement.acquire();
        int _argIndex = 1;
        // A null message clears lastProgressMessage; the percentage is stored as given, without
        // range checks.
        if (lastProgressMessage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastProgressMessage);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, progressPercentage);
        _argIndex = 3;
        final int _tmp;
        // The error flag is stored as 1 or 0, matching how the read paths decode it.
        _tmp = lastProgressWasError ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, lastProgressTimeUtc);
        _argIndex = 5;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfProgressStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes visitStarted for the serial as 1 or 0; returns Unit whether or not a row matched.
   */
  @Override
  public Object setScanStatus(final String serial, final boolean visitStarted,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfVisitStartedStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = visitStarted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfVisitStartedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes temperatureAlarmSet for the serial as 1 or 0; returns Unit whether or not a row
   * matched.
   */
  @Override
  public Object setEnabled(final String serial, final boolean temperatureAlarmSet,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTemperatureAlarmStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = temperatureAlarmSet ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfTemperatureAlarmStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
