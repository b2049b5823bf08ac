/*
 * Connects the background tracking service to the app. Two local broadcast receivers turn service
 * intents into state updates and listener callbacks. The ScsTrack methods read and write coolers,
 * registers, statistics, soft modes and accounts through the injected repositories. Storage and
 * controller work mostly runs on the background executor, while listener fan-out is posted to the
 * main-thread executor. Claiming a cooler is a chain of asynchronous controller writes in which
 * each callback picks the next write, until applyCoolerIdentifiers activates the cooler and
 * reports the outcome. Nearby unclaimed coolers collect in a concurrent map that is published
 * through LiveData and pruned by a single-thread scheduler.
 */
package com.dravalix.scs.scstracksdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.JobManager;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;

import org.apache.commons.lang3.tuple.Pair;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The constructor hands every collaborator to fields it does not declare, so settings,
 * repositories, executors, listeners, serviceBinder, loggedIn and activationCode live in the
 * superclass. The state-posting helpers used below, such as setTrackState, updateTrackStatus and
 * postActivationState, are also inherited. Most cooler-name inputs must be ten arbitrary
 * characters followed by nine digits. Any other name throws ScsException with code 16.
 */
final class TrackServiceController extends TrackController2 implements ScsTrack {

    /**
     * Nearby unclaimed coolers, returned by getNearbyCoolers. After a claim, an unclaimed-cooler
     * broadcast or a session restart, the value is replaced with a fresh empty HashMap. Discovery
     * and pruning instead set it to the pendingCoolers instance itself.
     */
    private volatile MutableLiveData<Map<String, ProximitySignal>> coolerStatesLiveData = new MutableLiveData<>();
    /**
     * Coolers heard in scans but not yet stored, keyed by cooler name. The map is concurrent
     * because the receiver adds entries on the main thread while pruneStaleCoolers removes them on
     * the scheduler thread.
     */
    private Map<String, ProximitySignal> pendingCoolers = new ConcurrentHashMap<>();
    /**
     * Handle of the periodic prune job. It is null until the first discovery and is cancelled once
     * the pending map empties. The next discovery then schedules a new job.
     */
    private ScheduledFuture<?> refreshTask;
    /**
     * A single worker thread, so prune passes never run at the same time as each other.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Read from the package manager in initialiseSdk. The label and both version fields stay unset
     * if the package lookup throws.
     */
    private String appLabel;
    private String appVersionName;
    private int appVersionCode;

    /**
     * Receives cooler data broadcasts, registered in initialiseSdk. Event and data-items
     * broadcasts both carry a StatusSnapshot under the same extra and follow one dispatch path.
     * Advertising broadcasts carry an AdvertisingEvent. A broadcast without the expected extra, or
     * with a null parcelable, is dropped.
     */
    private final BroadcastReceiver coolerEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String throws NullPointerException, so intents without an action
            // return here first.
            if (action == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            switch (action) {
                // The two actions share one block because the snapshot's slot type, not the
                // action, decides what dispatchCoolerEvent does.
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_EVENT":
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_DATA_ITEMS": {
                    if (extras == null || !extras.containsKey("coolerEvent")) {
                        return;
                    }
                    StatusSnapshot coolerEvent = (StatusSnapshot) extras.getParcelable("coolerEvent");
                    if (coolerEvent != null) {
                        dispatchCoolerEvent(coolerEvent);
                    }
                    return;
                }
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_ADVERTISING_EVENT": {
                    if (extras == null || !extras.containsKey("coolerAdvertisingEvent")) {
                        return;
                    }
                    AdvertisingEvent advertisingEvent = (AdvertisingEvent) extras.getParcelable("coolerAdvertisingEvent");
                    if (advertisingEvent != null) {
                        handleAdvertisingEvent(advertisingEvent);
                    }
                    return;
                }
                default:
                    return;
            }
        }
    };

    /**
     * Receives service state broadcasts, registered in the constructor. LocalBroadcastManager
     * delivers them on the main thread, so each case either does quick work or hands off to an
     * executor.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            switch (action) {
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_STATE_CHANGE":
                    // The event is forwarded only when eventTypeId, description and isError are
                    // all present. If any one is missing, the broadcast is dropped without a log.
                    // The BLE, location services, operations and location fix cases below follow
                    // the same three-key rule.
                    if (extras != null && extras.containsKey("eventTypeId")) {
                        ServiceEvent stateEvent = ServiceEvent.Companion.fromCode(extras.getInt("eventTypeId"));
                        if (extras.containsKey("description")) {
                            String description = extras.getString("description");
                            if (extras.containsKey("isError")) {
                                boolean isError = extras.getBoolean("isError");
                                handleSdkState(stateEvent, description, isError);
                            }
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_BLE_STATE_CHANGE":
                    if (extras != null && extras.containsKey("eventTypeId")) {
                        BluetoothAvailability stateEvent = BluetoothAvailability.Companion.fromCode(extras.getInt("eventTypeId"));
                        if (extras.containsKey("description")) {
                            String description = extras.getString("description");
                            if (extras.containsKey("isError")) {
                                boolean isError = extras.getBoolean("isError");
                                handleBleState(stateEvent, description, isError);
                            }
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_SERVICES_STATE_CHANGE":
                    if (extras != null && extras.containsKey("eventTypeId")) {
                        LocationServicesState stateEvent = LocationServicesState.lookup.fromCode(extras.getInt("eventTypeId"));
                        if (extras.containsKey("description")) {
                            String description = extras.getString("description");
                            if (extras.containsKey("isError")) {
                                boolean isError = extras.getBoolean("isError");
                                handleLocationServicesState(stateEvent, description, isError);
                            }
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_UPLOAD_STATE_CHANGE":
                    // Upload, cooler and scan states arrive as whole parcelables, so a single key
                    // is enough. A null parcelable is ignored.
                    if (extras != null && extras.containsKey("uploadState")) {
                        UploadState uploadState = (UploadState) extras.getParcelable("uploadState");
                        if (uploadState != null) {
                            updateUploadState(uploadState);
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_STATE_CHANGE":
                    if (extras != null && extras.containsKey("coolerState")) {
                        CoolerTrackState coolerState = (CoolerTrackState) extras.getParcelable("coolerState");
                        if (coolerState != null) {
                            updateCoolerState(coolerState);
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_OPERATIONS_STATE_CHANGE":
                    if (extras != null && extras.containsKey("eventTypeId")) {
                        ServiceState stateEvent = ServiceState.COMPANION.fromCode(extras.getInt("eventTypeId"));
                        if (extras.containsKey("description")) {
                            String description = extras.getString("description");
                            if (extras.containsKey("isError")) {
                                boolean isError = extras.getBoolean("isError");
                                updateOperationsState(stateEvent, description, isError);
                            }
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_STATE_CHANGE":
                    if (extras != null && extras.containsKey("eventTypeId")) {
                        LocationFixState stateEvent = LocationFixState.Companion.fromCode(extras.getInt("eventTypeId"));
                        if (extras.containsKey("description")) {
                            String description = extras.getString("description");
                            if (extras.containsKey("isError")) {
                                boolean isError = extras.getBoolean("isError");
                                updateLocationState(stateEvent, description, isError);
                            }
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_SCAN_STATE_CHANGE":
                    if (extras != null && extras.containsKey("scanState")) {
                        ScanStateInfo scanState = (ScanStateInfo) extras.getParcelable("scanState");
                        if (scanState != null) {
                            updateScanState(scanState);
                        }
                    }
                    return;
                case "com.dravalix.scs.tracksdk.START_TRACK_DEACTIVATED":
                    // Unlike the other parcelable cases, the value goes to handleAppAccessResponse
                    // as read, so that method receives null if the extra holds null.
                    if (extras != null && extras.containsKey("appAccessResponse")) {
                        handleAppAccessResponse((FlaggedMessage) extras.getParcelable("appAccessResponse"));
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_RESTART_ALARM":
                    // Rescheduling the start-service job is handed to the background executor, so
                    // the main thread does not wait for it.
                    executors.backgroundExecutor().submit(() -> {
                        ensureStartServiceJob();
                    });
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_EXIT_DOZE":
                    // Runs ensureStartServiceJob directly on the delivering thread, unlike the
                    // restart alarm case above.
                    onExitDoze();
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_FOUND":
                    // The service must attach extras to this broadcast, because the bundle is used
                    // without a null test. Without a name the event is skipped. A missing rssi or
                    // scan time reads as 0, the Bundle default.
                    if (extras.containsKey("coolerName")) {
                        addDiscoveredCooler(extras.getString("coolerName", ""), extras.getInt("coolerRssi"),
                                extras.getLong("coolerScannedTimeMs"));
                    }
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_UPDATED":
                    // Whether or not a cooler came with the broadcast, observers of
                    // getNearbyCoolers then receive an empty map.
                    if (extras.containsKey("unclaimedCooler")) {
                        loadUnclaimedCooler((CoolerIdentifiers) extras.getParcelable("unclaimedCooler"));
                    }
                    coolerStatesLiveData.setValue(new HashMap<>());
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_FAILED":
                    // As in the updated case, the nearby map is cleared even when the failure
                    // names no cooler.
                    if (extras.containsKey("unclaimedCoolerName")) {
                        notifyUnclaimedFailure(extras.getString("unclaimedCoolerName"));
                    }
                    coolerStatesLiveData.setValue(new HashMap<>());
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_STARTED":
                    // The started broadcast sets the completion flag to false and the complete
                    // broadcast sets it back to true.
                    setLookupRefreshComplete(false);
                    return;
                case "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_COMPLETE":
                    setLookupRefreshComplete(true);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Used by lookupCoolerByName. It receives the request id reported when the polled register
     * value arrives.
     */
    private interface CoolerNameCallback {
        void accept(String coolerName);
    }

    /**
     * Returns null, not an empty list, until the track state is INITIALISED and a repository is
     * present, so callers must handle null.
     */
    @Override
    public List<CoolerView> getCoolers() {

        if (trackState != null && trackState.getState().equals(InitStatus.INITIALISED)) {
            // The field is copied to a local so the null test and the call use the same reference.
            TrackSessionDao coolerRepository = this.coolerRepository;
            if (coolerRepository != null) {
                return toCoolerList(coolerRepository.getCoolers());
            }
        }

        return null;
    }

    /**
     * Builds the cooler view on the background executor, then hands it to every listener's
     * onRecordAdded on the main thread. The one-element array carries the result from the
     * background step to the main-thread step. The method returns at once and never gives the view
     * to its caller.
     */
    @Override
    public void publishCooler(CoolerEntity coolerEntity) {
        final CoolerView[] coolerItems = new CoolerView[1];

        executors.backgroundExecutor().submit(() ->  {
            loadCoolerSnapshot(coolerItems, coolerEntity);
        });
    }

    private void loadCoolerSnapshot(CoolerView[] response, CoolerEntity coolerEntity) {
        response[0] = toCoolerModel(coolerEntity);
        response[0].toString();
        // Delivery is posted to the main thread because this step runs on the background executor.
        executors.mainThread().execute(() -> notifyCoolerSnapshot(response));
    }

    private void notifyCoolerSnapshot(CoolerView[] response) {
        for (TrackEventListener listener : listeners) {
            listener.onRecordAdded(response[0]);
        }
    }

    // Writes each missing identifier to the controller in turn (model, OEM serial, asset number, brand)
    // before the cooler is activated.
    private ValueSource startClaim(String coolerName, String assetNumber, String reference, String oemSerial, String outletId, String model, boolean updateOemSerial, boolean updateModel, boolean updateAssetNumber) {
        // The outlet is resolved by code once, up front, and passed down the whole callback chain.
        // Only its code is used at activation, so the outlet must exist.
        OutletEntity selectedOutlet = syncManager.findByCode(outletId);
        String assetValue = assetNumber;
        // An empty asset number falls back to the OEM serial and forces an asset-number write,
        // even when the caller passed updateAssetNumber false. Example: assetNumber "" with
        // oemSerial "S123" writes "S123" as the asset number.
        if (assetNumber.equals("")) {
            assetValue = oemSerial;
            updateAssetNumber = true;
        }

        // Lambdas need effectively final values, so the possibly reassigned flag and asset number
        // are copied here.
        final boolean setAssetNumber = updateAssetNumber;
        final String finalAssetNumber = assetValue;

        // Only the first needed step starts here, and its callback chooses the next one. A failed
        // write at any step ends the claim through notifyClaimFinished with false and the name the
        // step was given.
        if (updateModel) {
            sendModelRequest(coolerName, model, true, success -> updateModelClaim(updateOemSerial, coolerName, oemSerial, setAssetNumber, finalAssetNumber, reference, selectedOutlet, model, success));
        } else if (updateOemSerial) {
            sendSerialRequest(coolerName, oemSerial, true, success -> updateOemSerialClaim(setAssetNumber, coolerName, finalAssetNumber, reference, oemSerial, selectedOutlet, model, success));
        } else if (setAssetNumber) {
            sendAssetNumberRequest(coolerName, finalAssetNumber, true, success -> updateAssetNumberBrand(coolerName, finalAssetNumber, reference, oemSerial, selectedOutlet, model, success));
        } else if (coolerName.endsWith("000")) {
            // If ends with 000, replace the last 3 characters with a number and brand the cooler
            String numberString = String.format("%03d", settings.nextCoolerNumber());
            // The name keeps its first 16 characters and gains the three-digit counter. Example:
            // "ABCDEFGHIJ123456000" with counter 7 becomes "ABCDEFGHIJ123456007". A counter of
            // 1000 or more prints all its digits, which gives a longer name.
            String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
            // The brand request goes out under the original name with the new number. Only a
            // successful reply activates the renamed cooler; a failure is reported under the
            // original name.
            sendBrandRequest(coolerName, numberString, false, success -> updateBrandIdentifiers(coolerNameFinal, finalAssetNumber, reference, oemSerial, selectedOutlet, model, coolerName, success));
        } else {
            applyCoolerIdentifiers(coolerName, finalAssetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        }
        // claimCooler discards this result. The real outcome arrives later through
        // onNamedFlagChanged.
        return new StatusResult<>(UploadResult.SUCCESS);
    }

    /**
     * Stores each injected collaborator, registers stateReceiver, then runs initialiseSdk. Because
     * the receiver is registered first, a failed initialisation still leaves service state
     * broadcasts being handled.
     */
    TrackServiceController(Context context, AppType appType, int versionCode,
                           boolean createActivities, boolean appInBackground, boolean parseIsActive,
                           ScanController networkMonitor, AppExecutors executors, CharSource keys, DeviceIdentity iDeviceIdProvider, SettingsStore settings, JobManager jobManager, ContextHolder clock,
                           TrackSessionDao coolerRepository, EventLogRepository eventLog, TrackController dataManager, CoolerDataSource coolerDataSource,
                           ScheduleDao scheduleDao, SettingsSource settingsSource, CoolerDataStore historyStore, SyncListener coolerCommander,
                           RecordDao syncManager, OutletTypeRepository outletTypeRepository, TrackRecordDao parameterStore,
                           CoolerModelRepository coolerCatalog, ScsCommandRepository scsCommandRepository, SoftModeRepository softModeRepository, SettingsQuery lookupStore,
                           CallUseCase sessionManager) {

        // The third superclass argument is passed as an empty string instead of a value from the
        // caller.
        super(context, appType, "", versionCode, createActivities, appInBackground, parseIsActive);

        this.sessionManager = sessionManager;
        this.softModeRepository = softModeRepository;
        this.scsCommandRepository = scsCommandRepository;

        this.executors = executors;
        this.keys = keys;

        this.deviceIdProvider = iDeviceIdProvider;
        this.settings = settings;

        this.jobManager = jobManager;

        this.clock = clock;

        this.coolerRepository = coolerRepository;

        this.eventLog = eventLog;

        this.dataManager = dataManager;
        this.coolerDataSource = coolerDataSource;
        this.scheduleDao = scheduleDao;
        this.historyStore = historyStore;
        this.coolerCommander = coolerCommander;

        this.syncManager = syncManager;
        this.outletTypeRepository = outletTypeRepository;
        this.parameterStore = parameterStore;
        this.coolerCatalog = coolerCatalog;
        this.lookupStore = lookupStore;

        this.networkMonitor = networkMonitor;

        // Register to receive device state changes
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_BLE_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_SERVICES_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_UPLOAD_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_OPERATIONS_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_SCAN_STATE_CHANGE");
        filter.addAction("com.dravalix.scs.tracksdk.START_TRACK_DEACTIVATED");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_RESTART_ALARM");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_EXIT_DOZE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_FOUND");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_UPDATED");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_STARTED");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_COMPLETE");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_FAILED");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach stateReceiver.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(stateReceiver, filter);

        initialiseSdk(appType, versionCode);
    }

    /**
     * Registers the cooler receiver, stores the version code, marks the SDK INITIALISING and reads
     * the host app's label and version. A missing package ends in INITIALISATION_FAILED and
     * returns before the app-type attributes and registerReceivers run.
     */
    private void initialiseSdk(AppType appType, int versionCode) {

        // Register the broadcast receiver for track events
        IntentFilter filter = new IntentFilter("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_EVENT");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_EVENT");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_DATA_ITEMS");
        filter.addAction("com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_ADVERTISING_EVENT");
        LocalBroadcastManager.getInstance(context).registerReceiver(coolerEventReceiver, filter);

        this.settings.setVersionCode(versionCode);

        this.setTrackState(InitStatus.INITIALISING, true, "ScsTrack initialising", false);

        try {
            final PackageManager pm = context.getPackageManager();
            final String pkgName = context.getPackageName();
            final PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            final ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);

            // The label is cast to String. "(unknown)" is stored when no ApplicationInfo comes
            // back.
            appLabel = (String) ((appInfo != null) ? pm.getApplicationLabel(appInfo) : "(unknown)");
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            setTrackState(InitStatus.INITIALISATION_FAILED, false, context.getString(StringResourceIds.scst_invalid_package), true);
            return;
        }
        // Only STOREKEEPER apps add the six statistic names and the numeric attribute ids below.
        // Other app types leave both collections untouched.
        if (appType
                .equals(AppType.STOREKEEPER)) {

            supportedAttributes.add(CoolerStatType.AVERAGE_TEMP1.toString());
            supportedAttributes.add(CoolerStatType.DOOR_OPENING_WHEN_OUT_OF_TEMP.toString());
            supportedAttributes.add(CoolerStatType.TOTAL_DOOR_OPENINGS.toString());
            supportedAttributes.add(CoolerStatType.AVERAGE_POWER_CONSUMPTION.toString());
            supportedAttributes.add(CoolerStatType.AVERAGE_AMBIENT_TEMPERATURE.toString());
            supportedAttributes.add(CoolerStatType.COMPRESSOR_DUTY_TIME.toString());

            supportedAttributeIds.add(2);
            supportedAttributeIds.add(11);
            supportedAttributeIds.add(13);
            supportedAttributeIds.add(5);
            supportedAttributeIds.add(52);
            supportedAttributeIds.add(55);
            supportedAttributeIds.add(39);
            supportedAttributeIds.add(6);
            supportedAttributeIds.add(41);
            supportedAttributeIds.add(54);
            supportedAttributeIds.add(44);
            supportedAttributeIds.add(45);
            supportedAttributeIds.add(46);
            supportedAttributeIds.add(47);
            supportedAttributeIds.add(48);
            supportedAttributeIds.add(4);
            supportedAttributeIds.add(69);
            supportedAttributeIds.add(73);
            supportedAttributeIds.add(74);
            supportedAttributeIds.add(76);
            supportedAttributeIds.add(77);
            supportedAttributeIds.add(78);
        }

        // Reached only after the package lookup has succeeded.
        registerReceivers();
    }

    /**
     * Sends the cooler name with true to every listener's onTextFlagChanged. dispatchCoolerEvent
     * posts this for slot-type ordinal 17.
     */
    private void notifyCoolerEvent(StatusSnapshot coolerEvent) {
        for (TrackEventListener listener :
                listeners) {
            listener.onTextFlagChanged(coolerEvent.getName(), true);
        }

    }

    /**
     * Passes the pending flag to onIdFlagChanged. postCoolerPending calls it with true for ordinal
     * 13 and false for ordinal 16.
     */
    private void notifyCoolerPending(StatusSnapshot coolerEvent, boolean pending)
    {
        for (TrackEventListener listener :
                listeners) {
            listener.onIdFlagChanged(coolerEvent.getName(), pending);
        }
    }

    /**
     * Adds a scanned cooler to the nearby map only while the LiveData has active observers and the
     * repository does not already hold the cooler. A repeat sighting overwrites the entry and so
     * refreshes its timestamp. If no job exists or the last one was cancelled, pruning is
     * scheduled every 30 seconds after a first 30-second wait.
     */
    private void addDiscoveredCooler(String coolerId, int signalLevel, long foundAtMs) {
        if (coolerStatesLiveData.hasActiveObservers() && coolerRepository.findById(coolerId) == null) {
            pendingCoolers.put(coolerId, new CoolerScanResult(coolerId, signalLevel, foundAtMs));

            ScheduledFuture<?> task = this.refreshTask;
            if (task == null || task.isCancelled()) {
                refreshTask = scheduler.scheduleWithFixedDelay(() -> pruneStaleCoolers(coolerId),
                        30L, 30L, TimeUnit.SECONDS);
            }

            // The same map instance is set again, which still notifies the observers.
            coolerStatesLiveData.setValue(pendingCoolers);
        }
    }

    /**
     * Validates the name, then polls the setpoint on the background executor only when the stored
     * cooler is connected. An unknown or disconnected cooler produces no callback at all.
     */
    private void lookupCoolerByName(String coolerName, CoolerNameCallback callback) throws ScsException {
        // The pattern needs exactly 19 characters, the last nine of them digits. Example:
        // "ABCDEFGHIJ123456789" passes, while "ABCDEFGHIJ12345678X" throws code 16. The other
        // public methods below use the same check.
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity entity = coolerRepository.findById(coolerName);

        if (entity != null && entity.getConnected()) {
            executors.backgroundExecutor().execute(() -> pollCoolerState(entity, coolerName, callback));
        }
    }

    /**
     * Last step when startClaim goes straight to branding. Success activates the renamed cooler,
     * and failure reports the original name as not claimed. Every branch of the chain ends in one
     * of several handlers with this same body.
     */
    private void updateBrandIdentifiers(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Callback for the asset-number write that startClaim sends first. On success it brands a
     * placeholder name ending in 000, or activates the cooler under its current name.
     */
    private void updateAssetNumberBrand(String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (coolerName.endsWith("000")) {
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandClaimResult(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        } else {
            timber.log.Timber.d("CLAIM: failed to update asset number to  to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Ends every successful chain. The cooler is activated in the repository with the stored
     * activation code, and the outcome reaches listeners on the main thread. After activation, an
     * online logged-in session also refreshes app access. The nearby map is then cleared and a
     * bound service is asked to scan soon.
     */
    private void applyCoolerIdentifiers(String coolerId, String assetNumber, String reference, String oemSerial, String outletId, String model) {
        boolean activated = coolerRepository.activateCooler(coolerId, assetNumber, reference, oemSerial, outletId, model, settings.getActivationCode());
        notifyClaimFinished(coolerId, activated);

        if (activated) {
            if (networkMonitor.isConnected() && loggedIn) {
                handleAppAccessResponse(sessionManager.callGetAppAccess());
                coolerStatesLiveData.setValue(new HashMap<>());
            }

            coolerStatesLiveData.setValue(new HashMap<>());

            if (serviceBinder != null) {
                serviceBinder.requestScanSoon();
            }
        }
    }

    /**
     * Callback from checkServerConnection. A reachable server still needs a logged-in session: if
     * initialiseParse fails, SERVER_COMMUNICATION_ERROR is posted and the method returns. With a
     * session, the account is created and each outcome becomes an activation status. An
     * unreachable server posts SERVER_COMMUNICATION_ERROR.
     */
    private void handleAccountCreationResult(String appId, String fullName, String emailAddress, String phoneNumber, String password, boolean success) {
        if (success) {
            if (!loggedIn && !initialiseParse()) {
                showActivationError(ActivationStatus.SERVER_COMMUNICATION_ERROR, context.getString(StringResourceIds.scst_could_not_connect_to_server));
            }

            if (!loggedIn) {
                return;
            }

            // Outcomes are told apart by the ordinal of the returned status
            switch (settings.createAccount(appId, fullName, emailAddress, phoneNumber, password).ordinal()) {
                case 0: {
                    String validatedActivationCode = settings.getActivationCode();
                    // An empty stored code is only logged, and no activation status is posted for
                    // it.
                    if (!validatedActivationCode.isEmpty()) {
                        activationCode = validatedActivationCode;
                        startActivation();
                    } else {
                        timber.log.Timber.d("ActivationCode null");
                    }
                    return;
                }
                case 4:
                    showActivationError(ActivationStatus.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE, context.getString(StringResourceIds.scst_invalid_for_this_app));
                    break;
                case 6:
                    showActivationError(ActivationStatus.LOGIN_FAILED_INVALID_USERNAME_PASSWORD, context.getString(StringResourceIds.scst_invalid_username_password));
                    break;
                case 7:
                    showActivationError(ActivationStatus.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS, context.getString(StringResourceIds.scst_account_already_exists));
                    break;
                default:
                    showActivationError(ActivationStatus.LOGIN_FAILED, context.getString(StringResourceIds.scst_login_failed));
                    break;
            }
        }
        else {
            showActivationError(ActivationStatus.SERVER_COMMUNICATION_ERROR, context.getString(StringResourceIds.scst_could_not_connect_to_server));
        }
    }

    /**
     * Login counterpart of handleAccountCreationResult. It always passes false as the last
     * argument of settings.login and starts activation on ordinal 0.
     */
    private void handleLoginResult(String appId, String emailAddress, String password, boolean success) {
        if (success) {
            // Mirrors handleAccountCreationResult, but a failed server check posts no status here.
            if (!loggedIn) {
                // The return value is ignored. The loggedIn test below decides what follows, and a
                // session that still is not up posts SERVER_COMMUNICATION_ERROR from the else
                // branch.
                initialiseParse();
            }

            if (loggedIn) {
                // Outcomes are told apart by the ordinal of the returned status
                switch (settings.login(appId, emailAddress, password, false).ordinal()) {
                    case 0: {
                        String validatedActivationCode = settings.getActivationCode();
                        if (!validatedActivationCode.isEmpty()) {
                            activationCode = validatedActivationCode;
                            startActivation();
                        } else {
                            timber.log.Timber.d("ActivationCode null");
                        }
                        return;
                    }
                    case 4:
                        showActivationError(ActivationStatus.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE, context.getString(StringResourceIds.scst_invalid_for_this_app));
                        break;
                    case 6:
                        showActivationError(ActivationStatus.LOGIN_FAILED_INVALID_USERNAME_PASSWORD, context.getString(StringResourceIds.scst_invalid_username_password));
                        break;
                    case 7:
                        showActivationError(ActivationStatus.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS, context.getString(StringResourceIds.scst_account_already_exists));
                        break;
                    default:
                        showActivationError(ActivationStatus.LOGIN_FAILED, context.getString(StringResourceIds.scst_login_failed));
                        break;
                }
            }
            else {
                showActivationError(ActivationStatus.SERVER_COMMUNICATION_ERROR, context.getString(StringResourceIds.scst_could_not_connect_to_server));
            }

        }
    }

    /**
     * Sends the claim result under the cooler name to onNamedFlagChanged. It is reached only
     * through notifyClaimFinished, on the main thread.
     */
    private void notifyCoolerClaimResult(String coolerName, boolean successful) {
        for (TrackEventListener listener :
                listeners) {
            listener.onNamedFlagChanged(coolerName, successful);
        }
    }

    /**
     * The list is handed on as a raw List to onRecordsReceived.
     */
    private void notifyCoolersChanged(List coolers) {
        for (TrackEventListener listener :
                listeners) {
            listener.onRecordsReceived(coolers);
        }
    }

    /**
     * Callback for the serial write that startClaim sends when no model write was needed. Success
     * goes on to the asset number, otherwise to branding, otherwise to activation. A failure ends
     * the claim.
     */
    private void updateOemSerialClaim(boolean updateAssetNumber, String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (updateAssetNumber) {
                sendAssetNumberRequest(coolerName, assetNumber, true, assetSuccess -> updateAssetNumberResult(coolerName, assetNumber, reference, oemSerial, selectedOutlet, model, assetSuccess));
            } else if (coolerName.endsWith("000")) {
                // If ends with 000, replace the last 3 characters with a number and brand the cooler
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandSerialResult(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        }
        else {
            timber.log.Timber.d("CLAIM: failed to update oemSerial to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Callback for the model write, which is the first step whenever updateModel is set. It starts
     * the next needed write, serial before asset number before brand, and each leads to its own
     * follow-up handler.
     */
    private void updateModelClaim(boolean updateOemSerial, String coolerName, String oemSerial, boolean updateAssetNumber, String assetNumber, String reference, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (updateOemSerial) {
                sendSerialRequest(coolerName, oemSerial, true, serialSuccess -> updateOemSerialFinal(updateAssetNumber, coolerName, assetNumber, reference, oemSerial, selectedOutlet, model, serialSuccess));
            }
            else if (updateAssetNumber)
            {
                sendAssetNumberRequest(coolerName, assetNumber, false, assetSuccess -> updateAssetNumberFinal(coolerName, assetNumber, reference, oemSerial, selectedOutlet, model, assetSuccess));
            }
            else if (coolerName.endsWith("000")) {
                // If ends with 000, replace the last 3 characters with a number and brand the cooler
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateModelBrandFinal(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            }
            else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        }
        else {
            timber.log.Timber.d("CLAIM: failed to update model to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Sends store hours with true to onItemFlagChanged. dispatchCoolerEvent uses it for ordinal
     * 11.
     */
    private void notifyCoolerData(CoolerTrackProcessingStateInfo coolerData)
    {
        for (TrackEventListener listener :
                listeners) {
            listener.onItemFlagChanged(coolerData, true);
        }
    }

    /**
     * Converts each entity with toCoolerModel and keeps the input order. Each conversion queries
     * the catalog and repositories, so the number of lookups grows with the list.
     */
    private List<CoolerView> toCoolerList(List<CoolerEntity> coolers)
    {
        ArrayList<CoolerView> alertList = new ArrayList<>(coolers.size());

        for (CoolerEntity coolerEntity :
                coolers) {

            alertList.add(toCoolerModel(coolerEntity));
        }

        return alertList;
    }

    /**
     * Runs on the background executor. For the listed ordinals, the in-memory code and its copy in
     * settings are both set to empty before the status is posted with true.
     */
    private void deliverStatus(ActivationStatus status, String message) {
        int ordinal = status.ordinal();
        // These statuses consume the current activation code
        if (ordinal == 0 || ordinal == 1 || ordinal == 11 || ordinal == 3 || ordinal == 4 || ordinal == 5
                || ordinal == 6) {
            activationCode = "";
            settings.setActivationCode("");
        }
        postActivationState(status, true);
    }

    /**
     * Sends the new Bluetooth status to every listener's onSettingsChanged on the main thread.
     */
    private void notifyAlert(BluetoothInfo trackState) {
        for (TrackEventListener listener :
                listeners) {
            listener.onSettingsChanged(trackState);
        }
    }

    /**
     * Sends the location services state to every listener's onCommandResult.
     */
    private void notifyStateEvent(TrackState stateInfo) {
        for (TrackEventListener listener :
                listeners) {
            listener.onCommandResult(stateInfo);
        }
    }

    /**
     * Sends the stored store hours to every listener's onSummaryReceived.
     */
    private void notifyStoreHours(CoolerTrackProcessingStateInfo storeHours) {
        for (TrackEventListener listener :
                listeners) {
            listener.onSummaryReceived(storeHours);
        }

    }

    /**
     * Sends the SDK service state to every listener's onStateExtension.
     */
    private void notifyConnectionState(TrackStatusProvider trackState) {
        for (TrackEventListener listener :
                listeners) {
            listener.onStateExtension(trackState);
        }
    }

    /**
     * Calls every listener's onReset. notifyListenersReset posts it to the main thread.
     */
    private void notifyRefreshComplete()
    {
        for (TrackEventListener listener :
                listeners) {
            listener.onReset();
        }
    }

    /**
     * Builds new identifiers from the incoming name, serial, asset number and model code, adds the
     * allowed serial prefixes, and hands them to onSessionStarted.
     */
    private void notifyUnclaimedCooler(CoolerIdentifiers coolerIdentifiers, List allowedSerialPrefixes){
        CoolerIdentifiers coolerEntity = new CoolerIdentifiers(coolerIdentifiers.getCoolerName(),
                coolerIdentifiers.getSerialNumber(),
                coolerIdentifiers.getAssetNumber(),
                coolerIdentifiers.getModelCode(),
                allowedSerialPrefixes);

        for (TrackEventListener listener :
                listeners) {
            listener.onSessionStarted(coolerEntity);
        }
    }

    /**
     * Every claim outcome passes through here, so listeners hear it on the main thread whichever
     * thread the controller callback ran on.
     */
    private void notifyClaimFinished(String name, boolean claimed) {
        executors.mainThread().execute(() -> notifyCoolerClaimResult(name, claimed));
    }

    /**
     * Copies the advertised fields into a CoolerAdvertisement and passes it to onAlertRaised on
     * the main thread.
     */
    private void handleAdvertisingEvent(AdvertisingEvent advertisingEvent) {
        ProximityReading proximityReading = new CoolerAdvertisement(advertisingEvent.getName(), advertisingEvent.getAdvertisedValue(),
                advertisingEvent.getAlarmState(), advertisingEvent.getTemperature(), advertisingEvent.getEventTime(),
                advertisingEvent.getAssetNumber());
        executors.mainThread().execute(() -> notifyAdvertisingCooler(proximityReading));
    }

    /**
     * The change is stored and posted only when the description differs from the stored status's
     * device name. A repeat of the same description is dropped even if the event type or error
     * flag changed.
     */
    private void handleBleState(BluetoothAvailability stateEvent, String description, boolean isError)  {

        if (!bluetoothStatus.getDeviceName().equals(description)) {
            BluetoothInfo bluetoothState = new BluetoothStateInfo(stateEvent, description, isError);

            setBluetoothStatus(bluetoothState);

            // Notify SCSTrack subscribers if description has changed
            executors.mainThread().execute(() -> notifyAlert(bluetoothState));
        }
    }

    /**
     * Location services changes are always stored and posted, with no duplicate check as in the
     * Bluetooth case.
     */
    private void handleLocationServicesState(LocationServicesState stateEvent, String description, boolean isError) {

        TrackState locationServicesState = new LocationServiceStateExtensionImpl(stateEvent, description, isError);

        updateLocationStatus(locationServicesState);

        executors.mainThread().execute(() -> notifyStateEvent(locationServicesState));
    }

    private void notifyAdvertisingCooler(ProximityReading proximityStatus)
    {
        for (TrackEventListener listener :
                listeners) {
            listener.onAlertRaised(proximityStatus);
        }
    }

    /**
     * Stores the SDK service state, then reports it to listeners on the main thread.
     */
    private void handleSdkState(ServiceEvent stateEvent, String description, boolean isError) {
        TrackStatusProvider trackState = new TrackServiceStateExtension(stateEvent, description, isError);

        updateTrackStatus(trackState);

        executors.mainThread().execute(() -> notifyConnectionState(trackState));
    }

    /**
     * Every activation status goes through here, successes such as ACCOUNT_UPDATED included.
     * deliverStatus runs on the background executor, so this method returns before the code is
     * cleared or the status is posted.
     */
    @Override
    void showActivationError(ActivationStatus status, String message) {
        executors.backgroundExecutor().submit(() -> {
            deliverStatus(status, message);
        });
    }

    /**
     * SneakyThrows lets the checked ScsException escape without a throws clause. A well-formed
     * name with no stored cooler returns null.
     */
    @Override
    @SneakyThrows
    public CoolerView getCooler(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);
        return coolerEntity != null ? toCoolerModel(coolerEntity) : null;
    }

    /**
     * Writes each requested soft mode's register values into the parameter store, then pushes them
     * to the controller if it is reachable. A mode the model does not support throws code 22.
     * Later modes are then skipped, but values written for earlier modes stay in the store.
     */
    @Override
    @SneakyThrows
    public void setSoftModes(String coolerName, List<String> softModes, boolean allModes) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        // The cooler must exist: its model id is read right away, so an unknown cooler fails with
        // NullPointerException rather than an ScsException.
        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);

        CoolerModel coolerModel = coolerCatalog.findModel(coolerEntity.getModelId());
        // A model the catalog does not know throws code 17 before anything is written.
        if (coolerModel == null){
            throw new ScsException(17, context.getString(StringResourceIds.scst_cooler_model_not_found));
        }
        String modelBrand = coolerModel.getBrand();
        String modelRev = coolerModel.getRevision();

        boolean hushGroup = false;
        boolean pwrGrp = false;

        for (String softMode : softModes) {
            SoftModeEntity softModeEntity = softModeRepository.findSoftMode(modelBrand, modelRev, softMode);
            if (softModeEntity == null){
                throw new ScsException(22, String.format(context.getString(StringResourceIds.scst_softmode_not_supported), softMode));
            }
            // Commands are fetched for the soft mode's group and then narrowed to this mode's own
            // entry. A mode without an entry is skipped silently.
            List<ScsCommand> matchedCommands = scsCommandRepository.getCommands(coolerEntity.getProductId().getCode(),
                    coolerEntity.getControllerCodeRevision(), modelBrand, modelRev, softModeEntity.getGroup()).get(softMode);
            if (matchedCommands != null) {
                for (ScsCommand command :
                        matchedCommands) {
                    // A register is written only if the store already holds it and the command is
                    // not read-only ("r"). Every other command is checked for "setsmstate", which
                    // causes setOptions to be sent later. A setsmstate value of "4" also sets
                    // pwrGrp; any other value leaves it false.
                    if (parameterStore.findRegister(coolerName, command.getRegister()) != null && !command.getAccess().equals("r")) {
                        parameterStore.setIntValue(coolerName, command.getRegister(), Integer.parseInt(command.getValue()), Calendar.getInstance().getTimeInMillis());
                    } else {
                        command.getRegister();
                        if (command.getRegister().equals("setsmstate")) {
                            pwrGrp = command.getValue().equals("4");
                            hushGroup = true;
                        }
                    }
                }
            }
        }
        // Values are uploaded only when the cooler is not processing and was scanned within the
        // last 30 seconds or is connected. Example: a scan 25000 ms ago qualifies, and one 31000
        // ms ago does not unless the cooler is connected. Otherwise the values are only kept in
        // the parameter store.
        if (!coolerEntity.getProcessing()) {
            if (Calendar.getInstance().getTimeInMillis() - coolerEntity.getScanTimeUtc() <= 30000L || coolerEntity.getConnected()) {
                eventLog.insertEvent(coolerEntity.getCoolerId(), coolerEntity.getScsCoolerName(),
                        coolerEntity.getBottlerAssetName(), -1,
                        String.format("About to update parameters for: %s", coolerName), false, Calendar.getInstance().getTimeInMillis());
                // The stored registers are sent as one list together with allModes. setOptions
                // follows only when a setsmstate command was met, passing pwrGrp and true.
                coolerCommander.saveList(coolerName, parameterStore.getRegisters(coolerName, true), allModes);
                if (hushGroup){
                    coolerCommander.setOptions(coolerName, pwrGrp, true);
                }
            }
        }
    }

    /**
     * Offline returns FAILED with code 6 at once. Online, the result is always SUCCESS, and the
     * real outcome arrives as ACCOUNT_UPDATED or ACCOUNT_UPDATE_FAILED through the activation
     * status. A failed initialiseParse does not stop the update attempt.
     */
    @Override
    public ValueSource updateAccount(String orgUID, String userId, String username, String currentPassword, String newPassword) {
        boolean connected = networkMonitor.isConnected();

        if (!connected) {

            return new StatusResult<>(UploadResult.FAILED, new ScsException(6,
                    context.getString(StringResourceIds.scst_no_network_connection)));
        }

        if (!loggedIn) {
            initialiseParse();
        }

        if (settings.updateAccount(orgUID, userId, username, currentPassword, newPassword).ordinal() != 0) {
            showActivationError(ActivationStatus.ACCOUNT_UPDATE_FAILED, context.getString(StringResourceIds.scst_account_update_failed));
        } else {
            showActivationError(ActivationStatus.ACCOUNT_UPDATED, context.getString(StringResourceIds.scst_account_updated));
        }

        return new StatusResult<>(UploadResult.SUCCESS);
    }

    /**
     * Stores client JSON for the cooler using the in-memory activationCode field, not the settings
     * copy read by other calls. Offline returns code 6 without touching the repository.
     */
    @Override
    @SneakyThrows
    public ValueSource setLocalCoolerName(String coolerName, String clientJson) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16,
                    context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        ValueSource result;
        boolean connected = networkMonitor.isConnected();

        if (connected) {
            coolerRepository.setClientData(coolerName, clientJson, activationCode);
            result = new StatusResult<>(UploadResult.SUCCESS);
        } else {

            result = new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }

        return result;
    }

    /**
     * Validates the name and hands it to the bound service. serviceBinder is used directly here,
     * so the service must already be bound.
     */
    @Override
    @SneakyThrows
    public void connectCooler(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        serviceBinder.syncCooler(coolerName);
    }

    /**
     * Disables the cooler in the bound service. Like connectCooler, it needs the service to be
     * bound.
     */
    @Override
    @SneakyThrows
    public void releaseCooler(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        serviceBinder.setCoolerEnabled(coolerName, false);
    }

    /**
     * A known cooler has its saved store hours reloaded and sent to listeners, and an unknown one
     * causes nothing.
     */
    @Override
    @SneakyThrows
    public void refreshStoreHours(String coolerName, boolean forceRefresh) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        if (coolerRepository.findById(coolerName) != null) {
            loadStoreHours(coolerName);
        }
    }

    /**
     * Reads the saved snapshot and delivers it, with its own timestamp and open flag, to
     * onSummaryReceived on the main thread.
     */
    private void loadStoreHours(String coolerName) {
        StoreHoursSnapshot snapshot = historyStore.findStoreHours(coolerName);
        CoolerTrackProcessingStateInfo storeHours = new CoolerStoreHours(coolerName, toCoolerItems(snapshot.getStoreHours()),
                snapshot.getTimestamp(), snapshot.isOpen());
        executors.mainThread().execute(() -> notifyStoreHours(storeHours));
    }

    /**
     * Runs when the polled setpoint reply arrives and calls resetCoolerFlags for the cooler with
     * false, false.
     */
    private void onSetpointRead(String coolerName, String readName) {
        coolerRepository.resetCoolerFlags(coolerName, false, false);
    }

    /**
     * Online, the cooler is first unassigned by setting an empty outlet, and only a server-side
     * success lets the delete go ahead. A connected cooler is disabled in the service before its
     * row is removed. A rejected unassign or delete returns code 20, and offline returns code 6.
     */
    @Override
    @SneakyThrows
    public ValueSource deleteCooler(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        ValueSource result;
        boolean connected = networkMonitor.isConnected();

        if (connected) {

            Set<SyncStatus> status = coolerRepository.assignOutlet(coolerName, "", settings.getActivationCode());
            if (status.contains(SyncStatus.SYNC_STATUS_SERVER)) {
                CoolerEntity coolerEntity = coolerRepository.findById(coolerName);

                if (coolerEntity != null) {
                    if (coolerEntity.getConnected()) {
                        serviceBinder.setCoolerEnabled(coolerName, false);
                    }
                }

                if (coolerRepository.deleteCooler(coolerName)) {
                    result = new StatusResult<>(UploadResult.SUCCESS);
                } else {

                    result = new StatusResult<>(UploadResult.FAILED, new ScsException(20, context.getString(StringResourceIds.scst_delete_cooler_failed)));
                }
            } else {

                result = new StatusResult<>(UploadResult.FAILED, new ScsException(20, context.getString(StringResourceIds.scst_delete_cooler_failed)));
            }
        } else {

            result = new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }

        return result;
    }

    /**
     * Builds one entry for each productType soft mode that has commands. Register values are in
     * hundredths: setpoint and offset commands are added together, while differential, minimum and
     * maximum are taken as they are. Example: operationalsetpoint "350" with setpointoffset "-50"
     * gives 3.0, and operationaldifferential "200" gives 2.0.
     */
    @Override
    @SneakyThrows
    public List<Measurements> getProductTypes(String coolerName) {

        if (!coolerName.matches("^.{10}\\d{9}$")){
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        // The cooler and its model must both exist. A missing one fails with NullPointerException,
        // not the code-19 ScsException that getSoftModes throws.
        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);
        CoolerModel coolerModel = coolerCatalog.findModel(coolerEntity.getModelId());
        String ModelBrand = coolerModel.getBrand();
        String modelRev = coolerModel.getRevision();
        List<SoftModeEntity> softModes = softModeRepository.getSoftModes("productType",ModelBrand, modelRev);
        coolerEntity = coolerRepository.findById(coolerName);
        coolerModel = coolerCatalog.findModel(coolerEntity.getModelId());
        ModelBrand = coolerModel.getBrand();
        modelRev = coolerModel.getRevision();
        Map<String, List<ScsCommand>> commands = scsCommandRepository.getCommands( coolerEntity.getProductId().getCode(),
                coolerEntity.getControllerCodeRevision(), ModelBrand, modelRev, "productType");
        List<Measurements> productType = new ArrayList<>();
        double differential = 0;
        double offset = 0;
        // The model's related info supplies a toggle differential and an offset shared by every
        // entry. Other keys are ignored, and a missing key leaves 0.
        List<RelatedInfoEntity> relatedInfoEntityList = lookupStore.getRelatedInfo("CoolerModel",ModelBrand,modelRev);
        for (RelatedInfoEntity relatedInfoEntity :
                relatedInfoEntityList) {
            switch (relatedInfoEntity.getKey()) {
                case "differentialToggleTemperature":
                    differential = Double.valueOf(relatedInfoEntity.getValue());
                    break;
                case "differentialOffset":
                    offset = Double.valueOf(relatedInfoEntity.getValue());
                    break;
            }
        }
        for (SoftModeEntity softMode : softModes) {
            if (commands.containsKey(softMode.getName())){

                double tempSet = 0;

                double tempDiff = 0;

                double minTemp = 0;

                double maxTemp = 0;

                // Register names are compared in lower case, so capitalised names in the command
                // table still match. Any value a mode does not set stays 0.
                for (ScsCommand command : commands.get(softMode.getName())) {
                    switch (command.getRegister().toLowerCase()){
                        case "operationalsetpoint":
                        case "setpointoffset":
                            tempSet = tempSet + (Double.parseDouble(command.getValue()) / 100);
                            break;
                        case "operationaldifferential":
                            tempDiff = (Double.parseDouble(command.getValue()) / 100);
                            break;
                        case "minusersetpoint":
                            minTemp = (Double.parseDouble(command.getValue()) / 100);
                            break;
                        case "maxusersetpoint":
                            maxTemp = (Double.parseDouble(command.getValue()) / 100);
                            break;
                    }
                }
                productType.add(new ProductTypeImpl(softMode.getName(),softMode.getTitle(),softMode.getDescription(),
                        softMode.getIcon(),tempSet,
                        tempDiff,minTemp,maxTemp,differential,offset));
            }
        }
        return Collections.unmodifiableList(productType);
    }

    /**
     * Writes the three alarm registers with one shared timestamp and records whether the soft-mode
     * alarm is active. It then asks a bound service to scan soon and returns the settings as they
     * are now stored.
     */
    @Override
    @SneakyThrows
    public SettingsReader setTemperatureAlarms(String coolerName, boolean activeSoftMode, Double lowAlarm, Double hiAlarm, Integer delay) {
        if (!coolerName.matches("^.{10}\\d{9}$")){
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }
        long time = Calendar.getInstance().getTimeInMillis();

        // A null limit disables that alarm. The register gets the raw value 32001 with the text
        // "disabled", which buildTemperatureAlarms reads back as null.
        if (lowAlarm == null) {

            parameterStore.setRegister(coolerName,"lowtemperaturealarmsetpoint",32001, "disabled",false, time);
        } else {

            parameterStore.setDoubleValue(coolerName, "lowtemperaturealarmsetpoint",lowAlarm, time);
        }

        if (hiAlarm == null) {
            parameterStore.setRegister(coolerName,"hightemperaturealarmsetpoint",32001, "disabled",false, time);
        } else {
            parameterStore.setDoubleValue(coolerName, "hightemperaturealarmsetpoint",hiAlarm, time);
        }

        // A null delay falls back to 120.
        int delayInt = 120;

        if (delay != null) {
            delayInt = delay;
        }

        parameterStore.setIntValue(coolerName,"productooralarmactivedelay", delayInt, time);

        coolerRepository.setSoftModeActive(coolerName, activeSoftMode);

        if (serviceBinder != null) {
            serviceBinder.requestScanSoon();
        }

        // The returned view reflects the values just written, with pending flags as the store now
        // reports them.
        return buildTemperatureAlarms(coolerName);
    }

    /**
     * Calls removeCooler with the stored activation code and wraps the boolean it returns as the
     * result value. When that value is true, the service drops the cooler from its pending list,
     * and the cooler is also removed from the nearby map if present there.
     */
    @Override
    @SneakyThrows
    public ValueSource<Boolean> isCoolerClaimed(String coolerName) {

        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        StatusResult result = new StatusResult<>(UploadResult.SUCCESS, Boolean.valueOf(coolerRepository.removeCooler(coolerName, settings.getActivationCode())));

        if (result.getValue() == null || (Boolean) result.getValue()) {
            serviceBinder.removePendingCooler(coolerName);
            Map<String, ProximitySignal> scanList = coolerStatesLiveData.getValue();
            // The current map is changed in place and set again, so observers are notified.
            if (scanList != null && !scanList.isEmpty() && scanList.containsKey(coolerName)) {
                scanList.remove(coolerName);
                coolerStatesLiveData.setValue(scanList);
            }
        }

        return result;
    }

    /**
     * Online, an empty outlet id fails with code 14 without calling the repository. Success needs
     * both the local database and the server to confirm the new outlet, after which a connected
     * cooler is disabled in the service. The outlet must exist, because findByCode's result is
     * used directly.
     */
    @Override
    @SneakyThrows
    public ValueSource moveCoolerToOutlet(String cooler_name, String outlet_id) {
        if (!cooler_name.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        ValueSource result;
        boolean connected = networkMonitor.isConnected();

        if (connected) {

            boolean status = false;
            if (!outlet_id.isEmpty()) {
                String outletCode = syncManager.findByCode(outlet_id).getCode();
                Set<SyncStatus> setStatus = coolerRepository.assignOutlet(cooler_name, outletCode, settings.getActivationCode());
                status = setStatus.contains(SyncStatus.SYNC_STATUS_LOCAL_DB) && setStatus.contains(SyncStatus.SYNC_STATUS_SERVER);
            }

            if (status) {
                CoolerEntity coolerEntity = coolerRepository.findById(cooler_name);

                if (coolerEntity != null) {
                    if (coolerEntity.getConnected()) {
                        serviceBinder.setCoolerEnabled(cooler_name, false);
                    }
                }

                result = new StatusResult<>(UploadResult.SUCCESS);
            } else {

                result = new StatusResult<>(UploadResult.FAILED, new ScsException(14, context.getString(StringResourceIds.scst_update_cooler_outlet_failed)));
            }
        } else {

            result = new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }

        return result;
    }

    /**
     * The claim chain starts only when online. SUCCESS means the chain has started, and the final
     * outcome arrives through onNamedFlagChanged. Offline returns code 6 and nothing is written.
     */
    @Override
    public ValueSource claimCooler(String coolerName, String assetNumber, String reference, String model, String oemSerial, String outletId, boolean updateOemSerial, boolean updateModel, boolean updateAssetNumber)
    {
        ValueSource result;
        boolean connected = networkMonitor.isConnected();

        if (connected)
        {
            startClaim(coolerName, assetNumber, reference, oemSerial, outletId, model, updateOemSerial, updateModel, updateAssetNumber);
            result = new StatusResult<>(UploadResult.SUCCESS);
        } else {

            result = new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }

        return result;
    }

    /**
     * Server reachability is checked asynchronously, so SUCCESS only means the check began. The
     * outcome arrives as an activation status from handleAccountCreationResult.
     */
    @Override
    public ValueSource createAccount(String appId, String fullName, String emailAddress, String phoneNumber, String password) {
        boolean connected = networkMonitor.isConnected();

        if (connected) {
            checkServerConnection(appId, success -> handleAccountCreationResult(appId, fullName, emailAddress, phoneNumber, password, success));

            return new StatusResult<>(UploadResult.SUCCESS);
        } else {

            return new StatusResult<>(UploadResult.FAILED, new ScsException(6,
                    context.getString(StringResourceIds.scst_no_network_connection)));
        }
    }

    /**
     * Same shape as createAccount. The outcome is posted later by handleLoginResult.
     */
    @Override
    public ValueSource login(String appId, String emailAddress, String password) {
        boolean connected = networkMonitor.isConnected();

        if (connected) {
            checkServerConnection(appId, success -> handleLoginResult(appId, emailAddress, password, success));

            return new StatusResult<>(UploadResult.SUCCESS);
        } else {

            return new StatusResult<>(UploadResult.FAILED, new ScsException(6,
                    context.getString(StringResourceIds.scst_no_network_connection)));
        }
    }

    /**
     * An online failure returns FAILED with no exception attached, unlike the offline code-6 case.
     */
    @Override
    public ValueSource updateOutletDetails(String outletId, String revision, String serial) {
        if (networkMonitor.isConnected()) {
            if (syncManager.updateOutletDetails(outletId, revision, settings.getActivationCode(), serial)) {
                return new StatusResult<>(UploadResult.SUCCESS);
            }
            return new StatusResult<>(UploadResult.FAILED);
        }
        return new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
    }

    /**
     * Without a local user, a blank "storeStaff" record is returned as SUCCESS. Only an exception
     * from settings gives FAILED with code 13.
     */
    @Override
    public ValueSource<UserInfo> getLocalUserDetails() {
        UserInfo userInfo;
        try {
            if (settings.hasLocalUser()) {
                userInfo = new UserInfoImpl(settings.getUserName(), "storeOwner", settings.getUserOrganisation(), settings.getUserEmail());
            } else {
                userInfo = new UserInfoImpl("", "storeStaff", "", "");
            }

            return new StatusResult<>(UploadResult.SUCCESS, userInfo);
        } catch (Exception ex) {
            return new StatusResult<>(UploadResult.FAILED, new ScsException(13,
                    context.getString(StringResourceIds.scst_get_local_user_details_error)), null);
        }
    }

    /**
     * Only four-character PINs reach settings, and any other length fails with code 9. The check
     * counts characters, so "1a2b" also passes. Outcomes 1 to 3 still count as
     * SUCCESS_WITH_ERRORS: 1 carries the too-many-attempts code 12, and 2 or 3 carry code 11.
     * Unknown outcomes and exceptions give FAILED with code 11.
     */
    @Override
    public ValueSource loginWithPin(String pin) {
        if (pin.length() != 4) {
            return new StatusResult<>(UploadResult.FAILED, new ScsException(9,
                    context.getString(StringResourceIds.scst_pin_length_error)));
        }

        try {
            // Outcomes are told apart by the ordinal of the returned status
            switch (settings.loginWithPin(pin).ordinal()) {
                case 0:
                    return new StatusResult<>(UploadResult.SUCCESS);
                case 1:
                    return new StatusResult<>(UploadResult.SUCCESS_WITH_ERRORS, new ScsException(12,
                            context.getString(StringResourceIds.scst_login_with_pin_too_many_attempts_error)));
                case 2:
                    return new StatusResult<>(UploadResult.SUCCESS_WITH_ERRORS, new ScsException(11,
                            context.getString(StringResourceIds.scst_login_with_pin_error)));
                case 3:
                    return new StatusResult<>(UploadResult.SUCCESS_WITH_ERRORS, new ScsException(11,
                            context.getString(StringResourceIds.scst_login_with_pin_error)));
                default:
                    return new StatusResult<>(UploadResult.FAILED, new ScsException(11,
                            context.getString(StringResourceIds.scst_login_with_pin_error)));
            }
        } catch (Exception ex) {
            return new StatusResult<>(UploadResult.FAILED, new ScsException(11,
                    context.getString(StringResourceIds.scst_login_with_pin_error)));
        }
    }

    /**
     * Applies the same four-character rule as loginWithPin. An exception while storing the PIN
     * gives FAILED with code 10.
     */
    @Override
    public ValueSource setPin(String newPin) {
        ValueSource result;

        if (newPin.length() != 4) {
            result = new StatusResult<>(UploadResult.FAILED, new ScsException(9,
                    context.getString(StringResourceIds.scst_pin_length_error)));
            return result;
        }

        try {
            settings.setPin(newPin);
            result = new StatusResult<>(UploadResult.SUCCESS);
        } catch (Exception ex) {
            result = new StatusResult<>(UploadResult.FAILED, new ScsException(10,
                    context.getString(StringResourceIds.scst_set_pin_error)));
        }
        return result;
    }

    /**
     * Offline posts PASSWORD_RESET_REQUEST_FAILED with the no-network message. Online,
     * handlePasswordResetResult posts the outcome. Nothing is returned in either case.
     */
    @Override
    public void requestPasswordReset(String id, String email) {

        boolean connected = networkMonitor.isConnected();

        if (connected) {
            checkServerConnection(id, success -> handlePasswordResetResult(email, success));

        } else {
            showActivationError(ActivationStatus.PASSWORD_RESET_REQUEST_FAILED, context.getString(StringResourceIds.scst_no_network_connection));
        }
    }

    /**
     * An unknown cooler yields an empty list. Otherwise each schedule row becomes one entry with
     * its count and timestamp.
     */
    @Override
    public List<DeviceInfo> getDeviceStatuses(String cooler_name)
    {
        ArrayList<DeviceInfo> deviceStatus = new ArrayList<>();

        CoolerEntity coolerEntity  = coolerRepository.findById(cooler_name);
        if (coolerEntity != null) {
            for (ItemTimestamp item : scheduleDao.getDeviceStatuses(coolerEntity.getCoolerId())) {
                deviceStatus.add(new ScsStatus(item.getItemCount(), item.getTimestamp()));
            }
        }
        return deviceStatus;
    }

    /**
     * Each stored row becomes a TimedItem whose type is rebuilt from the row's code, keeping both
     * the Date time in milliseconds and the controller time. The result is unmodifiable.
     */
    @Override
    @SneakyThrows
    public Collection<SettingValue> getStatistics(String coolerId, Date start, Date end, CoolerStatType statType) {
        if (!coolerId.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        ArrayList<SettingValue> coolerStatistics = new ArrayList<>();

        for (CoolerStatEntity item : coolerDataSource.getStatistics(coolerId, statType, start, end)) {
            coolerStatistics.add(new TimedItem(coolerId, CoolerStatType.Companion.fromCode(item.getItemType()), item.getTimeValue().getTime(), item.getControllerTimeValue(), item.getReportingValue()));
        }

        return Collections.unmodifiableCollection(coolerStatistics);
    }

    /**
     * Rows are added type by type in array order, so the result is not sorted by time across
     * types.
     */
    @Override
    @SneakyThrows
    public Collection<SettingValue> getStatisticsForTypes(String coolerId, Date start, Date end, CoolerStatType[] statTypes) {
        if (!coolerId.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        ArrayList<SettingValue> coolerStatistics = new ArrayList<>();

        for (CoolerStatType statType : statTypes) {
            for (CoolerStatEntity item : coolerDataSource.getStatistics(coolerId, statType, start, end)) {
                coolerStatistics.add(new TimedItem(coolerId, CoolerStatType.Companion.fromCode(item.getItemType()), item.getTimeValue().getTime(), item.getControllerTimeValue(), item.getReportingValue()));
            }
        }

        return Collections.unmodifiableCollection(coolerStatistics);
    }

    /**
     * Adds up the recent reporting values over the given duration. An unknown cooler or no rows
     * returns 0.
     */
    @Override
    public double getStatisticSum(String coolerName, int duration, CoolerStatType statType) {

        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);

        double durationTotal = 0;

        if (coolerEntity != null) {
            for (CoolerStatEntity item : coolerDataSource.getRecentStatistics(coolerName, statType.toString(), duration)) {
                durationTotal += item.getReportingValue();
            }
        }

        return durationTotal;
    }

    /**
     * Example: values 2, 4 and 6 give 12 / 3 = 4.0. With no rows or an unknown cooler the result
     * stays 0 and no division is done.
     */
    @Override
    public double getStatisticAverage(String coolerName, int duration, CoolerStatType statType) {

        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);

        double durationTotal = 0;

        if (coolerEntity != null) {
            List<CoolerStatEntity> registerValues = coolerDataSource.getRecentStatistics(coolerName, statType.toString(), duration);
            for (CoolerStatEntity item : registerValues) {
                durationTotal += item.getReportingValue();
            }
            if (!registerValues.isEmpty()) {
                durationTotal = durationTotal / (double) registerValues.size();
            }
        }

        return durationTotal;
    }

    /**
     * Converts each item to a CoolerReading with id -1L, saves them with the current time and
     * notifies listeners. A connected cooler also has the saved hours attached and is sent through
     * saveCooler.
     */
    @Override
    @SneakyThrows
    public void setStoreHours(String cooler_name, Collection<StoreHours> timeControlItems) {
        if (!cooler_name.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerDataStore dataHistory = historyStore;
        // This entity is passed to saveStoreHours as found. The cooler is read again after saving
        // to check its connection.
        CoolerEntity cooler = coolerRepository.findById(cooler_name);

        ArrayList<CoolerReading> controlItems = new ArrayList<>();

        for (StoreHours item : timeControlItems) {
            controlItems.add(new CoolerReading(
                    -1L,
                    item.getDay(),
                    item.getOpenHour(),
                    item.getOpenMinute(),
                    item.getCloseHour(),
                    item.getCloseMinute(),
                    item.getOrder(),
                    item.getRank(),
                    item.getCount(),
                    item.getLevel(),
                    item.getCapacity(),
                    item.getFlags(),
                    item.getPriority(),
                    item.getWeight()));
        }

        StoreHoursSnapshot controlData = dataHistory.saveStoreHours(cooler, controlItems, Calendar.getInstance().getTimeInMillis());

        CoolerStoreHours dataItems = new CoolerStoreHours(cooler_name, toCoolerItems(controlData.getStoreHours()), controlData.getTimestamp(), controlData.isOpen());

        // Listeners are called on the caller's thread here, not posted to the main thread.
        for (TrackEventListener listener :
                listeners) {
            listener.onItemFlagChanged(dataItems, true);
        }

        CoolerEntity coolerEntity = coolerRepository.findById(cooler_name);
        if (coolerEntity != null && coolerEntity.getConnected()) {
            coolerEntity.setStoreHours(historyStore.getStoreHours(coolerEntity.getScsCoolerName()));
            coolerCommander.saveCooler(coolerEntity, true);
        }
    }

    /**
     * Only a successful server check posts INITIAL_AUTHENTICATION_COMPLETED. A failed check posts
     * nothing.
     */
    @Override
    public ValueSource authenticate(String manufacturerCoolerRef) {

        boolean connected = networkMonitor.isConnected();

        if (connected) {
            checkServerConnection(manufacturerCoolerRef, success -> handleInitialAuthResult(success));
            return new StatusResult<>(UploadResult.SUCCESS);
        } else {

            return new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }
    }

    /**
     * Converts the list on the calling thread, clears the service's seen-cooler set, then delivers
     * the views to onRecordsReceived on the main thread.
     */
    @Override
    public void onCoolersUpdated(List<CoolerEntity> coolers) {
        List<CoolerView> coolerViews = toCoolerList(coolers);
        if (serviceBinder != null) {
            serviceBinder.clearSeenCoolers();
        }
        executors.mainThread().execute(() -> notifyCoolersChanged(coolerViews));
    }

    /**
     * Applies a product type's commands to the parameter store, then publishes the refreshed
     * cooler. For "productTypeManual", the setpoint, differential and offset registers take the
     * caller's values instead of the command values. Example: manual at -15 writes setpoint 0.0
     * and offset -15, and manual at 4 writes setpoint 4 and offset 0. An unknown product type
     * writes nothing but is still published.
     */
    @Override
    @SneakyThrows
    public void setProductType(String coolerName, String productType, double temperature, double differential) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);
        CoolerModel coolerModel = coolerCatalog.findModel(coolerEntity.getModelId());
        String modelBrand = coolerModel.getBrand();
        String modelRev = coolerModel.getRevision();

        // Temperatures below -10 are applied as a setpoint offset instead of the setpoint
        double setpoint;
        double offset;
        if (temperature < -10.0) {
            setpoint = 0.0;
            offset = temperature;
        } else {
            setpoint = temperature;
            offset = 0.0;
        }

        List<ScsCommand> commands = scsCommandRepository.getCommands(coolerEntity.getProductId().getCode(),
                coolerEntity.getControllerCodeRevision(), modelBrand, modelRev, "productType").get(productType);
        long time = Calendar.getInstance().getTimeInMillis();
        if (commands != null) {
            for (ScsCommand command : commands) {
                String register = command.getRegister();
                if (register.equals("operationalsetpoint") && productType.equals("productTypeManual")) {
                    parameterStore.setDoubleValue(coolerName, "operationalsetpoint", setpoint, time);
                } else if (register.equals("operationaldifferential") && productType.equals("productTypeManual")) {
                    parameterStore.setDoubleValue(coolerName, "operationaldifferential", differential, time);
                } else if (register.equals("setpointoffset") && productType.equals("productTypeManual")) {
                    parameterStore.setDoubleValue(coolerName, "setpointoffset", offset, time);
                } else {
                    // Other registers take the command value parsed as an int, and a non-numeric
                    // value throws NumberFormatException.
                    parameterStore.setIntValue(coolerName, command.getRegister(), Integer.parseInt(command.getValue()), time);
                }
            }
        }
        publishCooler(coolerRepository.findById(coolerName));
    }

    /**
     * Asks the session manager to fetch lookup data again.
     */
    @Override
    public void endSession() {
        sessionManager.callGetLookupData();
    }

    /**
     * Pairs the latest reading's value with its timestamp. A reading must exist for the cooler.
     */
    @Override
    public Pair<Double, Long> getLastReading(String coolerName) {
        Reading reading = coolerDataSource.getLatestReading(coolerName);
        return new org.apache.commons.lang3.tuple.ImmutablePair<>(reading.value, reading.timestamp);
    }

    /**
     * Only each outlet's name and address are exposed.
     */
    @Override
    public List<ServerInfo> getOutlets() {

        List<OutletEntity> outlets = syncManager.getAll();
        ArrayList<ServerInfo> outletList = new ArrayList<>();

        for (OutletEntity item : outlets) {
            outletList.add(new OutletImpl(item.getName(), item.getAddress()));
        }
        return outletList;
    }

    @Override
    public List<String> getOutletTypes() {

        ArrayList<String> outletList = new ArrayList<>();

        for (OutletTypeEntity item : outletTypeRepository.getOutletTypes()) {
            outletList.add(item.getName());
        }
        return outletList;
    }

    /**
     * Reads the three alarm registers directly. Controller revisions outside 1625 to 1999 throw
     * code 18 with the revision in the message. Example: revision 1700 is accepted and 2000 is
     * not. The cooler must exist.
     */
    @Override
    @SneakyThrows
    public SettingsReader getTemperatureAlarmSettings(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16,
                    context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity coolerEntity = coolerRepository.findById(coolerName);

        if (coolerEntity.getControllerCodeRevision() < 1625 || coolerEntity.getControllerCodeRevision() >= 2000) {
            throw new ScsException(18,
                    String.format(context.getString(StringResourceIds.scst_temperature_alarm_not_available), coolerEntity.getControllerCodeRevision()));
        }

        RegisterData lowTemperatureAlarmSetpointRegistorData = parameterStore.findRegister(coolerName, "lowtemperaturealarmsetpoint");
        RegisterData highTemperatureAlarmSetpointRegistorData = parameterStore.findRegister(coolerName, "hightemperaturealarmsetpoint");
        RegisterData productOorAlarmActiveDelayRegistorData = parameterStore.findRegister(coolerName, "productooralarmactivedelay");

        Double lowTemperatureAlarmSetpoint = null;
        Double highTemperatureAlarmSetpoint = null;
        Integer productOorAlarmActiveDelay = null;
        boolean isLowTemperatureAlarmSetpointupdateToCooler = false;
        boolean ishighTemperatureAlarmSetpointupdateToCooler = false;
        boolean isProductOorAlarmActiveDelayupdateToCooler = false;

        if (lowTemperatureAlarmSetpointRegistorData != null) {
            if (!lowTemperatureAlarmSetpointRegistorData.getValue().equals("disabled")) {
                lowTemperatureAlarmSetpoint = Double.valueOf(lowTemperatureAlarmSetpointRegistorData.getValue());
            }
            isLowTemperatureAlarmSetpointupdateToCooler = lowTemperatureAlarmSetpointRegistorData.isPending();
        }

        if (highTemperatureAlarmSetpointRegistorData != null) {
            if (!highTemperatureAlarmSetpointRegistorData.getValue().equals("disabled")) {
                highTemperatureAlarmSetpoint = Double.valueOf(highTemperatureAlarmSetpointRegistorData.getValue());
            }
            ishighTemperatureAlarmSetpointupdateToCooler = highTemperatureAlarmSetpointRegistorData.isPending();
        }

        if (productOorAlarmActiveDelayRegistorData != null) {

            // The delay is stored as text and may have a fraction. A value of 0 reads as null, and
            // other values are truncated, so "90.0" gives 90.
            double value = Double.parseDouble(productOorAlarmActiveDelayRegistorData.getValue());

            if (value != 0) {
                productOorAlarmActiveDelay = (int) value;
            }

            isProductOorAlarmActiveDelayupdateToCooler = productOorAlarmActiveDelayRegistorData.isPending();

        }

        // The alarm counts as active only when a low setpoint was read and is below 32000.
        // Example: 3.5 is active, 32000.0 is not.
        boolean activeSoftModeAlarm = lowTemperatureAlarmSetpoint != null && lowTemperatureAlarmSetpoint < 32000.0;

        return new CoolerTemperatureAlarmSettingsImpl(coolerName,
                activeSoftModeAlarm,
                lowTemperatureAlarmSetpoint,
                isLowTemperatureAlarmSetpointupdateToCooler,
                highTemperatureAlarmSetpoint,
                ishighTemperatureAlarmSetpointupdateToCooler,
                productOorAlarmActiveDelay,
                isProductOorAlarmActiveDelayupdateToCooler);
    }

    /**
     * Lists the soft modes of one group for the cooler's model. Each entry carries the names from
     * its first subgroup and whether it is the mode currently matched by findSupportedMode. An
     * unknown cooler throws code 19.
     */
    @Override
    @SneakyThrows
    public Collection<SoftMode2> getSoftModes(String coolerID, String coolerMode) {

        if (!coolerID.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity coolerEntity  = coolerRepository.findById(coolerID);

        if (coolerEntity == null) {
            throw new ScsException(19, context.getString(StringResourceIds.scst_cooler_not_found));
        }

        ArrayList<SoftMode2> softMode2List = new ArrayList<>();

        CoolerModel coolerModel = coolerCatalog.findModel(coolerEntity.getModelId());
        String coolerModelBrand = coolerModel.getBrand();
        String coolerModelRevision = coolerModel.getRevision();

        List<SoftModeEntity> softModeEntities = softModeRepository.getSoftModes(coolerMode, coolerModelBrand, coolerModelRevision);

        // The current mode for this group is worked out once and compared by name in the loop.
        String onMode = findSupportedMode(coolerEntity, coolerMode, coolerModelBrand, coolerModelRevision);
        for(SoftModeEntity softMode: softModeEntities)
        {
            // get(0) requires every soft mode in the group to have at least one subgroup.
            List<SoftModeEntity> subSoftModeEntities = softModeRepository.getSoftModes((String) softMode.getSubGroups().get(0), coolerModelBrand, coolerModelRevision);
            ArrayList<String> softModeName = new ArrayList<>();
            for(SoftModeEntity subMode : subSoftModeEntities)
            {
                softModeName.add(subMode.getName());
            }

            softMode2List.add(new SoftModeImpl(
                    softMode.getName(),
                    softMode.getGroup(),
                    softMode.getTitle(),
                    softMode.getDescription(),
                    softMode.getIcon(),
                    softMode.getOrder(),
                    softModeName,
                    softMode.getName().equals(onMode)
                    ));
        }


        return softMode2List;
    }

    /**
     * Stores the flag when settings exist, then asks a bound service to reset its scan.
     */
    @Override
    public void setServiceEnabled(boolean enabled) {
        SettingsStore settings = this.settings;
        if (settings != null) {
            settings.setServiceEnabled(enabled);
        }
        if (serviceBinder != null) {
            serviceBinder.resetScan();
        }
    }

    /**
     * Clears the service's seen-cooler set, then returns the LiveData. Discoveries are recorded
     * only while it has active observers.
     */
    @Override
    public LiveData<Map<String, ProximitySignal>> getNearbyCoolers() {
        if (serviceBinder != null) {
            serviceBinder.clearSeenCoolers();
        }

        return coolerStatesLiveData;
    }

    /**
     * Leaving doze makes sure the start-service job is scheduled, as a restart alarm does.
     */
    private void onExitDoze() {
        ensureStartServiceJob();
    }

    /**
     * Needs a connection and a logged-in session. It then refreshes app access on the calling
     * thread, clears the nearby map and returns true. Otherwise it returns false and changes
     * nothing.
     */
    @Override
    public boolean restartSession() {
        if(networkMonitor.isConnected() &&  loggedIn)
        {
            handleAppAccessResponse(sessionManager.callGetAppAccess());

            coolerStatesLiveData.setValue(new HashMap<>());
            return true;
        }
        return false;
    }

    /**
     * Falls back to the single-model lookup when the address has no model list. Each model becomes
     * an entry with its brand, its display name or an empty string when that is null, and true.
     */
    @Override
    public List<ConnectionInfo> getCoolerModels(String programmerAddress) {
        ArrayList<ConnectionInfo> connectionInfos = new ArrayList<>();
        List<CoolerModel> models = coolerCatalog.findModelsByAddress(programmerAddress);
        if (models.isEmpty()) {
            CoolerModel coolerModel = coolerCatalog.findModelByAddress(programmerAddress);
            if (coolerModel != null) {
                models.add(coolerModel);
            }
        }
        for (CoolerModel coolerModel :
                models) {
            connectionInfos.add(new CoolerModelInfo(
                    coolerModel.getBrand(),
                    coolerModel.getDisplayName() == null ? "" : coolerModel.getDisplayName(),
                    true));
        }
        return connectionInfos;
    }

    @Override
    @SneakyThrows
    public long getLastStatisticTime(String coolerName, CoolerStatType statType) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        // The stat type is passed by its string form, as in the other recent-statistics queries.
        return coolerDataSource.getLastStatisticTime(coolerName, statType.toString());
    }

    /**
     * A cooler that is processing is republished as it is. Otherwise its registers are
     * synchronised on the background executor. The cooler must exist.
     */
    @Override
    @SneakyThrows
    public void requestCoolerParameters(String cooler_id, boolean updateProxy) throws ScsException {
        if (!cooler_id.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16,
                    context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        CoolerEntity coolerEntity = coolerRepository.findById(cooler_id);

        if(coolerEntity.getProcessing()){
            publishCooler(coolerEntity);
        } else {

            executors.backgroundExecutor().execute(() -> syncCoolerParameters(coolerEntity, cooler_id, updateProxy));

        }
    }

    /**
     * Polls the setpoint from a connected cooler, and the reply triggers onSetpointRead.
     */
    @Override
    @SneakyThrows
    public void readOperationalSetpoint(String coolerName) {
        if (!coolerName.matches("^.{10}\\d{9}$")) {
            throw new ScsException(16, context.getString(StringResourceIds.scst_invalid_cooler_name));
        }

        lookupCoolerByName(coolerName, readName -> onSetpointRead(coolerName, readName));
    }

    /**
     * A disconnected cooler is first published with its current data. The sync then runs if the
     * cooler is connected or its last scan is under 30 seconds old.
     */
    private void syncCoolerParameters(CoolerEntity coolerEntity, String cooler_id, boolean updateProxy) {
        Calendar currentCalendar = Calendar.getInstance();

        currentCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        Calendar coolerCalendar = Calendar.getInstance();
        coolerCalendar.setTimeInMillis(coolerEntity.getScanTimeUtc());

        currentCalendar.toString();
        coolerCalendar.toString();

        if(!coolerEntity.getConnected()){

            publishCooler(coolerEntity);
        }

        // The scan time is shifted by SdkUtils' offset in seconds before the age test. Example: a
        // scan 10000 ms ago with offset 0 is 10000 ms old and qualifies, while 40000 ms does not.
        if (Calendar.getInstance().getTimeInMillis() - (coolerEntity.getScanTimeUtc() + SdkUtils.getOffsetSeconds(coolerEntity.getScanTimeUtc()) * 1000L) < 30000L
                || coolerEntity.getConnected()) {

            // Every register name in the stored map is requested in one upload.
            ArrayList<String> registers = new ArrayList<>(parameterStore.getRegisterMap(cooler_id).keySet());
            for (String register : registers) {
            }

            try {
                // updateProxy passes -1 as the third argument of upload, and 0 otherwise.
                coolerCommander.upload(cooler_id, registers, updateProxy ? -1 : 0, new TrackSyncListener() {

                    @Override
                    public void onTracksReceived(String reqID, List<DataItem> dataItemList, int dataType)
                    {
                        // The reply's request id is mapped back to the repository's cooler id. An
                        // unknown id stores nothing but the cooler is still published.
                        Integer coolerEntityID = coolerRepository.getCoolerId(reqID);

                        if (coolerEntityID != null) {

                            for (DataItem dataItem : dataItemList) {
                                if (dataItem.getName().equals("displayleds")) {
                                    // displayleds is stored as a standby flag, 1 or 0, in both
                                    // value slots. Other items keep their raw int and string
                                    // values.
                                    int state = new DisplayLed(dataItem.getIntValue()).isStandBy() ? 1 : 0;
                                    parameterStore.saveDisplayLeds(coolerEntityID.longValue(), reqID, dataItem.getName(), state, state, dataItem.getMultiplier(), dataItem.getOffset(), true, Calendar.getInstance().getTimeInMillis());
                                } else {
                                    parameterStore.saveRegister(coolerEntityID.longValue(), reqID, dataItem.getName(), dataItem.getIntValue(), dataItem.getStringValue(), dataItem.getMultiplier(), dataItem.getOffset(), true, Calendar.getInstance().getTimeInMillis());
                                }

                                dataItem.getName();
                                dataItem.getIntValue();
                                dataItem.getStringValue();
                            }
                        }

                        // Publishing after each reply gives listeners the cooler with the
                        // registers just saved.
                        publishCooler(coolerRepository.findById(cooler_id));
                    }

                    @Override
                    public void onResponse(CoolerEvent responseCode, com.dravalix.scs.scscommunicationsdk.ScsException e)
                    {
                        // Each failure is logged and recorded in the event log against this cooler
                        // with its event type code.
                        timber.log.Timber.e(e);

                        eventLog.insertEvent(coolerEntity.getCoolerId(), cooler_id, coolerEntity.getBottlerAssetName(),
                                responseCode.getEventType().getCode(), e.getMessage(), true, Calendar.getInstance().getTimeInMillis());
                    }
                });
            } catch (CoolerException e) {
                // If upload throws before any callback, the cooler is still published, so
                // listeners get its current state.
                timber.log.Timber.e(e);
                publishCooler(coolerRepository.findById(cooler_id));
            }
        }
    }

    /**
     * Online, the result mirrors syncManager's answer, with FAILED and no exception when it is
     * false. Offline returns code 6.
     */
    @Override
    @Deprecated
    public ValueSource assignUser(String userId, String orgUID) {
        ValueSource result;

        boolean connected = networkMonitor.isConnected();

        if (connected) {

            boolean status = syncManager.assignUser(appType, userId, orgUID, settings.getActivationCode());
            if (status) {
                result = new StatusResult<>(UploadResult.SUCCESS);
            } else {

                result = new StatusResult<>(UploadResult.FAILED);
            }
        } else {
            result = new StatusResult<>(UploadResult.FAILED, new ScsException(6, context.getString(StringResourceIds.scst_no_network_connection)));
        }

        return result;
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkMonitor.isConnected();
    }

    @Override
    public boolean hasUserSession() {
        return settings.hasUserSession();
    }

    /**
     * Posted so that every listener's onReset runs on the main thread.
     */
    @Override
    public void notifyListenersReset() {

        executors.mainThread().execute(() -> notifyRefreshComplete());
    }

    /**
     * Looks up the model by its code to find serialNumberRegex, a JSON array of allowed patterns.
     * The identifiers are then sent with those entries to listeners on the main thread. An unknown
     * model or a missing key gives an empty list, and if several entries have the key the last one
     * wins. Example: ["AB.*","CD.*"] gives two entries.
     */
    private void loadUnclaimedCooler(CoolerIdentifiers coolerId) {

        List emptyList = new ArrayList<>();
        CoolerModel coolerModel = coolerCatalog.findModelByName(coolerId.getModelCode());
        List serials = coolerModel != null ? lookupStore.getRelatedInfo("CoolerModel", coolerModel.getBrand(), coolerModel.getRevision()) : emptyList;
        ArrayList<String> allowedSerialPrefixes = new ArrayList<>();
        String registerSerialNumberRegex = "";
        for (RelatedInfoEntity serial :
                (List<RelatedInfoEntity>) serials) {
            if (serial.getKey().equals("serialNumberRegex")) {
                registerSerialNumberRegex = serial.getValue();
            }
        }
        try {
            if (!registerSerialNumberRegex.isEmpty()) {

                JSONArray regexValue = new JSONArray(registerSerialNumberRegex);
                for (int i = 0; i < regexValue.length(); i++) {

                    allowedSerialPrefixes.add(regexValue.get(i).toString());
                }
            }
        }
        catch (JSONException ex)
        {
            // Malformed JSON fails in the JSONArray constructor, so the error is logged and the
            // list stays empty.
            timber.log.Timber.e(ex);
        }

        executors.mainThread().execute(() -> notifyUnclaimedCooler(coolerId, allowedSerialPrefixes));
    }

    /**
     * Sends the failed cooler name to every listener's onMessage on the main thread.
     */
    private void notifyUnclaimedFailure(String coolerName){
        executors.mainThread().execute(() -> notifyCoolerName(coolerName));
    }

    private void notifyCoolerName(String coolerName)
    {
        for (TrackEventListener listener :
                listeners) {
            listener.onMessage(coolerName);
        }
    }

    /**
     * Requests only operationalsetpoint, with 0 as the third upload argument, and passes the
     * reply's request id to the callback. Error responses are only logged. If upload throws, the
     * cooler is published instead and the callback never runs.
     */
    private void pollCoolerState(CoolerEntity coolerEntity, String cooler_id, CoolerNameCallback callback) {

        // Only poll a cooler that is connected or was contacted in the last 30 seconds
        if (Calendar.getInstance().getTimeInMillis() - (coolerEntity.getScanTimeUtc() + SdkUtils.getOffsetSeconds(coolerEntity.getScanTimeUtc()) * 1000L) < 30000L
                || coolerEntity.getConnected())
        {
            ArrayList<String> registers = new ArrayList<>();
            registers.add("operationalsetpoint");
            try {
                coolerCommander.upload(cooler_id, registers, 0, new TrackSyncListener() {

                    @Override
                    public void onResponse(CoolerEvent responseCode, com.dravalix.scs.scscommunicationsdk.ScsException e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onTracksReceived(String reqID, List<DataItem> dataItemList, int dataType)
                    {
                        callback.accept(reqID);
                    }

                });
            } catch (CoolerException e) {
                publishCooler(coolerRepository.findById(cooler_id));
            }
        }
    }

    /**
     * Runs on the scheduler thread. Example: at 100000 ms an entry stamped 70000 is dropped
     * because 100000 - 29000 = 71000 > 70000, while one stamped 72000 stays. When nothing is left
     * the job cancels itself, and the next discovery starts a new one.
     */
    private void pruneStaleCoolers(String coolerName) {
        Iterator<Map.Entry<String, ProximitySignal>> iterator = pendingCoolers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ProximitySignal> entry = iterator.next();

            // Drop coolers not seen for more than 29 seconds
            if (Calendar.getInstance().getTimeInMillis() - 29000L > entry.getValue().getTimestamp())
            {
                iterator.remove();
            }
        }

        // LiveData.setValue must run on the main thread, so publishing is posted instead of done
        // here.
        executors.mainThread().execute(() -> publishCoolerStates());

        if (pendingCoolers.size() == 0) {
            refreshTask.cancel(true);
        }
    }

    private void publishCoolerStates() {
        coolerStatesLiveData.setValue(pendingCoolers);
    }

    /**
     * Only success posts a status. A failed server check ends silently.
     */
    private void handleInitialAuthResult(boolean success) {
        if (success) {
            postActivationState(ActivationStatus.INITIAL_AUTHENTICATION_COMPLETED, true);
        }
    }

    /**
     * Last step after a model write when no serial or asset number write was needed.
     */
    private void updateModelBrandFinal(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Callback for an asset-number write that followed a model write. Success brands a placeholder
     * name or activates the cooler.
     */
    private void updateAssetNumberFinal(String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (coolerName.endsWith("000")) {
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandFinal(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        } else {
            timber.log.Timber.d("CLAIM: failed to update asset number to  to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Callback for a serial write that followed a model write. It continues with the asset number,
     * then branding, then activation.
     */
    private void updateOemSerialFinal(boolean updateAssetNumber, String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (updateAssetNumber) {
                sendAssetNumberRequest(coolerName, assetNumber, true, assetSuccess -> updateAssetNumberClaimResult(coolerName, assetNumber, reference, oemSerial, selectedOutlet, model, assetSuccess));
            } else if (coolerName.endsWith("000")) {
                // If ends with 000, replace the last 3 characters with a number and brand the cooler
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandAfterOem(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        }
        else {
            timber.log.Timber.d("CLAIM: failed to update oemSerial to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Callback for the asset-number write that comes after both model and serial writes.
     */
    private void updateAssetNumberClaimResult(String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (coolerName.endsWith("000")) {
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandClaimResultFinal(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        } else {
            timber.log.Timber.d("CLAIM: failed to update asset number to  to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Callback for an asset-number write that followed a first-step serial write.
     */
    private void updateAssetNumberResult(String coolerName, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, boolean success) {
        if (success) {
            if (coolerName.endsWith("000")) {
                String numberString = String.format("%03d", settings.nextCoolerNumber());
                String coolerNameFinal = String.format("%s%s", coolerName.substring(0, 16), numberString);
                sendBrandRequest(coolerName, numberString, false, brandSuccess -> updateBrandResult(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet, model, coolerName, brandSuccess));
            } else {
                applyCoolerIdentifiers(coolerName, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
            }
        } else {
            timber.log.Timber.d("CLAIM: failed to update asset number to  to controller");
            notifyClaimFinished(coolerName, false);
        }
    }

    /**
     * Last step after a model write followed by an asset-number write.
     */
    private void updateBrandFinal(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Last step after model, serial and asset-number writes.
     */
    private void updateBrandClaimResultFinal(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Last step after a first-step serial write when no asset number write was needed.
     */
    private void updateBrandSerialResult(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Last step after a first-step serial write followed by an asset-number write.
     */
    private void updateBrandResult(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Last step after a first-step asset-number write.
     */
    private void updateBrandClaimResult(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Last step after a model write followed by a serial write with no asset number write.
     */
    private void updateBrandAfterOem(String coolerNameFinal, String assetNumber, String reference, String oemSerial, OutletEntity selectedOutlet, String model, String originalName, boolean success) {
        if (success) {
            applyCoolerIdentifiers(coolerNameFinal, assetNumber, reference, oemSerial, selectedOutlet.getCode(), model);
        } else {
            timber.log.Timber.d("CLAIM: updateUnclaimedCoolerIdentifiers: set cooler brand failed");
            notifyClaimFinished(originalName, false);
        }
    }

    /**
     * Posts the pending flag to the main thread before listeners see it.
     */
    private void postCoolerPending(StatusSnapshot coolerEvent, boolean pending) {
        executors.mainThread().execute(() -> notifyCoolerPending(coolerEvent, pending));
    }

    /**
     * Ordinals 1, 3, 5, 15 and 19 republish the stored cooler, and 11 sends stored store hours. 13
     * and 17 resync parameters: 13 then flags the cooler pending, and 17 notifies through
     * onTextFlagChanged. 16 clears pending, 20 applies a lighting preset, and 21 rebuilds alarm
     * settings. Other ordinals are ignored.
     */
    private void dispatchCoolerEvent(StatusSnapshot coolerEvent) {

        String coolerName = coolerEvent.getName();
        coolerEvent.getSlotType();

        // Events are told apart by the ordinal of their slot type
        switch (coolerEvent.getSlotType().ordinal()) {
            case 1:
                publishCooler(coolerRepository.findById(coolerEvent.getName()));
                return;
            case 3:
            case 5:
            case 15:
                publishCooler(coolerRepository.findById(coolerName));
                return;
            case 11: {
                List<CoolerReading> readings = historyStore.getStoreHours(coolerEvent.getName()).getStoreHours();
                String eventCoolerName = coolerEvent.getName();
                List<StoreHours> storeHours = toCoolerItems(readings);
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                // Unlike loadStoreHours, the timestamp is the current time and the open flag is
                // false.
                CoolerTrackProcessingStateInfo coolerData = new CoolerStoreHours(eventCoolerName, storeHours, timeInMillis, false);
                executors.mainThread().execute(() -> notifyCoolerData(coolerData));
                return;
            }
            case 13:
                try {
                    // requestCoolerParameters may throw for a bad name. The error is logged and
                    // the pending flag is still posted.
                    requestCoolerParameters(coolerName, true);
                } catch (ScsException ex) {
                    timber.log.Timber.e(ex);
                }
                postCoolerPending(coolerEvent, true);
                return;
            case 16:
                postCoolerPending(coolerEvent, false);
                return;
            case 17:
                try {
                    requestCoolerParameters(coolerEvent.getName(), true);
                } catch (ScsException ex) {
                    timber.log.Timber.e(ex);
                }
                executors.mainThread().execute(() -> notifyCoolerEvent(coolerEvent));
                return;
            case 19:
                publishCooler(coolerRepository.findById(coolerEvent.getName()));
                return;
            case 20: {
                CoolerEntity coolerEntity = coolerRepository.findById(coolerEvent.getName());
                // The first data item's value is parsed as an int preset code and set on the
                // entity before publishing. The cooler and at least one item must be present.
                coolerEntity.setLightingStylePreset(LightingPreset.Companion.fromValue(Integer.parseInt(((DataItem) coolerEvent.getItems().get(0)).getDataItemValue())));
                publishCooler(coolerEntity);
                return;
            }
            case 21: {
                SettingsReader alarmSettings = buildTemperatureAlarms(coolerName);
                // The alarm settings are built on the receiving thread and delivered to
                // onItemRemoved on the main thread.
                executors.mainThread().execute(() -> notifyCoolerDataUpdate(alarmSettings));
                return;
            }
            default:
                return;
        }

    }

    private void notifyCoolerDataUpdate(SettingsReader alarmSettings) {
        for (TrackEventListener listener :
                listeners) {
            listener.onItemRemoved(alarmSettings);
        }
    }

    /**
     * Scans the cooler's registers, fetched with false, for the three alarm names. "disabled"
     * leaves a limit null, but its pending flag is still read. The alarm counts as enabled when a
     * low limit is present. Example: low "3.5", high "disabled" and delay "120.0" give 3.5, null,
     * 120 and enabled true.
     */
    private SettingsReader buildTemperatureAlarms(String coolerName) {

        Double lowTemperatureAlarmSetpoint = null;
        boolean lowTemperatureAlarmSetpointPendingChange = false;
        Double highTemperatureAlarmSetpoint = null;
        boolean highTemperatureAlarmSetpointPendingChange = false;
        Integer productOorAlarmActiveDelay = null;
        boolean productOorAlarmActiveDelayPendingChange = false;

        for (RegisterData attr :
                parameterStore.getRegisters(coolerName, false)) {
            switch (attr.getRegisterName()) {
                case "lowtemperaturealarmsetpoint":
                    if (!attr.getValue().equals("disabled")) {
                        lowTemperatureAlarmSetpoint = Double.valueOf(attr.getValue());
                    }
                    lowTemperatureAlarmSetpointPendingChange = attr.isPending();
                    break;
                case "hightemperaturealarmsetpoint":
                    if (!attr.getValue().equals("disabled")) {
                        highTemperatureAlarmSetpoint = Double.valueOf(attr.getValue());
                    }
                    highTemperatureAlarmSetpointPendingChange = attr.isPending();
                    break;
                case "productooralarmactivedelay":
                    // The delay is parsed as a double and truncated, so "90.5" gives 90, and 0
                    // stays 0.
                    productOorAlarmActiveDelay = Double.valueOf(attr.getValue()).intValue();
                    productOorAlarmActiveDelayPendingChange = attr.isPending();
                    break;
            }
        }

        return new CoolerTemperatureAlarmSettingsImpl(
                coolerName,
                lowTemperatureAlarmSetpoint != null,
                lowTemperatureAlarmSetpoint,
                lowTemperatureAlarmSetpointPendingChange,
                highTemperatureAlarmSetpoint,
                highTemperatureAlarmSetpointPendingChange,
                productOorAlarmActiveDelay,
                productOorAlarmActiveDelayPendingChange);
    }

    /**
     * Copies readings into StoreHours views and adds the weekday name from WeekDay.fromNumber, so
     * every day number must be one that method accepts.
     */
    private List<StoreHours> toCoolerItems(List<CoolerReading> pulls) {
        ArrayList<StoreHours> safeCopy = new ArrayList<>();

        for (CoolerReading pull : pulls) {
            safeCopy.add(new StoreHoursImpl(
                    pull.getDay(),
                    WeekDay.fromNumber(pull.getDay()).name(),
                    pull.getOpenHour(),
                    pull.getOpenMinute(),
                    pull.getCloseHour(),
                    pull.getCloseMinute(),
                    pull.getOrder(),
                    pull.getRank(),
                    pull.getCount(),
                    pull.getLevel(),
                    pull.getCapacity(),
                    pull.getFlags(),
                    pull.getPriority(),
                    pull.getWeight()));
        }

        return safeCopy;
    }

    /**
     * Turns an entity into the public CoolerView. Register values feed the mode flags, setpoints
     * and install type. The model catalog and lookup data add the display name, the soft-mode list
     * and the supported-settings map. Pending flags come from the registers tied to hush and
     * lighting commands.
     */
    CoolerView toCoolerModel(CoolerEntity cooler){
        InstallType installType = InstallType.Undefined;
        int attContentdisplayleds;
        Double maxUserSetpoint;
        boolean isMaster;
        boolean inUse;
        double operationalSetpoint;
        double setpointOffset;
        double operationalDifferential;

        // With no registers, every derived value takes its default: zeros, false, a null maximum
        // and an Undefined install type.
        if(!cooler.getCoolerRegisters().isEmpty()) {
            if (cooler.getCoolerRegisters().containsKey("perishablemode")) {
                // perishablemode "on" sets isMaster, and that register's pending flag becomes
                // inUse.
                isMaster = cooler.getCoolerRegisters().get("perishablemode").getValue().equals("on");
                inUse = cooler.getCoolerRegisters().get("perishablemode").isPending();
            } else {
                isMaster = false;
                inUse = false;
            }
            // Stored values are parsed as doubles, so a non-numeric value throws
            // NumberFormatException.
            operationalSetpoint = cooler.getCoolerRegisters().containsKey("operationalsetpoint") ? Double.parseDouble(cooler.getCoolerRegisters().get("operationalsetpoint").getValue()) : 0.0;
            setpointOffset = cooler.getCoolerRegisters().containsKey("setpointoffset") ? Double.parseDouble(cooler.getCoolerRegisters().get("setpointoffset").getValue()) : 0.0;
            operationalDifferential = cooler.getCoolerRegisters().containsKey("operationaldifferential") ? Double.parseDouble(cooler.getCoolerRegisters().get("operationaldifferential").getValue()) : 0.0;
            attContentdisplayleds = cooler.getCoolerRegisters().containsKey("displayleds") ? cooler.getCoolerRegisters().get("displayleds").getIntValue() : 0;
            if (cooler.getCoolerRegisters().containsKey("scsinstalltype")) {
                installType = InstallType.lookup.fromCode(cooler.getCoolerRegisters().get("scsinstalltype").getIntValue());
            }
            maxUserSetpoint = cooler.getCoolerRegisters().containsKey("maxusersetpoint") ? Double.valueOf(Double.parseDouble(cooler.getCoolerRegisters().get("maxusersetpoint").getValue())) : null;
        } else {
            attContentdisplayleds = 0;
            maxUserSetpoint = null;
            isMaster = false;
            inUse = false;
            operationalSetpoint = 0.0;
            setpointOffset = 0.0;
            operationalDifferential = 0.0;
        }
        // When the install type is still Undefined, the maximum user setpoint decides. Example:
        // -18.0 and 0.0 give UprightFreezer, 6.0 gives BottleCooler, and a null maximum keeps
        // Undefined.
        if(installType == InstallType.Undefined && maxUserSetpoint != null){
            if(maxUserSetpoint <= 0.0)
                installType = InstallType.UprightFreezer;
            else
                installType = InstallType.BottleCooler;
        }
        CoolerModel coolerModel = coolerCatalog.findModel(cooler.getModelId());
        String coolerModelName = coolerModel == null? "": coolerModel.getDisplayName();
        String outletTypeModelName = coolerModel == null? "": coolerModel.getBrand();
        ArrayList <String> currentSoftModesSupported = new ArrayList<>();
        List<SoftModeEntity> softModeEntities = new ArrayList<>();
        HashMap supportedSoftModes = new HashMap<>();
        boolean hushModePending = false;
        boolean lightingPending = false;
        String lightingMode = "";
        String lightingStyle = "";
        // Soft-mode, lighting and pending work runs only when the model was found and has a
        // non-empty brand.
        if(!outletTypeModelName.isEmpty()) {
            coolerModel.getRevision();
            String coolerModelRevision = coolerModel.getRevision() ;
            // Model related info goes in first, so the three keys put afterwards replace any info
            // entry with the same name.
            for(RelatedInfoEntity info: lookupStore.getRelatedInfo("CoolerModel", outletTypeModelName, coolerModelRevision))
            {
                supportedSoftModes.put(info.getKey(), info.getValue());
            }
            supportedSoftModes.put("operationalsetpoint", operationalSetpoint);
            supportedSoftModes.put("operationaldifferential", operationalDifferential);
            supportedSoftModes.put("StandByMode", new DisplayLed(attContentdisplayleds).isStandBy());
            softModeEntities = softModeRepository.getAllSoftModes(outletTypeModelName, coolerModelRevision);
            for (SoftModeEntity softModeEntity :
                    softModeEntities) {
                // A group contributes its mode only when the match is neither empty nor "Unknown".
                String currentSoftMode = findSupportedMode(cooler, softModeEntity.getGroup(), outletTypeModelName, coolerModelRevision);
                if(!currentSoftMode.isEmpty() && !currentSoftMode.equals("Unknown")){
                    currentSoftModesSupported.add(findSupportedMode(cooler, softModeEntity.getGroup(), outletTypeModelName, coolerModelRevision));
                }

            }

            lightingMode = findSupportedMode(cooler,"lightingMode",outletTypeModelName, coolerModelRevision);
            lightingStyle = findSupportedMode(cooler,"lightingStyle",outletTypeModelName, coolerModelRevision);

            Map<String, List<ScsCommand>> hushModeCommands = scsCommandRepository.getCommands( cooler.getProductId().getCode(),
                    cooler.getControllerCodeRevision(), outletTypeModelName, coolerModelRevision, "hushMode");
            Map<String, List<ScsCommand>> ledModeCommands = scsCommandRepository.getCommands( cooler.getProductId().getCode(),
                    cooler.getControllerCodeRevision(), outletTypeModelName, coolerModelRevision, "lightingMode");
            Map<String, List<ScsCommand>> lightingModeCommands = scsCommandRepository.getCommands( cooler.getProductId().getCode(),
                    cooler.getControllerCodeRevision(), outletTypeModelName, coolerModelRevision, "lightingStyle");
            List<ScsCommand> matchedHushModeCommandOn = hushModeCommands.get("hushModeOn");
            List<ScsCommand> matchedLightingModeCommandsOff = lightingModeCommands.get("lightingStyleOff");
            List<ScsCommand> matchedledModeCommandsOff = ledModeCommands.get("lightingModeAutomatic");

            // A mode change is pending if one of its registers, up to the first missing one, is pending
            try {
                // Coolers whose preset is NO_PRESETS skip every check, which leaves both pending
                // flags false.
                if (cooler.getLightingStylePreset() != LightingPreset.NO_PRESETS) {
                    if (matchedHushModeCommandOn != null && !matchedHushModeCommandOn.isEmpty()) {
                        for (ScsCommand command :
                                matchedHushModeCommandOn) {
                            RegisterData register = cooler.getCoolerRegisters().get(command.getRegister());

                            if (register == null) {
                                break;
                            }

                            if (register.isPending()) {
                                hushModePending = true;
                                break;
                            }
                        }
                    }
                    if (matchedledModeCommandsOff != null && !matchedledModeCommandsOff.isEmpty()) {
                        for (ScsCommand command :
                                matchedledModeCommandsOff) {
                            RegisterData register = cooler.getCoolerRegisters().get(command.getRegister());

                            if (register == null) {
                                break;
                            }

                            if (register.isPending()) {
                                lightingPending = true;
                                break;
                            }
                        }
                    }
                    // The lighting-style list is checked only when the lighting-mode list found
                    // nothing pending. Either list can set lightingPending.
                    if (matchedLightingModeCommandsOff != null && !matchedLightingModeCommandsOff.isEmpty() && !lightingPending) {
                        for (ScsCommand command :
                                matchedLightingModeCommandsOff) {
                            RegisterData register = cooler.getCoolerRegisters().get(command.getRegister());

                            if (register == null) {
                                break;
                            }

                            if (register.isPending()) {
                                lightingPending = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                timber.log.Timber.e(ex);
            }

        }

        // Lists every soft mode of the model. An entry is marked current when its name was matched
        // for its group above.
        ArrayList softModeList = new ArrayList<>();
        for(SoftModeEntity softModeEntity:softModeEntities )
        {
            softModeList.add(new SoftModeImpl(
                    softModeEntity.getName(),
                    softModeEntity.getGroup(),
                    softModeEntity.getTitle(),
                    softModeEntity.getDescription(),
                    softModeEntity.getIcon(),
                    softModeEntity.getOrder(),
                    softModeEntity.getSubGroups(),
                    currentSoftModesSupported.contains(softModeEntity.getName())));
        }

        // True if any register of the cooler is pending, whatever it controls.
        boolean hasPendingRegister = false;
        for (RegisterData registerData :
                cooler.getCoolerRegisters().values()) {
            if (registerData.isPending()) {
                hasPendingRegister = true;
                break;
            }
        }
        // A null model name, serial or outlet name is passed on as an empty string.
        return new CoolerImpl(clock,
                cooler.getScsCoolerName(),
                cooler.getFriendlyCoolerName(),
                cooler.getBottlerAssetName(),
                coolerModelName == null? "" : coolerModelName,
                cooler.getOemSerialNumber() == null ? "" : cooler.getOemSerialNumber(),
                cooler.getOpenServiceRequestCount(),
                isMaster,
                inUse,
                cooler.getStatus(),
                cooler.getStatusUpdateUtc(),
                cooler.getTemperature(),
                cooler.getDisplayTemperature(),
                cooler.getTemperatureTimeUtc(),
                cooler.getTemperatureLabel(),
                cooler.getUnreadNotificationsCount(),
                cooler.getProcessing(),
                cooler.getLastStoreHoursSyncUtc(),
                cooler.getScanTimeUtc(),
                cooler.getLastProgressTimeUtc(),
                cooler.getCompletedTimeUtc(),
                coolerModel == null ? "" : coolerModel.getModelLabel(),
                cooler.getProductId(),
                cooler.getProductRev(),
                cooler.getProtocolVersion(),
                cooler.getControllerCodeRevision(),
                cooler.getBlocksToDownload(),
                cooler.getConnected(),
                cooler.getRssi(),
                cooler.getOutletName() == null ? "" : cooler.getOutletName(),
                hushModePending,
                operationalSetpoint,
                setpointOffset,
                operationalDifferential,
                cooler.isCoolerHasBeenTracked(),
                lightingMode,
                lightingStyle,
                lightingPending,
                softModeList,
                supportedSoftModes,
                installType,
                hasPendingRegister);
    }

    /**
     * Returns "Unsupported" when the group has no soft modes or no commands for this controller.
     * Otherwise a mode matches when every command not marked write-only ("w") finds the register's
     * int value equal to the command value. The last matching mode in list order wins, and no
     * match gives "". Example: commands a=1 and b=0 match registers a=1, b=0, but not b=2 or a
     * missing b.
     */
    private String findSupportedMode(CoolerEntity coolerEntity, String key, String coolerModel, String coolerModelRevision) {
        List<SoftModeEntity> softModeEntities = softModeRepository.getSoftModes(key, coolerModel, coolerModelRevision);
        if(softModeEntities.isEmpty()){
            return "Unsupported";
        }
        Map<String, List<ScsCommand>> hushModeCommands = scsCommandRepository.getCommands( coolerEntity.getProductId().getCode(),
                coolerEntity.getControllerCodeRevision(), coolerModel, coolerModelRevision, key);
        if(hushModeCommands.isEmpty()){
            return "Unsupported";
        }
        // Registers are read fresh from the parameter store under getScsCoolerName(), not from the
        // entity's own register map.
        Map<String, RegisterData> lastCoolerRegister = parameterStore.getRegisterMap(coolerEntity.getScsCoolerName());
        String hushValue = "";
        for (SoftModeEntity softModeEntity : softModeEntities
        ) {
            List<ScsCommand> matchedHushModeCommands = hushModeCommands.get(softModeEntity.getName());
            if (matchedHushModeCommands != null) {
                boolean found = true;
                for (ScsCommand command :
                        matchedHushModeCommands) {
                    if (!command.getAccess().equals("w")
                            && (lastCoolerRegister.get(command.getRegister()) == null
                            || lastCoolerRegister.get(command.getRegister()).getIntValue() != Integer.parseInt(command.getValue()))) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    hushValue = softModeEntity.getName();
                }
            }
        }

        return hushValue;
    }

    /**
     * Callback from checkServerConnection. An unreachable server posts nothing, and a failed
     * session start posts SERVER_COMMUNICATION_ERROR. With a session, the reset outcome is mapped
     * to an activation status and message. Ordinals 3 and 4 share EMAIL_MISSING, a success carries
     * an empty message, and unknown outcomes count as a failed request.
     */
    private void handlePasswordResetResult(String email, boolean success) {

        if (success) {
            if (!loggedIn && !initialiseParse()) {
                showActivationError(ActivationStatus.SERVER_COMMUNICATION_ERROR, context.getString(StringResourceIds.scst_could_not_connect_to_server));
            }

            if (loggedIn) {
                int ordinal = settings.requestPasswordReset(email).ordinal();
                ActivationStatus result;
                String activationMessage;
                // Outcomes are told apart by the ordinal of the returned status
                if (ordinal == 0) {
                    result = ActivationStatus.PASSWORD_RESET_REQUEST_SUCCESSFUL;
                    activationMessage = "";
                } else if (ordinal == 1) {
                    result = ActivationStatus.PASSWORD_RESET_REQUEST_FAILED;
                    activationMessage = context.getString(StringResourceIds.scst_request_password_reset_failed);
                } else if (ordinal == 2) {
                    result = ActivationStatus.INVALID_EMAIL;
                    activationMessage = context.getString(StringResourceIds.scst_request_password_reset_invalid_email);
                } else if (ordinal == 3 || ordinal == 4) {
                    result = ActivationStatus.EMAIL_MISSING;
                    activationMessage = context.getString(StringResourceIds.scst_request_password_reset_email_missing);
                } else if (ordinal == 5) {
                    result = ActivationStatus.CONNECTION_FAILED;
                    activationMessage = context.getString(StringResourceIds.scst_request_password_reset_connection_failed);
                } else {
                    result = ActivationStatus.PASSWORD_RESET_REQUEST_FAILED;
                    activationMessage = context.getString(StringResourceIds.scst_request_password_reset_failed);
                }
                showActivationError(result, activationMessage);
            }
        }
    }
}
