/*
 * Declares record-store operations typed with the Parse SDK's ParseObject and ParseException. All
 * methods except getPendingObjects and clearAll use the Kotlin coroutine calling convention: they
 * take a Continuation and return Object. The result, typed by the Continuation's parameter, is
 * either returned directly or passed to the Continuation once the method resumes after suspending.
 */
package com.dravalix.scs.scstracksdk;

import com.parse.ParseException;
import com.parse.ParseObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface CloudStore extends CoolerMarker {

    /**
     * Rows come back as string-keyed maps rather than ParseObject instances; findParseObject is
     * the call that yields a ParseObject.
     */
    Object queryRecords(Map<String, ? extends Object> params, Continuation<? super List<? extends HashMap<String, Object>>> continuation) throws ParseException;

    List<ParseObject> getPendingObjects();

    Object fetchLatestTimestamp(Map<String, String> params, Continuation<? super Long> continuation) throws ParseException;

    Object importJson(JSONObject json, Continuation<? super Unit> continuation) throws ParseException;

    Object deleteRecord(Map<String, String> params, Continuation<? super Boolean> continuation) throws ParseException;

    Object insertRecord(Map<String, String> params, Continuation<? super Boolean> continuation) throws ParseException;

    Object updateRecord(Map<String, String> params, Continuation<? super Boolean> continuation) throws ParseException;

    void clearAll();

    Object isSynced(Map<String, String> params, Continuation<? super Boolean> continuation) throws ParseException;

    Object updateRecordById(long id, Map<String, String> params, Continuation<? super Unit> continuation) throws ParseException;

    Object isCoolerClaimed(Map<String, String> params, Continuation<? super Boolean> continuation) throws ParseException;

    Object findParseObject(Map<String, String> params, Continuation<? super ParseObject> continuation) throws ParseException;
}
