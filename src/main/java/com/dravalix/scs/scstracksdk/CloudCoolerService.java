/*
 * Maps the SDK's CloudStore operations onto Parse. Most methods forward a parameter map to a named
 * Parse Cloud function and turn the reply into a boxed Boolean, Long or Unit, so the result fits
 * the Kotlin continuation-style signatures. Two methods work on the device instead, reading and
 * clearing LocalCooler objects in the Parse local datastore. Network failures from most cloud
 * calls reach the caller as ParseException, while the timestamp, claim and local-datastore methods
 * log other failures through Timber and fall back to a default value.
 */
package com.dravalix.scs.scstracksdk;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CloudCoolerService extends BaseSdkHelper implements CloudStore {

  @Override
  public Object queryRecords(Map<String, ? extends Object> params,
      Continuation<? super List<? extends HashMap<String, Object>>> cont) throws ParseException {
    Object result = ParseCloud.callFunction("findEntity", params);
    Intrinsics.checkExpressionValueIsNotNull(result, "ParseCloud.callFunction(\"findEntity\", map)");
    return result;
  }

  /**
   * Reads up to 1000 LocalCooler objects from the local datastore only, with no network query. A
   * ParseException is logged and becomes an empty list, so callers cannot tell a failed read from
   * an empty store.
   */
  @Override public List<ParseObject> getPendingObjects() {
    ParseQuery<ParseObject> query = ParseQuery.getQuery("LocalCooler");
    query.fromLocalDatastore();
    Intrinsics.checkExpressionValueIsNotNull(query, "query");
    query.setLimit(1000);
    try {
      List<ParseObject> objects = query.find();
      Intrinsics.checkExpressionValueIsNotNull(objects, "query.find()");
      return objects;
    } catch (ParseException e) {
      Timber.e(e);
      return new ArrayList<>();
    }
  }

  /**
   * The cloud call sits outside the try block, so its ParseException reaches the caller. Inside
   * the try, a null body, a missing latestRawTimestamp key or a value that is not a Number each
   * throw and are logged, leaving the result at 0. For example, a reply holding latestRawTimestamp
   * 12345 yields 12345L.
   */
  @Override
  public Object fetchLatestTimestamp(Map<String, String> params, Continuation<? super Long> cont) throws ParseException {
    Map<String, Object> body =
        ParseCloud.callFunction("getCoolerLatestDataTime", params);
    long result = 0;

    try {
      Number latest = (Number) body.get("latestRawTimestamp");
      if (latest != null) {
        result = latest.longValue();
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } catch (Exception ex) {
      Timber.e(ex);
    }

    return Boxing.boxLong(result);
  }

  @Override
  public Object importJson(JSONObject json, Continuation<? super Unit> cont) throws ParseException {
    Map<String, String> params = new HashMap<>();
    params.put("dailyData", json.toString());
    Object result = ParseCloud.callFunction("saveDailyCoolerData", params);
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteRecord(Map<String, String> params, Continuation<? super Boolean> cont) throws ParseException {
    ParseObject result = ParseCloud.callFunction("upsertEntity", params);
    return Boxing.boxBoolean(result != null);
  }

  @Override
  public Object insertRecord(Map<String, String> params, Continuation<? super Boolean> cont) throws ParseException {
    try {
      ParseObject result = ParseCloud.callFunction("claimCooler", params);
      return Boxing.boxBoolean(result != null);
    } catch (com.parse.ParseException ex) {
      throw ex;
    } catch (ClassCastException ex) {
      Timber.e(ex);
    } catch (Exception ex) {
      Timber.e(ex);
    }
    return Boxing.boxBoolean(false);
  }

  @Override
  public void clearAll() {
    try {
      ParseObject.unpinAll("LocalCooler");
    } catch (com.parse.ParseException ex) {
      Timber.e(ex);
    }
  }

  /**
   * A cooler's rename goes to the same upsertEntity function as an outlet's (opName in the params).
   */
  @Override
  public Object updateRecord(Map<String, String> params, Continuation<? super Boolean> cont) throws ParseException {
    return deleteRecord(params, cont);
  }

  @Override
  public Object isSynced(Map<String, String> params, Continuation<? super Boolean> cont) throws ParseException {
    ParseObject result = ParseCloud.callFunction("updateCoolerOutlet", params);
    return Boxing.boxBoolean(result != null);
  }

  @Override
  public Object updateRecordById(long timeRawStored,
      Map<String, String> params, Continuation<? super Unit> cont) throws ParseException {
    Object result = ParseCloud.callFunction("saveCoolerDataItem", params);
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
    return Unit.INSTANCE;
  }

  @Override
  public Object isCoolerClaimed(Map<String, String> params, Continuation<? super Boolean> cont) throws ParseException {
    String result = (String) ParseCloud.callFunction("getCoolerOutlet", params);
    return Boxing.boxBoolean((result != null) && (result.length() > 0));
  }

  /**
   * Returns the createOutletAndSelfAssign reply unchanged, after a non-null check that throws if
   * the function returned null.
   */
  @Override public Object findParseObject(Map<String, String> params, Continuation<? super ParseObject> cont) throws ParseException {
    Object result = ParseCloud.callFunction("createOutletAndSelfAssign", params);
    Intrinsics.checkExpressionValueIsNotNull(result, "ParseCloud.callFunction\u2026utletAndSelfAssign\", map)");
    return result;
  }
}
