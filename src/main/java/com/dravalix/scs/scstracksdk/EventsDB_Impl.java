/*
 * Defines the SQLite schema behind EventsDB through Room. It creates sixteen tables with their
 * indexes and foreign keys, checks an opened database against that same schema, deletes all rows
 * on request, and hands out one lazily built DAO object per accessor. Room calls createOpenHelper
 * to get the open helper; its delegate runs createAllTables on a new database, onValidateSchema
 * after creation or migration, and onOpen on every open, where foreign keys are switched on and
 * invalidation tracking starts. The DDL in createAllTables, the expectations in onValidateSchema,
 * the names in createInvalidationTracker and the statements in dropAllTables and clearAllTables
 * all describe the same sixteen tables and must be changed together.
 */
package com.dravalix.scs.scstracksdk;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of EventsDB that Room instantiates. Every DAO getter below passes this
 * instance to the DAO constructor, and each DAO field is shared by all threads that use the
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDB_Impl extends EventsDB {
  // Each DAO field starts null and is assigned at most once by its getter while holding the lock
  // on this. The field is volatile so that threads reading it outside the lock see a fully
  // assigned reference. This one backs eventsDao().
  private volatile EventsDao _eventsDao;

  // Backs logDao(). It is declared as QueuedRequestDao and filled with a LogDao.
  private volatile QueuedRequestDao _logDao;

  // Backs coolersDao(). It is declared as ProductTypeDao and filled with a CoolerDaoImpl.
  private volatile ProductTypeDao _coolersDao;

  // Backs scsCommandDao(). It is filled with a CommandDao.
  private volatile ScsCommandDao _scsCommandDao;

  // Backs statisticHistoryDao(). It is declared as ItemDao and filled with a CoolerStatHistoryDao.
  private volatile ItemDao _statisticHistoryDao;

  // Backs eventHistoryDao(). It is declared as TimeSeriesStore and filled with a
  // CoolerEventDaoImpl.
  private volatile TimeSeriesStore _eventHistoryDao;

  // Backs serviceRequestDao(). It is declared as TrackBase and filled with a
  // ServiceRequestInsertionAdapter.
  private volatile TrackBase _serviceRequestDao;

  // Backs coolerStoreHoursDao(). It is filled with a CoolerStoreHoursDao2.
  private volatile CoolerStoreHoursDao _coolerStoreHoursDao;

  // Backs outletTypeDao(). It is declared as EntryStore and filled with an OutletTypeDaoImpl.
  private volatile EntryStore _outletTypeDao;

  // Backs outletDao(). It is declared as Outlet2 and filled with an OutletDaoImpl.
  private volatile Outlet2 _outletDao;

  // Backs coolerRegisterDao(). It is declared as TrackDao and filled with a RegisterDao.
  private volatile TrackDao _coolerRegisterDao;

  // Backs modelDao(). It is filled with a ModelDao2.
  private volatile ModelDao _modelDao;

  // Backs coolerModelDao(). It is declared as ScanBase and filled with a RoomDatabaseImpl.
  private volatile ScanBase _coolerModelDao;

  // Backs softModeDao(). It is declared as PendingDao and filled with a SoftModeDao.
  private volatile PendingDao _softModeDao;

  // Backs relatedInfoDao(). It is declared as EventDao2 and filled with a RelatedInfoDaoImpl.
  private volatile EventDao2 _relatedInfoDao;

  // Wraps the schema delegate in a RoomOpenHelper and asks Room's configured factory for the
  // SupportSQLiteOpenHelper. The delegate methods defined here run later, when that helper opens a
  // connection, not during this call.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 38, which RoomOpenHelper compares with the version
    // stored in the database file to decide between creating and migrating. The first hash string
    // passed after the delegate must equal the value createAllTables writes into
    // room_master_table, so changing the schema means changing this version, that hash and the
    // insert together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
      // Runs on an empty database when it is first created, and again after dropAllTables in a
      // destructive rebuild. Each statement uses IF NOT EXISTS, so leftovers never make it fail.
      // Column types, NOT NULL flags, keys and index names here must match onValidateSchema
      // exactly, or the first open after creation fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Most other tables hold a cooler_id that points at this table's _id. outletId is nullable
        // and uses ON DELETE SET NULL, so deleting an outlet keeps the cooler row and only clears
        // its link. Referencing outlet before that table is created is allowed, because SQLite
        // resolves foreign keys only when rows are written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coolers` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `serial` TEXT NOT NULL, `oemId` INTEGER NOT NULL, `bottlerId` INTEGER NOT NULL, `brandId` INTEGER NOT NULL, `friendlyName` TEXT NOT NULL, `bottlerAssetNumber` TEXT, `oemSerialNumber` TEXT, `coolerModelId` TEXT, `lastCoolerStatisticRawTimestamp` INTEGER NOT NULL, `lastCoolerEventRawTimestamp` INTEGER NOT NULL, `lastCompletedState` INTEGER NOT NULL, `visitStarted` INTEGER NOT NULL, `status` INTEGER NOT NULL, `lastProgressMessage` TEXT, `progressPercentage` INTEGER NOT NULL, `lastProgressTimeUtc` INTEGER NOT NULL, `lastProgressWasError` INTEGER NOT NULL, `lastRssi` INTEGER NOT NULL, `lastLocationUpdateUtc` INTEGER NOT NULL, `lastLocationUpdateTzOffset` INTEGER NOT NULL, `inRangeStartTimeUtc` INTEGER NOT NULL, `inRangeStartTimeTzOffset` INTEGER NOT NULL, `lastConnectionStartTimeUtc` INTEGER NOT NULL, `lastConnectionStartTimeTzOffset` INTEGER NOT NULL, `lastCompletedTimeUtc` INTEGER NOT NULL, `lastCompletedTimeTzOffset` INTEGER NOT NULL, `lastScanTimeUtc` INTEGER NOT NULL, `lastScanTimeTzOffset` INTEGER NOT NULL, `lastStatusUpdateUtc` INTEGER NOT NULL, `lastStatusUpdateTzOffset` INTEGER NOT NULL, `lastTemperature` REAL NOT NULL, `lastTemperatureTimeUtc` INTEGER NOT NULL, `lastTemperatureUnits` TEXT, `productId` INTEGER NOT NULL, `productRevision` INTEGER NOT NULL, `protocolVersion` INTEGER NOT NULL, `lastStoreHoursSyncTimeUtc` INTEGER NOT NULL, `lastLocalStoreHoursUpdateTimeUtc` INTEGER NOT NULL, `controllerCodeRevision` INTEGER NOT NULL, `outletId` TEXT, `lightingPreset` INTEGER NOT NULL, `productTypeId` TEXT, `temperatureAlarmSet` INTEGER NOT NULL, `hasBeenTracked` INTEGER NOT NULL, FOREIGN KEY(`outletId`) REFERENCES `outlet`(`outletId`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // name must be unique across coolers. Inserting a second cooler named like an existing one
        // violates this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `coolerNameIdx6` ON `coolers` (`name`)");
        // serial is unique as well, independently of name. Two coolers may share neither value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `coolerSerialIdx6` ON `coolers` (`serial`)");
        // Plain index on the foreign-key column. It lets SQLite find the coolers to set to NULL
        // when an outlet is deleted without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `coolerOutletIdx6` ON `coolers` (`outletId`)");
        // Standalone table with no foreign keys or indexes. Its _id omits NOT NULL, which is why
        // onValidateSchema expects notNull false for it, unlike coolers._id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dump` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `json` TEXT NOT NULL, `_timestamp` TEXT NOT NULL)");
        // Each service request belongs to one cooler through cooler_id. ON DELETE CASCADE removes
        // the requests when that cooler is deleted, provided foreign keys are on, which onOpen
        // ensures.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `serviceRequest` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cooler_id` INTEGER NOT NULL, `svcRequestText` TEXT NOT NULL, `svcRequestStatus` INTEGER NOT NULL, `svcRequestTimeUtc` INTEGER NOT NULL, FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // cooler_id here is TEXT and has no foreign key, unlike the other child tables. Deleting a
        // cooler therefore leaves its events rows in place, and nothing checks that the value
        // names an existing cooler.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cooler_id` TEXT NOT NULL, `raw_timestamp` INTEGER NOT NULL, `_timestamp` INTEGER NOT NULL, `data_object` TEXT NOT NULL, `item_type` INTEGER NOT NULL)");
        // Non-unique index on item_type, so many events may share a type.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `itemTypeIdx` ON `events` (`item_type`)");
        // Non-unique index on the TEXT cooler_id of events. It is the only link from events to a
        // cooler.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `coolerIdIdx` ON `events` (`cooler_id`)");
        // cooler_id is nullable here, so a log row may exist without any cooler. When it is set,
        // deleting that cooler deletes the row through the cascade. _timestamp is TEXT, while
        // event_utc_timestamp is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cooler_name` TEXT NOT NULL, `is_error` INTEGER NOT NULL, `_timestamp` TEXT, `cooler_id` INTEGER, `bottler_asset_name` TEXT NOT NULL, `event_type_id` INTEGER NOT NULL, `detail` TEXT NOT NULL, `event_utc_timestamp` INTEGER, FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the nullable cooler_id. It serves the cascade on cooler deletes as well as
        // per-cooler lookups.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `log_cooler_id_Idx3` ON `log` (`cooler_id`)");
        // One row per statistic reading. item_value is REAL and item_type is TEXT here, while
        // events.item_type is INTEGER. Rows cascade away with their cooler.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CoolerStatHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_type` TEXT NOT NULL, `cooler_id` INTEGER NOT NULL, `local_timestamp` INTEGER NOT NULL, `controller_timestamp` INTEGER NOT NULL, `item_value` REAL NOT NULL, FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Separate single-column index on cooler_id, in addition to the composite unique index
        // below.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `reporting_stat_cooler_id_Idx` ON `CoolerStatHistory` (`cooler_id`)");
        // Only one row may hold a given item_type, cooler_id and controller_timestamp. For
        // example, a second row with item type T for cooler 5 at controller time 1000 violates
        // this index even if item_value differs. local_timestamp is not part of the rule.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_STAT_UNIQUE` ON `CoolerStatHistory` (`item_type`, `cooler_id`, `controller_timestamp`)");
        // Event history per cooler, keyed by an auto-incremented _id. Rows cascade away with their
        // cooler.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CoolerEventHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `cooler_id` INTEGER NOT NULL, `local_timestamp` INTEGER NOT NULL, `alarm_value` INTEGER NOT NULL, FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Single-column index on cooler_id for this history table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `reporting_event_cooler_id_Idx2` ON `CoolerEventHistory` (`cooler_id`)");
        // Uniqueness covers all four data columns. Two events of the same type, cooler and local
        // time are allowed only if their alarm_value differs, for example 0 and 1.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_UNIQUE2` ON `CoolerEventHistory` (`event_type`, `cooler_id`, `local_timestamp`, `alarm_value`)");
        // The composite primary key allows one row per cooler per day_index: cooler 5 with day 0
        // and cooler 5 with day 1 are separate rows, and a second day-0 row for cooler 5
        // conflicts. All time parts are NOT NULL integers, so every row carries a full set of
        // open/close hours and minutes with min and max bounds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store_hours` (`cooler_id` INTEGER NOT NULL, `day_index` INTEGER NOT NULL, `openTimeHour` INTEGER NOT NULL, `openTimeMinute` INTEGER NOT NULL, `closeTimeHour` INTEGER NOT NULL, `closeTimeMinute` INTEGER NOT NULL, `openHourMin` INTEGER NOT NULL, `openMinuteMin` INTEGER NOT NULL, `closeMinuteMin` INTEGER NOT NULL, `closeHourMin` INTEGER NOT NULL, `openHourMax` INTEGER NOT NULL, `openMinuteMax` INTEGER NOT NULL, `closeHourMax` INTEGER NOT NULL, `closeMinuteMax` INTEGER NOT NULL, PRIMARY KEY(`cooler_id`, `day_index`), FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Separate index on cooler_id, the leading column of the composite key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `store_hours_cooler_id_Idx2` ON `store_hours` (`cooler_id`)");
        // Keyed by an INTEGER _id declared without AUTOINCREMENT. The table has no foreign keys,
        // and modelName and imageName may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coolerModels` (`_id` INTEGER NOT NULL, `modelName` TEXT, `imageName` TEXT, `modelType` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Lookup table referenced by outlet.outletTypeId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `outletType` (`outletTypeId` INTEGER NOT NULL, `outletTypeName` TEXT NOT NULL, PRIMARY KEY(`outletTypeId`))");
        // Keyed by a TEXT outletId, which coolers.outletId refers to. The reference to outletType
        // uses NO ACTION on delete, so removing an outletType still used by an outlet fails while
        // foreign keys are enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `outlet` (`outletId` TEXT NOT NULL, `outletName` TEXT NOT NULL, `outletTypeId` INTEGER NOT NULL, `outletSynced` INTEGER NOT NULL, PRIMARY KEY(`outletId`), FOREIGN KEY(`outletTypeId`) REFERENCES `outletType`(`outletTypeId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index on the foreign-key column outletTypeId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `outletTypeIdIdx` ON `outlet` (`outletTypeId`)");
        // One row per cooler and register name, from the composite primary key. Writing the same
        // register name for the same cooler conflicts with the existing row. Rows cascade away
        // with their cooler.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `register` (`cooler_id` INTEGER NOT NULL, `register_name` TEXT NOT NULL, `register_raw_value` INTEGER NOT NULL, `register_value` TEXT NOT NULL, `register_scale` REAL NOT NULL, `register_precision` REAL NOT NULL, `updated_timestamp_utc` INTEGER NOT NULL, `synced_timestamp_utc` INTEGER NOT NULL, PRIMARY KEY(`cooler_id`, `register_name`), FOREIGN KEY(`cooler_id`) REFERENCES `coolers`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by the TEXT model_object_id. parent name and ancestors are nullable, so a row need
        // not have either.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model` (`model_object_id` TEXT NOT NULL, `model_name` TEXT NOT NULL, `image_name` TEXT, `model_parent_name` TEXT, `ancestors` TEXT, `updated_utc` INTEGER NOT NULL, PRIMARY KEY(`model_object_id`))");
        // model_name must be unique across all rows, independently of the primary key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `modelNameIdx` ON `model` (`model_name`)");
        // onValidateSchema expects this index by name, next to the primary key on the same column.
        // Removing it here alone makes validation fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `modelObjectIdIdx` ON `model` (`model_object_id`)");
        // Non-unique index on model_parent_name, so many models may name the same parent.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `modelParentIdIdx` ON `model` (`model_parent_name`)");
        // Keyed by object_id. Every column is NOT NULL, so every command row carries its firmware
        // range, interface, read and write commands, model ids and access text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scs_command` (`object_id` TEXT NOT NULL, `product_id` INTEGER NOT NULL, `fw_from` INTEGER NOT NULL, `fw_to` INTEGER NOT NULL, `ble_interface` TEXT NOT NULL, `command_name` TEXT NOT NULL, `group_name` TEXT NOT NULL, `command_value` TEXT NOT NULL, `read_command` TEXT NOT NULL, `write_command` TEXT NOT NULL, `model_ids` TEXT NOT NULL, `access` TEXT NOT NULL, `updated_utc` INTEGER NOT NULL, PRIMARY KEY(`object_id`))");
        // Non-unique index on group_name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `commandGroupNameIdx` ON `scs_command` (`group_name`)");
        // fw_from and fw_to are indexed separately, each with its own single-column index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `commandFwFromIdx` ON `scs_command` (`fw_from`)");
        // Second half of the firmware range indexes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `commandFwToIdx` ON `scs_command` (`fw_to`)");
        // The primary key is the pair (soft_mode_name, model_ids). object_id is NOT NULL but not
        // part of the key, so two rows may share an object_id if their name or model_ids differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `soft_mode` (`object_id` TEXT NOT NULL, `soft_mode_name` TEXT NOT NULL, `display_name` TEXT, `description` TEXT, `image_name` TEXT, `soft_mode_type` TEXT NOT NULL, `display_order` INTEGER NOT NULL, `updated_utc` INTEGER NOT NULL, `model_ids` TEXT NOT NULL, `related` TEXT NOT NULL, PRIMARY KEY(`soft_mode_name`, `model_ids`))");
        // The primary key is the pair (object_id, item_name), so one object_id may own many items
        // but each item_name only once. model_name is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `related_info` (`object_id` TEXT NOT NULL, `model_name` TEXT, `product_id` INTEGER NOT NULL, `updated_utc` INTEGER NOT NULL, `type` TEXT NOT NULL, `item_name` TEXT NOT NULL, `item_value` TEXT NOT NULL, PRIMARY KEY(`object_id`, `item_name`))");
        // Room's bookkeeping table. It is not one of the sixteen entity tables and is not dropped
        // by dropAllTables or cleared by clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one row, so re-running creation
        // overwrites the stored hash instead of adding another. RoomOpenHelper reads this value on
        // later opens and compares it with the expected hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '365b65ff35791ab7c48601050d7ab34c')");
      }

      // Used for a destructive rebuild. It drops all sixteen tables, then notifies each registered
      // callback through onDestructiveMigration with the same connection. IF EXISTS lets it run
      // even if some tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `coolers`");
        _db.execSQL("DROP TABLE IF EXISTS `dump`");
        _db.execSQL("DROP TABLE IF EXISTS `serviceRequest`");
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `log`");
        _db.execSQL("DROP TABLE IF EXISTS `CoolerStatHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `CoolerEventHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `store_hours`");
        _db.execSQL("DROP TABLE IF EXISTS `coolerModels`");
        _db.execSQL("DROP TABLE IF EXISTS `outletType`");
        _db.execSQL("DROP TABLE IF EXISTS `outlet`");
        _db.execSQL("DROP TABLE IF EXISTS `register`");
        _db.execSQL("DROP TABLE IF EXISTS `model`");
        _db.execSQL("DROP TABLE IF EXISTS `scs_command`");
        _db.execSQL("DROP TABLE IF EXISTS `soft_mode`");
        _db.execSQL("DROP TABLE IF EXISTS `related_info`");
        // mCallbacks is null when no callbacks were added. The loop reads the size once and visits
        // callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database and only forwards to the registered
      // callbacks. The tables already exist at that point.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before tracking starts and callbacks run, so code they reach
        // through this database finds an open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they already see foreign keys enforced and tracking active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration and, through Room's helper, removes FTS content-sync triggers from
      // the database.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected description of each table, reads the actual one with TableInfo.read,
      // and compares the two in the same order the tables are created. At the first mismatch it
      // returns invalid, with a message naming the table and its entity class and printing both
      // descriptions; tables after it are not checked. It returns valid only when all sixteen
      // match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 46 equals the number of columns put below. Each Column takes the name, declared
        // type, whether it is NOT NULL, its position in the primary key (0 when not part of it)
        // and a default value, which is null because the DDL declares no defaults.
        final HashMap<String, TableInfo.Column> _columnsCoolers = new HashMap<String, TableInfo.Column>(46);
        // Primary-key position 1 and notNull true, because the DDL declares this _id NOT NULL
        // explicitly.
        _columnsCoolers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCoolers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCoolers.put("serial", new TableInfo.Column("serial", "TEXT", true, 0, null, 1));
        _columnsCoolers.put("oemId", new TableInfo.Column("oemId", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("bottlerId", new TableInfo.Column("bottlerId", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("brandId", new TableInfo.Column("brandId", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("friendlyName", new TableInfo.Column("friendlyName", "TEXT", true, 0, null, 1));
        // Columns declared without NOT NULL in the DDL are expected here with notNull false.
        // Changing one side without the other makes validation fail.
        _columnsCoolers.put("bottlerAssetNumber", new TableInfo.Column("bottlerAssetNumber", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("oemSerialNumber", new TableInfo.Column("oemSerialNumber", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("coolerModelId", new TableInfo.Column("coolerModelId", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("lastCoolerStatisticRawTimestamp", new TableInfo.Column("lastCoolerStatisticRawTimestamp", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastCoolerEventRawTimestamp", new TableInfo.Column("lastCoolerEventRawTimestamp", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastCompletedState", new TableInfo.Column("lastCompletedState", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("visitStarted", new TableInfo.Column("visitStarted", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastProgressMessage", new TableInfo.Column("lastProgressMessage", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("progressPercentage", new TableInfo.Column("progressPercentage", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastProgressTimeUtc", new TableInfo.Column("lastProgressTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastProgressWasError", new TableInfo.Column("lastProgressWasError", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastRssi", new TableInfo.Column("lastRssi", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastLocationUpdateUtc", new TableInfo.Column("lastLocationUpdateUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastLocationUpdateTzOffset", new TableInfo.Column("lastLocationUpdateTzOffset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("inRangeStartTimeUtc", new TableInfo.Column("inRangeStartTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("inRangeStartTimeTzOffset", new TableInfo.Column("inRangeStartTimeTzOffset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastConnectionStartTimeUtc", new TableInfo.Column("lastConnectionStartTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastConnectionStartTimeTzOffset", new TableInfo.Column("lastConnectionStartTimeTzOffset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastCompletedTimeUtc", new TableInfo.Column("lastCompletedTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastCompletedTimeTzOffset", new TableInfo.Column("lastCompletedTimeTzOffset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastScanTimeUtc", new TableInfo.Column("lastScanTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastScanTimeTzOffset", new TableInfo.Column("lastScanTimeTzOffset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastStatusUpdateUtc", new TableInfo.Column("lastStatusUpdateUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastStatusUpdateTzOffset", new TableInfo.Column("lastStatusUpdateTzOffset", "INTEGER", true, 0, null, 1));
        // The only REAL column in coolers. Its type string must match the DDL's REAL.
        _columnsCoolers.put("lastTemperature", new TableInfo.Column("lastTemperature", "REAL", true, 0, null, 1));
        _columnsCoolers.put("lastTemperatureTimeUtc", new TableInfo.Column("lastTemperatureTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastTemperatureUnits", new TableInfo.Column("lastTemperatureUnits", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("productRevision", new TableInfo.Column("productRevision", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("protocolVersion", new TableInfo.Column("protocolVersion", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastStoreHoursSyncTimeUtc", new TableInfo.Column("lastStoreHoursSyncTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("lastLocalStoreHoursUpdateTimeUtc", new TableInfo.Column("lastLocalStoreHoursUpdateTimeUtc", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("controllerCodeRevision", new TableInfo.Column("controllerCodeRevision", "INTEGER", true, 0, null, 1));
        // Nullable TEXT because coolers.outletId is set to NULL when its outlet is deleted.
        _columnsCoolers.put("outletId", new TableInfo.Column("outletId", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("lightingPreset", new TableInfo.Column("lightingPreset", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("productTypeId", new TableInfo.Column("productTypeId", "TEXT", false, 0, null, 1));
        _columnsCoolers.put("temperatureAlarmSet", new TableInfo.Column("temperatureAlarmSet", "INTEGER", true, 0, null, 1));
        _columnsCoolers.put("hasBeenTracked", new TableInfo.Column("hasBeenTracked", "INTEGER", true, 0, null, 1));
        // A single foreign key: outletId referencing outlet.outletId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoolers = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. The action strings must match the DDL text,
        // here SET NULL and NO ACTION.
        _foreignKeysCoolers.add(new TableInfo.ForeignKey("outlet", "SET NULL", "NO ACTION", Arrays.asList("outletId"), Arrays.asList("outletId")));
        // Three indexes, matching the three CREATE INDEX statements for coolers.
        final HashSet<TableInfo.Index> _indicesCoolers = new HashSet<TableInfo.Index>(3);
        // Index arguments are the name, whether it is unique and its columns. Names must equal
        // those used in createAllTables.
        _indicesCoolers.add(new TableInfo.Index("coolerNameIdx6", true, Arrays.asList("name")));
        _indicesCoolers.add(new TableInfo.Index("coolerSerialIdx6", true, Arrays.asList("serial")));
        _indicesCoolers.add(new TableInfo.Index("coolerOutletIdx6", false, Arrays.asList("outletId")));
        final TableInfo _infoCoolers = new TableInfo("coolers", _columnsCoolers, _foreignKeysCoolers, _indicesCoolers);
        // Reads the live table's columns, foreign keys and indexes from the open database for
        // comparison.
        final TableInfo _existingCoolers = TableInfo.read(_db, "coolers");
        // Any difference in columns, foreign keys or indexes counts as a mismatch and stops
        // validation here.
        if (!_infoCoolers.equals(_existingCoolers)) {
          // The message names the table followed by its entity class in parentheses, then prints
          // the expected and found descriptions on separate lines.
          return new RoomOpenHelper.ValidationResult(false, "coolers(com.dravalix.scs.scstracksdk.CoolerData).\n"
                  + " Expected:\n" + _infoCoolers + "\n"
                  + " Found:\n" + _existingCoolers);
        }
        final HashMap<String, TableInfo.Column> _columnsDump = new HashMap<String, TableInfo.Column>(3);
        // notNull false for _id because the dump DDL omits NOT NULL on it, although it is the
        // primary key.
        _columnsDump.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsDump.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
        _columnsDump.put("_timestamp", new TableInfo.Column("_timestamp", "TEXT", true, 0, null, 1));
        // Empty sets still take part in the comparison: the live table must also have no foreign
        // keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDump = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDump = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDump = new TableInfo("dump", _columnsDump, _foreignKeysDump, _indicesDump);
        final TableInfo _existingDump = TableInfo.read(_db, "dump");
        if (!_infoDump.equals(_existingDump)) {
          return new RoomOpenHelper.ValidationResult(false, "dump(com.dravalix.scs.scstracksdk.DumpData).\n"
                  + " Expected:\n" + _infoDump + "\n"
                  + " Found:\n" + _existingDump);
        }
        final HashMap<String, TableInfo.Column> _columnsServiceRequest = new HashMap<String, TableInfo.Column>(5);
        // As in dump, _id here is declared without NOT NULL, so notNull is false.
        _columnsServiceRequest.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsServiceRequest.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", true, 0, null, 1));
        _columnsServiceRequest.put("svcRequestText", new TableInfo.Column("svcRequestText", "TEXT", true, 0, null, 1));
        _columnsServiceRequest.put("svcRequestStatus", new TableInfo.Column("svcRequestStatus", "INTEGER", true, 0, null, 1));
        _columnsServiceRequest.put("svcRequestTimeUtc", new TableInfo.Column("svcRequestTimeUtc", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceRequest = new HashSet<TableInfo.ForeignKey>(1);
        // CASCADE on delete and NO ACTION on update, referencing coolers._id through cooler_id.
        _foreignKeysServiceRequest.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesServiceRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceRequest = new TableInfo("serviceRequest", _columnsServiceRequest, _foreignKeysServiceRequest, _indicesServiceRequest);
        final TableInfo _existingServiceRequest = TableInfo.read(_db, "serviceRequest");
        if (!_infoServiceRequest.equals(_existingServiceRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "serviceRequest(com.dravalix.scs.scstracksdk.ServiceRequestData).\n"
                  + " Expected:\n" + _infoServiceRequest + "\n"
                  + " Found:\n" + _existingServiceRequest);
        }
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(6);
        _columnsEvents.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        // TEXT, matching the events DDL, and no foreign key is expected for it.
        _columnsEvents.put("cooler_id", new TableInfo.Column("cooler_id", "TEXT", true, 0, null, 1));
        _columnsEvents.put("raw_timestamp", new TableInfo.Column("raw_timestamp", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("_timestamp", new TableInfo.Column("_timestamp", "INTEGER", true, 0, null, 1));
        _columnsEvents.put("data_object", new TableInfo.Column("data_object", "TEXT", true, 0, null, 1));
        _columnsEvents.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
        // No foreign keys expected for events. A key added in the DDL alone would cause a mismatch
        // here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(2);
        // Both events indexes are non-unique.
        _indicesEvents.add(new TableInfo.Index("itemTypeIdx", false, Arrays.asList("item_type")));
        _indicesEvents.add(new TableInfo.Index("coolerIdIdx", false, Arrays.asList("cooler_id")));
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.dravalix.scs.scstracksdk.EventsData).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(9);
        _columnsLog.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsLog.put("cooler_name", new TableInfo.Column("cooler_name", "TEXT", true, 0, null, 1));
        _columnsLog.put("is_error", new TableInfo.Column("is_error", "INTEGER", true, 0, null, 1));
        // Nullable TEXT timestamp, while event_utc_timestamp below is a nullable INTEGER.
        _columnsLog.put("_timestamp", new TableInfo.Column("_timestamp", "TEXT", false, 0, null, 1));
        // Nullable INTEGER cooler_id. A log row without a cooler is valid.
        _columnsLog.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", false, 0, null, 1));
        _columnsLog.put("bottler_asset_name", new TableInfo.Column("bottler_asset_name", "TEXT", true, 0, null, 1));
        _columnsLog.put("event_type_id", new TableInfo.Column("event_type_id", "INTEGER", true, 0, null, 1));
        _columnsLog.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, 1));
        _columnsLog.put("event_utc_timestamp", new TableInfo.Column("event_utc_timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade rule as the other child tables of coolers.
        _foreignKeysLog.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(1);
        _indicesLog.add(new TableInfo.Index("log_cooler_id_Idx3", false, Arrays.asList("cooler_id")));
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(_db, "log");
        if (!_infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.dravalix.scs.scstracksdk.LogItemData).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        final HashMap<String, TableInfo.Column> _columnsCoolerStatHistory = new HashMap<String, TableInfo.Column>(6);
        // Declared NOT NULL in the DDL, so notNull is true, unlike the _id columns of dump,
        // serviceRequest, events and log.
        _columnsCoolerStatHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCoolerStatHistory.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 0, null, 1));
        _columnsCoolerStatHistory.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", true, 0, null, 1));
        _columnsCoolerStatHistory.put("local_timestamp", new TableInfo.Column("local_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCoolerStatHistory.put("controller_timestamp", new TableInfo.Column("controller_timestamp", "INTEGER", true, 0, null, 1));
        // REAL, unlike related_info.item_value, which is TEXT.
        _columnsCoolerStatHistory.put("item_value", new TableInfo.Column("item_value", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoolerStatHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCoolerStatHistory.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesCoolerStatHistory = new HashSet<TableInfo.Index>(2);
        _indicesCoolerStatHistory.add(new TableInfo.Index("reporting_stat_cooler_id_Idx", false, Arrays.asList("cooler_id")));
        // Column order in a composite index is part of the comparison and must match the DDL:
        // item_type, cooler_id, controller_timestamp.
        _indicesCoolerStatHistory.add(new TableInfo.Index("idx_STAT_UNIQUE", true, Arrays.asList("item_type", "cooler_id", "controller_timestamp")));
        final TableInfo _infoCoolerStatHistory = new TableInfo("CoolerStatHistory", _columnsCoolerStatHistory, _foreignKeysCoolerStatHistory, _indicesCoolerStatHistory);
        final TableInfo _existingCoolerStatHistory = TableInfo.read(_db, "CoolerStatHistory");
        if (!_infoCoolerStatHistory.equals(_existingCoolerStatHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "CoolerStatHistory(com.dravalix.scs.scstracksdk.CoolerStatData).\n"
                  + " Expected:\n" + _infoCoolerStatHistory + "\n"
                  + " Found:\n" + _existingCoolerStatHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsCoolerEventHistory = new HashMap<String, TableInfo.Column>(5);
        // NOT NULL primary key at position 1, as in the DDL.
        _columnsCoolerEventHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCoolerEventHistory.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, 1));
        _columnsCoolerEventHistory.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", true, 0, null, 1));
        _columnsCoolerEventHistory.put("local_timestamp", new TableInfo.Column("local_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCoolerEventHistory.put("alarm_value", new TableInfo.Column("alarm_value", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoolerEventHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCoolerEventHistory.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesCoolerEventHistory = new HashSet<TableInfo.Index>(2);
        _indicesCoolerEventHistory.add(new TableInfo.Index("reporting_event_cooler_id_Idx2", false, Arrays.asList("cooler_id")));
        // Four-column unique index. Its column order must match idx_UNIQUE2 in createAllTables.
        _indicesCoolerEventHistory.add(new TableInfo.Index("idx_UNIQUE2", true, Arrays.asList("event_type", "cooler_id", "local_timestamp", "alarm_value")));
        final TableInfo _infoCoolerEventHistory = new TableInfo("CoolerEventHistory", _columnsCoolerEventHistory, _foreignKeysCoolerEventHistory, _indicesCoolerEventHistory);
        final TableInfo _existingCoolerEventHistory = TableInfo.read(_db, "CoolerEventHistory");
        if (!_infoCoolerEventHistory.equals(_existingCoolerEventHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "CoolerEventHistory(com.dravalix.scs.scstracksdk.CoolerEventData).\n"
                  + " Expected:\n" + _infoCoolerEventHistory + "\n"
                  + " Found:\n" + _existingCoolerEventHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreHours = new HashMap<String, TableInfo.Column>(14);
        // Position 1 of the composite primary key.
        _columnsStoreHours.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", true, 1, null, 1));
        // Position 2. Positions follow the order in PRIMARY KEY(cooler_id, day_index), so swapping
        // them in the DDL requires swapping them here.
        _columnsStoreHours.put("day_index", new TableInfo.Column("day_index", "INTEGER", true, 2, null, 1));
        _columnsStoreHours.put("openTimeHour", new TableInfo.Column("openTimeHour", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("openTimeMinute", new TableInfo.Column("openTimeMinute", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeTimeHour", new TableInfo.Column("closeTimeHour", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeTimeMinute", new TableInfo.Column("closeTimeMinute", "INTEGER", true, 0, null, 1));
        // The min/max hour and minute columns are all NOT NULL integers, as in the DDL.
        _columnsStoreHours.put("openHourMin", new TableInfo.Column("openHourMin", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("openMinuteMin", new TableInfo.Column("openMinuteMin", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeMinuteMin", new TableInfo.Column("closeMinuteMin", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeHourMin", new TableInfo.Column("closeHourMin", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("openHourMax", new TableInfo.Column("openHourMax", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("openMinuteMax", new TableInfo.Column("openMinuteMax", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeHourMax", new TableInfo.Column("closeHourMax", "INTEGER", true, 0, null, 1));
        _columnsStoreHours.put("closeMinuteMax", new TableInfo.Column("closeMinuteMax", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreHours = new HashSet<TableInfo.ForeignKey>(1);
        // Store hours cascade away with their cooler.
        _foreignKeysStoreHours.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesStoreHours = new HashSet<TableInfo.Index>(1);
        _indicesStoreHours.add(new TableInfo.Index("store_hours_cooler_id_Idx2", false, Arrays.asList("cooler_id")));
        final TableInfo _infoStoreHours = new TableInfo("store_hours", _columnsStoreHours, _foreignKeysStoreHours, _indicesStoreHours);
        final TableInfo _existingStoreHours = TableInfo.read(_db, "store_hours");
        if (!_infoStoreHours.equals(_existingStoreHours)) {
          return new RoomOpenHelper.ValidationResult(false, "store_hours(com.dravalix.scs.scstracksdk.CoolerStoreHoursDayData).\n"
                  + " Expected:\n" + _infoStoreHours + "\n"
                  + " Found:\n" + _existingStoreHours);
        }
        final HashMap<String, TableInfo.Column> _columnsCoolerModels = new HashMap<String, TableInfo.Column>(4);
        // Primary key at position 1. It is also expected NOT NULL because the DDL says so.
        _columnsCoolerModels.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        // modelName and imageName are the nullable columns of coolerModels.
        _columnsCoolerModels.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, 1));
        _columnsCoolerModels.put("imageName", new TableInfo.Column("imageName", "TEXT", false, 0, null, 1));
        _columnsCoolerModels.put("modelType", new TableInfo.Column("modelType", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoolerModels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoolerModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoolerModels = new TableInfo("coolerModels", _columnsCoolerModels, _foreignKeysCoolerModels, _indicesCoolerModels);
        final TableInfo _existingCoolerModels = TableInfo.read(_db, "coolerModels");
        if (!_infoCoolerModels.equals(_existingCoolerModels)) {
          return new RoomOpenHelper.ValidationResult(false, "coolerModels(com.dravalix.scs.scstracksdk.CoolerModelData).\n"
                  + " Expected:\n" + _infoCoolerModels + "\n"
                  + " Found:\n" + _existingCoolerModels);
        }
        final HashMap<String, TableInfo.Column> _columnsOutletType = new HashMap<String, TableInfo.Column>(2);
        // outletType's primary key, referenced by outlet.outletTypeId.
        _columnsOutletType.put("outletTypeId", new TableInfo.Column("outletTypeId", "INTEGER", true, 1, null, 1));
        _columnsOutletType.put("outletTypeName", new TableInfo.Column("outletTypeName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutletType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutletType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutletType = new TableInfo("outletType", _columnsOutletType, _foreignKeysOutletType, _indicesOutletType);
        final TableInfo _existingOutletType = TableInfo.read(_db, "outletType");
        if (!_infoOutletType.equals(_existingOutletType)) {
          return new RoomOpenHelper.ValidationResult(false, "outletType(com.dravalix.scs.scstracksdk.OutletTypeData).\n"
                  + " Expected:\n" + _infoOutletType + "\n"
                  + " Found:\n" + _existingOutletType);
        }
        final HashMap<String, TableInfo.Column> _columnsOutlet = new HashMap<String, TableInfo.Column>(4);
        // TEXT primary key. coolers.outletId refers to it.
        _columnsOutlet.put("outletId", new TableInfo.Column("outletId", "TEXT", true, 1, null, 1));
        _columnsOutlet.put("outletName", new TableInfo.Column("outletName", "TEXT", true, 0, null, 1));
        _columnsOutlet.put("outletTypeId", new TableInfo.Column("outletTypeId", "INTEGER", true, 0, null, 1));
        _columnsOutlet.put("outletSynced", new TableInfo.Column("outletSynced", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutlet = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION for both delete and update, so the database does not change outlets when an
        // outletType row changes; a delete that leaves a dangling reference is rejected.
        _foreignKeysOutlet.add(new TableInfo.ForeignKey("outletType", "NO ACTION", "NO ACTION", Arrays.asList("outletTypeId"), Arrays.asList("outletTypeId")));
        final HashSet<TableInfo.Index> _indicesOutlet = new HashSet<TableInfo.Index>(1);
        // Index on the foreign-key column of outlet.
        _indicesOutlet.add(new TableInfo.Index("outletTypeIdIdx", false, Arrays.asList("outletTypeId")));
        final TableInfo _infoOutlet = new TableInfo("outlet", _columnsOutlet, _foreignKeysOutlet, _indicesOutlet);
        final TableInfo _existingOutlet = TableInfo.read(_db, "outlet");
        if (!_infoOutlet.equals(_existingOutlet)) {
          return new RoomOpenHelper.ValidationResult(false, "outlet(com.dravalix.scs.scstracksdk.OutletData).\n"
                  + " Expected:\n" + _infoOutlet + "\n"
                  + " Found:\n" + _existingOutlet);
        }
        final HashMap<String, TableInfo.Column> _columnsRegister = new HashMap<String, TableInfo.Column>(8);
        // Position 1 of the composite primary key (cooler_id, register_name).
        _columnsRegister.put("cooler_id", new TableInfo.Column("cooler_id", "INTEGER", true, 1, null, 1));
        // Position 2 of the composite primary key.
        _columnsRegister.put("register_name", new TableInfo.Column("register_name", "TEXT", true, 2, null, 1));
        _columnsRegister.put("register_raw_value", new TableInfo.Column("register_raw_value", "INTEGER", true, 0, null, 1));
        _columnsRegister.put("register_value", new TableInfo.Column("register_value", "TEXT", true, 0, null, 1));
        // register_scale and register_precision are REAL and NOT NULL.
        _columnsRegister.put("register_scale", new TableInfo.Column("register_scale", "REAL", true, 0, null, 1));
        _columnsRegister.put("register_precision", new TableInfo.Column("register_precision", "REAL", true, 0, null, 1));
        _columnsRegister.put("updated_timestamp_utc", new TableInfo.Column("updated_timestamp_utc", "INTEGER", true, 0, null, 1));
        _columnsRegister.put("synced_timestamp_utc", new TableInfo.Column("synced_timestamp_utc", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegister = new HashSet<TableInfo.ForeignKey>(1);
        // Registers cascade away with their cooler.
        _foreignKeysRegister.add(new TableInfo.ForeignKey("coolers", "CASCADE", "NO ACTION", Arrays.asList("cooler_id"), Arrays.asList("_id")));
        // No secondary indexes are expected on register beyond its primary key.
        final HashSet<TableInfo.Index> _indicesRegister = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegister = new TableInfo("register", _columnsRegister, _foreignKeysRegister, _indicesRegister);
        final TableInfo _existingRegister = TableInfo.read(_db, "register");
        if (!_infoRegister.equals(_existingRegister)) {
          return new RoomOpenHelper.ValidationResult(false, "register(com.dravalix.scs.scstracksdk.CoolerRegisterData).\n"
                  + " Expected:\n" + _infoRegister + "\n"
                  + " Found:\n" + _existingRegister);
        }
        final HashMap<String, TableInfo.Column> _columnsModel = new HashMap<String, TableInfo.Column>(6);
        // TEXT primary key at position 1. It is also covered by the unique index modelObjectIdIdx.
        _columnsModel.put("model_object_id", new TableInfo.Column("model_object_id", "TEXT", true, 1, null, 1));
        _columnsModel.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0, null, 1));
        _columnsModel.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0, null, 1));
        // Nullable parent name, indexed non-uniquely below.
        _columnsModel.put("model_parent_name", new TableInfo.Column("model_parent_name", "TEXT", false, 0, null, 1));
        _columnsModel.put("ancestors", new TableInfo.Column("ancestors", "TEXT", false, 0, null, 1));
        _columnsModel.put("updated_utc", new TableInfo.Column("updated_utc", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModel = new HashSet<TableInfo.Index>(3);
        // Unique on model_name, matching modelNameIdx.
        _indicesModel.add(new TableInfo.Index("modelNameIdx", true, Arrays.asList("model_name")));
        // Unique index on the primary-key column, which must exist under this name.
        _indicesModel.add(new TableInfo.Index("modelObjectIdIdx", true, Arrays.asList("model_object_id")));
        _indicesModel.add(new TableInfo.Index("modelParentIdIdx", false, Arrays.asList("model_parent_name")));
        final TableInfo _infoModel = new TableInfo("model", _columnsModel, _foreignKeysModel, _indicesModel);
        final TableInfo _existingModel = TableInfo.read(_db, "model");
        if (!_infoModel.equals(_existingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "model(com.dravalix.scs.scstracksdk.ModelData).\n"
                  + " Expected:\n" + _infoModel + "\n"
                  + " Found:\n" + _existingModel);
        }
        final HashMap<String, TableInfo.Column> _columnsScsCommand = new HashMap<String, TableInfo.Column>(13);
        // TEXT primary key of scs_command at position 1.
        _columnsScsCommand.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 1, null, 1));
        _columnsScsCommand.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, 1));
        // fw_from and fw_to are NOT NULL integers, each with its own index below.
        _columnsScsCommand.put("fw_from", new TableInfo.Column("fw_from", "INTEGER", true, 0, null, 1));
        _columnsScsCommand.put("fw_to", new TableInfo.Column("fw_to", "INTEGER", true, 0, null, 1));
        _columnsScsCommand.put("ble_interface", new TableInfo.Column("ble_interface", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("command_name", new TableInfo.Column("command_name", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("command_value", new TableInfo.Column("command_value", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("read_command", new TableInfo.Column("read_command", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("write_command", new TableInfo.Column("write_command", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("model_ids", new TableInfo.Column("model_ids", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("access", new TableInfo.Column("access", "TEXT", true, 0, null, 1));
        _columnsScsCommand.put("updated_utc", new TableInfo.Column("updated_utc", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScsCommand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScsCommand = new HashSet<TableInfo.Index>(3);
        // Three non-unique single-column indexes, matching the CREATE INDEX statements for
        // scs_command.
        _indicesScsCommand.add(new TableInfo.Index("commandGroupNameIdx", false, Arrays.asList("group_name")));
        _indicesScsCommand.add(new TableInfo.Index("commandFwFromIdx", false, Arrays.asList("fw_from")));
        _indicesScsCommand.add(new TableInfo.Index("commandFwToIdx", false, Arrays.asList("fw_to")));
        final TableInfo _infoScsCommand = new TableInfo("scs_command", _columnsScsCommand, _foreignKeysScsCommand, _indicesScsCommand);
        final TableInfo _existingScsCommand = TableInfo.read(_db, "scs_command");
        if (!_infoScsCommand.equals(_existingScsCommand)) {
          return new RoomOpenHelper.ValidationResult(false, "scs_command(com.dravalix.scs.scstracksdk.ScsCommandData).\n"
                  + " Expected:\n" + _infoScsCommand + "\n"
                  + " Found:\n" + _existingScsCommand);
        }
        final HashMap<String, TableInfo.Column> _columnsSoftMode = new HashMap<String, TableInfo.Column>(10);
        // Position 0: object_id is NOT NULL but not part of soft_mode's primary key.
        _columnsSoftMode.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
        // Position 1 of PRIMARY KEY(soft_mode_name, model_ids).
        _columnsSoftMode.put("soft_mode_name", new TableInfo.Column("soft_mode_name", "TEXT", true, 1, null, 1));
        _columnsSoftMode.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
        _columnsSoftMode.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSoftMode.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0, null, 1));
        _columnsSoftMode.put("soft_mode_type", new TableInfo.Column("soft_mode_type", "TEXT", true, 0, null, 1));
        _columnsSoftMode.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, 1));
        _columnsSoftMode.put("updated_utc", new TableInfo.Column("updated_utc", "INTEGER", true, 0, null, 1));
        // Position 2 of the composite key, after soft_mode_name.
        _columnsSoftMode.put("model_ids", new TableInfo.Column("model_ids", "TEXT", true, 2, null, 1));
        _columnsSoftMode.put("related", new TableInfo.Column("related", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoftMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoftMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoftMode = new TableInfo("soft_mode", _columnsSoftMode, _foreignKeysSoftMode, _indicesSoftMode);
        final TableInfo _existingSoftMode = TableInfo.read(_db, "soft_mode");
        if (!_infoSoftMode.equals(_existingSoftMode)) {
          return new RoomOpenHelper.ValidationResult(false, "soft_mode(com.dravalix.scs.scstracksdk.SoftModeData).\n"
                  + " Expected:\n" + _infoSoftMode + "\n"
                  + " Found:\n" + _existingSoftMode);
        }
        final HashMap<String, TableInfo.Column> _columnsRelatedInfo = new HashMap<String, TableInfo.Column>(7);
        // Position 1 of PRIMARY KEY(object_id, item_name).
        _columnsRelatedInfo.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 1, null, 1));
        _columnsRelatedInfo.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, 1));
        _columnsRelatedInfo.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, 1));
        _columnsRelatedInfo.put("updated_utc", new TableInfo.Column("updated_utc", "INTEGER", true, 0, null, 1));
        _columnsRelatedInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        // Position 2 of the composite key.
        _columnsRelatedInfo.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 2, null, 1));
        _columnsRelatedInfo.put("item_value", new TableInfo.Column("item_value", "TEXT", true, 0, null, 1));
        // related_info has no foreign keys and no secondary indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelatedInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelatedInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelatedInfo = new TableInfo("related_info", _columnsRelatedInfo, _foreignKeysRelatedInfo, _indicesRelatedInfo);
        final TableInfo _existingRelatedInfo = TableInfo.read(_db, "related_info");
        if (!_infoRelatedInfo.equals(_existingRelatedInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "related_info(com.dravalix.scs.scstracksdk.RelatedInfoData).\n"
                  + " Expected:\n" + _infoRelatedInfo + "\n"
                  + " Found:\n" + _existingRelatedInfo);
        }
        // Reached only when all sixteen tables matched. The null message means no detail is
        // reported.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "365b65ff35791ab7c48601050d7ab34c", "1674adcd02899369422f03c25e5ef1a5");
    // The SupportSQLite configuration carries the context, the database name from Room's
    // configuration and the RoomOpenHelper as its callback, which routes the open events to the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqLiteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqLiteConfigBuilder.name(configuration.name);
    _sqLiteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqLiteConfigBuilder.build();
    // Room's configured factory chooses the concrete helper implementation. This method returns it
    // without opening the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes Room reports to observers. There are no FTS shadow tables and
  // no views, so both maps are empty. The sixteen names must match the table names in
  // createAllTables exactly, since tracking is set up per named table.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "coolers","dump","serviceRequest","events","log","CoolerStatHistory","CoolerEventHistory","store_hours","coolerModels","outletType","outlet","register","model","scs_command","soft_mode","related_info");
  }

  // Deletes every row from all sixteen tables in one transaction, then checkpoints the WAL and
  // vacuums the file. The schema itself and room_master_table are left as they are.
  @Override
  public void clearAllTables() {
    // Room throws here when this runs on the main thread, unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign-key checks are used from API 21 (LOLLIPOP) on. On older versions
    // enforcement is switched off around the deletes instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Set inside the transaction because SQLite resets defer_foreign_keys when the transaction
      // ends. Constraint checks then happen at commit, when every table is already empty.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting coolers first also removes rows in its cascading child tables. The DELETEs that
      // follow clear whatever remains, including events, which has no foreign key.
      _db.execSQL("DELETE FROM `coolers`");
      _db.execSQL("DELETE FROM `dump`");
      _db.execSQL("DELETE FROM `serviceRequest`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `CoolerStatHistory`");
      _db.execSQL("DELETE FROM `CoolerEventHistory`");
      _db.execSQL("DELETE FROM `store_hours`");
      _db.execSQL("DELETE FROM `coolerModels`");
      // outlet is cleared before outletType, the table it references with NO ACTION, so no outlet
      // is left pointing at a missing type.
      _db.execSQL("DELETE FROM `outlet`");
      _db.execSQL("DELETE FROM `outletType`");
      _db.execSQL("DELETE FROM `register`");
      _db.execSQL("DELETE FROM `model`");
      _db.execSQL("DELETE FROM `scs_command`");
      _db.execSQL("DELETE FROM `soft_mode`");
      _db.execSQL("DELETE FROM `related_info`");
      // Without this mark endTransaction rolls back, so a failure in any DELETE leaves all tables
      // as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure; it commits if the transaction was marked successful and
      // rolls back otherwise.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full WAL checkpoint so the deletions reach the main database file. The returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if the connection is still in
      // one, for example when the caller wrapped this call in its own transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. After the first call, the unlocked read returns the cached
  // object. On the first call, the second null check inside synchronized(this) makes two racing
  // threads still create only one EventDaoImpl, and both return that same instance.
  @Override
  public EventsDao eventsDao() {
    if (_eventsDao != null) {
      return _eventsDao;
    } else {
      synchronized(this) {
        if(_eventsDao == null) {
          _eventsDao = new EventDaoImpl(this);
        }
        return _eventsDao;
      }
    }
  }

  // Same lazy pattern: builds one LogDao on first use and returns it as QueuedRequestDao on every
  // call.
  @Override
  public QueuedRequestDao logDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao(this);
        }
        return _logDao;
      }
    }
  }

  // Same lazy pattern: builds one CoolerDaoImpl and returns it as ProductTypeDao. The lock is this
  // database instance, shared with every other getter.
  @Override
  public ProductTypeDao coolersDao() {
    if (_coolersDao != null) {
      return _coolersDao;
    } else {
      synchronized(this) {
        if(_coolersDao == null) {
          _coolersDao = new CoolerDaoImpl(this);
        }
        return _coolersDao;
      }
    }
  }

  // Same lazy pattern: creates one CommandDao on first call and returns that instance from then
  // on.
  @Override
  public ScsCommandDao scsCommandDao() {
    if (_scsCommandDao != null) {
      return _scsCommandDao;
    } else {
      synchronized(this) {
        if(_scsCommandDao == null) {
          _scsCommandDao = new CommandDao(this);
        }
        return _scsCommandDao;
      }
    }
  }

  // Same lazy pattern: builds one CoolerStatHistoryDao and returns it as ItemDao.
  @Override
  public ItemDao statisticHistoryDao() {
    if (_statisticHistoryDao != null) {
      return _statisticHistoryDao;
    } else {
      synchronized(this) {
        if(_statisticHistoryDao == null) {
          _statisticHistoryDao = new CoolerStatHistoryDao(this);
        }
        return _statisticHistoryDao;
      }
    }
  }

  // Same lazy pattern: builds one CoolerEventDaoImpl and returns it as TimeSeriesStore.
  @Override
  public TimeSeriesStore eventHistoryDao() {
    if (_eventHistoryDao != null) {
      return _eventHistoryDao;
    } else {
      synchronized(this) {
        if(_eventHistoryDao == null) {
          _eventHistoryDao = new CoolerEventDaoImpl(this);
        }
        return _eventHistoryDao;
      }
    }
  }

  // Same lazy pattern: builds one ServiceRequestInsertionAdapter and returns it as TrackBase.
  @Override
  public TrackBase serviceRequestDao() {
    if (_serviceRequestDao != null) {
      return _serviceRequestDao;
    } else {
      synchronized(this) {
        if(_serviceRequestDao == null) {
          _serviceRequestDao = new ServiceRequestInsertionAdapter(this);
        }
        return _serviceRequestDao;
      }
    }
  }

  // Same lazy pattern: builds one CoolerStoreHoursDao2 and returns it as CoolerStoreHoursDao.
  @Override
  public CoolerStoreHoursDao coolerStoreHoursDao() {
    if (_coolerStoreHoursDao != null) {
      return _coolerStoreHoursDao;
    } else {
      synchronized(this) {
        if(_coolerStoreHoursDao == null) {
          _coolerStoreHoursDao = new CoolerStoreHoursDao2(this);
        }
        return _coolerStoreHoursDao;
      }
    }
  }

  // Same lazy pattern: builds one OutletTypeDaoImpl and returns it as EntryStore.
  @Override
  public EntryStore outletTypeDao() {
    if (_outletTypeDao != null) {
      return _outletTypeDao;
    } else {
      synchronized(this) {
        if(_outletTypeDao == null) {
          _outletTypeDao = new OutletTypeDaoImpl(this);
        }
        return _outletTypeDao;
      }
    }
  }

  // Same lazy pattern: builds one OutletDaoImpl and returns it as Outlet2.
  @Override
  public Outlet2 outletDao() {
    if (_outletDao != null) {
      return _outletDao;
    } else {
      synchronized(this) {
        if(_outletDao == null) {
          _outletDao = new OutletDaoImpl(this);
        }
        return _outletDao;
      }
    }
  }

  // Same lazy pattern: builds one RegisterDao and returns it as TrackDao.
  @Override
  public TrackDao coolerRegisterDao() {
    if (_coolerRegisterDao != null) {
      return _coolerRegisterDao;
    } else {
      synchronized(this) {
        if(_coolerRegisterDao == null) {
          _coolerRegisterDao = new RegisterDao(this);
        }
        return _coolerRegisterDao;
      }
    }
  }

  // Same lazy pattern: builds one ModelDao2 and returns it as ModelDao.
  @Override
  public ModelDao modelDao() {
    if (_modelDao != null) {
      return _modelDao;
    } else {
      synchronized(this) {
        if(_modelDao == null) {
          _modelDao = new ModelDao2(this);
        }
        return _modelDao;
      }
    }
  }

  // Same lazy pattern: builds one RoomDatabaseImpl, passing this database, and returns it as
  // ScanBase.
  @Override
  public ScanBase coolerModelDao() {
    if (_coolerModelDao != null) {
      return _coolerModelDao;
    } else {
      synchronized(this) {
        if(_coolerModelDao == null) {
          _coolerModelDao = new RoomDatabaseImpl(this);
        }
        return _coolerModelDao;
      }
    }
  }

  // Same lazy pattern: builds one SoftModeDao and returns it as PendingDao.
  @Override
  public PendingDao softModeDao() {
    if (_softModeDao != null) {
      return _softModeDao;
    } else {
      synchronized(this) {
        if(_softModeDao == null) {
          _softModeDao = new SoftModeDao(this);
        }
        return _softModeDao;
      }
    }
  }

  // Same lazy pattern: builds one RelatedInfoDaoImpl and returns it as EventDao2. Like every
  // getter, it never returns null once construction succeeds.
  @Override
  public EventDao2 relatedInfoDao() {
    if (_relatedInfoDao != null) {
      return _relatedInfoDao;
    } else {
      synchronized(this) {
        if(_relatedInfoDao == null) {
          _relatedInfoDao = new RelatedInfoDaoImpl(this);
        }
        return _relatedInfoDao;
      }
    }
  }
}
