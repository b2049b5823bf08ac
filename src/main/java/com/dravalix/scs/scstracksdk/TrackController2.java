/*
 * Drives an SDK's activation, the binding and start of a TrackService, and the delivery of
 * tracking state to registered listeners. addListener calls registerReceivers, which runs
 * startTracking on a background executor. startTracking then starts activation (a server POST or
 * the activation activity), binds the service, or reports that activation is required. A
 * successful activation response is stored and the server is checked with a company-details
 * request. Parse is then initialised if needed, app access is checked and the service is bound,
 * after which onServiceReady starts tracking. Status entries and last-reported values live in
 * fields and are published on the main-thread executor.
 */
package com.dravalix.scs.scstracksdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.parse.Parse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces so repositories can call back into it; registerReceivers
 * registers this instance with coolerRepository, eventLog and syncManager, and onLogItemAdded and
 * onCleared are among the callbacks it receives.
 */
abstract class TrackController2 implements TrackListener, TrackerListener, SyncableEntity {
    final Context context;
    final AppType appType;
    /**
     * Every notify helper walks this list in insertion order; an ArrayList keeps duplicates, so a
     * listener added twice is called twice per event.
     */
    final List<TrackEventListener> listeners = new ArrayList();
    int trackId;
    String userCode;
    String deviceSerial;
    /**
     * Read and replaced on several paths; a null or empty value sends startActivation to the
     * activation activity instead of the server, and onServiceReady fills an empty one from
     * settings.getEnvironment().
     */
    volatile String activationCode;
    /**
     * Null until the first setTrackState; addListener treats null like NOT_INITIALISED, while
     * resetTracking and onServiceReady call getState() on it directly.
     */
    volatile InitializationState trackState;
    DeviceStatus bluetoothStatus;
    TrackController dataManager;

    EventLogRepository eventLog;
    RecordDao syncManager;
    TrackSessionDao coolerRepository;

    ScanController networkMonitor;
    AppExecutors executors;

    CallUseCase sessionManager;
     SettingsQuery lookupStore;
     CoolerDataSource coolerDataSource;
     ScheduleDao scheduleDao;
     TrackRecordDao parameterStore;
     ScsCommandRepository scsCommandRepository;
     CoolerModelRepository coolerCatalog;
     EventDao2 gpsHelper;
     SettingsStore settings;
     OutletTypeRepository outletTypeRepository;
     DeviceIdentity deviceIdProvider;
     JobManager jobManager;
     SyncListener coolerCommander;
    SoftModeRepository softModeRepository;
    /**
     * Only checked for null: loadCachedParameters and getParameter throw a NullPointerException
     * before doing anything else when it is unset.
     */
    ContextHolder clock;
    /**
     * Its value and extra chars are turned into Strings and sent with each activation and
     * company-details request, and are passed to the activation activity.
     */
    CharSource keys;
     CoolerDataStore historyStore;
    private final int mode;
    private boolean autoActivate;
    private boolean foreground;
    /**
     * These four fields hold the last reported value of each kind; the update methods replace them
     * before posting, and notifyAllListeners replays the non-null ones.
     */
    private volatile TrackMarker lastUpdate;
    private volatile Marker lastEvent;
    private volatile MarkerInterface lastStatus;
    private volatile Tag lastDeviceInfo;
    /**
     * Together with bluetoothStatus, the status entries below are replaced with new
     * TrackStatusImpl objects rather than changed in place, and buildStatusMap collects them keyed
     * by their StateKind code.
     */
    private DeviceStatus locationStatus;

    private DeviceStatus initStatus;

    private DeviceStatus serviceStatus;

    private DeviceStatus checkInStatus;

    private DeviceStatus timeStatus;

    private boolean activated;
    /**
     * Keyed by SettingId code and filled lazily: setParameter calls loadCachedParameters only
     * while the map is empty, so once any entry exists, settings that failed to load are not tried
     * again.
     */
    private final Map<Integer, SettingPermissionSource> parameters;
    /**
     * Reused by every buildStatusMap call; the returned map is an unmodifiable view of this one,
     * so a map already handed to a listener also shows later updates.
     */
    private final Map<Integer, DeviceStatus> statusItems;
    /**
     * Passed unchanged to serviceBinder.startTracking together with supportedAttributeIds; this
     * class only creates both empty.
     */
    Set<String> supportedAttributes;
    Set<Integer> supportedAttributeIds;
    private final List<CallbackRegistrar> statusListeners;
    /**
     * Set only by initialiseParse on success; handleServerCheck and onServiceReady check it so a
     * successful Parse initialisation is not repeated.
     */
    boolean loggedIn;
    /**
     * Set by onServiceConnected and cleared on disconnect, on deactivation and when the service's
     * startTracking throws.
     */
    volatile TrackService.TrackServiceCallbacks serviceBinder;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SdkUtils.threadDescription();
            // A binder of any other type is ignored, leaving serviceBinder as it was and skipping
            // onServiceReady.
            if (service instanceof TrackService.TrackServiceCallbacks) {
                serviceBinder = (TrackService.TrackServiceCallbacks) service;
                onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The state change is posted as an error with notify true before the binder is
            // dropped.
            setTrackState(InitStatus.NOT_INITIALISED, false, context.getString(R.string.scst_track_service_failed_message), true);
            serviceBinder = null;
        }
    };

    /**
     * Handles the two local broadcasts registered in registerReceivers; a null or different action
     * is ignored.
     */
    private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals("com.dravalix.scs.tracksdk.ACTIVATION_SUCCESSFUL")) {
                String response = intent.getStringExtra("response");
                String activationCode = intent.getStringExtra("activationCode");
                // Reaches processActivation just like the server response handled in
                // handleActivationResponse.
                processActivation(response, activationCode);
            } else if (action != null && action.equals("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED")) {

                // A cancellation is reported only while settings.isRoaming() says the device is
                // not yet activated.
                if (!settings.isRoaming()) {
                    postActivationState(ActivationStatus.ACTIVATION_CANCELLED, true);
                }
            }
        }
    };
    /**
     * Registered with settings in startTracking; the methods settings invokes either push values
     * to the service or post listener events on the main-thread executor.
     */
    private final TrackingController trackListener = new TrackingController() {

        private void notifyStatusReported() {
            for (TrackEventListener entry : listeners) {
                entry.onStatusReported(lastUpdate);
            }
        }

        private void notifyEventReported(Marker status) {
            for (TrackEventListener entry : listeners) {
                entry.onDataReady(status);
            }
        }

        private void notifyStateExtension(TrackStatusProvider info) {
            for (TrackEventListener entry : listeners) {
                entry.onStateExtension(info);
            }
        }

        @Override
        public void setPowerOn(boolean powerState) {


        }

        @Override
        public void startTracking() {

        }

        @Override
        public void stopTracking() {

            // A null serviceBinder here raises a NullPointerException that sendSettingsToService
            // catches and logs, so before binding this has no effect.
            sendSettingsToService();
        }

        @Override
        public void resetTracking() {

            // Only reconfigures a bound and initialised service; isSupportedRegion supplies the
            // second argument, and notifyStatusReported sends lastUpdate as it is when the
            // runnable runs.
            if (serviceBinder != null && trackState.getState().equals(InitStatus.INITIALISED)) {

                serviceBinder.reconfigure(true, isSupportedRegion());
                executors.mainThread().execute(() -> notifyStatusReported());

            }

        }

        @Override
        public void refreshTracking() {
            // Re-running registerReceivers re-registers the broadcast receiver and submits
            // startTracking to the background executor again.
            registerReceivers();
        }

        @Override
        public void clearTracking() {
            // Posted directly without being stored in lastEvent, so notifyAllListeners does not
            // replay it.
            Marker status = new OperationStateExtension(ServiceState.SETTINGS_UPDATED, "User role updated", false);
            executors.mainThread().execute(() -> notifyEventReported(status));
        }

        @Override
        public void setAlarmEnabled(boolean enabled) {


        }

        @Override
        public void acknowledgeAlarm() {

            sendSettingsToService();

        }

        @Override
        public void setSyncEnabled(boolean enabled) {

            // The error flag is the inverse of enabled: disabling sync reports the check-in as an
            // error.
            TrackStatusProvider info = new TrackServiceStateExtension(ServiceEvent.CHECKIN_COMPLETED, "Check in completed", !enabled);
            executors.mainThread().execute(() -> notifyStateExtension(info));
        }

    };

    /**
     * useGps is stored as autoActivate and handleRoles as foreground. Collaborators such as
     * settings and executors are not assigned here, so they must be set before any method that
     * uses them runs.
     */
    TrackController2(Context context, AppType appType, String activationCode, int mode, boolean useGps, boolean handleRoles, boolean handleMedia) {
        this.context = context;
        this.appType = appType;
        this.activationCode = activationCode;
        // Gives notifyAllListeners a scan state to replay before the first updateScanState.
        lastUpdate = new ScanOptions(ScanState2.SCAN_NOT_INITIATED, false, 0L, true, false, false, 0L, 0L, false);
        supportedAttributes = new HashSet();
        supportedAttributeIds = new HashSet();
        loggedIn = false;
        parameters = new ConcurrentHashMap();
        statusItems = new ConcurrentHashMap();
        statusListeners = new ArrayList();
        this.mode = mode;
        autoActivate = useGps;
        foreground = handleRoles;
        // Each entry starts with placeholder text and error flag false, so buildStatusMap has six
        // non-null entries from the start.
        bluetoothStatus = new TrackStatusImpl(StateKind.BLUETOOTH_STATE, context.getString(R.string.scst_status_description_bluetooth), context.getString(R.string.scst_track_status_state_unknown), false);
        locationStatus = new TrackStatusImpl(StateKind.LOCATION_STATE, context.getString(R.string.scst_status_description_location), context.getString(R.string.scst_track_status_state_unknown), false);
        initStatus = new TrackStatusImpl(StateKind.INITIALISATION_STATE, context.getString(R.string.scst_status_description_track_initialisation), context.getString(R.string.scst_track_status_unitialised), false);
        serviceStatus = new TrackStatusImpl(StateKind.SERVICE_STATE, context.getString(R.string.scst_status_description_track_service), context.getString(R.string.scst_idle), false);
        checkInStatus = new TrackStatusImpl(StateKind.CHECK_IN, context.getString(R.string.scst_status_description_checkin), "", false);
        timeStatus = new TrackStatusImpl(StateKind.TIME, context.getString(R.string.scst_status_description_time), context.getString(R.string.scst_track_status_state_time_settings_ok), false);

    }

    /**
     * The notify helpers are run through executors.mainThread() by their callers, so listener
     * callbacks arrive on that executor.
     */
    private void notifyActivationState(ActivationStatus status) {
        for (TrackEventListener entry : listeners) {
            entry.onConfigChanged(status);
        }
    }

    private void notifyTrackData(NamedSetting status) {
        for (TrackEventListener entry : listeners) {
            entry.onProgressChanged(status);
        }
    }

    /**
     * Delivers to statusListeners, not to the TrackEventListener list.
     */
    private void notifyAssetChange(CoolerStatusInfo msg) {

        for (CallbackRegistrar entry : statusListeners) {
            entry.register(msg);
        }

    }

    /**
     * Listeners get lastEvent as it is when the runnable runs, which may already be a newer event
     * than the one that posted this.
     */
    private void notifyEventChanged(ServiceState state) {
        if (state.equals(ServiceState.COOLER_PROCESSING_STARTED)) {


        } else if (state.equals(ServiceState.COOLER_PROCESSING_COMPLETED)) {


        }

        for (TrackEventListener entry : listeners) {
            entry.onDataReady(lastEvent);
        }
    }

    private void notifyStatusUpdate(TrackStatusProvider update) {
        for (TrackEventListener entry : listeners) {
            entry.onStateExtension(update);
        }
    }

    private void updateTrackState(InitializationState trackState) {
        // Ordinals 1 and 2 update the initialisation entry, ordinal 3 the service entry
        int ordinal = trackState.getState().ordinal();
        if (ordinal == 1 || ordinal == 2) {
            initStatus = new TrackStatusImpl(StateKind.INITIALISATION_STATE, context.getString(R.string.scst_status_description_track_initialisation), trackState.getErrorMessage(), trackState.isError());
        } else if (ordinal == 3) {
            serviceStatus = new TrackStatusImpl(StateKind.SERVICE_STATE, context.getString(R.string.scst_status_description_track_service), context.getString(R.string.scst_track_status_service_running), false);
        }


        // Every call posts a full status map, including ordinals that change no entry.
        Map<Integer, DeviceStatus> map = buildStatusMap();
        executors.mainThread().execute(() -> notifyInitStatusMap(map));
    }

    /**
     * A null result or the literal text "UnknownHostException" counts as no response. Otherwise
     * the "result" object is read key by key, and each setter runs before the next key is read, so
     * an exception part-way leaves earlier values saved. For example, with "appId" missing, the
     * locale and device id are already stored, the error is logged with code 25 and the callback
     * gets false.
     */
    private void handleCompanyDetails(ResultCallback callback, String result) {
        boolean success = false;
        if (result == null || result.equals("UnknownHostException")) {
            Timber.e(new ScsException(15, "GetCompanyDetails failed: No response"));
        } else {
            try {
                JSONObject object = (new JSONObject(result)).getJSONObject("result");
                settings.setNotificationsEnabled(false);
                settings.setLocale(object.getString("bottlerName"));
                settings.setDeviceId(object.getString("clientKey"));
                String appId = settings.getParseAppId();
                String endpoint = settings.getServerUrl();
                // && binds tighter than ||, so this reads as (stored appId non-empty and
                // different) or (response has an endpoint, stored endpoint non-empty and
                // different). An empty stored value never sets the endpoint-updated flag.
                if (!appId.isEmpty() && !appId.equals(object.getString("appId")) || object.has("endpoint") && !endpoint.equals("") && !endpoint.equals(object.getString("endpoint"))) {
                    settings.setEndpointUpdated(true);
                }

                settings.setParseAppId(object.getString("appId"));

                String value;
                if (object.has("endpoint")) {
                    value = object.getString("endpoint");
                    // The URL constructor only validates the text; a malformed endpoint throws
                    // before setServerUrl, so the old server URL stays while the new appId is
                    // already stored, and the callback gets false.
                    new URL(value);
                    settings.setServerUrl(value);
                }

                success = true;
            } catch (Exception ex) {
                Timber.e(new ScsException(25, ex.getMessage()));
            }
        }

        // Reached on every path, so the callback gets exactly one answer for each response.
        callback.onResult(success);
    }

    /**
     * The five task arguments are positional: device id, activation code, the two key strings and
     * the app type; the task delivers its response string to handleCompanyDetails.
     */
    private void requestCompanyDetails(ResultCallback callback, String deviceId, String activationCode) {

        CompanyDetailsTask.ResultCallback handler = (result) -> handleCompanyDetails(callback, result);
        CompanyDetailsTask task = new CompanyDetailsTask(handler);
        task.execute(new String[]{deviceId, activationCode, new String(this.keys.getValueChars()), new String(this.keys.getExtraChars()), this.appType.toString()});

    }

    /**
     * A null response is shown as a failed activation; anything else is parsed by
     * processActivation with the current activationCode.
     */
    private void handleActivationResponse(String result) {
        if (result == null) {
            showActivationError(ActivationStatus.ACTIVATION_FAILED, context.getString(R.string.scst_activation_failed));
        } else {
            processActivation(result, activationCode);
        }

    }

    /**
     * Only DEACTIVATED and ACTIVATION_ALLOCATION_EXCEEDED stop the service and tracking; every
     * status, including those two, is then posted to listeners.
     */
    private void handleDeactivation(String message, ActivationStatus status) {
        if (status == ActivationStatus.DEACTIVATED || status == ActivationStatus.ACTIVATION_ALLOCATION_EXCEEDED) {
            if (serviceBinder != null) {
                // The service is stopped before it is unbound, and the binder is cleared so later
                // null checks skip it.
                serviceBinder.stop();
                context.unbindService(serviceConnection);
                serviceBinder = null;
            }

            for (CoolerEntity item : coolerRepository.getAllItems()) {
                coolerRepository.containsKey(item.getScsCoolerName());
            }

            dataManager.stopTracking();
        }

        postActivationState(status, true);
    }

    private void scheduleAutoStart() {
        StartServiceJob.startTrackService("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START", foreground);
    }

    /**
     * A missing "endpoint" key becomes an empty string. A missing bottlerName, appId, bottlerId or
     * clientKey, or a bottlerId that is not a number, throws JSONException and is shown as a
     * failed activation before anything is stored.
     */
    private void processActivation(String result, String activationCode) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject object = root.getJSONObject("result");
            String endpoint = "";
            if (object.has("endpoint")) {
                endpoint = object.getString("endpoint");
            }

            ActivationSettings activation = new ActivationSettings(true, object.getString("bottlerName"), object.getString("appId"), object.getInt("bottlerId"), object.getString("clientKey"), activationCode, endpoint);

            Callable<Boolean> storeTask=()->storeActivation(activation);

            Future<Boolean> future = executors.backgroundExecutor().submit(storeTask);
            try {
                // Blocks the calling thread until the settings are stored; a failure while storing
                // is only logged, and activation is still marked and posted.
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                Timber.e(e);
            }

            activated = true;
            postActivationState(ActivationStatus.ACTIVATED, true);
            // The server check then leads through requestCompanyDetails and handleServerCheck to
            // binding the service.
            checkServerConnection(activationCode, serverOk -> handleServerCheck(serverOk));
        } catch (JSONException ex) {
            showActivationError(ActivationStatus.ACTIVATION_FAILED, context.getString(R.string.scst_activation_failed));
        }

    }

    private void notifyTrackStateChanged() {
        for (TrackEventListener entry : listeners) {
            entry.onDeviceInfo(trackState);
        }
    }

    private void notifyStatusMap(Map<Integer, DeviceStatus> map) {
        for (TrackEventListener entry : listeners) {
            entry.onMapUpdated(map);
        }
    }

    /**
     * Every setting is built with the same timestamp and only non-null results are cached. An
     * ScsException or IllegalArgumentException stops at the failing setting: entries put before it
     * stay, later ones are not loaded, and since the map is then non-empty setParameter does not
     * call this again.
     */
    private void loadCachedParameters() {
        if (clock == null) {
            throw null;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();

        try {
            StateFlag anytime = (StateFlag) SdkUtils.createSetting(SettingId.SCAN_ANYTIME, settings, currentTime);
            if (anytime != null) {
                parameters.put(SettingId.SCAN_ANYTIME.getCode(), anytime);
            }

            CoolerCommand fromTime = (CoolerCommand) SdkUtils.createSetting(SettingId.FROM_SCAN_TIME, settings, currentTime);
            if (fromTime != null) {
                parameters.put(SettingId.FROM_SCAN_TIME.getCode(), fromTime);
            }

            CoolerCommand toTime = (CoolerCommand) SdkUtils.createSetting(SettingId.TO_SCAN_TIME, settings, currentTime);
            if (toTime != null) {
                parameters.put(SettingId.TO_SCAN_TIME.getCode(), toTime);
            }

            StateFlag useBg = (StateFlag) SdkUtils.createSetting(SettingId.USE_BACKGROUND, settings, currentTime);
            if (useBg != null) {
                parameters.put(SettingId.USE_BACKGROUND.getCode(), useBg);
            }

            CoolerCommand holdoff = (CoolerCommand) SdkUtils.createSetting(SettingId.HOLDOFF_SCAN_TIME, settings, currentTime);
            if (holdoff != null) {
                parameters.put(SettingId.HOLDOFF_SCAN_TIME.getCode(), holdoff);
            }

            SettingsWriter connFilter = (SettingsWriter) SdkUtils.createSetting(SettingId.INTERNAL_CONNECTION_FILTER, settings, currentTime);
            if (connFilter != null) {
                parameters.put(SettingId.INTERNAL_CONNECTION_FILTER.getCode(), connFilter);
            }

            SettingsWriter internalRename = (SettingsWriter) SdkUtils.createSetting(SettingId.INTERNAL_COOLER_RENAME, settings, currentTime);
            if (internalRename != null) {
                parameters.put(SettingId.INTERNAL_COOLER_RENAME.getCode(), internalRename);
            }

            StateFlag allowConn = (StateFlag) SdkUtils.createSetting(SettingId.ALLOW_CONCURRENT_CONNECTIONS, settings, currentTime);
            if (allowConn != null) {
                parameters.put(SettingId.ALLOW_CONCURRENT_CONNECTIONS.getCode(), allowConn);
            }

            ReadableSetting concCount = (ReadableSetting) SdkUtils.createSetting(SettingId.CONCURRENT_CONNECTIONS, settings, currentTime);
            if (concCount != null) {
                parameters.put(SettingId.CONCURRENT_CONNECTIONS.getCode(), concCount);
            }

            ReadableSetting consecHoldoff = (ReadableSetting) SdkUtils.createSetting(SettingId.CONSECUTIVE_CONNECTION_HOLDOFF_TIME, settings, currentTime);
            if (consecHoldoff != null) {
                parameters.put(SettingId.CONSECUTIVE_CONNECTION_HOLDOFF_TIME.getCode(), consecHoldoff);
            }

            ReadableSetting wakeup = (ReadableSetting) SdkUtils.createSetting(SettingId.WAKEUP_INTERVAL, settings, currentTime);
            if (wakeup != null) {
                parameters.put(SettingId.WAKEUP_INTERVAL.getCode(), wakeup);
            }

            StateFlag allowNotif = (StateFlag) SdkUtils.createSetting(SettingId.ALLOW_NOTIFICATIONS, settings, currentTime);
            if (allowNotif != null) {
                parameters.put(SettingId.ALLOW_NOTIFICATIONS.getCode(), allowNotif);
            }

            SensorReading costKwh = (SensorReading) SdkUtils.createSetting(SettingId.COST_KWH, settings, currentTime);
            if (costKwh != null) {
                parameters.put(SettingId.COST_KWH.getCode(), costKwh);
            }

            StatusMarker costKwhDouble = (StatusMarker) SdkUtils.createSetting(SettingId.COST_KWH_DOUBLE, settings, currentTime);
            if (costKwhDouble != null) {
                parameters.put(SettingId.COST_KWH_DOUBLE.getCode(), costKwhDouble);
            }

        } catch (ScsException | IllegalArgumentException ex) {
            Timber.e(ex);
        }

    }

    /**
     * Runs on whichever thread delivers the server-check result. callGetAppAccess returns its
     * answer directly, so that thread waits for it; an enabled answer binds the service and any
     * other goes to handleAppAccessResponse.
     */
    private void handleServerCheck(boolean serverReachable) {
        if (serverReachable) {

            if (!loggedIn) {
                initialiseParse();
            }

            FlaggedMessage flagged = sessionManager.callGetAppAccess();
            if (flagged.isEnabled()) {

                bindTrackService();


            } else {
                handleAppAccessResponse(flagged);
            }
        } else {
            // A false result covers both a missing network and a failed or unreadable
            // company-details response.
            showActivationError(ActivationStatus.SERVER_COMMUNICATION_ERROR, context.getString(R.string.scst_could_not_connect_to_server));
        }

    }

    /**
     * Auto-start scheduling is submitted to the background executor, while binding happens at once
     * on the calling thread.
     */
    private void bindTrackService() {
        executors.backgroundExecutor().submit(()->{
            scheduleAutoStart();
        });


        Intent intent = new Intent(context, com.dravalix.scs.scstracksdk.TrackService.class);
        intent.setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START");
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed;
        // onServiceConnected then runs asynchronously and leads to onServiceReady.
        context.bindService(intent, serviceConnection, 1);

    }

    private void notifyLocationStatusMap(Map<Integer, DeviceStatus> map) {
        for (TrackEventListener entry : listeners) {
            entry.onMapUpdated(map);
        }
    }

    /**
     * Any Exception, including one from a null serviceBinder, is logged and swallowed, so callers
     * see no exception.
     */
    private void sendSettingsToService() {
        try {
            String lastError = settings.getLastError();
            String appName = settings.getAppName();
            String userId = settings.getUserId();
            int numReports = settings.getEventCount();

            serviceBinder.onCoolerCommand(lastError, appName, numReports, userId);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Compares the first three characters of the stored environment against a fixed list:
     * "1610007" gives "161", which is listed, so true; "2000001" gives "200", so false. A value
     * shorter than three characters makes substring throw StringIndexOutOfBoundsException.
     */
    private boolean isSupportedRegion() {
        String environment = settings.getEnvironment();
        List<String> supported = Arrays.asList("124", "161", "109", "172", "004", "363");
        String code = environment.substring(0, 3);
        return supported.contains(code);
    }

    private void notifyServiceStatusMap(Map<Integer, DeviceStatus> map) {
        for (TrackEventListener entry : listeners) {
            entry.onMapUpdated(map);
        }
    }

    private void notifyInitStatusMap(Map<Integer, DeviceStatus> map) {
        for (TrackEventListener entry : listeners) {
            entry.onMapUpdated(map);
        }
    }

    /**
     * Stores the region result through setFirstRun; onServiceReady runs this on the background
     * executor.
     */
    private void applySupportedRegion() {
        boolean enabled = isSupportedRegion();
        settings.setFirstRun(enabled);

    }

    /**
     * Clears the settings cache, then hands the activation state, identity and attribute sets to
     * the service. If the service throws ScsException, the binder is dropped, the error logged and
     * the track state left unchanged.
     */
    private void initialiseTrackService() {

        try {
            settings.clearCache();
            serviceBinder.startTracking(activated, deviceSerial, trackId, appType, supportedAttributes, supportedAttributeIds, mode, foreground, sessionManager);
        } catch (com.dravalix.scs.scscommunicationsdk.ScsException ex) {
            serviceBinder = null;
            Timber.e(ex);
            return;
        }


        Intent intent = new Intent(context, com.dravalix.scs.scstracksdk.TrackService.class);
        intent.setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START");
        // Starting the service as well as binding it keeps it running after the binding ends;
        // INITIALISED is posted only after both steps.
        context.startService(intent);

        setTrackState(InitStatus.INITIALISED, true, "ScsTrack initialised", false);
    }

    /**
     * Registers the settings listener on each call, and registerReceivers can call this
     * repeatedly. Nothing happens unless settings.isLoggedIn(); then autoActivate takes priority,
     * an already activated device binds the service directly, and otherwise ACTIVATION_REQUIRED is
     * posted.
     */
    private void startTracking() {

        settings.registerListener(this.trackListener);
        if (settings.isLoggedIn()) {
            networkMonitor.start();
            // deviceSerial, userCode and the app type are copied into settings before any branch
            // below runs.
            settings.setPassword(deviceSerial);
            settings.setEmail(userCode);
            settings.setStoreName(appType.toString());
            if (autoActivate) {
                // startActivation is handed to the main-thread executor instead of running on the
                // background thread this method runs on.
                executors.mainThread().execute(this::startActivation);
            } else if (settings.isRoaming()) {

                bindTrackService();

            } else {

                postActivationState(ActivationStatus.ACTIVATION_REQUIRED, true);
            }

        }

    }

    /**
     * Same sequence as initialiseTrackService but without clearing the settings cache; onCleared
     * runs it on the background executor.
     */
    private void reinitialiseTrackService() {
        settings.getAppVersion();

        try {
            serviceBinder.startTracking(activated, deviceSerial, trackId, appType, supportedAttributes, supportedAttributeIds, mode, foreground, sessionManager);
        } catch (com.dravalix.scs.scscommunicationsdk.ScsException ex) {
            serviceBinder = null;
            Timber.e(ex);
            return;
        }

        Intent intent = new Intent(context, com.dravalix.scs.scstracksdk.TrackService.class);
        intent.setAction("com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START");
        context.startService(intent);

        setTrackState(InitStatus.INITIALISED, true, "ScsTrack initialised", false);
    }

    private void notifyDataLoad() {
        for (TrackEventListener entry : listeners) {
            entry.onErrorReported(lastStatus);
        }
    }

    private void notifyUpdateSettings() {
        for (TrackEventListener entry : listeners) {
            entry.onStatusReported(lastUpdate);
        }
    }

    private void notifyDeviceState() {
        for (TrackEventListener entry : listeners) {
            entry.onTimeUpdated(lastDeviceInfo);
        }
    }


    /**
     * Runs on the background executor from processActivation, which waits for it but does not
     * inspect the returned Boolean.
     */
    private Boolean storeActivation(ActivationSettings activationSettings) {
        return settings.isSupported(activationSettings);
    }

    /**
     * Schedules a periodic job every 15 minutes with a 5-minute flex window, carrying the
     * foreground flag as an extra; setUpdateCurrent(true) replaces a pending job with the same tag
     * instead of adding a second one.
     */
    private void scheduleStartServiceJob() {
        boolean foreground = this.foreground;
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putBoolean("foreground", foreground);
        JobRequest.Builder builder = new JobRequest.Builder("start_service_job_tag");
        builder.setExtras(extras);
        builder.setPeriodic(TimeUnit.MINUTES.toMillis(15L), TimeUnit.MINUTES.toMillis(5L));
        builder.setUpdateCurrent(true);
        builder.build().schedule();

    }

    /**
     * Synchronized, so overlapping calls run one at a time. It does nothing once INITIALISED or
     * without a binder, and returns early while the device is not activated. A null or empty
     * activationCode is filled from settings.getEnvironment() before ACTIVATED is posted.
     */
    private synchronized void onServiceReady() {
        if (!trackState.getState().equals(InitStatus.INITIALISED) && serviceBinder != null) {


            if (!settings.isRoaming()) {
                return;
            }
            if (activationCode == null || activationCode.isEmpty()) {
                activationCode = settings.getEnvironment();
            }
            postActivationState(ActivationStatus.ACTIVATED, true);
            SdkUtils.threadDescription();

            executors.backgroundExecutor().submit(() -> applySupportedRegion());

            sendSettingsToService();
            if (!loggedIn) {
                // A failed Parse initialisation marks initialisation as failed but does not stop
                // the steps below.
                boolean parseStarted = initialiseParse();
                if (!parseStarted) {

                    setTrackState(InitStatus.INITIALISATION_FAILED, true, context.getString(R.string.scst_server_initialisation_failed), true);

                }

            }


            // For ASSET_TRACK apps that are neither metered nor syncing, sessions are closed, the
            // cache cleared and trackId saved as the batch size without starting tracking in the
            // service; every other case initialises the service on the background executor.
            if (appType == AppType.ASSET_TRACK && !settings.isMetered() && !settings.isSyncing()) {
                int test = trackId;
                coolerRepository.closeAll();
                settings.clearCache();
                settings.setBatchSize(test);
            } else {

                executors.backgroundExecutor().submit(() -> initialiseTrackService());


            }
        }

    }

    /**
     * Implemented by subclasses to present activation failures; called from the activation,
     * server-check and response paths.
     */
    abstract void showActivationError(ActivationStatus status, String message);

    /**
     * With notify false nothing is posted and nothing is stored.
     */
    void postActivationState(ActivationStatus status, boolean notify) {
        if (notify) {
            executors.mainThread().execute(() -> notifyActivationState(status));
        }
    }

    /**
     * The Bluetooth address becomes the entry's description text and isEnabled its flag; the
     * resulting map is posted to listeners.
     */
    void setBluetoothStatus(BluetoothInfo info) {
        bluetoothStatus = new TrackStatusImpl(StateKind.BLUETOOTH_STATE, context.getString(R.string.scst_status_description_bluetooth), info.getAddress(), info.isEnabled());
        Map<Integer, DeviceStatus> map = buildStatusMap();
        executors.mainThread().execute(() -> notifyStatusMap(map));
    }

    /**
     * Activation is read from settings.isRoaming(), the same flag that gates updateLocationState,
     * updateOperationsState, updateUploadState, updateCoolerState and updateScanState.
     */
    public boolean isActivated() {
        return settings.isRoaming();
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED; without fine-location permission or a bound service
     * nothing is sent.
     */
    public void requestLocationUpdate() {
        boolean hasPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == 0;
        if (hasPermission && serviceBinder != null) {
            serviceBinder.onPauseRequested();
        }
    }

    void updateLocationStatus(TrackState info) {
        locationStatus = new TrackStatusImpl(StateKind.LOCATION_STATE, context.getString(R.string.scst_status_description_location), info.getDescription(), info.isError());
        Map<Integer, DeviceStatus> map = buildStatusMap();
        executors.mainThread().execute(() -> notifyLocationStatusMap(map));
    }

    /**
     * Stored for replay by notifyAllListeners, then posted; while not activated the call is
     * ignored and the previous lastStatus stays.
     */
    void updateLocationState(LocationFixState state, String message, boolean error) {
        if (settings.isRoaming()) {
            lastStatus = new LocationStateExtensionImpl(state, message, error);

            executors.mainThread().execute(() -> notifyDataLoad());
        }

    }

    /**
     * List.remove drops only the first occurrence of a listener that was added more than once.
     */
    public <T extends TrackEventListener> void removeListener(T entry) {
        listeners.remove(entry);
    }

    public void removeStatusListener(CallbackRegistrar listener) {
        statusListeners.remove(listener);
    }

    public boolean isBluetoothOk() {
        return !bluetoothStatus.isEnabled();
    }

    /**
     * Gated like updateLocationState; notifyEventChanged reads lastEvent when it runs rather than
     * the state passed here.
     */
    void updateOperationsState(ServiceState state, String message, boolean error) {
        if (settings.isRoaming()) {
            lastEvent = new OperationStateExtension(state, message, error);
            executors.mainThread().execute(() -> notifyEventChanged(state));
        }

    }

    /**
     * trackState is replaced before updateTrackState, so the posted status map and any
     * notification see the new state; the status map is posted even when notify is false.
     */
    void setTrackState(InitStatus status, boolean notify, String message, boolean error) {
        trackState = new ScsTrackStateImpl(status, message, error);
        updateTrackState(trackState);
        if (notify) {
            executors.mainThread().execute(() -> notifyTrackStateChanged());
        }

    }

    /**
     * Only while activated; the new value replaces lastDeviceInfo for replay and notifyDeviceState
     * reads it when it runs.
     */
    void updateUploadState(UploadState info) {
        if (settings.isRoaming()) {
            lastDeviceInfo = new UploadStateExtensionImpl(info.getEventTypeId(), info.getDescription(), info.getRecordCount(), info.getProgressCount(), info.getDisplayName(), info.getErrorMessage(), info.isError());
            executors.mainThread().execute(() -> notifyDeviceState());
        }
    }

    /**
     * Returns true only if the cached setting accepts the value and the setting's ordinal has a
     * matching settings setter. For example, setParameter(SCAN_ANYTIME, true) takes the Boolean
     * branch, and if setIfWritable accepts it the switch on SCAN_ANYTIME's ordinal decides where
     * it is stored. A value of another boxed type, such as Short, matches no branch and returns
     * false.
     */
    public <T> boolean setParameter(SettingId id, T value) {
        if (parameters.isEmpty()) {
            loadCachedParameters();
        }

        if (parameters.containsKey(id.getCode())) {
            boolean ok = false;

            if ((Object) value instanceof Boolean) {
                BooleanSetting setting = (BooleanSetting) parameters.get(id.getCode());
                ok = setting != null && setting.setIfWritable((Boolean) value);
            } else if ((Object) value instanceof Integer) {
                IntRangeSetting setting = (IntRangeSetting) parameters.get(id.getCode());
                ok = setting != null && setting.updateValue((Integer) value);
            } else if ((Object) value instanceof Long) {
                LongRangeSetting setting = (LongRangeSetting) parameters.get(id.getCode());
                ok = setting != null && setting.updateValue((Long) value);
            } else if ((Object) value instanceof String) {
                PlainSetting setting = (PlainSetting) parameters.get(id.getCode());
                ok = setting != null && setting.updateValue((String) value);
            } else if ((Object) value instanceof Float) {
                FloatSetting setting = (FloatSetting) parameters.get(id.getCode());
                ok = setting != null && setting.setValue((Float) value);
            } else if ((Object) value instanceof Double) {
                DoubleSetting setting = (DoubleSetting) parameters.get(id.getCode());
                ok = setting != null && setting.trySetValue((Double) value);
            }

            // Ordinals 0, 10 and any above 14 fall to default, so the method returns false for
            // them.
            if (ok) {

                // A value whose type does not match the setter for its ordinal throws
                // ClassCastException, which is swallowed and ends in false.
                try {
                    // Dispatch on the setting's ordinal; unlisted ordinals are not stored
                    switch (id.ordinal()) {
                        case 1:
                            settings.setInternalConnectionFilter((String) value);
                            return true;
                        case 2:
                            settings.setInternalCoolerRename((String) value);
                            return true;
                        case 3:
                            settings.setScanAnytime((Boolean) value);
                            return true;
                        case 4:
                            settings.setUseBackground((Boolean) value);
                            return true;
                        case 5:
                            settings.setConcurrentConnections((Integer) value);
                            return true;
                        case 6:
                            settings.setFromScanTime((Long) value);
                            return true;
                        case 7:
                            settings.setToScanTime((Long) value);
                            return true;
                        case 8:
                            settings.setHoldoffScanTime((Long) value);
                            return true;
                        case 9:
                            settings.setConsecutiveConnectionHoldoffTime((Integer) value);
                            return true;
                        case 11:
                            settings.setAllowConcurrentConnections((Boolean) value);
                            return true;
                        case 12:
                            settings.setAllowNotifications((Boolean) value);
                            return true;
                        case 13:
                            settings.setCostKwh((Float) value);
                            return true;
                        case 14:
                            settings.setCostKwhDouble((Double) value);
                            return true;
                        default:
                            break;
                    }
                } catch (ClassCastException ignored) {
                }
            }
        }

        return false;
    }

    /**
     * Only while activated; the progress fields are passed positionally to
     * CoolerTrackProcessingStateExtensionImpl under the local names used here.
     */
    void updateCoolerState(final CoolerTrackState data) {
        if (settings.isRoaming()) {
            String coolerName = data.getCoolerName();
            String storeName = data.getBottlerAssetName();
            boolean isProcessing = data.isCurrentlyProcessing();
            boolean wasError = data.isLastProgressWasError();
            String lastMsg = data.getLastProgressMessage();
            int processedRecords = data.getLastProgressPercentage();
            boolean isMetered = data.isLocationToday();
            long numEvents = data.getLastConnectionStartTime();
            long totalRecords = data.getLastProgressTime();
            SdkEventType state = data.getState();

            EventType type;
            // A null state, or a NullPointerException inside fromCode, gives
            // EventType.UNIDENTIFIED; other exceptions propagate to the caller.
            try {
                type = EventType.Companion.fromCode(state.getCode());
            } catch (NullPointerException e) {
                type = EventType.UNIDENTIFIED;
            }

            NamedSetting item = new CoolerTrackProcessingStateExtensionImpl(coolerName, storeName, isProcessing, wasError, lastMsg, processedRecords, isMetered, numEvents, totalRecords, type);

            data.getState();

            // Posted without being stored, so notifyAllListeners does not replay cooler progress.
            executors.mainThread().execute(() -> notifyTrackData(item));
        }
    }

    /**
     * Builds a fresh list sized to the pending events, with one LogItemImpl each in the same
     * order; no pending events give an empty list.
     */
    public List<CoolerStatusInfo> getAssetList() {
        List<LogItemEntity> dbList = eventLog.getPendingEvents();
        List<CoolerStatusInfo> items = new ArrayList(dbList.size());
        for (LogItemEntity item : dbList) {
            items.add(new LogItemImpl(item.getCoolerId(), item.getCoolerName(), item.getBottlerAssetName(), item.getEventTypeId(), item.getLogText(), item.isError(), item.getTimestampUtc()));
        }

        return items;
    }

    /**
     * With no network the callback gets false at once on the calling thread and code 6 is logged;
     * otherwise the request runs on the background executor and the answer arrives later.
     */
    void checkServerConnection(String activationCode, ResultCallback callback) {
        String deviceId = this.deviceIdProvider.getDeviceId();

        if (networkMonitor.isConnected()) {
            executors.backgroundExecutor().submit(() -> requestCompanyDetails(callback, deviceId, activationCode));
        } else {
            Timber.e(new ScsException(6, "GetCompanyDetails failed: No network connection"));
            callback.onResult(false);
        }

    }

    /**
     * The four send*Request methods differ only in the pair's key ("asset", "brand", "model",
     * "serial"); each adapts listener to the status callback coolerCommander takes.
     */
    void sendAssetNumberRequest(String dumpState, String asset, boolean enabled, EnabledListener listener) {
        coolerCommander.applyMap(dumpState, new org.apache.commons.lang3.tuple.ImmutablePair<>("asset", asset), enabled, (status) -> listener.onEnabledChanged(status));
    }

    /**
     * Runs on the calling thread; each listener gets every non-null cached value in the order
     * event, status, device info, scan state.
     */
    void notifyAllListeners() {

        for (TrackEventListener entry : listeners) {
            if (lastEvent != null) {
                entry.onDataReady(lastEvent);
            }
            if (lastStatus != null) {
                entry.onErrorReported(lastStatus);
            }
            if (lastDeviceInfo != null) {
                entry.onTimeUpdated(lastDeviceInfo);
            }
            if (lastUpdate != null) {
                entry.onStatusReported(lastUpdate);
            }
        }
    }

    void ensureStartServiceJob() {
        int count = 0;
        // Counts the requests with this tag for which isFinished() returns false. A new job is scheduled
        // only when the count is zero, which keeps a single periodic job.
        for (Job request : jobManager.getAllJobsForTag("start_service_job_tag")) {
            if (!request.isFinished()) {
                ++count;
            }
        }

        if (count == 0) {
            // The job is built and scheduled on the background executor.
            executors.backgroundExecutor().submit(() -> scheduleStartServiceJob());
        }
    }

    void updateTrackStatus(TrackStatusProvider info) {
        // Ordinal 0 marks a service error, 1 a wakeup and 2 ends the process
        int ordinal = info.getTrackStatus().ordinal();
        if (ordinal == 0) {
            serviceStatus = new TrackStatusImpl(StateKind.SERVICE_STATE, context.getString(R.string.scst_status_description_track_service), context.getString(R.string.scst_track_status_service_error), true);
        } else if (ordinal == 1) {
            serviceStatus = new TrackStatusImpl(StateKind.SERVICE_STATE, context.getString(R.string.scst_status_description_track_service), context.getString(R.string.scst_track_status_service_wakeup), true);
        } else if (ordinal == 2) {
            // System.exit ends the whole process, so no status map is posted in this case.
            System.exit(0);
        }


        // Ordinals above 2 change no entry but still post a map.
        Map<Integer, DeviceStatus> map = buildStatusMap();

        executors.mainThread().execute(() -> notifyServiceStatusMap(map));


    }

    /**
     * When not yet activated, a missing code opens the activation activity and a present code is
     * checked and posted to the server; an activated device binds the service directly.
     */
    public void startActivation() {
        if (!settings.isRoaming()) {
            String deviceId = deviceIdProvider.getDeviceId();
            if (activationCode == null || activationCode.equals("")) {
                Intent i = new Intent(context, Scst_ActivationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an activity, which this context may be.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("deviceId", deviceId);
                i.putExtra("applicationId", new String(keys.getValueChars()));
                i.putExtra("apiKey", new String(keys.getExtraChars()));
                i.putExtra("applicationType", appType.toString());
              context.startActivity(i);
            } else {
                // Activation codes consist of digits only
                boolean success = true;
                // For example, "1234" passes, while "12a4" stops at 'a' and shows a failed
                // activation without contacting the server.
                for (char element : activationCode.toCharArray()) {
                    if (!Character.isDigit(element)) {
                        success = false;
                        break;
                    }
                }

                if (!success) {
                    showActivationError(ActivationStatus.ACTIVATION_FAILED, context.getString(R.string.scst_activation_failed));
                    return;
                }

                // Offline gives the same failed-activation error as a code with non-digits.
                if (networkMonitor.isConnected()) {
                    PostJsonTask.ResultCallback handler = (responseStr) -> handleActivationResponse(responseStr);
                    PostJsonTask task = new PostJsonTask(handler);
                    // The arguments are positional: the endpoint, device id, activation code, the
                    // two key strings and the app type; the response reaches
                    // handleActivationResponse.
                    task.execute(new String[]{"https://server.example/parse/functions/activateAppV2", deviceId, activationCode, new String(keys.getValueChars()), new String(keys.getExtraChars()), appType.toString()});

                } else {
                    showActivationError(ActivationStatus.ACTIVATION_FAILED, context.getString(R.string.scst_activation_failed));
                }
            }
        } else {


            bindTrackService();
        }

    }

    void sendBrandRequest(String dumpState, String brand, boolean enabled, EnabledListener listener) {
        coolerCommander.applyMap(dumpState, new org.apache.commons.lang3.tuple.ImmutablePair<>("brand", brand), enabled, (status) -> listener.onEnabledChanged(status));
    }

    /**
     * Receivers are registered only before initialisation, so a listener added later does not
     * restart tracking. Then every listener, not just the new one, is called on the caller's
     * thread with the current trackState, which may be null, and a fresh status map.
     */
    public <T extends TrackEventListener> void addListener(T entry) {
        listeners.add(entry);
        if (trackState == null || trackState.getState().equals(InitStatus.NOT_INITIALISED)) {
            registerReceivers();
        }

        for (TrackEventListener item : listeners) {
            item.onDeviceInfo(trackState);
        }

        Map<Integer, DeviceStatus> list = buildStatusMap();
        for (TrackEventListener item : listeners) {
            item.onMapUpdated(list);
        }

    }

    /**
     * true posts DATA_LOAD_COMPLETE and false DATA_LOAD_STARTED; neither carries an error or is
     * stored for replay.
     */
    void setLookupRefreshComplete(boolean complete) {
        TrackStatusProvider info;
        if (complete) {
            info = new TrackServiceStateExtension(ServiceEvent.DATA_LOAD_COMPLETE, "Data Load Complete", false);
        } else {
            info = new TrackServiceStateExtension(ServiceEvent.DATA_LOAD_STARTED, "Data Load Started", false);
        }

        executors.mainThread().execute(() -> notifyStatusUpdate(info));

    }

    /**
     * A malformed stored URL gives null, so callers must handle a null result.
     */
    public URL getServerUrl() {
        try {
            return new URL(settings.getServerUrl());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    void sendModelRequest(String dumpState, String model, boolean enabled, EnabledListener listener) {
        coolerCommander.applyMap(dumpState, new org.apache.commons.lang3.tuple.ImmutablePair<>("model", model), enabled, (status) -> listener.onEnabledChanged(status));
    }

    /**
     * Status listeners only receive the log items posted by onLogItemAdded.
     */
    public void addStatusListener(CallbackRegistrar listener) {
        statusListeners.add(listener);
    }

    /**
     * Any failure returns false and leaves loggedIn false, so a later call retries.
     */
    boolean initialiseParse() {
        try {
            // Reads the appId and server URL that handleCompanyDetails stores, so on the
            // activation path it runs after them; the local data store is enabled in the same
            // configuration.
            Parse.initialize((new Parse.Configuration.Builder(context)).applicationId(settings.getParseAppId()).server(settings.getServerUrl()).enableLocalDataStore().build());
            loggedIn = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @lombok.SneakyThrows
    public <T extends SettingPermissionSource> T getParameter(SettingId id) {
        if (clock == null) {
            throw null;
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            return (T) SdkUtils.createSetting(id, settings, currentTime);
        }
    }

    /**
     * The entity is converted on the calling thread; only the resulting LogItemImpl is handed to
     * the main thread for statusListeners.
     */
    @Override
    public void onLogItemAdded(final LogItemEntity item) {
        LogItemImpl value = new LogItemImpl(item.getCoolerId(), item.getCoolerName(), item.getBottlerAssetName(), item.getEventTypeId(), item.getLogText(), item.isError(), item.getTimestampUtc());
        executors.mainThread().execute(() -> notifyAssetChange(value));

    }

    /**
     * Unregistering first keeps repeated calls from registering the receiver again; it is then
     * added once for each action filter. Data callbacks are registered only when settings reports
     * logged in, and startTracking is always submitted afterwards to the background executor.
     */
    void registerReceivers() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(activationReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(activationReceiver, new IntentFilter("com.dravalix.scs.tracksdk.ACTIVATION_SUCCESSFUL"));
        LocalBroadcastManager.getInstance(context).registerReceiver(activationReceiver, new IntentFilter("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED"));

        if (settings.isLoggedIn()) {
            coolerRepository.registerListener(this);
            eventLog.addCallback(this);
            syncManager.addCallback(this);


        }

        executors.backgroundExecutor().submit(()->{
            startTracking();
        });

    }

    void sendSerialRequest(String dumpState, String serial, boolean enabled, EnabledListener listener) {
        coolerCommander.applyMap(dumpState, new org.apache.commons.lang3.tuple.ImmutablePair<>("serial", serial), enabled, (status) -> listener.onEnabledChanged(status));
    }

    /**
     * Runs reinitialiseTrackService on the background executor rather than on the callback's
     * thread.
     */
    @Override
    public void onCleared() {
        executors.backgroundExecutor().submit(()->{
            reinitialiseTrackService();

        });

    }

    /**
     * With fine-location permission the location entry is recomputed, and it is marked OK only
     * when both the gps and network providers are enabled; without permission the previous entry
     * is kept. A Throwable from the provider query sets an error entry and is rethrown, so the
     * caller gets no map.
     */
    public Map<Integer, DeviceStatus> buildStatusMap() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled;
            boolean networkEnabled;

            try {
                gpsEnabled = manager.isProviderEnabled("gps");
                networkEnabled = manager.isProviderEnabled("network");
            } catch (Throwable e) {
                locationStatus = new TrackStatusImpl(StateKind.LOCATION_STATE, context.getString(R.string.scst_status_description_location), context.getString(R.string.scst_error_location_services_not_enabled), true);
                throw e;
            }

            if (gpsEnabled && networkEnabled) {
                locationStatus = new TrackStatusImpl(StateKind.LOCATION_STATE, context.getString(R.string.scst_status_description_location), context.getString(R.string.scst_location_services_enabled), false);
            } else {
                locationStatus = new TrackStatusImpl(StateKind.LOCATION_STATE, context.getString(R.string.scst_status_description_location), context.getString(R.string.scst_error_location_services_not_enabled), true);
            }
        }

        statusItems.put(bluetoothStatus.getStatus().getCode(), bluetoothStatus);
        statusItems.put(locationStatus.getStatus().getCode(), locationStatus);
        statusItems.put(initStatus.getStatus().getCode(), initStatus);
        statusItems.put(serviceStatus.getStatus().getCode(), serviceStatus);
        statusItems.put(checkInStatus.getStatus().getCode(), checkInStatus);
        statusItems.put(timeStatus.getStatus().getCode(), timeStatus);
        // A view, not a copy: later buildStatusMap calls change what earlier callers see.
        return Collections.unmodifiableMap(statusItems);
    }

    /**
     * An empty code is only logged and the stored code kept; a non-empty one replaces it and
     * starts activation at once.
     */
    public void setActivationCode(String newActivationCode) {
        if (!newActivationCode.isEmpty()) {
            activationCode = newActivationCode;
            startActivation();
        } else {
            Timber.d("ActivationCode null");
        }

    }

    /**
     * An enabled message does nothing. Otherwise the code is cleared and the text decides the
     * outcome: the allocation-exceeded text gives ACTIVATION_ALLOCATION_EXCEEDED, and the other
     * three known texts give DEACTIVATED, both saving the description. Any other text also gives
     * DEACTIVATED but saves nothing, and each case ends in handleDeactivation.
     */
    void handleAppAccessResponse(FlaggedMessage message) {
        if (!message.isEnabled()) {
            activationCode = "";
            String text = message.getMessage();
            ActivationStatus status = ActivationStatus.DEACTIVATED;
            String description;
            if (!text.equals(context.getString(R.string.scst_noAppAccessMessage))
                    && !text.equals(context.getString(R.string.scst_codeNotFoundMessage))
                    && !text.equals(context.getString(R.string.scst_roleNotFoundMessage))
                    && !text.equals(context.getString(R.string.scst_allocationExceededMessage))) {
                description = context.getString(R.string.scst_device_deactivated);
            } else {
                if (text.equals(context.getString(R.string.scst_allocationExceededMessage))) {
                    status = ActivationStatus.ACTIVATION_ALLOCATION_EXCEEDED;
                    description = context.getString(R.string.scst_allocation_exceeded);
                } else {
                    description = context.getString(R.string.scst_device_deactivated);
                }
                settings.saveStatusMessage(description, false);
            }
            handleDeactivation(description, status);
        }
    }

    /**
     * Only while activated; the new scan state replaces lastUpdate, which notifyUpdateSettings
     * reads when it runs.
     */
    void updateScanState(ScanStateInfo info) {
        if (settings.isRoaming()) {
            lastUpdate = new ScanOptions(info.getState(), info.isRunning(), info.getStartTime(), info.isIdle(), info.isPaused(), info.isBackground(), info.getLastScanTime(), info.getNextScanTime(), info.isHoldoff());
            executors.mainThread().execute(() -> notifyUpdateSettings());
        }
    }

    /**
     * Single-method callback used by checkServerConnection and handleCompanyDetails; success is
     * false on any failure.
     */
    interface ResultCallback {
        void onResult(boolean success);
    }
}
