/*
 * Defines the Room database behind the SDK's local cache. String constants name every table and
 * column, getInstance hands out one shared instance, and hand-written SQL migrations carry an
 * existing file forward. getInstance builds the database once under sLock: for AppType.STOREKEEPER
 * it registers a migration chain ending at version 38, and for any other app type it lets Room
 * drop and recreate tables when the schema version changes. Each migration either adds a column in
 * place or rebuilds a table by creating a _NEW copy, copying rows by position, swapping names and
 * dropping the old table. The abstract accessors at the end give callers the DAOs.
 */
package com.dravalix.scs.scstracksdk;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Keep
public abstract class EventsDB extends RoomDatabase {

    /**
     * Column names for the coolerModels table. Every constant in this class is spliced straight
     * into SQL strings. Changing a value changes the schema the migrations build, and after a
     * migration Room rejects a file whose tables differ from what it expects.
     */
    static final String COOLER_MODELS_COLUMN_ID = "_id";
    static final String TABLE_COOLER_MODELS = "coolerModels";
    static final String COOLER_MODELS_COLUMN_MODEL_NAME = "modelName";
    static final String COOLER_MODELS_COLUMN_IMAGE_NAME = "imageName";
    static final String COOLER_MODELS_COLUMN_MODEL_TYPE_ID = "modelType";

    /**
     * coolers column holding a model reference; every coolers rebuild below declares it as
     * nullable TEXT.
     */
    static final String COOLER_COLUMN_MODEL_ID = "coolerModelId";
    /**
     * coolers is the central table. Its autoincrement _id is the target of the cooler_id foreign
     * keys in log, CoolerEventHistory, CoolerStatHistory, store_hours, serviceRequest and
     * register.
     */
    static final String TABLE_COOLERS_CACHE = "coolers";
    static final String COOLER_COLUMN_ID = "_id";
    /**
     * The cooler identifier is stored in a column literally called name. Each coolers rebuild
     * slices serial, oemId, bottlerId and brandId out of this string by character position, so its
     * layout matters to every migration that rebuilds coolers.
     */
    static final String COOLER_COLUMN_COOLER_ID = "name";
    static final String COOLER_COLUMN_COOLER_BOTTLER_ID = "bottlerId";
    static final String COOLER_COLUMN_COOLER_BRAND_ID = "brandId";
    static final String COOLER_COLUMN_COOLER_FRIENDLY_NAME = "friendlyName";
    static final String COOLER_COLUMN_COOLER_SERIAL = "serial";
    static final String COOLER_COLUMN_COOLER_OEM_ID = "oemId";
    static final String COOLER_COLUMN_CONTROLLER_CODE_REVISION = "controllerCodeRevision";
    static final String COOLER_COLUMN_OUTLET_ID = "outletId";
    /**
     * Added in 18→23 as a nullable INTEGER DEFAULT 0, and declared NOT NULL DEFAULT 0 in each
     * later coolers rebuild.
     */
    static final String COOLER_COLUMN_TEMPERATURE_ALARM_SET = "temperatureAlarmSet";
    static final String COOLER_COLUMN_VISIT_STARTED = "visitStarted";
    /**
     * Private because only the migrations here refer to it. The 24→27, 32→33 and 33→34 rebuilds
     * copy it, and the 36→37 rebuild leaves it out of both the new table and the copy, so coolers
     * loses the column there.
     */
    private static final String COOLER_COLUMN_DELETED = "deleted";
    /**
     * Time columns come in pairs: a UTC value and a matching TzOffset value. In the rebuilt
     * coolers table both halves of each pair are INTEGER NOT NULL DEFAULT 0.
     */
    static final String COOLER_COLUMN_LAST_SCAN_TIME_UTC = "lastScanTimeUtc";
    static final String COOLER_COLUMN_IN_RANGE_START_TIME_UTC = "inRangeStartTimeUtc";
    static final String COOLER_COLUMN_LAST_COMPLETED_TIME_UTC = "lastCompletedTimeUtc";
    static final String COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC = "lastStatusUpdateUtc";
    static final String COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC = "lastLocationUpdateUtc";
    static final String COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET = "lastScanTimeTzOffset";
    static final String COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET = "inRangeStartTimeTzOffset";
    static final String COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET = "lastCompletedTimeTzOffset";
    static final String COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET = "lastStatusUpdateTzOffset";
    static final String COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET = "lastLocationUpdateTzOffset";
    static final String COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC = "lastConnectionStartTimeUtc";
    static final String COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET = "lastConnectionStartTimeTzOffset";
    static final String COOLER_COLUMN_LAST_PROGRESS_MESSAGE = "lastProgressMessage";
    static final String COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR = "lastProgressWasError";
    static final String COOLER_COLUMN_PROGRESS_PERCENTAGE = "progressPercentage";
    static final String COOLER_COLUMN_LAST_COMPLETED_STATE = "lastCompletedState";
    static final String COOLER_COLUMN_LAST_RSSI = "lastRssi";
    static final String COOLER_COLUMN_BOTTLER_ASSET_NUMBER = "bottlerAssetNumber";
    static final String COOLER_COLUMN_OEM_SERIAL_NUMBER = "oemSerialNumber";
    static final String COOLER_COLUMN_LAST_TEMPERATURE = "lastTemperature";
    static final String COOLER_COLUMN_LAST_TEMPERATURE_UNITS = "lastTemperatureUnits";
    static final String COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC = "lastTemperatureTimeUtc";
    static final String COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC = "lastStoreHoursSyncTimeUtc";
    static final String COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC = "lastLocalStoreHoursUpdateTimeUtc";
    /**
     * The two raw-timestamp columns are set to 0 for every cooler by 18→23 and by 37→38. Both of
     * those migrations also empty CoolerStatHistory, so the markers and the stored statistics are
     * reset together.
     */
    static final String COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP = "lastCoolerStatisticRawTimestamp";
    static final String COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP = "lastCoolerEventRawTimestamp";
    /**
     * The constant's name mentions the last status, but the column itself is called status.
     */
    static final String COOLER_COLUMN_LAST_STATUS = "status";
    static final String COOLER_COLUMN_LAST_PROGRESS_TIME_UTC = "lastProgressTimeUtc";
    /**
     * Created as INTEGER and declared TEXT from the 33→34 rebuild on. TEXT affinity turns copied
     * integers into text, so a stored 5 comes out as '5'.
     */
    static final String COOLER_COLUMN_PRODUCT_TYPE_ID = "productTypeId";
    /**
     * Added by 28→29 with 0 for existing coolers, and set back to 0 for every cooler by 37→38.
     */
    static final String COOLER_COLUMN_HAS_BEEN_TRACKED = "hasBeenTracked";

    static final String COOLER_COLUMN_PROTOCOL_VERSION = "protocolVersion";

    static final String COOLER_COLUMN_LIGHTING_PRESET = "lightingPreset";
    static final String COOLER_COLUMN_PRODUCT_ID = "productId";
    static final String COOLER_COLUMN_PRODUCT_REVISION = "productRevision";
    static final String EVENT_COLUMN_ID = "_id";
    static final String LOG_COLUMN_ID = "_id";
    static final String TABLE_EVENTS_CACHE = "events";
    /**
     * related_info is created by 37→38 and keyed by object_id together with item_name.
     */
    static final String TABLE_RELATED_INFO = "related_info";
    static final String RELATED_INFO_COLUMN_OBJECT_ID = "object_id";
    static final String RELATED_INFO_COLUMN_MODEL_NAME = "model_name";
    static final String RELATED_INFO_COLUMN_PRODUCT_ID = "product_id";
    static final String RELATED_INFO_COLUMN_UPDATED_UTC = "updated_utc";
    static final String RELATED_INFO_COLUMN_TYPE = "type";
    static final String RELATED_INFO_COLUMN_ITEM_NAME = "item_name";
    static final String RELATED_INFO_COLUMN_ITEM_VALUE = "item_value";

    /**
     * serviceRequest rows point at a cooler through cooler_id. From 29→30 on, deleting a cooler
     * also deletes its requests.
     */
    static final String TABLE_COOLERS_SERVICE_REQUEST_CACHE = "serviceRequest";
    static final String SVC_COLUMN_ID = "_id";
    static final String SVC_COLUMN_COOLER_ID = "cooler_id";
    static final String SVC_COLUMN_REQUEST_TIME_UTC= "svcRequestTimeUtc";
    static final String SVC_COLUMN_REQUEST_TEXT = "svcRequestText";
    static final String SVC_COLUMN_REQUEST_STATUS = "svcRequestStatus";
    static final String EVENT_COLUMN_TIMESTAMP = "_timestamp";
    /**
     * In the log table _timestamp is declared TEXT, while event_utc_timestamp beside it is an
     * INTEGER defaulting to 0.
     */
    static final String LOG_COLUMN_TIMESTAMP = "_timestamp";
    static final String EVENT_COLUMN_COOLER_ID = "cooler_id";
    static final String EVENT_COLUMN_RAW_TIMESTAMP = "raw_timestamp";
    static final String EVENT_COLUMN_ITEM_TYPE = "item_type";
    static final String EVENT_COLUMN_DATA_OBJECT = "data_object";
    static final String LOG_COLUMN_COOLER_ID = "cooler_id";
    static final String LOG_COLUMN_COOLER_NAME = "cooler_name";
    static final String LOG_COLUMN_EVENT_TYPE_ID = "event_type_id";
    static final String LOG_COLUMN_IS_ERROR = "is_error";
    static final String LOG_COLUMN_EVENT_UTC_TIMESTAMP = "event_utc_timestamp";
    static final String LOG_COLUMN_BOTTLER_ASSET_NAME = "bottler_asset_name";
    static final String LOG_COLUMN_DETAIL = "detail";
    static final String TABLE_LOG_CACHE = "log";
    /**
     * From 27→28 on, CoolerEventHistory accepts one row per combination of event_type, cooler_id,
     * local_timestamp and alarm_value through a unique index.
     */
    static final String TABLE_EVENT_HISTORY_CACHE = "CoolerEventHistory";
    static final String EVENT_HISTORY_COLUMN_ID = "_id";
    static final String EVENT_HISTORY_COLUMN_COOLER_ID = "cooler_id";
    static final String EVENT_HISTORY_COLUMN_EVENT_TYPE = "event_type";
    static final String EVENT_HISTORY_COLUMN_LOCAL_TIMESTAMP = "local_timestamp";
    static final String EVENT_HISTORY_COLUMN_ALARM_VALUE = "alarm_value";
    /**
     * From 29→30 on, CoolerStatHistory accepts one row per item_type, cooler_id and
     * controller_timestamp. item_value is REAL, so fractional readings keep their decimals.
     */
    static final String TABLE_STAT_HISTORY_CACHE = "CoolerStatHistory";
    static final String STAT_HISTORY_COLUMN_ID = "_id";
    static final String STAT_HISTORY_COLUMN_COOLER_ID = "cooler_id";
    static final String STAT_HISTORY_COLUMN_LOCAL_TIMESTAMP = "local_timestamp";
    static final String STAT_HISTORY_COLUMN_ITEM_TYPE = "item_type";
    static final String STAT_HISTORY_COLUMN_ITEM_VALUE = "item_value";
    /**
     * Added by 18→23, which deletes every statistics row right afterwards, so no older row is left
     * with the default 0.
     */
    static final String STAT_HISTORY_COLUMN_CONTROLLER_TIMESTAMP = "controller_timestamp";


    /**
     * Once 29→30 makes cooler_id with day_index the primary key, store_hours holds at most one row
     * per cooler and day.
     */
    static final String STORE_HOURS_COLUMN_COOLER_ID = "cooler_id";
    /**
     * soft_mode's primary key is soft_mode_name together with model_ids. The same mode name may
     * therefore appear again with a different model_ids value, but never twice with the same one.
     */
    static final String SOFT_MODE_COLUMN_MODELS = "model_ids";
    static final String SOFT_MODE_COLUMN_NAME = "soft_mode_name";
    static final String SOFT_MODE_COLUMN_DISPLAY_NAME = "display_name";
    static final String SOFT_MODE_COLUMN_DESCRIPTION = "description";
    static final String SOFT_MODE_COLUMN_UPDATED_UTC = "updated_utc";
    static final String SOFT_MODE_COLUMN_ORDER = "display_order";
    static final String SOFT_MODE_COLUMN_OBJECT_ID = "object_id";
    static final String SOFT_MODE_COLUMN_TYPE = "soft_mode_type";
    static final String SOFT_MODE_COLUMN_RELATED = "related";
    static final String SOFT_MODE_COLUMN_IMAGE_NAME = "image_name";

    static final String TABLE_MODEL = "model";
    static final String TABLE_SOFT_MODE = "soft_mode";
    static final String TABLE_STORE_HOURS = "store_hours";
    /**
     * scs_command rows are keyed by the TEXT object_id. When an insert omits them, fw_from and
     * fw_to default to -1 and access defaults to rw.
     */
    static final String TABLE_SCS_COMMAND = "scs_command";
    static final String SCS_COMMANDS_COLUMN_OBJECT_ID = "object_id";
    static final String SCS_COMMANDS_COLUMN_PRODUCT_ID = "product_id";
    static final String SCS_COMMANDS_COLUMN_FW_FROM = "fw_from";
    static final String SCS_COMMANDS_COLUMN_FW_TO = "fw_to";
    static final String SCS_COMMANDS_COLUMN_GROUP_NAME = "group_name";
    static final String SCS_COMMANDS_COLUMN_MODELS = "model_ids";
    static final String SCS_COMMANDS_COLUMN_BLE_INTERFACE = "ble_interface";
    static final String SCS_COMMANDS_COLUMN_COMMAND_NAME = "command_name";
    static final String SCS_COMMANDS_COLUMN_COMMAND_VALUE = "command_value";
    static final String SCS_COMMANDS_COLUMN_READ_COMMAND = "read_command";
    static final String SCS_COMMANDS_COLUMN_WRITE_COMMAND = "write_command";
    static final String SCS_COMMANDS_ACCESS = "access";
    static final String SCS_COMMANDS_COLUMN_UPDATED_UTC = "updated_utc";
    /**
     * Each store_hours row carries an open and a close time, plus a minimum and a maximum for
     * each, all split into separate hour and minute integers. For example, 08:30 is stored as 8
     * and 30.
     */
    static final String STORE_HOURS_COLUMN_DAY_INDEX = "day_index";
    static final String STORE_HOURS_COLUMN_OPEN_TIME_HOUR = "openTimeHour";
    static final String STORE_HOURS_COLUMN_OPEN_TIME_MINUTE = "openTimeMinute";
    static final String STORE_HOURS_COLUMN_CLOSE_TIME_HOUR = "closeTimeHour";
    static final String STORE_HOURS_COLUMN_CLOSE_TIME_MINUTE = "closeTimeMinute";
    static final String STORE_HOURS_COLUMN_OPEN_HOUR_MIN = "openHourMin";
    static final String STORE_HOURS_COLUMN_OPEN_MINUTE_MIN = "openMinuteMin";
    static final String STORE_HOURS_COLUMN_CLOSE_HOUR_MIN = "closeHourMin";
    static final String STORE_HOURS_COLUMN_CLOSE_MINUTE_MIN = "closeMinuteMin";
    static final String STORE_HOURS_COLUMN_OPEN_HOUR_MAX = "openHourMax";
    static final String STORE_HOURS_COLUMN_OPEN_MINUTE_MAX = "openMinuteMax";
    static final String STORE_HOURS_COLUMN_CLOSE_HOUR_MAX = "closeHourMax";
    static final String STORE_HOURS_COLUMN_CLOSE_MINUTE_MAX = "closeMinuteMax";


    /**
     * model is keyed by model_object_id, model_name is unique as well, and model_parent_name
     * carries a plain index.
     */
    static final String MODEL_COLUMN_MODEL_OBJECT_ID = "model_object_id";
    static final String MODEL_COLUMN_MODEL_NAME = "model_name";
    static final String MODEL_COLUMN_MODEL_PARENT_NAME = "model_parent_name";
    static final String MODEL_COLUMN_IMAGE_NAME = "image_name";
    static final String MODEL_COLUMN_UPDATED_UTC = "updated_utc";
    /**
     * ancestors is added by 33→34 and updated_utc by 35→36. Existing models get NULL and 0
     * respectively.
     */
    static final String MODEL_COLUMN_ANCESTORS = "ancestors";
    /**
     * The string outletTypeId is both the outletType key and the outlet column that points at it.
     * The 24→27 foreign key and index spell that name out literally, so the two must stay equal.
     */
    static final String TABLE_OUTLET_TYPE = "outletType";
    static final String OUTLET_TYPE_COLUMN_ID = "outletTypeId";
    static final String OUTLET_TYPE_COLUMN_NAME = "outletTypeName";
    static final String TABLE_OUTLET = "outlet";
    static final String OUTLET_COLUMN_ID = "outletId";
    static final String OUTLET_COLUMN_NAME = "outletName";
    static final String OUTLET_COLUMN_OUTLET_TYPE = "outletTypeId";
    static final String OUTLET_COLUMN_OUTLET_SYNCED = "outletSynced";
    /**
     * register is keyed by cooler_id together with register_name, so each cooler holds one row per
     * register name.
     */
    static final String TABLE_COOLER_REGISTER = "register";
    static final String COOLER_REGISTER_COLUMN_COOLER_ID = "cooler_id";
    static final String COOLER_REGISTER_COLUMN_NAME = "register_name";
    static final String COOLER_REGISTER_COLUMN_VALUE_STRING = "register_value";
    static final String COOLER_REGISTER_COLUMN_RAW_VALUE = "register_raw_value";
    static final String COOLER_REGISTER_COLUMN_SCALE = "register_scale";
    static final String COOLER_REGISTER_COLUMN_PRECISION = "register_precision";
    static final String COOLER_REGISTER_COLUMN_UPDATE_UTC = "updated_timestamp_utc";
    static final String COOLER_REGISTER_COLUMN_SYNC_UTC = "synced_timestamp_utc";
    /**
     * Every getInstance call synchronizes on this object. Creating INSTANCE and reading it
     * therefore happen under one lock, and at most one database gets built.
     */
    private static final Object sLock = new Object();

    /**
     * Set once by getInstance and never cleared in this class, so every later caller gets the
     * first database that was built.
     */
    private static EventsDB INSTANCE;

    /**
     * Returns the shared database, building it on the first call. Only the first call's appType
     * matters: once INSTANCE is set, later calls return it whatever they pass. appType must be
     * non-null on that first call because equals is invoked on it. The builder is given the
     * application context, so the database keeps no reference to the caller's Activity or Service.
     */
    public static EventsDB getInstance(Context context, AppType appType) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Room chains the registered migrations by their version pairs. For example, a
                // file at 27 runs 27→28, then 28→29, and so on up to 37→38. A file at a version no
                // chain starts from, such as 16, has no path, and without a fallback Room fails to
                // open it rather than wiping it.
                if (appType.equals(AppType.STOREKEEPER)) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            EventsDB.class, "events.db").addMigrations(
                            MIGRATION_17_18,
                            MIGRATION_18_23,
                            MIGRATION_23_24,
                            MIGRATION_24_27,
                            MIGRATION_27_28,
                            MIGRATION_28_29,
                            MIGRATION_29_30,
                            MIGRATION_30_31,
                            MIGRATION_31_32,
                            MIGRATION_32_33,
                            MIGRATION_33_34,
                            MIGRATION_34_35,
                            MIGRATION_35_36,
                            MIGRATION_36_37,
                            MIGRATION_37_38).addCallback(
                            new RoomDatabase.Callback() {
                                // Both callback hooks only call the base implementation and add no
                                // behaviour of their own.
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                }
                            }).build();
                } else {
                    // Any other app type registers no migrations. On a version change Room drops
                    // every table and recreates it, so the cached data is lost and has to be
                    // filled again from scratch.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), EventsDB.class, "events.db").fallbackToDestructiveMigration().build();
                }

            }
            // The return sits inside the synchronized block, so a caller never sees INSTANCE while
            // another thread is still building it.
            return INSTANCE;
        }
    }

    private static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + " INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + " INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * outletId is added as a nullable INTEGER, so existing coolers get NULL. From 24→27 on, each
     * rebuild declares it TEXT to match outlet's TEXT key.
     */
    private static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_OUTLET_ID + " INTEGER");
        }
    };

    /**
     * Covers five schema versions in one step. It creates outlet, CoolerEventHistory, outletType
     * and register, adds three columns, resets the statistics state and rebuilds log with a
     * cascading foreign key. The order matters, for example the log copy must read the old log
     * before it is renamed aside.
     */
    private static final Migration MIGRATION_18_23 = new Migration(18, 23) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // This first outlet table has no foreign key to outletType. 24→27 drops and recreates
            // it with one, discarding any outlets stored in between.
            database.execSQL("CREATE TABLE  " + TABLE_OUTLET + " (" + OUTLET_COLUMN_ID + " TEXT primary key NOT NULL, " + OUTLET_COLUMN_NAME + " TEXT NOT NULL, " + OUTLET_COLUMN_OUTLET_TYPE + " INTEGER NOT NULL, " + OUTLET_COLUMN_OUTLET_SYNCED + " INTEGER NOT NULL DEFAULT 0)");
            // productTypeId has no default and temperatureAlarmSet defaults to 0, so existing
            // coolers get NULL and 0 respectively.
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_PRODUCT_TYPE_ID + " INTEGER");
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + " INTEGER DEFAULT 0");
            // The event history's foreign key has no ON DELETE action yet; 27→28 rebuilds the
            // table with cascading deletes.
            database.execSQL("CREATE TABLE  " + TABLE_EVENT_HISTORY_CACHE + " (" + EVENT_HISTORY_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + EVENT_HISTORY_COLUMN_EVENT_TYPE + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_COOLER_ID + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_LOCAL_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_ALARM_VALUE + " INTEGER NOT NULL DEFAULT 0, FOREIGN KEY (cooler_id) REFERENCES coolers(_id))");
            database.execSQL("ALTER TABLE  " + TABLE_STAT_HISTORY_CACHE + " ADD COLUMN " + STAT_HISTORY_COLUMN_CONTROLLER_TIMESTAMP + " INTEGER DEFAULT 0");


            // Once controller_timestamp exists, every statistics row is deleted. Each cooler's two
            // raw-timestamp markers and lastCompletedTimeUtc are then set to 0, so the statistics
            // table and the per-cooler markers restart together from empty.
            database.execSQL("DELETE FROM " + TABLE_STAT_HISTORY_CACHE);
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + "= 0");
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + "= 0");
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + "= 0");

            database.execSQL("PRAGMA foreign_keys=off;");
            // log_NEW keeps the old columns in the same order and adds ON DELETE CASCADE on
            // cooler_id, so deleting a cooler deletes its log rows. cooler_id stays nullable, and
            // SQLite does not check a NULL child key against coolers.
            database.execSQL("CREATE TABLE  log_NEW" + " (" + LOG_COLUMN_ID + " INTEGER primary key autoincrement, " + LOG_COLUMN_COOLER_ID + " INTEGER, " + LOG_COLUMN_COOLER_NAME + " TEXT NOT NULL DEFAULT '', " + LOG_COLUMN_BOTTLER_ASSET_NAME + " TEXT NOT NULL DEFAULT '', " + LOG_COLUMN_DETAIL + " TEXT NOT NULL, " + LOG_COLUMN_EVENT_TYPE_ID + " INTEGER NOT NULL, " + LOG_COLUMN_IS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + LOG_COLUMN_EVENT_UTC_TIMESTAMP + " INTEGER DEFAULT 0, " + LOG_COLUMN_TIMESTAMP + " TEXT, " + " FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) ON DELETE CASCADE " + ")");
            // The index is built on log_NEW and follows it through the rename. SQLite index names
            // are schema-wide, so this one needs a name that no existing index uses.
            database.execSQL("CREATE INDEX log_cooler_id_Idx2 ON log_NEW" + "(cooler_id)");
            // The INSERT has no column list and matches values by position. The SELECT therefore
            // names every column in exactly the order log_NEW declares them.
            database.execSQL("INSERT INTO log_NEW" + " SELECT " + LOG_COLUMN_ID + ", " + LOG_COLUMN_COOLER_ID + ", " + LOG_COLUMN_COOLER_NAME + ", " + LOG_COLUMN_BOTTLER_ASSET_NAME + ", " + LOG_COLUMN_DETAIL + ", " + LOG_COLUMN_EVENT_TYPE_ID + ", " + LOG_COLUMN_IS_ERROR + ", " + LOG_COLUMN_EVENT_UTC_TIMESTAMP + ", " + LOG_COLUMN_TIMESTAMP + " FROM " + TABLE_LOG_CACHE + ";");
            // The swap needs the name log to be free. log moves to _OLD_LOG first, then log_NEW
            // takes the name log, and the old copy is dropped last.
            database.execSQL("ALTER TABLE  " + TABLE_LOG_CACHE + " RENAME TO _OLD_LOG");
            database.execSQL("ALTER TABLE  " + "log_NEW" + " RENAME TO " + TABLE_LOG_CACHE);
            database.execSQL("DROP TABLE _OLD_LOG");

            database.execSQL("CREATE TABLE  " + TABLE_OUTLET_TYPE + " (" + OUTLET_TYPE_COLUMN_ID + " INTEGER primary key NOT NULL, " + OUTLET_TYPE_COLUMN_NAME + " TEXT NOT NULL )");
            // register starts with a composite key and a foreign key to coolers without any ON
            // DELETE action; 36→37 rebuilds it with cascading deletes.
            database.execSQL("CREATE TABLE  " + TABLE_COOLER_REGISTER + " (" + COOLER_REGISTER_COLUMN_COOLER_ID + " INTEGER  NOT NULL, " + COOLER_REGISTER_COLUMN_NAME + " TEXT  NOT NULL, " + COOLER_REGISTER_COLUMN_VALUE_STRING + " TEXT, " + COOLER_REGISTER_COLUMN_UPDATE_UTC + " INTEGER NOT NULL, " + COOLER_REGISTER_COLUMN_SYNC_UTC + " INTEGER NOT NULL,  PRIMARY KEY(cooler_id, register_name), " + " FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) " + ")");
        }
    };

    // Adds the lighting preset column that MIGRATION_24_27 copies into the rebuilt coolers table.
    private static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given. The
            // DEFAULT 0 is therefore required, and every existing cooler gets 0.
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_LIGHTING_PRESET + " INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Rebuilds outlet with a foreign key to outletType. It then rebuilds coolers, which gains
     * serial, oemId, bottlerId and brandId columns plus a foreign key from outletId to outlet.
     */
    private static final Migration MIGRATION_24_27 = new Migration(24, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("PRAGMA foreign_keys=off;");

            // Dropping outlet discards every stored outlet; the table is recreated empty.
            database.execSQL("DROP TABLE  " + TABLE_OUTLET);
            database.execSQL("CREATE TABLE  " + TABLE_OUTLET + " (" + OUTLET_COLUMN_ID + " TEXT primary key NOT NULL, " + OUTLET_COLUMN_NAME + " TEXT NOT NULL, " + OUTLET_COLUMN_OUTLET_TYPE + " INTEGER NOT NULL, " + OUTLET_COLUMN_OUTLET_SYNCED + " INTEGER NOT NULL DEFAULT 0, " + " FOREIGN KEY (outletTypeId) REFERENCES outletType(outletTypeId))");
            database.execSQL("CREATE INDEX outletTypeIdIdx ON " + "outlet" + " (" + "outletTypeId" + ")");

            // The INSERT below copies by position, so it must follow this column order exactly. ON
            // DELETE SET NULL means deleting an outlet clears the outletId of its coolers instead
            // of deleting them.
            database.execSQL("CREATE TABLE  coolers_NEW" + " (" + COOLER_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + COOLER_COLUMN_COOLER_ID + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_SERIAL + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_OEM_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BOTTLER_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BRAND_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_FRIENDLY_NAME + " TEXT NOT NULL, " + COOLER_COLUMN_LAST_TEMPERATURE + " REAL NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + " TEXT, " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + " TEXT, " + COOLER_COLUMN_OEM_SERIAL_NUMBER + " TEXT, " + COOLER_COLUMN_PROGRESS_PERCENTAGE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_STATE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_RSSI + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_VISIT_STARTED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + " TEXT, " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_MODEL_ID + " TEXT, " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_REVISION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PROTOCOL_VERSION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + " INTEGER NOT NULL DEFAULT 0, " + OUTLET_COLUMN_ID + " TEXT, " + COOLER_COLUMN_PRODUCT_TYPE_ID + " INTEGER , " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LIGHTING_PRESET + " INTEGER NOT NULL DEFAULT 0, " + "FOREIGN KEY (outletId) REFERENCES outlet(outletId)  ON DELETE SET NULL " + ")");
            // name and serial are unique. If two old names start with the same ten characters, the
            // copy violates coolerSerialIdx3 and the migration fails. The old table keeps its
            // indexes until it is dropped, so each later rebuild uses a new suffix: Idx3 here,
            // then Idx4, Idx5 and Idx6.
            database.execSQL("CREATE UNIQUE INDEX coolerNameIdx3 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_ID + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerSerialIdx3 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_SERIAL + ")");
            database.execSQL("CREATE INDEX coolerProductTypeIdx3 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_PRODUCT_TYPE_ID + ")");
            database.execSQL("CREATE INDEX coolerOutletIdx3 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_OUTLET_ID + ")");
            // serial, oemId, bottlerId and brandId are cut out of the cooler name
            database.execSQL("INSERT INTO coolers_NEW SELECT " + COOLER_COLUMN_ID + ", " + COOLER_COLUMN_COOLER_ID + ", " + " substr(name,1,10), "
                    + " substr(name,11,3), "
                    + " substr(name,14,3), "
                    + " substr(name,17,3), "
                    + COOLER_COLUMN_COOLER_FRIENDLY_NAME + ", " + COOLER_COLUMN_LAST_TEMPERATURE + ", " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + ", " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + ", " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + ", " + COOLER_COLUMN_OEM_SERIAL_NUMBER + ", " + COOLER_COLUMN_PROGRESS_PERCENTAGE + ", " + COOLER_COLUMN_LAST_COMPLETED_STATE + ", " + COOLER_COLUMN_LAST_RSSI + ", " + COOLER_COLUMN_VISIT_STARTED + ", " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + ", " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + ", " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + ", " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + ", " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_MODEL_ID + ", " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + ", " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_STATUS + ", " + COOLER_COLUMN_PRODUCT_ID + ", " + COOLER_COLUMN_PRODUCT_REVISION + ", " + COOLER_COLUMN_PROTOCOL_VERSION + ", " + COOLER_COLUMN_DELETED + ", " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + ", " + OUTLET_COLUMN_ID + ", " + COOLER_COLUMN_PRODUCT_TYPE_ID + ", " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + ", " + COOLER_COLUMN_LIGHTING_PRESET + " FROM coolers;");

            // Same swap as for log: move the old coolers aside, give coolers_NEW the name coolers,
            // then drop the old copy.
            database.execSQL("ALTER TABLE  coolers" + " RENAME TO _OLD_COOLERS");
            database.execSQL("ALTER TABLE  coolers_NEW" + " RENAME TO coolers");
            database.execSQL("DROP TABLE _OLD_COOLERS");
            database.execSQL("PRAGMA foreign_keys=on;");
        }
    };
    /**
     * Rebuilds CoolerEventHistory with ON DELETE CASCADE on cooler_id and a unique index over its
     * four data columns. Rows keep their _id values, so the autoincrement counter continues above
     * the highest copied _id. Two old rows equal in all four data columns would break the unique
     * index and abort the copy.
     */
    private static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("PRAGMA foreign_keys=off;");
            database.execSQL("CREATE TABLE  " + TABLE_EVENT_HISTORY_CACHE + "_NEW" + " (" + EVENT_HISTORY_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + EVENT_HISTORY_COLUMN_EVENT_TYPE + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_COOLER_ID + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_LOCAL_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + EVENT_HISTORY_COLUMN_ALARM_VALUE + " INTEGER NOT NULL DEFAULT 0, " + "FOREIGN KEY (cooler_id) REFERENCES coolers(_id) ON DELETE CASCADE " + ")");
            database.execSQL("CREATE UNIQUE INDEX `idx_UNIQUE2` ON " + TABLE_EVENT_HISTORY_CACHE + "_NEW (" + EVENT_HISTORY_COLUMN_EVENT_TYPE + ", " + EVENT_HISTORY_COLUMN_COOLER_ID + ", " + EVENT_HISTORY_COLUMN_LOCAL_TIMESTAMP + ", " + EVENT_HISTORY_COLUMN_ALARM_VALUE + ")");
            database.execSQL("CREATE INDEX reporting_event_cooler_id_Idx2 ON " + TABLE_EVENT_HISTORY_CACHE + "_NEW (" + EVENT_HISTORY_COLUMN_COOLER_ID + ")");
            database.execSQL("INSERT INTO " + TABLE_EVENT_HISTORY_CACHE + "_NEW" + " SELECT " + EVENT_HISTORY_COLUMN_ID + ", " + EVENT_HISTORY_COLUMN_EVENT_TYPE + ", " + EVENT_HISTORY_COLUMN_COOLER_ID + ", " + EVENT_HISTORY_COLUMN_LOCAL_TIMESTAMP + ", " + EVENT_HISTORY_COLUMN_ALARM_VALUE + " FROM " + TABLE_EVENT_HISTORY_CACHE + ";");
            database.execSQL("ALTER TABLE  " + TABLE_EVENT_HISTORY_CACHE + " RENAME TO _OLD_EVENTS");
            database.execSQL("ALTER TABLE  " + "CoolerEventHistory" + "_NEW" + " RENAME TO " + TABLE_EVENT_HISTORY_CACHE);
            database.execSQL("DROP TABLE _OLD_EVENTS");
            database.execSQL("PRAGMA foreign_keys=on;");

        }
    };
    /**
     * Every existing cooler starts with hasBeenTracked 0, which the NOT NULL column needs.
     */
    private static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " ADD COLUMN " + COOLER_COLUMN_HAS_BEEN_TRACKED + " INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Rebuilds store_hours, CoolerStatHistory and serviceRequest, each by the same create, copy,
     * rename and drop sequence. Each gets ON DELETE CASCADE to coolers, so deleting a cooler
     * removes its store hours, statistics and service requests.
     */
    private static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("PRAGMA foreign_keys=off;");
            /*
             * Rebuild store_hours with a (cooler_id, day_index) primary key
             * and a cascading foreign key to coolers
             */
            database.execSQL("CREATE TABLE  " + TABLE_STORE_HOURS + "_NEW" + " (" +
                    STORE_HOURS_COLUMN_COOLER_ID + " INTEGER NOT NULL, " +
                    STORE_HOURS_COLUMN_DAY_INDEX + " INTEGER NOT NULL, " +
                    STORE_HOURS_COLUMN_OPEN_TIME_HOUR + " INTEGER NOT NULL, " +
                    STORE_HOURS_COLUMN_OPEN_TIME_MINUTE + " INTEGER NOT NULL, " +
                    STORE_HOURS_COLUMN_CLOSE_TIME_HOUR + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_CLOSE_TIME_MINUTE + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_OPEN_HOUR_MIN + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_OPEN_MINUTE_MIN + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_CLOSE_MINUTE_MIN + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_CLOSE_HOUR_MIN + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_OPEN_HOUR_MAX + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_OPEN_MINUTE_MAX + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_CLOSE_HOUR_MAX + " INTEGER NOT NULL," +
                    STORE_HOURS_COLUMN_CLOSE_MINUTE_MAX + " INTEGER NOT NULL" +
                    ", PRIMARY KEY(" + STORE_HOURS_COLUMN_COOLER_ID + ", " + STORE_HOURS_COLUMN_DAY_INDEX + ")"
                    + ", " +
                    " FOREIGN KEY (" + STORE_HOURS_COLUMN_COOLER_ID + ") REFERENCES " + TABLE_COOLERS_CACHE + "(" + COOLER_COLUMN_ID + ") ON DELETE CASCADE " +
                    ")");
            database.execSQL("CREATE INDEX store_hours_cooler_id_Idx2 ON " + TABLE_STORE_HOURS + "_NEW (" + STORE_HOURS_COLUMN_COOLER_ID + ")");


            // The copy names cooler_id literally and keeps closeMinuteMin before closeHourMin, the
            // same order the CREATE uses, so each value lands in its own column. Two old rows with
            // the same cooler_id and day_index would violate the new primary key and fail the
            // copy.
            database.execSQL("INSERT INTO " + TABLE_STORE_HOURS + "_NEW" + " SELECT " + "cooler_id, " +
                    STORE_HOURS_COLUMN_DAY_INDEX + ", " +
                    STORE_HOURS_COLUMN_OPEN_TIME_HOUR + ", " +
                    STORE_HOURS_COLUMN_OPEN_TIME_MINUTE + ", " +
                    STORE_HOURS_COLUMN_CLOSE_TIME_HOUR + ", " +
                    STORE_HOURS_COLUMN_CLOSE_TIME_MINUTE + ", " +
                    STORE_HOURS_COLUMN_OPEN_HOUR_MIN + ", " +
                    STORE_HOURS_COLUMN_OPEN_MINUTE_MIN + ", " +
                    STORE_HOURS_COLUMN_CLOSE_MINUTE_MIN + ", " +
                    STORE_HOURS_COLUMN_CLOSE_HOUR_MIN + ", " +
                    STORE_HOURS_COLUMN_OPEN_HOUR_MAX + ", " +
                    STORE_HOURS_COLUMN_OPEN_MINUTE_MAX + ", " +
                    STORE_HOURS_COLUMN_CLOSE_HOUR_MAX + ", " +
                    STORE_HOURS_COLUMN_CLOSE_MINUTE_MAX + " FROM " + TABLE_STORE_HOURS + ";");
            database.execSQL("ALTER TABLE  " + TABLE_STORE_HOURS + " RENAME TO _OLD_STORE_HOURS");
            database.execSQL("ALTER TABLE  " + TABLE_STORE_HOURS + "_NEW" + " RENAME TO " + TABLE_STORE_HOURS);
            database.execSQL("DROP TABLE _OLD_STORE_HOURS");


            // Every column is NOT NULL here, although controller_timestamp was nullable since
            // 18→23. An old row holding NULL in any column fails the copy, and so do two rows
            // sharing item_type, cooler_id and controller_timestamp.
            database.execSQL("CREATE TABLE  " + TABLE_STAT_HISTORY_CACHE + "_NEW" + " (" + STAT_HISTORY_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + STAT_HISTORY_COLUMN_ITEM_TYPE + " TEXT NOT NULL, " + STAT_HISTORY_COLUMN_COOLER_ID + " INTEGER NOT NULL, " + STAT_HISTORY_COLUMN_LOCAL_TIMESTAMP + " INTEGER NOT NULL, " + STAT_HISTORY_COLUMN_CONTROLLER_TIMESTAMP + " INTEGER NOT NULL," + STAT_HISTORY_COLUMN_ITEM_VALUE + " REAL NOT NULL, " + "FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) ON DELETE CASCADE " + ")");
            database.execSQL("CREATE UNIQUE INDEX `idx_STAT_UNIQUE` ON " + TABLE_STAT_HISTORY_CACHE + "_NEW (" + STAT_HISTORY_COLUMN_ITEM_TYPE + ", " + STAT_HISTORY_COLUMN_COOLER_ID + ", " + STAT_HISTORY_COLUMN_CONTROLLER_TIMESTAMP + ")");
            database.execSQL("CREATE INDEX reporting_stat_cooler_id_Idx ON " + TABLE_STAT_HISTORY_CACHE + "_NEW (" + STAT_HISTORY_COLUMN_COOLER_ID + ")");
            database.execSQL("INSERT INTO " + TABLE_STAT_HISTORY_CACHE + "_NEW" + " SELECT " + STAT_HISTORY_COLUMN_ID + ", " + STAT_HISTORY_COLUMN_ITEM_TYPE + ", " + STAT_HISTORY_COLUMN_COOLER_ID + ", " + STAT_HISTORY_COLUMN_LOCAL_TIMESTAMP + ", " + STAT_HISTORY_COLUMN_CONTROLLER_TIMESTAMP + ", " + STAT_HISTORY_COLUMN_ITEM_VALUE + " FROM " + TABLE_STAT_HISTORY_CACHE + ";");
            database.execSQL("ALTER TABLE  " + TABLE_STAT_HISTORY_CACHE + " RENAME TO _OLD_STATS");
            database.execSQL("ALTER TABLE  " + TABLE_STAT_HISTORY_CACHE + "_NEW" + " RENAME TO " + TABLE_STAT_HISTORY_CACHE);
            database.execSQL("DROP TABLE _OLD_STATS");

            // serviceRequest_NEW keeps its _id autoincrement, and every row must carry a cooler, a
            // text, a status and a time.
            database.execSQL("CREATE TABLE  " + TABLE_COOLERS_SERVICE_REQUEST_CACHE + "_NEW" + " (" + SVC_COLUMN_ID + " INTEGER primary key autoincrement, " + SVC_COLUMN_COOLER_ID + " INTEGER NOT NULL, " + SVC_COLUMN_REQUEST_TEXT + " TEXT NOT NULL, " + SVC_COLUMN_REQUEST_STATUS + " INTEGER NOT NULL, " + SVC_COLUMN_REQUEST_TIME_UTC + " INTEGER NOT NULL, " + "FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) ON DELETE CASCADE " + ")");
            database.execSQL("INSERT INTO " + TABLE_COOLERS_SERVICE_REQUEST_CACHE + "_NEW" + " SELECT " + SVC_COLUMN_ID + ", " + SVC_COLUMN_COOLER_ID + ", " + SVC_COLUMN_REQUEST_TEXT + ", " + SVC_COLUMN_REQUEST_STATUS + ", " + SVC_COLUMN_REQUEST_TIME_UTC + " FROM " + TABLE_COOLERS_SERVICE_REQUEST_CACHE + ";");
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_SERVICE_REQUEST_CACHE + " RENAME TO _OLD_SVC");
            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_SERVICE_REQUEST_CACHE + "_NEW" + " RENAME TO " + TABLE_COOLERS_SERVICE_REQUEST_CACHE);
            database.execSQL("DROP TABLE _OLD_SVC");
            database.execSQL("PRAGMA foreign_keys=on;");
        }
    };
    /**
     * Rebuilds log with the same columns and cascading foreign key that 18→23 gave it. The index
     * is named log_cooler_id_Idx3 because log_cooler_id_Idx2 still belongs to the old table until
     * _OLD_LOG is dropped.
     */
    private static final Migration MIGRATION_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("PRAGMA foreign_keys=off;");
            database.execSQL("CREATE TABLE  " + TABLE_LOG_CACHE + "_NEW" + " (" + LOG_COLUMN_ID + " INTEGER primary key autoincrement, " + LOG_COLUMN_COOLER_ID + " INTEGER, " + LOG_COLUMN_COOLER_NAME + " TEXT NOT NULL DEFAULT '', " + LOG_COLUMN_BOTTLER_ASSET_NAME + " TEXT NOT NULL DEFAULT '', " + LOG_COLUMN_DETAIL + " TEXT NOT NULL, " + LOG_COLUMN_EVENT_TYPE_ID + " INTEGER NOT NULL, " + LOG_COLUMN_IS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + LOG_COLUMN_EVENT_UTC_TIMESTAMP + " INTEGER DEFAULT 0, " + LOG_COLUMN_TIMESTAMP + " TEXT, " + " FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) ON DELETE CASCADE " + ")");
            database.execSQL("CREATE INDEX log_cooler_id_Idx3 ON " + TABLE_LOG_CACHE + "_NEW" + "(cooler_id)");
            database.execSQL("INSERT INTO " + TABLE_LOG_CACHE + "_NEW" + " SELECT " + LOG_COLUMN_ID + ", " + LOG_COLUMN_COOLER_ID + ", " + LOG_COLUMN_COOLER_NAME + ", " + LOG_COLUMN_BOTTLER_ASSET_NAME + ", " + LOG_COLUMN_DETAIL + ", " + LOG_COLUMN_EVENT_TYPE_ID + ", " + LOG_COLUMN_IS_ERROR + ", " + LOG_COLUMN_EVENT_UTC_TIMESTAMP + ", " + LOG_COLUMN_TIMESTAMP + " FROM " + TABLE_LOG_CACHE + ";");
            database.execSQL("ALTER TABLE  " + TABLE_LOG_CACHE + " RENAME TO _OLD_LOG");
            database.execSQL("ALTER TABLE  " + TABLE_LOG_CACHE + "_NEW" + " RENAME TO " + TABLE_LOG_CACHE);
            database.execSQL("DROP TABLE _OLD_LOG");
            database.execSQL("PRAGMA foreign_keys=on;");

        }
    };
    /**
     * Creates model with model_object_id as its TEXT primary key and model_name unique, so
     * inserting a second model with an existing name fails.
     */
    private static final Migration MIGRATION_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE  " + TABLE_MODEL + " (" + MODEL_COLUMN_MODEL_OBJECT_ID + " TEXT primary key NOT NULL, " + MODEL_COLUMN_MODEL_NAME + " TEXT NOT NULL, " + MODEL_COLUMN_MODEL_PARENT_NAME + " TEXT, " + MODEL_COLUMN_IMAGE_NAME + " TEXT )");
            database.execSQL("CREATE UNIQUE INDEX modelNameIdx ON " + TABLE_MODEL + " (" + MODEL_COLUMN_MODEL_NAME + ")");
            database.execSQL("CREATE UNIQUE INDEX modelObjectIdIdx ON " + TABLE_MODEL + " (" + MODEL_COLUMN_MODEL_OBJECT_ID + ")");
            database.execSQL("CREATE INDEX modelParentIdIdx ON " + TABLE_MODEL + " (" + MODEL_COLUMN_MODEL_PARENT_NAME + ")");
        }
    };
    /**
     * Rebuilds coolers with hasBeenTracked added to both the CREATE and the copy, otherwise with
     * the same columns as 24→27. serial, oemId, bottlerId and brandId are again computed from name
     * with substr rather than copied, so their current values are replaced by slices of name.
     */
    private static final Migration MIGRATION_32_33 = new Migration(32, 33) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("PRAGMA foreign_keys=off;");

            database.execSQL("CREATE TABLE  coolers_NEW" + " (" + COOLER_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + COOLER_COLUMN_COOLER_ID + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_SERIAL + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_OEM_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BOTTLER_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BRAND_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_FRIENDLY_NAME + " TEXT NOT NULL, " + COOLER_COLUMN_LAST_TEMPERATURE + " REAL NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + " TEXT, " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + " TEXT, " + COOLER_COLUMN_OEM_SERIAL_NUMBER + " TEXT, " + COOLER_COLUMN_PROGRESS_PERCENTAGE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_STATE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_RSSI + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_VISIT_STARTED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + " TEXT, " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_MODEL_ID + " TEXT, " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_REVISION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PROTOCOL_VERSION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + " INTEGER NOT NULL DEFAULT 0, " + OUTLET_COLUMN_ID + " TEXT, " + COOLER_COLUMN_PRODUCT_TYPE_ID + " INTEGER , " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LIGHTING_PRESET + " INTEGER NOT NULL DEFAULT 0," + COOLER_COLUMN_HAS_BEEN_TRACKED + " INTEGER NOT NULL DEFAULT 0, " + "FOREIGN KEY (outletId) REFERENCES outlet(outletId)  ON DELETE SET NULL " + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerNameIdx4 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_ID + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerSerialIdx4 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_SERIAL + ")");
            database.execSQL("CREATE INDEX coolerProductTypeIdx4 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_PRODUCT_TYPE_ID + ")");
            database.execSQL("CREATE INDEX coolerOutletIdx4 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_OUTLET_ID + ")");
            database.execSQL("INSERT INTO coolers_NEW SELECT " + COOLER_COLUMN_ID + ", " + COOLER_COLUMN_COOLER_ID + ", " + " substr(name,1,10), "
                    + " substr(name,11,3), "
                    + " substr(name,14,3), "
                    + " substr(name,17,3), "
                    + COOLER_COLUMN_COOLER_FRIENDLY_NAME + ", " + COOLER_COLUMN_LAST_TEMPERATURE + ", " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + ", " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + ", " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + ", " + COOLER_COLUMN_OEM_SERIAL_NUMBER + ", " + COOLER_COLUMN_PROGRESS_PERCENTAGE + ", " + COOLER_COLUMN_LAST_COMPLETED_STATE + ", " + COOLER_COLUMN_LAST_RSSI + ", " + COOLER_COLUMN_VISIT_STARTED + ", " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + ", " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + ", " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + ", " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + ", " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_MODEL_ID + ", " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + ", " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_STATUS + ", " + COOLER_COLUMN_PRODUCT_ID + ", " + COOLER_COLUMN_PRODUCT_REVISION + ", " + COOLER_COLUMN_PROTOCOL_VERSION + ", " + COOLER_COLUMN_DELETED + ", " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + ", " + OUTLET_COLUMN_ID + ", " + COOLER_COLUMN_PRODUCT_TYPE_ID + ", " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + ", " + COOLER_COLUMN_LIGHTING_PRESET + ", " + COOLER_COLUMN_HAS_BEEN_TRACKED + " FROM " + TABLE_COOLERS_CACHE + ";");

            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " RENAME TO _OLD_COOLERS");
            database.execSQL("ALTER TABLE  " + "coolers_NEW" + " RENAME TO " + TABLE_COOLERS_CACHE);
            database.execSQL("DROP TABLE _OLD_COOLERS");

            database.execSQL("PRAGMA foreign_keys=on;");


        }
    };
    /**
     * Adds model.ancestors, drops productType, and creates scs_command and soft_mode. It then
     * rebuilds coolers with productTypeId as TEXT and finally sets lastCompletedTimeUtc to 0 for
     * every cooler.
     */
    private static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_MODEL + " ADD COLUMN " + MODEL_COLUMN_ANCESTORS + " TEXT");
            database.execSQL("DROP TABLE " + "productType");
            database.execSQL("CREATE TABLE  " + TABLE_SCS_COMMAND + " (" + SCS_COMMANDS_COLUMN_OBJECT_ID + " TEXT primary key NOT NULL, " + SCS_COMMANDS_COLUMN_PRODUCT_ID + " INTEGER NOT NULL, " + SCS_COMMANDS_COLUMN_FW_FROM + " INTEGER NOT NULL DEFAULT -1, " + SCS_COMMANDS_COLUMN_FW_TO + " INTEGER NOT NULL DEFAULT -1, " + SCS_COMMANDS_COLUMN_BLE_INTERFACE + " TEXT NOT NULL, " + SCS_COMMANDS_COLUMN_COMMAND_NAME + " TEXT NOT NULL, " + SCS_COMMANDS_COLUMN_GROUP_NAME + " TEXT NOT NULL, " + SCS_COMMANDS_COLUMN_COMMAND_VALUE + " TEXT NOT NULL, " + SCS_COMMANDS_COLUMN_READ_COMMAND + " TEXT NOT NULL, " + SCS_COMMANDS_COLUMN_WRITE_COMMAND + " TEXT NOT NULL , " + SCS_COMMANDS_COLUMN_UPDATED_UTC + " INTEGER NOT NULL DEFAULT 0, " + SCS_COMMANDS_COLUMN_MODELS + " TEXT NOT NULL, " + SCS_COMMANDS_ACCESS + " TEXT NOT NULL DEFAULT \"rw\"" + ")");
            // soft_mode has no foreign keys. display_order and updated_utc default to 0, while
            // model_ids and related must be given.
            database.execSQL("CREATE TABLE  " + TABLE_SOFT_MODE + " (" + SOFT_MODE_COLUMN_OBJECT_ID + " TEXT NOT NULL, " + SOFT_MODE_COLUMN_NAME + " TEXT NOT NULL, " + SOFT_MODE_COLUMN_DISPLAY_NAME + " TEXT, " + SOFT_MODE_COLUMN_DESCRIPTION + " TEXT, " + SOFT_MODE_COLUMN_IMAGE_NAME + " TEXT, " + SOFT_MODE_COLUMN_TYPE + " TEXT NOT NULL, " + SOFT_MODE_COLUMN_ORDER + " INTEGER NOT NULL DEFAULT 0, " + SOFT_MODE_COLUMN_UPDATED_UTC + " INTEGER NOT NULL DEFAULT 0," + SOFT_MODE_COLUMN_MODELS + " TEXT NOT NULL, " + SOFT_MODE_COLUMN_RELATED + " TEXT NOT NULL, " + " PRIMARY KEY(" + SOFT_MODE_COLUMN_NAME + ", " + SOFT_MODE_COLUMN_MODELS + ")" + ")");
            database.execSQL("PRAGMA foreign_keys=off;");

            // productTypeId changes from INTEGER to TEXT here. No index on it is created, so the
            // old coolerProductTypeIdx4 goes away with the dropped table. As before, serial and
            // the three ids are recomputed from name.
            database.execSQL("CREATE TABLE  coolers_NEW" + " (" + COOLER_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + COOLER_COLUMN_COOLER_ID + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_SERIAL + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_OEM_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BOTTLER_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BRAND_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_FRIENDLY_NAME + " TEXT NOT NULL, " + COOLER_COLUMN_LAST_TEMPERATURE + " REAL NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + " TEXT, " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + " TEXT, " + COOLER_COLUMN_OEM_SERIAL_NUMBER + " TEXT, " + COOLER_COLUMN_PROGRESS_PERCENTAGE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_STATE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_RSSI + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_VISIT_STARTED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + " TEXT, " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_MODEL_ID + " TEXT, " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_REVISION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PROTOCOL_VERSION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + " INTEGER NOT NULL DEFAULT 0, " + OUTLET_COLUMN_ID + " TEXT, " + COOLER_COLUMN_PRODUCT_TYPE_ID + " TEXT , " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LIGHTING_PRESET + " INTEGER NOT NULL DEFAULT 0," + COOLER_COLUMN_HAS_BEEN_TRACKED + " INTEGER NOT NULL DEFAULT 0, " + "FOREIGN KEY (outletId) REFERENCES outlet(outletId)  ON DELETE SET NULL " + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerNameIdx5 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_ID + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerSerialIdx5 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_SERIAL + ")");
            database.execSQL("CREATE INDEX coolerOutletIdx5 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_OUTLET_ID + ")");
            database.execSQL("INSERT INTO coolers_NEW SELECT " + COOLER_COLUMN_ID + ", " + COOLER_COLUMN_COOLER_ID + ", " + " substr(name,1,10), "
                    + " substr(name,11,3), "
                    + " substr(name,14,3), "
                    + " substr(name,17,3), "
                    + COOLER_COLUMN_COOLER_FRIENDLY_NAME + ", " + COOLER_COLUMN_LAST_TEMPERATURE + ", " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + ", " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + ", " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + ", " + COOLER_COLUMN_OEM_SERIAL_NUMBER + ", " + COOLER_COLUMN_PROGRESS_PERCENTAGE + ", " + COOLER_COLUMN_LAST_COMPLETED_STATE + ", " + COOLER_COLUMN_LAST_RSSI + ", " + COOLER_COLUMN_VISIT_STARTED + ", " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + ", " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + ", " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + ", " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + ", " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_MODEL_ID + ", " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + ", " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_STATUS + ", " + COOLER_COLUMN_PRODUCT_ID + ", " + COOLER_COLUMN_PRODUCT_REVISION + ", " + COOLER_COLUMN_PROTOCOL_VERSION + ", " + COOLER_COLUMN_DELETED + ", " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + ", " + OUTLET_COLUMN_ID + ", " + COOLER_COLUMN_PRODUCT_TYPE_ID + ", " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + ", " + COOLER_COLUMN_LIGHTING_PRESET + ", " + COOLER_COLUMN_HAS_BEEN_TRACKED + " FROM " + TABLE_COOLERS_CACHE + ";");

            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " RENAME TO _OLD_COOLERS");
            database.execSQL("ALTER TABLE  " + "coolers_NEW" + " RENAME TO " + TABLE_COOLERS_CACHE);
            database.execSQL("DROP TABLE _OLD_COOLERS");

            database.execSQL("CREATE TABLE  " + TABLE_COOLER_REGISTER + " (" + COOLER_REGISTER_COLUMN_COOLER_ID + " INTEGER  NOT NULL, " + COOLER_REGISTER_COLUMN_NAME + " TEXT  NOT NULL, " + COOLER_REGISTER_COLUMN_VALUE_STRING + " TEXT NOT NULL, " + COOLER_REGISTER_COLUMN_RAW_VALUE + " INTEGER NOT NULL," + COOLER_REGISTER_COLUMN_SCALE + " REAL NOT NULL, " + COOLER_REGISTER_COLUMN_PRECISION + " REAL NOT NULL," + COOLER_REGISTER_COLUMN_UPDATE_UTC + " INTEGER NOT NULL, " + COOLER_REGISTER_COLUMN_SYNC_UTC + " INTEGER NOT NULL,  PRIMARY KEY(cooler_id, register_name), " + " FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) " + ")");

            database.execSQL("DROP TABLE cooler_register");
            database.execSQL("PRAGMA foreign_keys=on;");

            // Runs after the swap, so it clears lastCompletedTimeUtc on the rebuilt coolers table.
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + "= 0");
        }
    };
    /**
     * Adds three plain, non-unique indexes to scs_command without changing its rows.
     */
    private static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

            database.execSQL("CREATE INDEX commandGroupNameIdx ON " + TABLE_SCS_COMMAND + " (" + SCS_COMMANDS_COLUMN_GROUP_NAME + ")");
            database.execSQL("CREATE INDEX commandFwFromIdx ON " + TABLE_SCS_COMMAND + " (" + SCS_COMMANDS_COLUMN_FW_FROM + ")");
            database.execSQL("CREATE INDEX commandFwToIdx ON " + TABLE_SCS_COMMAND + " (" + SCS_COMMANDS_COLUMN_FW_TO + ")");
        }
    };
    /**
     * Existing models get updated_utc 0, as the NOT NULL DEFAULT 0 requires.
     */
    private static final Migration MIGRATION_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE  " + TABLE_MODEL + " ADD COLUMN " + MODEL_COLUMN_UPDATED_UTC + " INTEGER NOT NULL DEFAULT 0");

        }
    };
    /**
     * Rebuilds register with ON DELETE CASCADE on cooler_id, then rebuilds coolers without the
     * deleted column. Both the CREATE and the SELECT list drop that column, which keeps the
     * positional copy aligned.
     */
    private static final Migration MIGRATION_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("PRAGMA foreign_keys=off;");


            database.execSQL("CREATE TABLE  " + TABLE_COOLER_REGISTER + "_NEW" + " (" + COOLER_REGISTER_COLUMN_COOLER_ID + " INTEGER  NOT NULL, " + COOLER_REGISTER_COLUMN_NAME + " TEXT  NOT NULL, " + COOLER_REGISTER_COLUMN_VALUE_STRING + " TEXT NOT NULL, " + COOLER_REGISTER_COLUMN_RAW_VALUE + " INTEGER NOT NULL," + COOLER_REGISTER_COLUMN_SCALE + " REAL NOT NULL, " + COOLER_REGISTER_COLUMN_PRECISION + " REAL NOT NULL," + COOLER_REGISTER_COLUMN_UPDATE_UTC + " INTEGER NOT NULL, " + COOLER_REGISTER_COLUMN_SYNC_UTC + " INTEGER NOT NULL,  PRIMARY KEY(cooler_id, register_name), " + " FOREIGN KEY (cooler_id) REFERENCES " + TABLE_COOLERS_CACHE + "(_id) ON DELETE CASCADE " + ")");
            // The copy keeps every register value, including raw value, scale and precision, in
            // declaration order.
            database.execSQL("INSERT INTO " + TABLE_COOLER_REGISTER + "_NEW" + " SELECT " + COOLER_REGISTER_COLUMN_COOLER_ID + ", " + COOLER_REGISTER_COLUMN_NAME + ", " + COOLER_REGISTER_COLUMN_VALUE_STRING + ", " + COOLER_REGISTER_COLUMN_RAW_VALUE + ", " + COOLER_REGISTER_COLUMN_SCALE + ", " + COOLER_REGISTER_COLUMN_PRECISION + ", " + COOLER_REGISTER_COLUMN_UPDATE_UTC + ", " + COOLER_REGISTER_COLUMN_SYNC_UTC + " FROM " + TABLE_COOLER_REGISTER + ";");
            database.execSQL("ALTER TABLE  " + TABLE_COOLER_REGISTER + " RENAME TO _OLD_REGISTERS");
            database.execSQL("ALTER TABLE  " + "register" + "_NEW" + " RENAME TO " + TABLE_COOLER_REGISTER);
            database.execSQL("DROP TABLE _OLD_REGISTERS");

            database.execSQL("CREATE TABLE  coolers_NEW" + " (" + COOLER_COLUMN_ID + " INTEGER primary key autoincrement NOT NULL, " + COOLER_COLUMN_COOLER_ID + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_SERIAL + " TEXT NOT NULL, " + COOLER_COLUMN_COOLER_OEM_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BOTTLER_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_BRAND_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_COOLER_FRIENDLY_NAME + " TEXT NOT NULL, " + COOLER_COLUMN_LAST_TEMPERATURE + " REAL NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + " TEXT, " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + " TEXT, " + COOLER_COLUMN_OEM_SERIAL_NUMBER + " TEXT, " + COOLER_COLUMN_PROGRESS_PERCENTAGE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_STATE + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_RSSI + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_VISIT_STARTED + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + " TEXT, " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_MODEL_ID + " TEXT, " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LAST_STATUS + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_ID + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PRODUCT_REVISION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_PROTOCOL_VERSION + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + " INTEGER NOT NULL DEFAULT 0, " + OUTLET_COLUMN_ID + " TEXT, " + COOLER_COLUMN_PRODUCT_TYPE_ID + " TEXT , " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + " INTEGER NOT NULL DEFAULT 0, " + COOLER_COLUMN_LIGHTING_PRESET + " INTEGER NOT NULL DEFAULT 0,"
                    + COOLER_COLUMN_HAS_BEEN_TRACKED + " INTEGER NOT NULL DEFAULT 0, " + "FOREIGN KEY (outletId) REFERENCES outlet(outletId)  ON DELETE SET NULL " + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerNameIdx6 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_ID + ")");
            database.execSQL("CREATE UNIQUE INDEX coolerSerialIdx6 ON " + "coolers_NEW" + "(" + COOLER_COLUMN_COOLER_SERIAL + ")");
            database.execSQL("CREATE INDEX coolerOutletIdx6 ON " + "coolers_NEW" + " (" + COOLER_COLUMN_OUTLET_ID + ")");
            database.execSQL("INSERT INTO coolers_NEW SELECT " + COOLER_COLUMN_ID + ", " + COOLER_COLUMN_COOLER_ID + ", " + " substr(name,1,10), "
                    + " substr(name,11,3), "
                    + " substr(name,14,3), "
                    + " substr(name,17,3), "
                    + COOLER_COLUMN_COOLER_FRIENDLY_NAME + ", " + COOLER_COLUMN_LAST_TEMPERATURE + ", " + COOLER_COLUMN_LAST_TEMPERATURE_TIME_UTC + ", " + COOLER_COLUMN_LAST_TEMPERATURE_UNITS + ", " + COOLER_COLUMN_BOTTLER_ASSET_NUMBER + ", " + COOLER_COLUMN_OEM_SERIAL_NUMBER + ", " + COOLER_COLUMN_PROGRESS_PERCENTAGE + ", " + COOLER_COLUMN_LAST_COMPLETED_STATE + ", " + COOLER_COLUMN_LAST_RSSI + ", " + COOLER_COLUMN_VISIT_STARTED + ", " + COOLER_COLUMN_LAST_PROGRESS_MESSAGE + ", " + COOLER_COLUMN_LAST_PROGRESS_WAS_ERROR + ", " + COOLER_COLUMN_LAST_PROGRESS_TIME_UTC + ", " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + ", " + COOLER_COLUMN_LAST_SCAN_TIME_UTC + ", " + COOLER_COLUMN_LAST_SCAN_TIME_TZOFFSET + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_UTC + ", " + COOLER_COLUMN_IN_RANGE_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_UTC + ", " + COOLER_COLUMN_LAST_COMPLETED_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_UTC + ", " + COOLER_COLUMN_LAST_STATUS_UPDATE_TIME_TZOFFSET + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_LOCATION_UPDATE_TZOFFSET + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_UTC + ", " + COOLER_COLUMN_LAST_CONNECTION_START_TIME_TZOFFSET + ", " + COOLER_COLUMN_MODEL_ID + ", " + COOLER_COLUMN_LAST_STORE_HOURS_SYNC_UTC + ", " + COOLER_COLUMN_LAST_LOCAL_STORE_HOURS_UPDATE_UTC + ", " + COOLER_COLUMN_LAST_STATUS + ", " + COOLER_COLUMN_PRODUCT_ID + ", " + COOLER_COLUMN_PRODUCT_REVISION + ", " + COOLER_COLUMN_PROTOCOL_VERSION + ", " + COOLER_COLUMN_CONTROLLER_CODE_REVISION + ", " + OUTLET_COLUMN_ID + ", " + COOLER_COLUMN_PRODUCT_TYPE_ID + ", " + COOLER_COLUMN_TEMPERATURE_ALARM_SET + ", " + COOLER_COLUMN_LIGHTING_PRESET + ", " + COOLER_COLUMN_HAS_BEEN_TRACKED + " FROM " + TABLE_COOLERS_CACHE + ";");

            database.execSQL("ALTER TABLE  " + TABLE_COOLERS_CACHE + " RENAME TO _OLD_COOLERS");
            database.execSQL("ALTER TABLE  " + "coolers_NEW" + " RENAME TO " + TABLE_COOLERS_CACHE);
            database.execSQL("DROP TABLE _OLD_COOLERS");

            database.execSQL("PRAGMA foreign_keys=on;");

        }
    };
    /**
     * Creates related_info, empties CoolerStatHistory, and sets each cooler's two raw-timestamp
     * markers and hasBeenTracked to 0. Statistics and tracking state therefore start over for
     * every cooler.
     */
    private static final Migration MIGRATION_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // One object can carry many items, one row per item name. product_id defaults to 1 and
            // model_name may be NULL.
            database.execSQL("CREATE TABLE  " + TABLE_RELATED_INFO + " (" + RELATED_INFO_COLUMN_OBJECT_ID + " TEXT NOT NULL, " + RELATED_INFO_COLUMN_MODEL_NAME + " TEXT, " + RELATED_INFO_COLUMN_PRODUCT_ID + " INTEGER NOT NULL DEFAULT 1, " + RELATED_INFO_COLUMN_UPDATED_UTC + " INTEGER NOT NULL, " + RELATED_INFO_COLUMN_TYPE + " TEXT NOT NULL, " + RELATED_INFO_COLUMN_ITEM_NAME + " TEXT NOT NULL, " + RELATED_INFO_COLUMN_ITEM_VALUE + " TEXT NOT NULL, " + " PRIMARY KEY(" + RELATED_INFO_COLUMN_OBJECT_ID + ", " + RELATED_INFO_COLUMN_ITEM_NAME + ")) ");
            database.execSQL("DELETE FROM " + TABLE_STAT_HISTORY_CACHE);
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COOLER_STATISTIC_RAW_TIMESTAMP + " = 0");
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_LAST_COOLER_EVENT_RAW_TIMESTAMP + " = 0");
            database.execSQL("UPDATE " + TABLE_COOLERS_CACHE + " SET " + COOLER_COLUMN_HAS_BEEN_TRACKED + " = 0");
        }
    };


    /**
     * Room implements these accessors in its generated subclass. The declared return type, not the
     * method name, decides which DAO a caller receives, and each accessor here declares a
     * different type.
     */
    public abstract EventDao2 relatedInfoDao();

    public abstract TrackBase serviceRequestDao();

    public abstract TrackDao coolerRegisterDao();

    public abstract CoolerStoreHoursDao coolerStoreHoursDao();

    public abstract EventsDao eventsDao();

    public abstract ScanBase coolerModelDao();

    public abstract ScsCommandDao scsCommandDao();

    public abstract ModelDao modelDao();

    public abstract PendingDao softModeDao();

    public abstract Outlet2 outletDao();

    public abstract EntryStore outletTypeDao();

    public abstract ProductTypeDao coolersDao();

    public abstract QueuedRequestDao logDao();

    public abstract TimeSeriesStore eventHistoryDao();

    public abstract ItemDao statisticHistoryDao();


}
