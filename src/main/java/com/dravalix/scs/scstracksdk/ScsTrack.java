/*
 * The SDK facade returned by SdkBuilder.build, covering login and accounts, cooler claiming and
 * connection, settings and soft modes, statistics, nearby-cooler scanning and session control.
 * Most account and cooler actions return a ValueSource; only isCoolerClaimed and
 * getLocalUserDetails give it a type argument, and all the others return the raw type.
 */
package com.dravalix.scs.scstracksdk;

import androidx.lifecycle.LiveData;

import org.apache.commons.lang3.tuple.Pair;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ScsTrack {
    List<String> getOutletTypes();

    void readOperationalSetpoint(String coolerName);

    SettingsReader getTemperatureAlarmSettings(String coolerName);

    /**
     * Start and end are java.util.Date bounds; getStatisticsForTypes takes an array of stat types
     * in place of a single one.
     */
    Collection<SettingValue> getStatistics(String coolerId, Date start, Date end,
            CoolerStatType statType);

    Collection<SettingValue> getStatisticsForTypes(String coolerId, Date start, Date end,
            CoolerStatType[] statTypes);

    /**
     * Observable map of proximity signals, such as CoolerScanResult instances, whose changes reach
     * the LiveData observers.
     */
    LiveData<Map<String, ProximitySignal>> getNearbyCoolers();

    void setProductType(String coolerName, String productType, double temperature,
            double differential);

    /**
     * StoreHours resolves to the class in this package, as do ScsException and the other
     * unimported types here, rather than to the scscommunicationsdk StoreHours that ScsListener
     * uses.
     */
    void setStoreHours(String cooler_name, Collection<StoreHours> timeControlItems);

    boolean isActivated();

    /**
     * The only method here that declares a checked exception, so callers must catch it or rethrow
     * it.
     */
    void requestCoolerParameters(String cooler_id, boolean updateProxy) throws ScsException;

    URL getServerUrl();

    /**
     * Pair each registration with removeStatusListener using the same registrar.
     */
    void addStatusListener(CallbackRegistrar listener);

    ValueSource updateAccount(String orgUID, String userId, String username,
            String currentPassword, String newPassword);

    List<CoolerStatusInfo> getAssetList();

    boolean isNetworkAvailable();

    boolean restartSession();

    <T extends TrackEventListener> void addListener(T entry);

    void requestPasswordReset(String id, String email);

    /**
     * The alarm limits and the delay are boxed types, so the signature admits null for each of
     * them.
     */
    SettingsReader setTemperatureAlarms(String coolerName, boolean activeSoftMode, Double lowAlarm,
            Double hiAlarm, Integer delay);

    void connectCooler(String coolerName);

    void releaseCooler(String coolerName);

    <T extends SettingPermissionSource> T getParameter(SettingId id);

    /**
     * Both halves of the Apache Commons Pair are boxed; getLeft reads the Double and getRight
     * reads the Long.
     */
    Pair<Double, Long> getLastReading(String coolerName);

    ValueSource<UserInfo> getLocalUserDetails();

    void removeStatusListener(CallbackRegistrar listener);

    void endSession();

    <T extends TrackEventListener> void removeListener(T entry);

    List<ConnectionInfo> getCoolerModels(String programmerAddress);

    ValueSource<Boolean> isCoolerClaimed(String coolerName);

    ValueSource loginWithPin(String pin);

    ValueSource createAccount(String appId, String fullName, String emailAddress, String phoneNumber, String password);

    void notifyListenersReset();

    boolean isBluetoothOk();

    CoolerView getCooler(String coolerName);

    ValueSource setLocalCoolerName(String coolerName, String localCoolerName);

    List<ServerInfo> getOutlets();

    void refreshStoreHours(String coolerName, boolean forceRefresh);

    ValueSource setPin(String newPin);

    ValueSource deleteCooler(String coolerName);

    <T> boolean setParameter(SettingId id, T value);

    ValueSource moveCoolerToOutlet(String cooler_name, String outlet_id);

    ValueSource authenticate(String manufacturerCoolerRef);

    /**
     * Takes the same coolerName, duration and statType arguments as getStatisticSum, and also
     * returns a primitive double.
     */
    double getStatisticAverage(String coolerName, int duration, CoolerStatType statType);

    boolean hasUserSession();

    void setServiceEnabled(boolean enabled);

    double getStatisticSum(String coolerName, int duration, CoolerStatType statType);

    List<Measurements> getProductTypes(String coolerName);

    ValueSource login(String appId, String emailAddress, String password);

    ValueSource updateOutletDetails(String outletId, String revision, String serial);

    void setActivationCode(String newActivationCode);

    List<DeviceInfo> getDeviceStatuses(String cooler_name);

    /**
     * Watch the order: the flags run updateOemSerial, updateModel, updateAssetNumber, which is the
     * reverse of the assetNumber, model and oemSerial values they name.
     */
    ValueSource claimCooler(String coolerName, String assetNumber, String reference,
            String model, String oemSerial, String outletId, boolean updateOemSerial, boolean updateModel,
            boolean updateAssetNumber);

    void setSoftModes(String coolerName, List<String> softModes, boolean allModes);

    ValueSource assignUser(String userId, String orgUID);

    long getLastStatisticTime(String coolerName, CoolerStatType statType);

    List<CoolerView> getCoolers();

    /**
     * Returns a Collection of SoftMode2 for one cooler and mode, while setSoftModes takes the mode
     * names as Strings.
     */
    Collection<SoftMode2> getSoftModes(String coolerID, String coolerMode);
}
