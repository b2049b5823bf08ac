/*
 * Declares requests that each take a map of string parameters and return a map of results, a
 * session id string or an acceptance flag, plus setting a token and clearing the session. Every
 * method except clearSession declares com.parse's ParseException, so callers must handle it.
 */
package com.dravalix.scs.scstracksdk;

import com.parse.ParseException;

import java.util.Map;

public interface ScsBridge extends CoolerMarker {
    Map<String, Object> requestAlertData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestConfigData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestDeviceData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestLogData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestStatusData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestSummaryData(Map<String, String> map) throws ParseException;

    Map<String, Object> requestTimeData(Map<String, String> map) throws ParseException;

    String requestSessionId(Map<String, String> map) throws ParseException;

    void setToken(String str) throws ParseException;

    void clearSession();

    boolean isRequestAccepted(Map<String, String> map) throws ParseException;
}
