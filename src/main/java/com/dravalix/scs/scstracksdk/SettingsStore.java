package com.dravalix.scs.scstracksdk;

import java.util.Map;

/**
 * This interface fixes no defaults, ranges or storage. Values and their limits are up to the
 * implementation.
 */
public interface SettingsStore extends CallbackRegistry {
    boolean isMetered();

    /**
     * Setters returning void give no sign of whether a value was accepted.
     */
    void setSessionStart(long value);

    void setCompression(boolean value);

    void setTemperatureOffset(float value);

    void setTimeout(long value);

    void setBatchSize(int value);

    String getLastError();

    void setAccountType(String value);

    int getBatchSize();

    /**
     * setIsInitialized/isInitialized and setIsInitiated/getIsInitiated are two separate flags. Do
     * not merge them.
     */
    void setIsInitialized(boolean value);

    String getAccountType();

    int getAutoSync();

    int getErrorCount();

    void setAnalyticsEnabled(boolean value);

    String getAuthToken();

    String getUserId();

    long getSyncTimestamp();

    String getCurrentStore();

    boolean isNewInstall();

    void setTracking(boolean value);

    long getDataLoadTime();

    /**
     * This is written with setLastCheckInTime but read with getLastCheckInMillis. Keep both in
     * milliseconds if they share storage.
     */
    void setLastCheckInTime(long value);

    LoginResult createTrackEntry(String first, String second, String third, boolean flag);

    void setAuthToken(String value);

    void setNotificationsEnabled(boolean value);

    void saveSettings(Map<String, ? extends Object> settings, long timestamp);

    boolean isOptedIn();

    String getAccessToken();

    CoolerDataSourceEvents getState();

    String getRefreshToken();

    void setUserId(String value);

    String getFcmToken();

    String getLocale();

    void setAutoSync(int value);

    long getLastCheckInMillis();

    void setRetryCount(int value);

    String getRegion();

    void setLastUpdate(long value);

    /**
     * buildReport takes a start and end range plus a separate last value, all as longs.
     */
    Map<String, Object> buildReport(long start, long end, String first, String second, long last);

    void setLatitude(double value);

    void setExpiry(long value);

    /**
     * adjustDelay, capRetries and clampLimit return a derived int rather than storing it.
     */
    int adjustDelay(int value);

    UpdateStatus createDeviceRecord(String first, String second, String third, String fourth, String fifth);

    boolean isSecure();

    boolean isSupported(ProcessState state);

    void setPriority(int value);

    void setAppVersion(int value);

    void setLastSyncTime(long value);

    double getLatitude();

    void clearCache();

    float getTemperatureOffset();

    boolean getNotificationsEnabled();

    PasswordResetStatus findByName(String name);

    boolean getSyncEnabled();

    boolean isDirty();

    int getEventCount();

    void setCurrentStore(String value);

    int capRetries(int value);

    void setIsInitiated(boolean value);

    boolean isExpired();

    void setServerUrl(String value);

    LoginResult createSession(String first, String second, String third, String fourth, String fifth);

    int getFlags();

    void setDebugMode(boolean value);

    void setUsername(String value);

    void setVerbose(boolean value);

    boolean isInitialized();

    String getServerUrl();

    int getMaxRetries();

    boolean getIsInitiated();

    boolean isAnalyticsEnabled();

    void resetState();

    boolean isTracking();

    boolean isLocked();

    void setOnboarded(boolean value);

    /**
     * addOffset and offsetTime likewise return a derived long and store nothing themselves.
     */
    long addOffset(long value);

    void setLastUploadTime(long value);

    int getQueueSize();

    void setRegisteredTime(long value);

    void setFirstRun(boolean value);

    void setDeviceId(String value);

    String getUsername();

    boolean checkFlag(String key, boolean defaultValue);

    String getDeviceId();

    void setLocale(String value);

    int getRetryAttempts();

    void setRegion(String value);

    int getStoreId();

    int getRetryInterval();

    boolean isBackgroundSync();

    void setEmail(String value);

    void setApiKey(String value);

    void setSyncRetryLimit(int value);

    void setSessionToken(String value);

    long offsetTime(long value);

    int getAppVersion();

    void setStoreName(String value);

    boolean isRegistered();

    LoginResult createProfile(String name);

    int getPriority();

    int clampLimit(int value);

    void setLastLogin(long value);
}
