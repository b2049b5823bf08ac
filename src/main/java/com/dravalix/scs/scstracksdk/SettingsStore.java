/*
 * Contract for the SDK's persisted settings and account state, extending CallbackRegistry. It
 * mixes plain getters and setters for scan timing, cost, endpoint and session values with calls
 * that do work, such as login, createAccount, updateAccount, requestPasswordReset and
 * requestBottlerKeys. Those calls declare no checked exceptions and return result objects.
 * DbMaintenanceJob, for instance, writes the trim time here and reads the store id.
 */
package com.dravalix.scs.scstracksdk;

import java.util.Map;

public interface SettingsStore extends CallbackRegistry {
    boolean isMetered();

    void setLastStartTime(long value);

    /**
     * There are two cost setters: setCostKwh takes a float and setCostKwhDouble takes a double.
     * Whether they write the same stored value depends on the implementation.
     */
    void setCostKwh(float value);

    void setFromScanTime(long value);

    void setBatchSize(int value);

    String getLastError();

    void setActivationCode(String value);

    int getScanDurationSecs();

    String getAccountType();

    int getLocationMode();

    void setUseBackground(boolean value);

    String getCallingAppVersion();

    String getUserId();

    long getScanWindowEnd();

    String getCurrentStore();

    boolean isScanPaused();

    void setLastCheckInTime(long value);

    /**
     * login, createAccount and loginWithPin all report through LoginResult, so callers can handle
     * the three sign-in routes the same way.
     */
    LoginResult login(String activationCode, String email, String password, boolean becomeUser);

    void setServerUrl(String value);

    void setNotificationsEnabled(boolean value);

    /**
     * Accepts a map with any value type plus a timestamp, so the implementation decides how each
     * value is converted when stored.
     */
    void saveSettings(Map<String, ? extends Object> settings, long timestamp);

    boolean hasLocalUser();

    void setInternalCoolerRename(String value);

    String getAppId();

    void setScanAnytime(boolean value);

    long getNextScanTime();

    void setRetryCount(int value);

    String getUserName();

    /**
     * DbMaintenanceJob passes the current Calendar time in epoch milliseconds here.
     */
    void setLastLogTrimTime(long value);

    Map<String, Object> buildReport(long start, long end, String first, String second, long last);

    void setCostKwhDouble(double value);

    void setToScanTime(long value);

    /**
     * getScanDelaySecs, getMinScanIntervalSecs and getRetryCount return the stored int, or the
     * value passed when none is stored.
     */
    int getScanDelaySecs(int value);

    UpdateStatus updateAccount(String activationCode, String fullName, String email, String phoneNumber, String password);

    /**
     * Endpoint state has three members: isEndpointChanged reads it, while setEndpointUpdated and
     * setEndpointChanged both take a boolean. How the two setters relate is up to the
     * implementation.
     */
    boolean isEndpointChanged();

    boolean isSupported(ActivationSettings state);

    void setConcurrentConnections(int value);

    void setHoldoffScanTime(long value);

    double getBasePrice();

    void clearCache();

    PasswordResetStatus requestPasswordReset(String email);

    boolean getScanMode();

    int getEventCount();

    int getMinScanIntervalSecs(int value);

    void setParseAppId(String value);

    LoginResult createAccount(String activationCode, String fullName, String email, String phoneNumber, String password);

    int getGpsTimeoutSecs();

    void setDebugMode(boolean value);

    void setEndpointUpdated(boolean value);

    boolean isMultiThreadEnabled();

    String getServerUrl();

    int getMaxThreads();

    void resetState();

    boolean isBackgroundScanEnabled();

    boolean isAppSortByItemName();

    void setLocationServicesEnabled(boolean value);

    /**
     * getLastStartTime and getScheduledScanTime likewise fall back to the value passed.
     */
    long getLastStartTime(long value);

    void setLastUploadTime(long value);

    int getNetworkAccuracyLimit();

    void setFirstRun(boolean value);

    void setDeviceId(String value);

    /**
     * This is a separate method from getUserName above despite the near-identical name, and an
     * implementation may answer the two differently.
     */
    String getUsername();

    boolean saveStatusMessage(String message, boolean local);

    String getBottlerKeys();

    void setLocale(String value);

    int getCoolerTimeoutSecs();

    /**
     * DbMaintenanceJob uses this one id for both refreshStore and deleteById, so the same value
     * keys the state store and the schedule cache.
     */
    int getStoreId();

    boolean isAlwaysScanning();

    void setEmail(String value);

    void setPin(String pin);

    void setSyncRetryLimit(int value);

    void setInternalConnectionFilter(String value);

    long getScheduledScanTime(long value);

    int getAppVersion();

    void setStoreName(String value);

    boolean hasUserSession();

    LoginResult loginWithPin(String pin);

    int getRetryCount(int value);

    void setLastLocationSyncTime(long value);

    boolean isRoaming();

    String getParseAppId();

    String getEnvironment();

    String getAppName();

    boolean isLoggedIn();

    boolean isSyncing();

    void setPassword(String value);

    void setVersionCode(int value);

    void setDataLoadTime(long time);

    ResponsePayload getCurrentConfig();

    void setRegionOverride(String email);

    void setDeviceName(String phoneNumber);

    void setAllowConcurrentConnections(boolean value);

    void setConsecutiveConnectionHoldoffTime(int value);

    void setAllowNotifications(boolean value);

    void setServiceEnabled(boolean enabled);

    int getTrackIntervalMins();

    int getGpsAccuracyLimit();

    int getRestartCount();

    long getScanWindowStart();

    void setScheduledScanTime(long value);

    boolean hasWriteAccess();

    boolean isAppHint();

    float getLevel();

    boolean isScanOnKeyUpdateEnabled();

    /**
     * registerListener and addListener register a callback as addCallback does. The names below
     * them are second names for settings declared above, used by other callers.
     */
    void registerListener(TrackingController listener);

    void addListener(TrackingController listener);

    String getNamePrefix();

    String getAppTempMaxValue();

    String getNameSuffix();

    String getAppTempMinValue();

    String getAppType();

    int nextCoolerNumber();

    String getActivationCode();

    String getAccountId();

    void setEndpointChanged(boolean changed);

    void requestBottlerKeys();

    boolean isClaimCheckRequired();

    void setRestartCount(int count);

    String getUserEmail();

    String getUserOrganisation();

    boolean getBaseCurrency();

    boolean isRestrictedModeEnabled();

    int getAppOnScreenDisplay();

    long getHeartbeat();

    long getAppDailyMinOnTime();

    long getAppDailyMaxOnTime();

    int getMaxRetryLimit();

    /**
     * Takes an int like the fallback getters above, but the notes on those getters do not list it.
     * Check the implementation before relying on a default.
     */
    int getOverheatAlertEngage(int value);

    boolean isAppAutoUpdateEnable();
}
