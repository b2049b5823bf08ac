package com.dravalix.scs.scstracksdk;

import com.parse.ParseObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Record operations take filters or values as string maps. queryRecords alone accepts non-string
 * values, and updateRecordById takes the row id separately.
 */
public interface CloudStore extends CoolerMarker {

    Object queryRecords(Map<String, ? extends Object> params, Continuation<? super List<? extends HashMap<String, Object>>> continuation);

    List<ParseObject> getPendingObjects();

    Object insertRecord(Map<String, String> params, Continuation<? super Long> continuation);

    Object importJson(JSONObject json, Continuation<? super Unit> continuation);

    Object deleteRecord(Map<String, String> params, Continuation<? super Boolean> continuation);

    Object updateRecord(Map<String, String> params, Continuation<? super Boolean> continuation);

    void clearAll();

    Object isSynced(Map<String, String> params, Continuation<? super Boolean> continuation);

    Object updateRecordById(long id, Map<String, String> params, Continuation<? super Unit> continuation);

    Object hasRecord(Map<String, String> params, Continuation<? super Boolean> continuation);

    Object findParseObject(Map<String, String> params, Continuation<? super ParseObject> continuation);
}
