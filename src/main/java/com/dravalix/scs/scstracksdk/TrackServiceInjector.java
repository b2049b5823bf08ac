/*
 * Sets TrackService's dependency fields from outside the class, with one static method per field.
 * Each call overwrites its field with the given value, null included, and makes no other check.
 * Nothing here records which setters have run, so a field whose setter is skipped keeps whatever
 * value it already had.
 */
package com.dravalix.scs.scstracksdk;

public final class TrackServiceInjector {

  /**
   * Takes Object and casts it to AppExecutors, so a value of another type throws
   * ClassCastException here. injectCharSource and injectGuard do the same for CharSource and
   * ContextHolder.
   */
  public static void injectExecutors(TrackService trackService, Object executors_) {
    ((TrackService) trackService).thisExecutors = (AppExecutors) executors_;
  }

  public static void injectCoolerController(TrackService trackService, SyncListener coolerController_) {
    ((TrackService) trackService).thisCoolerController = coolerController_;
  }

  public static void injectProductStore(TrackService trackService, CoolerModelRepository productStore_) {
    ((TrackService) trackService).thisProductStore = productStore_;
  }

  public static void injectParameterStore(TrackService trackService, TrackRecordDao parameterStore_) {
    ((TrackService) trackService).thisParameterStore = parameterStore_;
  }

  public static void injectSessionStore(TrackService trackService, CoolerDataStore sessionStore_) {
    ((TrackService) trackService).thisSessionStore = sessionStore_;
  }

  public static void injectCoolerStore(TrackService trackService, TrackSessionDao coolerStore_) {
    ((TrackService) trackService).thisCoolerStore = coolerStore_;
  }

  public static void injectRawStatsStore(TrackService trackService, ScheduleDao rawStatsStore_) {
    ((TrackService) trackService).thisRawStatsStore = rawStatsStore_;
  }

  public static void injectUploader(TrackService trackService, TrackController uploader_) {
    ((TrackService) trackService).thisUploader = uploader_;
  }

  public static void injectCharSource(TrackService trackService, Object charSource_) {
    ((TrackService) trackService).thisCharSource = (CharSource) charSource_;
  }

  public static void injectEventLogger(TrackService trackService, EventLogRepository eventLogger_) {
    ((TrackService) trackService).thisEventLogger = eventLogger_;
  }

  public static void injectSessionManager(TrackService trackService, ScanController sessionManager_) {
    ((TrackService) trackService).thisSessionManager = sessionManager_;
  }

  public static void injectProductLookup(TrackService trackService, ScsCommandRepository productLookup_) {
    ((TrackService) trackService).thisProductLookup = productLookup_;
  }

  /**
   * Writes the field named settings, the one field here whose name has no this prefix.
   */
  public static void injectSettings(TrackService trackService, SettingsStore settings_) {
    ((TrackService) trackService).settings = settings_;
  }

  public static void injectLookupStore(TrackService trackService, SoftModeRepository lookupStore_) {
    ((TrackService) trackService).thisLookupStore = lookupStore_;
  }

  public static void injectStatsStore(TrackService trackService, CoolerDataSource statsStore_) {
    ((TrackService) trackService).thisStatsStore = statsStore_;
  }

  public static void injectGuard(TrackService trackService, Object guard_) {
    ((TrackService) trackService).thisGuard = (ContextHolder) guard_;
  }
}
