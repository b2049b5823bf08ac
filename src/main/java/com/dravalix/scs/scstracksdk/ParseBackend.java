/*
 * ScsBridge implementation that forwards each request to the Parse SDK. Most methods pass the
 * caller's string map unchanged to a named Parse Cloud function and cast the reply, while the
 * session methods call ParseUser directly. The cloud calls block and let ParseException propagate.
 * Casts to Map, String, ParseUser and ParseObject are not checked against the actual reply, so a
 * reply of another shape surfaces as a ClassCastException here or later at the caller.
 */
package com.dravalix.scs.scstracksdk;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class ParseBackend extends BaseSdkHelper implements ScsBridge {
    @Override
    public void setToken(String email) throws ParseException {
        Intrinsics.checkNotNullParameter(email, "email");
        // Sends Parse's password reset request for the given email address.
        ParseUser.requestPasswordReset(email);
    }

    @Override
    public Map<String, Object> requestDeviceData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("getScsAccessKeys", map);
        return (Map<String, Object>) result;
    }

    @Override
    public void clearSession() {
        // Logs out the current Parse user.
        ParseUser.logOut();
    }

    @Override
    public Map<String, Object> requestStatusData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        // The reply must be a ParseUser, since the session token is read from it below.
        ParseUser result = (ParseUser) ParseCloud.callFunction("storekeeperLogin", map);
        Map ret = new HashMap<>();
        Object value = result.get("appAuthCode");
        // appAuthCode, fullname, email, phoneNumber and username are required and are checked in
        // that order. The first one missing throws a NullPointerException, and the map built so
        // far is dropped.
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(value, "result[\"appAuthCode\"]!!");
            ret.put("appAuthCode", value);
            value = result.get("fullname");
            if (value == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkNotNullExpressionValue(value, "result[\"fullname\"]!!");
                ret.put("fullname", value);
                value = result.get("email");
                if (value == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(value, "result[\"email\"]!!");
                    ret.put("email", value);
                    value = result.get("phoneNumber");
                    if (value == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(value, "result[\"phoneNumber\"]!!");
                        ret.put("phoneNumber", value);
                        value = result.get("username");
                        if (value == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else {
                            Intrinsics.checkNotNullExpressionValue(value, "result[\"username\"]!!");
                            ret.put("username", value);
                            value = result.get("outletIds");
                            // outletIds is the only optional key; when it is absent, the result
                            // simply has no such entry.
                            if (value != null) {
                                Intrinsics.checkNotNullExpressionValue(value, "this");
                                ret.put("outletIds", value);
                            }

                            Intrinsics.checkNotNullExpressionValue(result, "result");
                            String sessionToken = result.getSessionToken();
                            Intrinsics.checkNotNullExpressionValue(sessionToken, "result.sessionToken");
                            // checkNotNullExpressionValue throws if the user has no session token,
                            // so a returned map always carries one.
                            ret.put("sessionToken", sessionToken);
                            // The result is built with Kotlin's toMap rather than handing out the
                            // HashMap that was filled above.
                            return MapsKt.toMap(ret);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isRequestAccepted(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        // The request counts as accepted when the cloud function replies with any non-null
        // ParseObject. A null reply gives false, and a reply of another type throws
        // ClassCastException.
        return ((ParseObject) ParseCloud.callFunction("upsertEntity", map)) != null;
    }

    @Override
    public String requestSessionId(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("getAccessToken", map);
        // The reply is cast straight to String, so any other type throws ClassCastException.
        return (String) result;
    }

    @Override
    public Map<String, Object> requestConfigData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        // Only appAuthCode and fullname are copied from the created object, and both are required;
        // the other fields of the reply are discarded.
        ParseObject result = (ParseObject) ParseCloud.callFunction("createStoreOwnerSelfSignup", map);
        Map ret = new HashMap<>();
        Object value = result.get("appAuthCode");
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(value, "result[\"appAuthCode\"]!!");
            ret.put("appAuthCode", value);
            value = result.get("fullname");
            if (value == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkNotNullExpressionValue(value, "result[\"fullname\"]!!");
                ret.put("fullname", value);
                return MapsKt.toMap(ret);
            }
        }
    }

    @Override
    public Map<String, Object> requestLogData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("getAppAccess", map);
        // As with the other plain forwarders, a null reply is passed back to the caller as null.
        return (Map<String, Object>) result;
    }

    @Override
    public Map<String, Object> requestTimeData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("assetTrackCheckIn", map);
        return (Map<String, Object>) result;
    }

    @Override
    public Map<String, Object> requestSummaryData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("deactivateApp", map);
        return (Map<String, Object>) result;
    }

    @Override
    public Map<String, Object> requestAlertData(Map<String, String> map) throws ParseException {
        Intrinsics.checkNotNullParameter(map, "map");
        Object result = ParseCloud.callFunction("getConfigs", map);
        // Unlike the other map methods, a null reply here throws instead of being returned.
        Intrinsics.checkNotNullExpressionValue(result, "ParseCloud.callFunction(\"getConfigs\", map)");
        return (Map<String, Object>) result;
    }
}
