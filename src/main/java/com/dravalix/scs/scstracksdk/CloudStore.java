package com.dravalix.scs.scstracksdk;

import com.parse.ParseObject;

import g.s;
import g.v.d_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Record operations take filters or values as string maps. queryRecords alone accepts non-string
 * values, and updateRecordById takes the row id separately.
 */
public interface CloudStore extends CoolerMarker {

    Object queryRecords(Map<String, ? extends Object> params, d_2<? super List<? extends HashMap<String, Object>>> continuation);

    List<ParseObject> getPendingObjects();

    Object insertRecord(Map<String, String> params, d_2<? super Long> continuation);

    Object importJson(JSONObject json, d_2<? super s> continuation);

    Object deleteRecord(Map<String, String> params, d_2<? super Boolean> continuation);

    Object updateRecord(Map<String, String> params, d_2<? super Boolean> continuation);

    void clearAll();

    Object isSynced(Map<String, String> params, d_2<? super Boolean> continuation);

    Object updateRecordById(long id, Map<String, String> params, d_2<? super s> continuation);

    Object hasRecord(Map<String, String> params, d_2<? super Boolean> continuation);

    Object findParseObject(Map<String, String> params, d_2<? super ParseObject> continuation);
}
