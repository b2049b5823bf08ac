package com.dravalix.scs.scstracksdk;

import java.util.Map;

/**
 * Each request method takes string key/value pairs and returns named values. requestSessionId
 * returns a single string instead.
 */
public interface ScsBridge extends CoolerMarker {
    Map<String, Object> requestAlertData(Map<String, String> map);

    Map<String, Object> requestConfigData(Map<String, String> map);

    Map<String, Object> requestDeviceData(Map<String, String> map);

    Map<String, Object> requestLogsData(Map<String, String> map);

    Map<String, Object> requestStatusData(Map<String, String> map);

    Map<String, Object> requestSummaryData(Map<String, String> map);

    Map<String, Object> requestTimeData(Map<String, String> map);

    String requestSessionId(Map<String, String> map);

    void setToken(String str);

    void clearSession();

    boolean isRequestAccepted(Map<String, String> map);
}
