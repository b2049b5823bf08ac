package com.dravalix.scs.scstracksdk;

import androidx.lifecycle.LiveData;

import org.apache.commons.lang3.tuple.Pair;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Public entry point of the tracking SDK, obtained from SdkBuilder.build().
 */
public interface ScsTrack {
    List<String> getCoolerIds();

    void clearCooler(String coolerId);

    DatabaseReference getSettingsReader(String settingsId);

    /**
     * Single-type overload; the next overload takes an array of types.
     */
    Collection<SettingValue> getSettingValues(String key, Date from, Date to,
            CoolerStatType types);

    Collection<SettingValue> getSettingValues(String key, Date from, Date to,
            CoolerStatType[] types);

    LiveData<Map<String, ProximitySignal>> getSignals();

    void updateLocation(String serial, String controllerModel, double decli,
            double histNumber);

    void setStoreHours(String serial, Collection<StoreHours> storeHours);

    boolean isReady();

    void setFlag(String flagId, boolean enabled);

    URL getServerUrl();

    /**
     * Pair each registration with unregisterCallback using the same registrar.
     */
    void registerCallback(CallbackRegistrar callbackRegistrar);

    ValueSource createAccount(String firstName, String email, String phone,
            String deviceId, String timestamp);

    List<CoolerStatusInfo> getCoolerStatuses();

    boolean isSyncing();

    boolean isTracking();

    <T extends TrackEventListener> void addListener(T listener);

    void putValue(String key, String value);

    DatabaseReference createSettingsReader(String deviceId, boolean eventTime, Double deviceType,
            Double geolocation, Integer geofence);

    void setActiveCooler(String deviceId);

    <T extends SettingPermissionSource> T getSettingPermission(SettingId settingId);

    Pair<Double, Long> getLocation(String serial);

    ValueSource<UserInfo> getUserInfo();

    void unregisterCallback(CallbackRegistrar callbackRegistrar);

    void flush();

    <T extends TrackEventListener> void removeListener(T listener);

    List<ConnectionInfo> getConnections(String sessionId);

    ValueSource<Boolean> isCoolerEnabled(String id);

    ValueSource getCoolerValue(String id);

    ValueSource saveSetting(String sessionId, String key, String data, String deviceId, String entityType);

    void reset();

    boolean isRunning();

    CoolerView getCooler(String id);

    @Deprecated
    ValueSource getCoolerSetting(String coolerId, String key);

    List<ServerInfo> getServerInfos();

    void setSyncEnabled(String id, boolean enabled);

    ValueSource getCoolerStatus(String coolerId);

    void deleteCooler(String id);

    <T> boolean setSetting(SettingId settingId, T value);

    ValueSource getSettingByName(String sessionId, String key);

    ValueSource getStatus(String id);

    double getAverage(String sessionId, int type, CoolerStatType key);

    boolean isRegistered();

    void setAnalyticsEnabled(boolean enabled);

    double getMaxValue(String sessionId, int type, CoolerStatType key);

    List<Measurements> getMeasurements(String key);

    ValueSource getSettingValue(String key, String deviceId, String entityId);

    ValueSource getSettingByKey(String hardwareId, String label, String hint);

    ValueSource getSettingOptionId(String originId);

    List<DeviceInfo> getDeviceInfos(String sessionId);

    ValueSource registerDevice(String serial, String bottlerName, String modelName,
            String bottlerCode, String modelCode, String serialNumber, boolean active, boolean canSync,
            boolean canUpload);

    void saveList(String deviceId, List<String> list, boolean value);

    ValueSource getSetting(String sessionId, String id);

    long getCount(String sessionId, CoolerStatType coolerStatType);

    List<CoolerView> getCoolers();

    Collection<SoftMode2> getSoftModes(String sessionId, String sessionLabel);
}
