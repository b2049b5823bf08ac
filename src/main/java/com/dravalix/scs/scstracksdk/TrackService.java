package com.dravalix.scs.scstracksdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties;
import com.dravalix.scs.scscommunicationsdk.BeaconInfo;
import com.dravalix.scs.scscommunicationsdk.JsonConvertible;
import com.dravalix.scs.scscommunicationsdk.ScsException;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;
import com.dravalix.scs.scscommunicationsdk.CoolerEventType;
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource;
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo;
import com.dravalix.scs.scscommunicationsdk.StoreHours;
import com.dravalix.scs.scscommunicationsdk.SyncResult;

import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackService extends Service {

    /**
     * Settings store read on almost every path. Its values are re-read at each use rather than
     * cached, so a settings change takes effect at the next scan cycle or the next callback. The
     * trackingListener callbacks react to some changes at once.
     */
    SettingsStore settings;

    /**
     * These collaborators are assigned by TrackServiceInjector in onCreate. Code in this class
     * uses them only after onCreate has run, and onDestroy checks several of them for null before
     * detaching callbacks.
     */
    EventLogRepository thisEventLogger;
    CoolerDataStore thisSessionStore;
    CoolerModelRepository thisProductStore;
    TrackRecordDao thisParameterStore;
    ScsCommandRepository thisProductLookup;
    TrackSessionDao thisCoolerStore;
    com.dravalix.scs.scstracksdk.CoolerDataSource thisStatsStore;
    ScheduleDao thisRawStatsStore;
    SoftModeRepository thisLookupStore;
    CharSource thisCharSource;
    TrackController thisUploader;
    ScanController thisSessionManager;

    ContextHolder thisGuard;

    SyncListener thisCoolerController;

    AppExecutors thisExecutors;

    /**
     * The binder handed out by onBind. Clients drive the service only through these
     * TrackServiceCallbacks methods. Most of them move their work onto the main thread or the
     * background executor, so they return before the work finishes.
     */
    private final class TrackBinder extends Binder implements TrackServiceCallbacks {

        /**
         * Re-reads background-scan permission, thread count and the wakeup schedule from settings
         * and pushes them to the controller. It runs on the background executor via reconfigure.
         * The scan restart and the name refresh are optional because callers may change only part
         * of the configuration.
         */
        private void applySettings(boolean restartScan, boolean updateCoolerNames) {
            trackingEnabled = isBackgroundAllowed(TrackService.this);

            // computeScanThreads gives a value from 1 to 4, and the configured maximum caps it
            // further. For example, 8 processors with multithreading on give min(max(2, 7), 4) =
            // 4, and a configured maximum of 2 then lowers it to 2.
            scanThreads = Math.min(computeScanThreads(TrackService.this), settings.getMaxThreads());

            thisCoolerController.setStatus(scanThreads);

            scheduleNextWakeup(scanStartTime);

            if (restartScan) {
                restartScan(TrackService.this, 0);
            }

            if (updateCoolerNames) {
                TrackService.this.namePrefix = settings.getNamePrefix();
                TrackService.this.nameSuffix = settings.getNameSuffix();
                thisCoolerController.setName(namePrefix, nameSuffix);
            }
        }

        /**
         * One-time setup for a tracking session. It must complete before onStartCommand, resetScan
         * or the first wakeup do anything, because serviceStarted is set only at its end. For
         * storekeepers it calls callGetAppAccess on the calling thread, so that network round trip
         * blocks the caller.
         */
        @Override
        public void startTracking(boolean isStorekeeper, String notificationTitle, int scannerMinInterval, AppType trackType, Set<String> coolerBlacklist, Set<Integer> rawListIds,
                      int staleMaxDays, boolean foregroundEnabled, CallUseCase lookupRefresher) {
            TrackService.this.lookupRefresher = lookupRefresher;
            TrackService.this.appId = settings.getAppId();
            TrackService.this.excludedNames = coolerBlacklist;
            TrackService.this.statIds = rawListIds;
            TrackService.this.staleDays = staleMaxDays;
            TrackService.this.foregroundEnabled = foregroundEnabled;

            TrackService.this.trackType = trackType;

            // Each entry is compared in processDevice with characters 13 to 15 of a 19-character
            // controller name. A match triggers the perishable-mode register check for that
            // cooler.
            TrackService.this.productPrefixes.add("004");
            TrackService.this.productPrefixes.add("363");
            TrackService.this.productPrefixes.add("446");

            TrackService.this.namePrefix = settings.getNamePrefix();
            TrackService.this.nameSuffix = settings.getNameSuffix();
            // Starts the hourly clock for runScanCycle, which clears seenCoolers once more than an
            // hour has passed since this time.
            TrackService.this.lastScanTime = Calendar.getInstance().getTimeInMillis();
            TrackService.this.accountId = settings.getAccountId();
            TrackService.this.notificationTitle = notificationTitle;

            // True only for the STOREKEEPER app type. handleDataSuccess checks it before saving
            // raw and filtered statistics.
            TrackService.this.isAssetTracking = trackType.equals(AppType.STOREKEEPER);
            scanThreads = Math.min(computeScanThreads(TrackService.this), settings.getMaxThreads());
            // Converts minutes to milliseconds in int arithmetic; for example, 60 minutes gives
            // 3,600,000 ms. processDevice treats a cooler as due for tracking once its last sync
            // is older than this.
            trackIntervalMs = settings.getTrackIntervalMins() * 60 * 1000;

            // These registrations are undone in onDestroy. Without them, upload results,
            // controller events and settings changes would not reach this service.
            thisUploader.addCallback(trackingCallback);
            thisCoolerController.add(trackerCallbacks);

            thisCoolerController.setStatus(scanThreads);
            settings.addCallback(trackingListener);
            // Clears connection and processing flags left in the store by an earlier run.
            // Otherwise processDevice would skip coolers still marked as processing with a sync
            // start time.
            thisExecutors.backgroundExecutor().submit(this::resetCounters);

            // Schedules only those job tags that have no unfinished job, so a repeated
            // startTracking does not add duplicate periodic jobs.
            scheduleJobs(TrackService.this);
            onProvidersChanged(TrackService.this);

            // Storekeepers get an access check, and a disabled response is broadcast as
            // APP_DEACTIVATED with the response attached. Other app types instead get an initial
            // upload-state broadcast that shows how many records are waiting to be sent.
            if (isStorekeeper) {
                FlaggedMessage response = lookupRefresher.callGetAppAccess();
                if (!response.isEnabled()) {
                    Intent intent = new Intent(TrackBroadcastParams.APP_DEACTIVATED_BROADCAST);
                    intent.putExtra("appAccessResponse", response);
                    LocalBroadcastManager.getInstance(TrackService.this).sendBroadcast(intent);
                }
            } else {
                long pendingStats = thisUploader.getCount();
                long pendingScans = thisUploader.getRecordCount();
                // Builds a message such as "12 <stats events>, 40 <scans> <to be sent>" from the
                // two pending counts and localized words. The final false means the state is
                // broadcast without writing an event-log entry.
                UploadState state = new UploadState(UploadState2.UPLOAD_INITIAL_STATE,
                        String.format("%d %s, %d %s %s", pendingStats,
                                getString(StringResourceIds.scst_stats_events), pendingScans,
                                getString(StringResourceIds.scst_scans),
                                getString(StringResourceIds.scst_to_be_sent)), 0, 0, "", "", false);

                sendUploadStateEvent(TrackService.this, state, false);
            }

            // The controller receives the parsed bottler key list before serviceStarted is set.
            // This way any path gated on serviceStarted already finds the keys in place.
            final List<BottlerSettings> coolerList = parseCoolerList(settings.getBottlerKeys());
            thisCoolerController.storeItems(coolerList);
            serviceStarted = true;
        }


        /**
         * Runs on the background executor because both calls write to the cooler store.
         */
        void resetCounters() {
            thisCoolerStore.resetConnections();
            thisCoolerStore.resetProcessing();
        }

        /**
         * Setting scanStartTime to 0 makes scheduleNextWakeup treat the last scan as long past.
         * The next scan time then becomes now or the configured time, and runScanCycle follows at
         * once.
         */
        void resetScanState() {
            scanStartTime = 0;
            scheduleNextWakeup(scanStartTime);
            runScanCycle();
        }

        /**
         * Stops any running scan, removes the foreground notification and asks the system to stop
         * the service. onDestroy does the rest of the teardown.
         */
        @Override
        public void stop() {
            if (scanner != null) {
                scanner.stopScan();
            }
            stopForeground(true);
            stopSelf();
        }

        /**
         * Restarts scanning after 100 ms. The restart is posted to the main thread.
         */
        @Override
        public void onPauseRequested() {
            thisExecutors.mainThread().execute(this::restartScanImmediate);
        }

        @Override
        public void requestScanSoon() {
            // Same as onPauseRequested but with a 500 ms delay before the scan is rescheduled.
            thisExecutors.mainThread().execute(() -> restartScanDelayed());
        }

        @Override
        public void reconfigure(boolean restartScan, boolean updateCoolerNames) {
            // The settings are re-applied on the background executor, so this call returns before
            // the new values take effect.
            thisExecutors.backgroundExecutor().submit(() -> applySettings(restartScan, updateCoolerNames));
        }

        @Override
        public void resetScan() {
            // Ignored until startTracking has finished, because resetScanState relies on fields
            // that startTracking fills.
            if (serviceStarted) {
                thisExecutors.backgroundExecutor().submit(this::resetScanState);
            }
        }

        @Override
        public void onCoolerCommand(String coolerName, String type, int uid, String data) {
            thisCoolerController.recordEvent(coolerName, type, uid, data);
        }

        @Override
        public void setCoolerEnabled(String coolerName, boolean enabled) {
            thisCoolerController.setSyncEnabled(coolerName, enabled);
        }

        @Override
        public void syncCooler(String coolerName) {
            // Uses the phone's current time as the value passed to markSynced.
            long serverTime = Calendar.getInstance().getTimeInMillis();
            thisCoolerController.markSynced(coolerName, serverTime);
        }

        @Override
        public void clearSeenCoolers() {
            // Lets addresses rejected earlier in processDevice be evaluated again at their next
            // sighting.
            synchronized (seenCoolers) {
                seenCoolers.clear();
            }
        }

        void restartScanImmediate() {
            restartScan(TrackService.this, 100);
        }

        void restartScanDelayed() {
            restartScan(TrackService.this, 500);
        }

        @Override
        public void removePendingCooler(String coolerName) {
            // Takes scanLock, the same lock processDevice holds while it checks and adds pending
            // names. The next sighting of this cooler then counts as a first sighting again.
            synchronized (scanLock) {
                pendingCoolers.remove(coolerName);
            }
        }
    }

    /**
     * Set to null in onDestroy. onBind returns whatever this holds at the time.
     */
    private IBinder binder = new TrackBinder();
    private final String logTag = TrackService.class.getName();
    /**
     * Single-thread scheduler that runs staleChecker every 5 seconds once onStartCommand has
     * scheduled it. It is shut down in onDestroy.
     */
    private final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);

    private boolean serviceStarted = false;
    /**
     * Set to false when a cooler is discovered or the controller reports a disconnect, and back to
     * true by completeProcessing once no cooler is processing. handleScanComplete moves on to
     * location and upload only while this is true.
     */
    public volatile boolean trackingActive = true;

    private volatile int scanThreads = 1;

    /**
     * Maps a controller name to the last time the controller saw it. onStateChanged fills it, and
     * staleChecker drains entries that have gone quiet.
     */
    private volatile ConcurrentMap<String, Long> coolerLastSeen = new ConcurrentHashMap<>();

    /**
     * Handle for the repeating staleChecker task. onStartCommand reschedules it only when it is
     * absent or finished.
     */
    private volatile ScheduledFuture<?> scheduledTask;

    /**
     * Scan duration in milliseconds. runScanCycle refreshes it from settings before each cycle,
     * and startScanning passes it to the scanner.
     */
    private int scanIntervalMs;
    private int trackIntervalMs = 3600000;
    /**
     * Main-thread handler that delays scans, identifier syncs and track requests. It is created in
     * onCreate and cleared and set to null in onDestroy.
     */
    private Handler delayHandler;

    private NotificationCompat.Builder notificationBuilder;
    private PendingIntent contentIntent;
    private String notificationTitle;
    private boolean foregroundEnabled = true;

    /**
     * Bluetooth addresses, plus controller identifiers added by the error handlers, that
     * processDevice skips without further work. Access is synchronized on the set itself.
     * runScanCycle clears it hourly and clients can clear it through the binder.
     */
    private final HashSet<String> seenCoolers = new HashSet<>();
    private Set<Integer> statIds;

    private int staleDays;
    /**
     * postHandler carries the auto-start posted by scheduleNextWakeup. Its queue is cleared before
     * each post, so at most one pending auto-start is left from there.
     */
    private Handler postHandler;
    /**
     * Main-thread handler on which staleChecker walks coolerLastSeen and sends out-of-range
     * broadcasts.
     */
    private Handler callbackHandler;

    private Set<String> excludedNames;

    /**
     * Names of unclaimed coolers already announced during the current claim check. Reads and
     * writes from processDevice and the binder happen under scanLock.
     */
    volatile Set<String> pendingCoolers = new HashSet<>();
    private List<String> productPrefixes = new ArrayList<>();
    private CallUseCase lookupRefresher;
    private AppType trackType;
    /**
     * Guards syncLocationData against running twice at the same time on the background executor.
     */
    private volatile boolean locationUpdating = false;
    /**
     * Set when more than an hour passed between two wakeup checks. onWakeup reports it once and
     * clears it.
     */
    private volatile boolean wakeupFailed = false;
    /**
     * Time of the last wakeup check. onStartCommand loads it from the persisted last start time,
     * so a gap that spans a service restart is still detected.
     */
    private volatile long lastWakeupCheck = 0;
    private String accountId;
    /**
     * True until the first onStartCommand that passes every early exit. That call runs the
     * one-time startup work.
     */
    private volatile boolean firstStart = true;
    /**
     * Action of the most recent start intent. Comparing it with ACTION_MANUAL_START selects manual
     * mode in runScanCycle and the waiting loop in continueAfterScan.
     */
    private String startAction = ACTION_STOREKEEPER_INITIAL_AUTO_START;
    private String namePrefix;
    private String nameSuffix;

    private String appId;
    private boolean isAssetTracking;

    /**
     * Time of the last sighting that reached the processing stage. handleScanComplete waits for
     * GPS only when this falls within the GPS timeout.
     */
    private volatile long lastCoolerFoundTime;
    /**
     * Read by processDevice: a cooler that is due for tracking within 300,000 ms (five minutes) of
     * this time is tracked in manual mode whether or not the scan window is open.
     */
    private volatile long manualStartTime;

    /**
     * Re-evaluates location services whenever the providers-changed broadcast arrives. This keeps
     * the notification text and the stored location flag current.
     */
    private final BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                onProvidersChanged(TrackService.this);
            }
        }
    };

    /**
     * Builds a new location tracker on the main thread. runScanCycle calls this once per cycle, so
     * each cycle replaces the tracker.
     */
    private synchronized void startLocationUpdates() {
        thisExecutors.mainThread().execute(this::createLocationTracker);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private volatile BleScanner scanner;
    /**
     * Scanner callbacks. Work for sightings, completion and start reports is submitted to the
     * background executor, so the scanner's callback thread returns quickly.
     */
    private CoolerEventListener scanListener = new CoolerEventListener() {

        private void finishScan() {
            handleScanComplete(TrackService.this);
        }

        // Decides what to do with one sighting. The name must be 19 characters long and must not
        // start with the excluded prefix. The configured prefix must match and the RSSI must be
        // above -90 dBm. After that come the controller's validity check, optional claim handling
        // for unclaimed storekeeper coolers, a processing check and the perishable-mode
        // correction. Only then is a session started.
        private void processDevice(BluetoothDevice device, String advertisedName, int rssi) {
            String name;
            // Prefers the system's cached device name and falls back to the name taken from the
            // advertisement.
            if (device.getName() == null) {
                name = advertisedName;
            } else {
                name = device.getName();
            }
            synchronized (seenCoolers) {
                // Addresses already rejected are dropped before any store or controller call.
                if (seenCoolers.contains(device.getAddress())) {
                    return;
                }
            }
            // A name that fails this test falls through to the end of the method and is remembered
            // in seenCoolers, so the address is skipped from then on.
            if (name != null && name.length() == 19 && !name.startsWith("SCS_def")) {
                // An empty prefix accepts every name. A sighting that passes the name test but
                // fails the prefix or signal check returns without being remembered, so the same
                // device is evaluated again when it is closer.
                if ((namePrefix.equals("") || name.startsWith(namePrefix)) && rssi > -90) {
                    long now = Calendar.getInstance().getTimeInMillis();
                    BluetoothDeviceInfo info = thisCoolerController.connectDevice(device, name, rssi, now);
                    // A null result ends this sighting without remembering the address. An invalid
                    // result is remembered, so that address is not tried again until seenCoolers
                    // is cleared.
                    if (info == null) {
                        return;
                    }
                    if (!info.isValid()) {
                        synchronized (seenCoolers) { seenCoolers.add(device.getAddress()); }
                        return;
                    }
                    CoolerEntity cooler;
                    // STOREKEEPER with the claim check on handles unknown coolers separately.
                    // Otherwise findOrCreate is called with false for storekeepers and true for
                    // other app types.
                    if (trackType.equals(AppType.STOREKEEPER)) {
                        if (settings.isClaimCheckRequired()) {
                            cooler = thisCoolerStore.findByName(name);
                            if (cooler == null) {
                                // On the first sighting of an unclaimed name, the name is either
                                // rejected because the address is owned by another account or
                                // added to pendingCoolers. The found broadcast and sendCommand
                                // then repeat on each later sighting until the cooler is claimed
                                // or removed.
                                synchronized (scanLock) {
                                    if (!pendingCoolers.contains(name)) {
                                        String ownerId = info.getAddress();
                                        if (thisCoolerStore.isOwnedByOtherAccount(ownerId, accountId)) {
                                            pendingCoolers.remove(name);
                                            synchronized (seenCoolers) { seenCoolers.add(device.getAddress()); }
                                            return;
                                        }
                                        pendingCoolers.add(name);
                                    }
                                    sendCoolerFoundEvent(TrackService.this, name, info.getRssi(), info.getScanTime());
                                }
                                thisCoolerController.sendCommand(device, advertisedName, rssi, now);
                                return;
                            }
                        } else {
                            cooler = thisCoolerStore.findOrCreate(name, now, false);
                        }
                    } else {
                        cooler = thisCoolerStore.findOrCreate(name, now, true);
                    }
                    if (cooler == null) {
                        return;
                    }
                    // Example: a last sync two hours ago with a one-hour interval gives 7,200,000
                    // > 3,600,000, so the cooler is due.
                    boolean trackDue = now - cooler.getLastSyncTime() > trackIntervalMs;
                    boolean shouldTrack;
                    // Manual mode requires both a recent manual start and a due cooler. Otherwise
                    // automatic mode tracks when background scanning is off or the scan window is
                    // open. trackMode is one field shared by all coolers, and its value at
                    // completion time is written into progress payloads.
                    if (now - manualStartTime < 300000L && trackDue) {
                        trackMode = "m";
                        shouldTrack = true;
                    } else {
                        trackMode = "a";
                        shouldTrack = !trackingEnabled || isWithinScanWindow(now, -1L, -1L, -1L);
                    }
                    // This only logs. Whether a processing cooler is skipped is decided by the
                    // check that follows.
                    if (shouldTrack && cooler.isProcessing()) {
                        logCoolerEvent(cooler.getId(), cooler.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED,
                                "Should track but possibly still processing", false, Calendar.getInstance().getTimeInMillis());
                    }
                    // A cooler already processing with a recorded sync start is left to its
                    // running session.
                    if (cooler.isProcessing() && cooler.getSyncStartTime() > 0L) {
                        return;
                    }
                    lastCoolerFoundTime = now;
                    // Characters 13, 14 and 15 of the 19-character name select whether the
                    // perishable-mode check applies.
                    String productPrefix = name.substring(13, 16);
                    if (productPrefixes.contains(productPrefix)) {
                        RegisterData current = thisParameterStore.findRegister(cooler.getCoolerName(), "perishablemode");
                        CoolerModel product = thisProductStore.findModel(cooler.getModelId());
                        if (product != null) {
                            // The lookup returns a map keyed by group. The productTypeFoodSafe
                            // entry may be missing, and the null check after this line handles
                            // that.
                            List<ScsCommand> list = thisProductLookup.getCommands(cooler.getProductId().getCode(), cooler.getControllerCodeRevision(),
                                    product.getModelName(), product.getModelAncestors(), "productType").get("productTypeFoodSafe");
                            if (list != null && !list.isEmpty()) {
                                ScsCommand perishable = null;
                                for (ScsCommand candidate : list) {
                                    if (candidate.getCommandName().toLowerCase().equals("perishablemode")) {
                                        perishable = candidate;
                                        break;
                                    }
                                }
                                // Both values are parsed as integers. When they differ, the
                                // command's value is written to the parameter store; for example,
                                // a stored "0" and a command value "1" write 1. A non-numeric
                                // value throws NumberFormatException, which ends this sighting's
                                // processing.
                                if (perishable != null && current != null && Integer.parseInt(current.getRegisterValue()) != Integer.valueOf(perishable.getCommandValue()).intValue()) {
                                    thisParameterStore.setIntValue(cooler.getCoolerName(), perishable.getCommandName(),
                                            Integer.parseInt(perishable.getCommandValue()), Calendar.getInstance().getTimeInMillis());
                                }
                            }
                        }
                    }
                    // The adapter is checked again because Bluetooth may have been switched off
                    // while this sighting waited on the executor.
                    if (bluetoothAdapter.isEnabled()) {
                        thisCoolerController.startSession(device, advertisedName, rssi, trackingEnabled, now, cooler, manualStartTime, shouldTrack, trackDue);
                    }
                }
                return;
            }
            synchronized (seenCoolers) { seenCoolers.add(device.getAddress()); }
        }

        private void reportScanStarted(String description) {
            sendScanStateEvent(ScanState2.SCAN_INITIATED, description, true, false);
        }

        private void reportPermissionMissing() {
            sendBleStateEvent(BluetoothAvailability.LOCATION_PERMISSION_NOT_GRANTED,
                    getString(StringResourceIds.scst_location_permission_not_granted), false, true);
        }

        @Override
        public void onDeviceFound(BluetoothDevice device, String advertisedName, int rssi) {
            // Moves all per-sighting work off the scanner's callback thread.
            thisExecutors.backgroundExecutor().submit(() -> processDevice(device, advertisedName, rssi));
        }

        @Override
        public void onError(CoolerException error) {
            // Logs the error with event id 15. Code 2 reschedules the scan after 2000 ms. Code 3
            // resets Bluetooth, which bluetoothReceiver completes by turning it back on. Code 4
            // clears scanStartTime and reports the missing location permission. Other codes are
            // only logged.
            thisEventLogger.logEvent(15, error.getMessage(), true, Calendar.getInstance().getTimeInMillis());
            int code = error.getCode();
            if (code == 2) {
                restartScan(TrackService.this, 2000);
            } else if (code == 3) {
                resetBluetooth(TrackService.this);
            } else if (code == 4) {
                scanStartTime = 0L;
                thisExecutors.backgroundExecutor().submit(this::reportPermissionMissing);
            }
        }

        @Override
        public void onProgress(String coolerName, int alarmState, double temperature, String assetNumber, int advertisedValue) {
            // Applies only to STOREKEEPER coolers that have an asset number, don't start with the
            // excluded prefix and are already in the store. Each such advertisement updates
            // temperature and seen times and is broadcast.
            if (trackType == AppType.STOREKEEPER && !assetNumber.isEmpty() && !coolerName.startsWith("SCS_def")) {
                CoolerEntity cooler = thisCoolerStore.findByName(coolerName);
                if (cooler != null) {
                    long now = Calendar.getInstance().getTimeInMillis();
                    long tzOffset = SdkUtils.getTimeZoneOffset(now);
                    cooler.setAdvertisedValue(advertisedValue);
                    if (!cooler.getAssetNumber().equals(assetNumber)) {
                        cooler.setAssetNumber(assetNumber);
                    }
                    cooler.setTemperature(temperature);
                    cooler.setLastAdvertisedTime(now);
                    cooler.getAlarmState();
                    boolean alarmChanged;
                    // A change of alarm state also stamps lastUpdatedTime. States above 1 are
                    // logged and recorded as alarms, while changes to 0 or 1 are only stored.
                    if (cooler.getAlarmState() != alarmState) {
                        cooler.setAlarmState(alarmState);
                        cooler.setLastUpdatedTime(now);
                        cooler.setLastSeenTime(now);
                        cooler.setTzOffset(tzOffset);
                        thisCoolerStore.update(cooler);
                        if (alarmState > 1) {
                            thisEventLogger.logEvent(-1,
                                    String.format(getString(StringResourceIds.scst_alarm_state_changed_log), alarmState, coolerName),
                                    false, now);
                            thisCoolerStore.recordAlarm(coolerName);
                        }
                        alarmChanged = true;
                    } else {
                        cooler.setLastSeenTime(now);
                        cooler.setTzOffset(tzOffset);
                        thisCoolerStore.update(cooler);
                        alarmChanged = false;
                    }
                    String name = cooler.getCoolerName();
                    String asset = cooler.getAssetNumber();
                    // The advertisement is broadcast whether or not the alarm changed.
                    // alarmChanged tells receivers which case applies.
                    Intent intent = new Intent(TrackBroadcastParams.COOLER_ADVERTISING_EVENT);
                    long eventTime = Calendar.getInstance().getTimeInMillis();
                    intent.putExtra("coolerAdvertisingEvent", new AdvertisingEvent(name, advertisedValue, temperature, alarmState, alarmChanged, eventTime, asset));
                    LocalBroadcastManager.getInstance(TrackService.this).sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onComplete() {
            thisExecutors.backgroundExecutor().submit(this::finishScan);
        }

        @Override
        public void onConnected(String description) {
            thisExecutors.backgroundExecutor().submit(() -> reportScanStarted(description));
        }
    };

    /**
     * Tracks the adapter state. btResetState is 100 after resetBluetooth has asked for a power-off
     * and 101 while the service turns Bluetooth back on. In both of those phases the user-facing
     * disabled or enabled events are replaced by the reset path.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        private void onBluetoothOff() {
            // During a reset, the off state immediately triggers re-enabling. Outside a reset, the
            // user is told Bluetooth is off and the notification switches to its alert form.
            if (btResetState == 100) {
                btResetState = 101;
                sendOperationsEvent(ServiceState.BLUETOOTH_TURNING_ON, getString(StringResourceIds.scst_turning_on_bluetooth), true, false);
                setBluetoothEnabled(true);
            } else {
                sendBleStateEvent(BluetoothAvailability.BLUETOOTH_DISABLED, getString(StringResourceIds.scst_error_bluetooth_not_enabled), true, true);
                updateNotification(false, true);
            }
            bluetoothEnabled = false;
        }

        private void onBluetoothOn() {
            bluetoothEnabled = true;
            // Ends a reset by returning to state 0 and writing a retry count of 0. A normal
            // power-on is reported to listeners instead.
            if (btResetState == 101) {
                btResetState = 0;
                int ret = requestUploadCount(false);
            } else {
                sendBleStateEvent(BluetoothAvailability.BLUETOOTH_ENABLED, getString(StringResourceIds.scst_bluetooth_enabled), false, false);
                updateNotification(true, false);
            }
            // Connection and processing flags are cleared because no connection survives an
            // adapter restart. The scan is then scheduled 2000 ms later on the main thread.
            thisCoolerStore.resetProcessing();
            thisCoolerStore.resetConnections();
            thisExecutors.mainThread().execute(() -> scheduleScan(2000L));
        }

        private void onBluetoothTurningOff() {
            bluetoothEnabled = false;
        }

        private void onBluetoothTurningOn() {
            bluetoothEnabled = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action == null) {
                return;
            }

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        onBluetoothOff();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        onBluetoothTurningOff();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        onBluetoothOn();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        onBluetoothTurningOn();
                        break;
                }
            }
        }
    };

    /**
     * Handlers created here are bound to the main looper, because onCreate runs on the main
     * thread. Dependencies are pulled from the component returned by SdkUtils.getSettings, and the
     * three receivers registered here are unregistered in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        delayHandler = new Handler();
        postHandler = new Handler();
        callbackHandler = new Handler();

        SdkModule component = SdkUtils.getSettings();
        DaggerAppComponent daggerComponent = (DaggerAppComponent) component;
        TrackServiceInjector.injectSessionManager(this, daggerComponent.outletStore.get());
        TrackServiceInjector.injectCharSource(this, daggerComponent.eventBus.get());
        TrackServiceInjector.injectSettings(this, daggerComponent.deviceRegistry.get());
        TrackServiceInjector.injectCoolerStore(this, daggerComponent.settingsDao.get());
        TrackServiceInjector.injectEventLogger(this, daggerComponent.eventDao.get());
        TrackServiceInjector.injectUploader(this, daggerComponent.eventRepository.get());
        TrackServiceInjector.injectProductStore(this, daggerComponent.coolerStoreHours.get());
        TrackServiceInjector.injectSessionStore(this, daggerComponent.alarmStore.get());
        TrackServiceInjector.injectStatsStore(this, daggerComponent.syncStatusStore.get());
        TrackServiceInjector.injectRawStatsStore(this, daggerComponent.scheduleDao.get());
        TrackServiceInjector.injectParameterStore(this, daggerComponent.logger.get());
        TrackServiceInjector.injectLookupStore(this, daggerComponent.scheduleManager.get());
        TrackServiceInjector.injectProductLookup(this, daggerComponent.dataSyncer.get());
        TrackServiceInjector.injectGuard(this, daggerComponent.coolerRepository.get());
        TrackServiceInjector.injectExecutors(this, daggerComponent.syncScheduler.get());
        TrackServiceInjector.injectCoolerController(this, daggerComponent.scheduler.get());

        // The listener is keyed by logTag, and onDestroy removes it with the same key. Each update
        // calls uploadIfIdle.
        thisSessionManager.registerListener(logTag, updateListener);
        thisSessionManager.start();

        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        registerReceiver(providerReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        sendOperationsEvent(ServiceState.SERVICE_WAITING, getString(StringResourceIds.scst_waiting_for_service_to_start), false, false);

        // Power-save and device-idle changes feed powerSaveMode and the EXIT_DOZE broadcast.
        IntentFilter dozeFilter = new IntentFilter();
        dozeFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        dozeFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

        registerReceiver(powerReceiver, dozeFilter);

        if (foregroundEnabled && accountId != null && !accountId.equals("")) {
            createForegroundNotification();
        }
    }

    /**
     * Guarded by the static locationLock. The tracker's callback sends the result to
     * handleLocationResult on the background executor.
     */
    private void createLocationTracker() {
        synchronized (locationLock) {
            locationTracker = new GpsLocationTracker(getApplicationContext(), found -> postLocationResult(found));
        }
    }

    private void postLocationResult(boolean value) {
        thisExecutors.backgroundExecutor().submit(() -> handleLocationResult(value));
    }

    private void scheduleScanNow() {
        scheduleScan(0);
    }

    private void scheduleScanDelayed() {
        // The default delay is 30 seconds, giving 30,000 ms.
        final int delay = settings.getScanDelaySecs(30) * 1000;
        scheduleScan(delay);
    }

    private final UpdateListener updateListener = this::uploadIfIdle;

    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                        updatePowerSaveState(TrackService.this);
                        break;
                    case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                        onDozeModeChanged(TrackService.this);
                        break;
                }
            }
        }
    };

    /**
     * Picks the fix with the lowest score, where score = accuracy + whole seconds between the fix
     * time and the accuracy argument, times 1.4. Fixes above the accuracy limit for their provider
     * are dropped, and only fixes older than lastSync + tolerance compete. An empty list returns
     * null.
     */
    protected Location findBestLocation(List<Location> locations, final long lastSync, final long tolerance, final long accuracy) {
        if (locations.size() == 0) return null;

        Location best = null;
        double bestAccuracy = 1000000;

        for (Location loc : locations) {

            if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                if (loc.getAccuracy() > settings.getGpsAccuracyLimit()) {
                    continue;
                }
            } else {
                if (loc.getAccuracy() > settings.getNetworkAccuracyLimit()) {
                    continue;
                }
            }

            // The long division truncates; for example, a 20 m fix taken 10,999 ms after the
            // reference gives 20 + 10 * 1.4 = 34. A fix taken before the reference gets a negative
            // time term and scores better than its accuracy alone.
            double curAccuracy = loc.getAccuracy() + ((loc.getTime() - accuracy) / 1000) * 1.4;
            if (loc.getTime() < lastSync + tolerance && curAccuracy < bestAccuracy) {
                best = loc;
                bestAccuracy = curAccuracy;
            }
        }
        return best;
    }

    /**
     * Stops the scanner before dropping scanListener so no callback arrives at a null listener.
     * Afterwards it detaches receivers, callbacks and handlers and shuts down the scheduler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.stopScan();
            scanner = null;
        }

        scanListener = null;

        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(powerReceiver);
        unregisterReceiver(providerReceiver);

        if (locationTracker != null) {
            locationTracker.stop();
            locationTracker = null;
        }

        if (thisSessionManager != null) {
            thisSessionManager.unregisterListener(logTag);
        }

        if (thisUploader != null) {
            thisUploader.removeCallback(trackingCallback);
        }
        trackingCallback = null;

        if (thisCoolerController != null) {
            thisCoolerController.remove(trackerCallbacks);
        }

        if (settings != null) {
            settings.removeCallback(trackingListener);
        }

        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        scheduledExecutor.shutdownNow();

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        delayHandler = null;

        if (postHandler != null) {
            postHandler.removeCallbacksAndMessages(null);
        }
        postHandler = null;

        binder = null;
    }

    /**
     * Set by initScanner. Null means no adapter was found or initScanner has not run yet.
     */
    private BluetoothAdapter bluetoothAdapter;
    private boolean bluetoothEnabled = true;
    private int btResetState;

    /**
     * True when the platform is Lollipop or later and background scanning is enabled in settings.
     * When false, the service drives its own cycle through scheduleNextWakeup and
     * scheduleAutoStart, and processDevice tracks coolers outside the scan window too.
     */
    private volatile boolean trackingEnabled = true;

    /**
     * Every path returns START_NOT_STICKY. Early exits: a null intent, no completed startTracking,
     * no account, or a changed endpoint, which also reports the change and stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return START_NOT_STICKY;
        }

        startAction = intent.getAction();

        // Loads the persisted last start time so the gap check below spans process restarts.
        lastWakeupCheck = settings.getLastStartTime(0L);
        if (!serviceStarted) {
            return START_NOT_STICKY;
        }

        if (accountId == null || accountId.equals("")) {
            return START_NOT_STICKY;
        }

        if (settings.isEndpointChanged()) {
            settings.setEndpointChanged(false);
            sendServiceStateEvent(ServiceEvent.ENDPOINT_CHANGED, getString(StringResourceIds.scst_endpoint_changed), true, false);
            stopSelf();
            return START_NOT_STICKY;
        }

        int storedCount = 0;
        if (thisGuard != null) {
            final long now = Calendar.getInstance().getTimeInMillis();
            // A gap of more than one hour marks a missed wakeup and raises the stored restart
            // count by one. Otherwise the count written is 0. For example, a last start at 09:00
            // and a start now at 10:30 is a 90-minute gap, so the count goes up.
            if (lastWakeupCheck != 0 && now - lastWakeupCheck > (60 * 60 * 1000)) {
                wakeupFailed = true;
                storedCount = settings.getRestartCount() + 1;
            }
            lastWakeupCheck = now;

            thisExecutors.backgroundExecutor().submit(() -> setLastTime(now));
        }

        final int restartCount = storedCount;
        thisExecutors.backgroundExecutor().submit(() -> setStoredCount(restartCount));

        // The first check runs after 5 seconds, then every 5 seconds.
        if (scheduledTask == null || scheduledTask.isDone()) {
            scheduledTask = this.scheduledExecutor.scheduleAtFixedRate(staleChecker, 5, 5, TimeUnit.SECONDS);
        }

        // A failure is reported as a scan error, and bluetoothAdapter may then still be null,
        // which the branch below reports as unsupported.
        try {
            initScanner();
        } catch (CoolerException e) {
            sendScanStateEvent(ScanState2.SCAN_ERROR, e.getMessage(), true, true);
        }

        if (bluetoothAdapter == null) {

            sendBleStateEvent(BluetoothAvailability.BLUETOOTH_UNSUPPORTED, getString(StringResourceIds.scst_error_bluetooth_not_supported), true, true);
            bluetoothEnabled = false;
        } else if (!bluetoothAdapter.isEnabled()) {

            sendBleStateEvent(BluetoothAvailability.BLUETOOTH_DISABLED, getString(StringResourceIds.scst_error_bluetooth_not_enabled), true, true);
            bluetoothEnabled = false;
        } else {
            sendBleStateEvent(BluetoothAvailability.BLUETOOTH_ENABLED, getString(StringResourceIds.scst_bluetooth_enabled), true, false);
            bluetoothEnabled = true;
        }

        // Same rule as isBackgroundAllowed, re-evaluated on every accepted start.
        trackingEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings.isBackgroundScanEnabled();

        // One-time startup: shows the foreground notification, reports the start, forces the next
        // scan to count as overdue, reloads the app type, refreshes lookup data on the network
        // executor and runs onWakeup when no GPS search is active.
        if (firstStart) {

            if (foregroundEnabled) {
                createForegroundNotification();
            }

            sendOperationsEvent(ServiceState.SERVICE_STARTED, getString(StringResourceIds.scst_track_service_started), true, false);
            scanStartTime = 0;
            trackType = AppType.lookup.fromValue(settings.getAppType());
            thisExecutors.network().submit(this::refreshLookupData);

            if (serviceStarted && trackingActive && (locationTracker == null || locationTracker.isSearching() == false)) {
                TrackService.this.thisExecutors.backgroundExecutor().submit(this::onWakeup);
            }
            firstStart = false;
        }
        // Sent on every accepted start so listeners can re-arm their alarms.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TrackBroadcastParams.RESTART_ALARM_SETTINGS));
        return START_NOT_STICKY;
    }

    /**
     * On Marshmallow and later, leaving idle mode is broadcast as EXIT_DOZE. Entering idle mode
     * sends nothing.
     */
    public static void onDozeModeChanged(TrackService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) service.getSystemService(POWER_SERVICE);
            if (pm == null) return;

            boolean idleMode = pm.isDeviceIdleMode();
            if (!("release".toLowerCase().equals("release"))) {
                service.logCoolerEvent(null, "", "", CoolerEventType.UNSPECIFIED, "DOZE MODE IS ON: " + idleMode, false,
                        Calendar.getInstance().getTimeInMillis());

            }
            if (!idleMode) {
                Intent intent = new Intent(TrackBroadcastParams.EXIT_DOZE);
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            }
        }
    }

    /**
     * uploadIfIdle skips uploads while powerSaveMode is true.
     */
    public static void updatePowerSaveState(TrackService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final PowerManager pm = (PowerManager) service.getSystemService(POWER_SERVICE);
            service.powerSaveMode = pm != null && pm.isPowerSaveMode();
        }
    }

    /**
     * Returns the adapter's result when a change is requested, or true when the adapter is already
     * in the requested state.
     */
    private boolean setBluetoothEnabled(final boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = adapter.isEnabled();
        if (enable && !isEnabled) {
            return adapter.enable();
        } else if (!enable && isEnabled) {
            return adapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    /**
     * Each bigText call replaces the previous text, so the last matching message wins: the
     * location warning over the Bluetooth warning over the default message.
     */
    private NotificationCompat.BigTextStyle buildNotificationContent() {

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(notificationTitle);
        bigTextStyle.bigText(getText(StringResourceIds.scst_notification_message));

        if (!bluetoothEnabled) {
            bigTextStyle.bigText(getText(StringResourceIds.scst_error_bluetooth_not_enabled));
        }

        if (!isLocationEnabled()) {
            bigTextStyle.bigText(getString(StringResourceIds.scst_error_location_services_not_enabled));
        }

        return bigTextStyle;
    }

    /**
     * Creates a low-importance channel on Oreo and later; below Oreo the channel id stays empty.
     * It then starts foreground mode with notification id 1, which updateNotification reuses.
     */
    private void createForegroundNotification() {
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "trackService1";

            NotificationChannel chan = new NotificationChannel(channelId, "Track Service", NotificationManager.IMPORTANCE_LOW);
            chan.setLightColor(getResources().getColor(R.color.colorPrimary));
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(chan);
            } else {
                timber.log.Timber.d("no notification service");
            }
        }

        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName())
                .setPackage(null).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        contentIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent,
                0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setOngoing(true);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(getText(StringResourceIds.scst_notification_message));
        builder.setSmallIcon(DrawableIds.notification_icon);
        builder.setPriority(-1);
        builder.setCategory("service");
        builder.setContentIntent(contentIntent);
        builder.setStyle(buildNotificationContent());
        notificationBuilder = builder;

        startForeground(1, builder.build());
    }

    /**
     * Does nothing until createForegroundNotification has stored a builder. The enabled state uses
     * low priority. Otherwise priority becomes default, with lights, the default sound and a
     * vibration pattern of 0 ms wait, 200 ms on and 200 ms off.
     */
    private void updateNotification(boolean enabled, boolean alert) {
        if (notificationBuilder != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int icon = DrawableIds.notification_icon;

            NotificationCompat.Builder builder = notificationBuilder;
            builder.setContentTitle(notificationTitle);
            builder.setSmallIcon(icon);
            notificationBuilder.setStyle(buildNotificationContent());

            if (enabled) {
                notificationBuilder.setPriority(-1);
            } else {

                notificationBuilder.setPriority(0);
                notificationBuilder.setLights(getResources().getColor(R.color.colorPrimary), 3000, 3000);
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder.setSound(alarmSound);
                notificationBuilder.setVibrate(new long[]{0, 200, 200});
            }

            if (manager != null) {
                manager.notify(1, notificationBuilder.build());
            }
        }
    }

    /**
     * Runs on the scheduler thread but does the map walk on the main thread through
     * callbackHandler. Entries older than 27,500 ms (55000 / 2 in integer arithmetic) are removed
     * and broadcast as out of range without an event-log entry.
     */
    private final Runnable staleChecker = new Runnable() {
        @Override
        public void run() {
            callbackHandler.post(() -> {

                Iterator i = coolerLastSeen.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry pair = (Map.Entry) i.next();
                    long lastSeen = (long) pair.getValue();

                    // Example: a cooler last seen 30,000 ms ago exceeds 27,500 ms and is removed
                    // on this pass; one seen 20,000 ms ago stays.
                    if (lastSeen < Calendar.getInstance().getTimeInMillis() - 55000 / 2) {

                        long now = Calendar.getInstance().getTimeInMillis();
                        long lSeen = (Long) pair.getValue();
                        sendCoolerEvent(SdkEventType.COOLER_OUT_OF_RANGE, (String) pair.getKey(), "Cooler not visible.", false, false);

                        i.remove();

                    }
                }
            });
        }
    };

    /**
     * Reports a missed wakeup once, then re-plans the next wakeup from the last scan start and
     * runs a cycle.
     */
    private void onWakeup() {
        if (wakeupFailed) {

            sendServiceStateEvent(ServiceEvent.SERVICE_WAKEUP_ERROR, getString(StringResourceIds.scst_wakeup_error), trackType == AppType.ASSET_TRACK, false);
            wakeupFailed = false;
        }

        scheduleNextWakeup(scanStartTime);

        runScanCycle();
    }

    /**
     * One scan cycle. It expires seen addresses hourly, checks for a missed wakeup, starts a
     * location search and closes the visit of each tracked cooler that has timed out. Then it
     * either schedules a scan or uploads and re-plans.
     */
    private void runScanCycle() {
        final long now = Calendar.getInstance().getTimeInMillis();

        // clear seen coolers register every hour
        if (now - lastScanTime > (3600 * 1000)) {
            lastScanTime = now;
            synchronized (seenCoolers) { seenCoolers.clear(); }
        }

        // Same one-hour gap rule as onStartCommand, so a long pause between cycles is also
        // reported.
        if (lastWakeupCheck != 0 && now - lastWakeupCheck > (60 * 60 * 1000)) {
            wakeupFailed = true;
        }
        lastWakeupCheck = now;

        scanIntervalMs = settings.getScanDurationSecs() * 1000;

        startLocationUpdates();

        sendBleStateEvent(bluetoothEnabled ? BluetoothAvailability.BLUETOOTH_ENABLED : BluetoothAvailability.BLUETOOTH_DISABLED, bluetoothEnabled ? getString(StringResourceIds.scst_bluetooth_enabled) : getString(StringResourceIds.scst_error_bluetooth_not_enabled), false, false);

        final int unusedCoolerTimeout = settings.getCoolerTimeoutSecs() * 1000;

        int activeCount = 0;
        // Each tracked cooler not seen within the timeout is marked untracked. Coolers never seen
        // (last seen 0) get no event. For example, with a 600 s timeout, a cooler last seen 11
        // minutes ago is closed.
        for (CoolerEntity cooler : thisCoolerStore.getAll()) {

            if (!cooler.isTracked()) continue;

            activeCount++;

            if (now - unusedCoolerTimeout > cooler.getLastSeenTime()) {

                activeCount--;

                cooler.setTracked(false);
                thisCoolerStore.setTracked(cooler.getCoolerName(), false);
                if (cooler.getLastSeenTime() == 0) {
                    continue;
                }

                try {
                    EventEntity event = new EventEntity(4);

                    String ownerId = cooler.getAssetNumber();
                    String coolerName = cooler.getCoolerName();

                    // The upload event uses the asset number as the cooler id and falls back to
                    // the controller name when the asset number is blank.
                    if (ownerId == null || ownerId.equals("")) {
                        ownerId = coolerName;
                    }

                    event.setCoolerId(ownerId);
                    event.setNowTimeStamp(now);
                    event.setEventData(new JSONObject());
                    event.getEventData().put("coolerId", event.getCoolerId());
                    event.getEventData().put("controllerId", cooler.getCoolerName());
                    // Local timestamps add the offsets stored when the cooler was first and last
                    // seen to the UTC times.
                    event.getEventData().put("startLocalTimestamp", cooler.getFirstSeenTime() + cooler.getFirstSeenOffset());
                    event.getEventData().put("endLocalTimestamp", cooler.getLastSeenTime() + cooler.getLastSeenOffset());
                    event.getEventData().put("startTimestampUtc", cooler.getFirstSeenTime());
                    event.getEventData().put("endTimestampUtc", cooler.getLastSeenTime());
                    event.getEventData().put("tzOffset", TimeZone.getDefault().getOffset(now));

                    if (cooler.getRssi() != 0) {
                        event.getEventData().put("rssi", cooler.getRssi());
                    }

                    thisUploader.addEvent(event);
                } catch (JSONException exception) {

                    timber.log.Timber.e(exception);
                }
            }
        }

        // Scans need Bluetooth plus one of: a manual start, an open scan window or background
        // tracking. With background tracking, a scan is started only when the last one began more
        // than two hours ago (7,200,000 ms).
        if (bluetoothEnabled && (startAction.equals(ACTION_MANUAL_START)
                || isWithinScanWindow(Calendar.getInstance().getTimeInMillis(), -1, -1, -1) || trackingEnabled)) {

            trackMode = startAction.equals(ACTION_MANUAL_START) ? "m" : "a";

            if (trackingEnabled) {
                if ((now - (scanStartTime)) > (2 * 60 * 60 * 1000)) {
                    thisExecutors.mainThread().execute(this::scheduleScanNow);
                }
            }
        } else {
            // With no scan to run, pending data is uploaded and the wakeup is re-planned from the
            // current time.
            uploadIfIdle();
            scheduleNextWakeup(Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * Mode tag written into progress payloads: "m" for manual, "a" for automatic.
     */
    private String trackMode = "a";

    /**
     * Action strings for the local broadcasts this service sends. Receivers must register with the
     * same strings.
     */
    private class TrackBroadcastParams {
        static final String APP_DEACTIVATED_BROADCAST = "com.dravalix.scs.tracksdk.START_TRACK_DEACTIVATED";
        static final String RESTART_ALARM_SETTINGS = "com.dravalix.scs.tracksdk.TRACK_SERVICE_RESTART_ALARM";
        static final String EXIT_DOZE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_EXIT_DOZE";

        static final String BLE_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_BLE_STATE_CHANGE";
        static final String LOCATION_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_STATE_CHANGE";
        static final String LOCATION_SERVICES_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOCATION_SERVICES_STATE_CHANGE";
        static final String SCAN_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_SCAN_STATE_CHANGE";
        static final String SERVICE_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_STATE_CHANGE";
        static final String COOLER_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_STATE_CHANGE";
        static final String UPLOAD_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_UPLOAD_STATE_CHANGE";
        static final String OPERATIONS_STATE_CHANGE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_OPERATIONS_STATE_CHANGE";
        static final String COOLER_EVENT = "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_EVENT";
        static final String COOLER_ADVERTISING_EVENT = "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_ADVERTISING_EVENT";
        static final String COOLER_FOUND = "com.dravalix.scs.tracksdk.TRACK_SERVICE_COOLER_FOUND";
        static final String UNCLAIMED_COOLER_DATA_UPDATED = "com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_UPDATED";
        static final String UNCLAIMED_COOLER_DATA_FAILED = "com.dravalix.scs.tracksdk.TRACK_SERVICE_UNCLAIMED_COOLER_DATA_FAILED";
        static final String LOOKUP_DATA_REFRESH_STARTED = "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_STARTED";
        static final String LOOKUP_DATA_REFRESH_COMPLETE = "com.dravalix.scs.tracksdk.TRACK_SERVICE_LOOKUP_DATA_REFRESH_COMPLETE";

    }

    /**
     * Time at which scheduleScan last posted a scan. Zero means none, which makes the next scan
     * due at once.
     */
    private volatile long scanStartTime = 0;

    /**
     * A value of -1 for any time argument means the setting is read instead. Always scanning with
     * no next scan time gives true, and a future next scan time gives false. Otherwise the minute
     * of day of utcTime must lie between the minutes of day of window start and end, both ends
     * included.
     */
    private boolean isWithinScanWindow(long utcTime, long nextScanTime, long scanStartTime, long scanEndTime) {
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(utcTime);

        if (nextScanTime == -1) {
            nextScanTime = settings.getNextScanTime();
        }

        if (settings.isAlwaysScanning() && nextScanTime == 0) {
            return true;
        }

        if (nextScanTime > now.getTimeInMillis()) {
            return false;
        }

        Calendar start = Calendar.getInstance();
        start.set(Calendar.MINUTE, 0);

        Calendar afterStart = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 8);

        afterStart.setTimeInMillis(scanStartTime == -1 ? settings.getScanWindowStart() : scanStartTime);

        Calendar stop = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 18);
        stop.setTimeInMillis(scanEndTime == -1 ? settings.getScanWindowEnd() : scanEndTime);
        // Example: a window from 08:00 to 18:00 is minutes 480 to 1080, so 12:30 (minute 750) is
        // inside and 18:01 (minute 1081) is outside.
        if (SdkUtils.minutesOfDay(now) < SdkUtils.minutesOfDay(afterStart) || SdkUtils.minutesOfDay(now) > SdkUtils.minutesOfDay(stop)) {
            return false;
        }
        return true;
    }

    /**
     * With true, returns the stored retry count plus one; with false, returns 0. The chosen value
     * is then written back to settings on the background executor.
     */
    private int requestUploadCount(boolean sendUpdateMessage) {

        int count = 0;
        if (sendUpdateMessage) {
            count = settings.getRetryCount(0) + 1;
        }
        final int submitCount = count;

        thisExecutors.backgroundExecutor().submit(() -> setUploadCount(submitCount));

        return count;
    }

    private void setLastTime(long now) {
        settings.setLastStartTime(now);
    }

    private void setUploadCount(int count) {
        settings.setRetryCount(count);
    }

    private void setStoredCount(int count) {
        settings.setRestartCount(count);
    }

    /**
     * Works out the session to start downloading from and whether to use locked mode, records the
     * sync start time, and then either fetches parameters first (STOREKEEPER) or requests the
     * track straight away.
     */
    private void startTrackProcess(String deviceName, long startSyncTime, CoolerEntity cooler) {
        String assetNumber = cooler.getAssetNumber();
        long startSession = cooler.getLastSession();
        logCoolerEvent(cooler.getId(), cooler.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED, "startTrackProcess", false, startSyncTime);
        long lastUploadedSession;
        // The server's last uploaded session is known only while connected; otherwise -1 keeps it
        // out of the comparisons below.
        if (thisSessionManager.isConnected()) {
            lastUploadedSession = thisUploader.getLastSession(deviceName);
        } else {
            lastUploadedSession = -1L;
        }
        boolean isLockedMode;
        if (trackType.equals(AppType.STOREKEEPER)) {
            CoolerSummary sessionInfo = thisStatsStore.getSessionInfo(deviceName);
            int maxDays = this.staleDays;
            long sessionTimestamp = sessionInfo != null ? sessionInfo.getLocalTimestamp() : 0L;
            long deviceSeconds;
            if (sessionInfo != null) {
                deviceSeconds = sessionInfo.getControllerTimestamp();
            } else {
                deviceSeconds = 0L;
            }
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            long localNow = instance.getTimeInMillis() + instance.getTimeZone().getOffset(instance.getTimeInMillis());
            long staleLimit;
            if (deviceSeconds > 0L) {
                // deviceClockOffset is local seconds minus controller seconds at the last session.
                // staleLimit is the controller-clock second that lies staleDays + 1 days before
                // now, with a floor of 0. Example: localNow 1,700,000,000 s, offset 1,000,000 s,
                // staleDays 6 give 1,700,000,000 - 1,000,000 - 604,800 = 1,698,395,200.
                long deviceClockOffset = sessionTimestamp / 1000L - deviceSeconds;
                staleLimit = Math.max(localNow / 1000L - deviceClockOffset - (maxDays + 1) * 24 * 60 * 60, 0L);
            } else {
                staleLimit = 0L;
            }
            // The start moves only when the server is at or past the stored session. It takes the
            // uploaded session when there is no limit and no stored session, or when the limit
            // reaches both. It takes the limit when the limit alone reaches the stored session.
            // Example: stored 100, uploaded 150, limit 120 give 120.
            if (lastUploadedSession >= startSession) {
                if (staleLimit == 0L && startSession == 0L || staleLimit >= startSession && staleLimit >= lastUploadedSession) {
                    startSession = lastUploadedSession;
                } else if (staleLimit >= startSession) {
                    startSession = staleLimit;
                }
            }
            // Locked mode applies when no session summary exists locally but the server already
            // has sessions for this device.
            isLockedMode = sessionInfo == null && lastUploadedSession > 0L;
        } else {
            // Other app types simply resume from the later of the uploaded and stored sessions.
            startSession = Math.max(lastUploadedSession, startSession);
            isLockedMode = false;
        }
        // Stored before the delayed steps so that processDevice, which skips processing coolers
        // with a sync start, leaves this cooler alone meanwhile.
        cooler.setSyncStartTime(startSyncTime);
        thisCoolerStore.setSyncStartTime(deviceName, startSyncTime);
        if (trackType.equals(AppType.STOREKEEPER)) {
            // Collects the readable parameter names for the cooler's model (access other than "w")
            // plus the fixed set below. The HashSet removes duplicates and does not keep order.
            // The fetch runs 500 ms later on delayHandler.
            ArrayList<String> parameterNames = new ArrayList<>();
            CoolerModel product = this.thisProductStore.findModel(cooler.getModelId());
            if (product != null) {
                String segment = product.getModelName();
                String region = product.getModelAncestors();
                for (ScsCommand parameter : thisProductLookup.getCommandsByModel(cooler.getControllerCodeRevision(), segment, region)) {
                    if (!parameter.getAccess().equals("w")) {
                        parameterNames.add(parameter.getCommandName());
                    }
                }
            }
            parameterNames.add("lowtemperaturealarmsetpoint");
            parameterNames.add("hightemperaturealarmsetpoint");
            parameterNames.add("productooralarmactivedelay");
            parameterNames.add("temperaturedisplayunits");
            parameterNames.add("displayleds");
            parameterNames.add("scsinstalltype");
            parameterNames.add("perishablemode");
            ArrayList<String> uniqueNames = new ArrayList<>(new HashSet<>(parameterNames));
            logCoolerEvent(cooler.getId(), cooler.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED, "startTrackProcess - call getParameters", false, startSyncTime);
            this.delayHandler.postDelayed(new FetchParametersTask(this, deviceName, uniqueNames, cooler, startSyncTime, assetNumber, startSession, isLockedMode), 500L);
        } else {
            startTrackRequest(deviceName, startSyncTime, cooler, assetNumber, startSession, isLockedMode);
        }
    }

    /**
     * isLocal decides whether an event-log entry is written, with ids chosen by the enum ordinal
     * (0→43, 1→17, 2→18, otherwise -1). Reordering LocationServicesState changes the logged ids.
     * The broadcast is sent either way.
     */
    private void sendLocationServicesEvent(LocationServicesState eventType, String description, boolean isLocal, boolean isError) {
        if (isLocal) {
            int staticEventId;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 43;
                    break;
                case 1:
                    staticEventId = 17;
                    break;
                case 2:
                    staticEventId = 18;
                    break;
                default:
                    staticEventId = -1;
                    break;
            }

            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.LOCATION_SERVICES_STATE_CHANGE);
        intent.putExtra("eventTypeId", eventType.getCode());
        intent.putExtra("description", description);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Ordinals 0 to 4 log ids 19 to 23 and any other ordinal logs -1, so reordering
     * LocationFixState changes the logged ids. The broadcast goes out whether or not isLocal is
     * set.
     */
    private void sendLocationStateEvent(LocationFixState eventType, String description, boolean isLocal, boolean isError) {
        if (isLocal) {
            int staticEventId;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 19;
                    break;
                case 1:
                    staticEventId = 20;
                    break;
                case 2:
                    staticEventId = 21;
                    break;
                case 3:
                    staticEventId = 22;
                    break;
                case 4:
                    staticEventId = 23;
                    break;
                default:
                    staticEventId = -1;
                    break;
            }

            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.LOCATION_STATE_CHANGE);
        intent.putExtra("eventTypeId", eventType.getCode());
        intent.putExtra("description", description);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Ordinals 0, 1, 2 and 3 log ids 8, 9, 51 and 43; other ordinals log -1. The broadcast goes
     * out whether or not isLocal is set.
     */
    private void sendBleStateEvent(BluetoothAvailability eventType, String description, boolean isLocal, boolean isError) {
        if (isLocal) {
            int staticEventId;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 8;
                    break;
                case 1:
                    staticEventId = 9;
                    break;
                case 2:
                    staticEventId = 51;
                    break;
                case 3:
                    staticEventId = 43;
                    break;
                default:
                    staticEventId = -1;
                    break;
            }

            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.BLE_STATE_CHANGE);
        intent.putExtra("eventTypeId", eventType.getCode());
        intent.putExtra("description", description);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Requires both the GPS and the network provider to be enabled; either one off counts as
     * disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Above Lollipop MR1 the adapter comes from BluetoothManager, otherwise from
     * getDefaultAdapter. A missing adapter becomes CoolerException code 2 and any other failure
     * code 3. The scanner is created once and keeps scanListener.
     */
    private void initScanner() throws CoolerException {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (bluetoothAdapter == null) {

                throw new CoolerException(2, getString(StringResourceIds.scst_no_bt_adapter_error));
            }

            if (scanner == null) {
                scanner = new BleScanner(getApplicationContext(), bluetoothAdapter);
                scanner.setCallback(scanListener);
            }
        } catch (CoolerException bte) {
            throw bte;
        } catch (Exception e) {
            throw new CoolerException(3, getString(StringResourceIds.scst_bt_scanner_failed_error));
        }
    }

    /**
     * Without bottler keys no scan is scheduled and scanStartTime is left as it was. scanStartTime
     * records when the scan was scheduled, not when it starts after the delay.
     */
    private void scheduleScan(long delayMS) {

        List<BottlerSettings> coolerNames;
        coolerNames = parseCoolerList(settings.getBottlerKeys());

        if (coolerNames.isEmpty()) {
            return;
        }

        scanStartTime = Calendar.getInstance().getTimeInMillis();

        final long delay = delayMS;

        try {
            if (scanner == null) {
                initScanner();
            }

            delayHandler.postDelayed(this::startScanning, delay);
        } catch (Exception cte) {
            timber.log.Timber.e(cte);
            sendScanStateEvent(ScanState2.SCAN_ERROR, cte.getMessage(), true, true);
        }
    }

    private void startScanning() {
        // With background tracking off, the initiated event is reported here. With it on, the
        // scanner's onConnected callback reports it instead.
        if (!trackingEnabled) {
            sendScanStateEvent(ScanState2.SCAN_INITIATED, getString(StringResourceIds.scst_scan_initiated_message), true, false);
        }

        if (!scanner.startScan(scanIntervalMs, trackingEnabled, settings.getScanMode())) {
            sendScanStateEvent(ScanState2.SCAN_ERROR, getString(StringResourceIds.scst_bluetooth_scanning_failed_to_start), true, true);
        }
    }

    private boolean powerSaveMode = false;

    /**
     * Multithreading needs Lollipop or later and the setting. Example: 2 processors give max(2, 1)
     * = 2, and 16 give min(15, 4) = 4.
     */
    private static int computeScanThreads(TrackService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                service.settings.isMultiThreadEnabled()) {
            return Math.min(Math.max(2, Runtime.getRuntime().availableProcessors() - 1), 4);
        } else {
            return 1;
        }
    }

    private void syncLocationData() {

        // Re-entry guard for the two uploads. The sync time is written only after both upload
        // calls return.
        if (locationUpdating) {
            return;
        }
        locationUpdating = true;
        thisUploader.uploadLocations(accountId);
        thisUploader.uploadScans(accountId);
        settings.setLastLocationSyncTime(Calendar.getInstance().getTimeInMillis());

        locationUpdating = false;
    }

    private void uploadIfIdle() {
        // Uploads need a session connection, no power-save mode and no cooler processing, so
        // uploads do not compete with a running download.
        if (thisSessionManager.isConnected() && !powerSaveMode && !thisCoolerStore.isAnyProcessing()) {
            thisExecutors.backgroundExecutor().submit(this::syncLocationData);
        }
    }

    /**
     * Runs on the network executor. A storekeeper with an empty outlet table first fetches lookup
     * data between the started and complete broadcasts. While connected, it checks app access,
     * runs the daily check-in job now, records the check-in time and requests bottler keys when
     * none are stored.
     */
    private void refreshLookupData() {
        if (thisSessionManager.isConnected() && trackType == AppType.STOREKEEPER && thisLookupStore.getAllOutlets().size() == 0) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TrackBroadcastParams.LOOKUP_DATA_REFRESH_STARTED));
            lookupRefresher.callGetLookupData();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TrackBroadcastParams.LOOKUP_DATA_REFRESH_COMPLETE));
        }
        if (thisSessionManager.isConnected()) {
            FlaggedMessage response = lookupRefresher.callGetAppAccess();
            if (!response.isEnabled()) {
                Intent intent = new Intent(TrackBroadcastParams.APP_DEACTIVATED_BROADCAST);
                intent.putExtra("appAccessResponse", response);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            JobRequest.Builder builder = new JobRequest.Builder("daily_check_in_job_tag");
            builder.startNow();
            builder.build().schedule();
            settings.setLastCheckInTime(Calendar.getInstance().getTimeInMillis());
            if (parseCoolerList(settings.getBottlerKeys()).isEmpty()) {
                settings.requestBottlerKeys();
            }
        }
    }

    private void startCoolerSync(String deviceName, long startSyncTime, boolean isLocked) {
        // Starts reading controller identifiers. Locked mode passes 5 to the controller instead of
        // 0. The listener updates claimed coolers in the store and reports unclaimed coolers
        // through broadcasts.
        thisCoolerController.startGetCoolerIdentifiersProcess(deviceName, startSyncTime, isLocked ? 5 : 0, new TrackingListener() {

            private void resetUploads() {
                int ret = requestUploadCount(false);
            }

            @Override
            public void handleResponse(CoolerEvent event, ScsException e) {
                CoolerEntity cooler = thisCoolerStore.findByName(deviceName);
                // Code 30 clears the processing flag here, so later sightings of this cooler are
                // not skipped.
                if (e.getCode() == 30) {
                    thisCoolerStore.setProcessing(deviceName, false);
                }

                if (cooler != null) {
                    logCoolerEvent(cooler.getId(), deviceName, cooler.getAssetNumber(), event.getEventType(), event.getDescription(), true, startSyncTime);
                } else {
                    logCoolerEvent(null, deviceName, "", event.getEventType(), event.getDescription(), true, startSyncTime);

                    sendUnclaimedCoolerDataFailedEvent(deviceName);
                }
            }

            @Override
            public void handleRequest(CoolerEvent event) {

                // Request events are handled on the background executor because they write to the
                // cooler store.
                thisExecutors.backgroundExecutor().submit(() ->

                {
                    boolean isFailed = event.isFailed();

                    switch (event.getEventType()) {
                        case CONNECTED_TO_SCS_COOLER:
                            thisCoolerStore.setConnected(deviceName, isFailed);
                            thisExecutors.backgroundExecutor().submit(this::resetUploads);
                            break;
                        case DISCONNECTED_FROM_SCS_COOLER:
                            event.getCoolerName();
                            thisCoolerStore.setConnected(deviceName, isFailed);
                            thisCoolerStore.setProcessing(deviceName, false);
                            break;
                        case COOLER_ERROR:
                            event.getDescription();
                            CoolerEntity cooler = thisCoolerStore.findByName(deviceName);
                            if (cooler != null) {
                                logCoolerEvent(cooler.getId(), deviceName, cooler.getAssetNumber(), event.getEventType(), event.getDescription(), true, startSyncTime);
                            } else {
                                logCoolerEvent(null, deviceName, "", event.getEventType(), event.getDescription(), true, startSyncTime);
                            }
                            break;
                        default:
                            break;
                    }
                });
            }

            @Override
            public void handleEvent(CoolerIdentifiers event) {
                CoolerEntity cooler = thisCoolerStore.findByName(deviceName);
                if (cooler != null) {
                    // An unknown product code leaves the stored product id unchanged.
                    OperationOrigin product = OperationOrigin.Companion.fromCode(event.getProductId());
                    if (product != null) {
                        cooler.setProductId(product);
                    }
                    cooler.setControllerCodeRevision(event.getControllerCodeRevision());
                    cooler.setModelName(event.getModelCode());
                    thisCoolerStore.updateDeviceProperties(cooler);
                } else {
                    sendUnclaimedCoolerDataUpdatedEvent(event);
                }
            }
        });
    }

    private void postCoolerSync(String name, long startSyncTime, boolean isLocked) {

        try {
            // The identifier read starts 500 ms after the controller reports readiness.
            delayHandler.postDelayed(() -> startCoolerSync(name, startSyncTime, isLocked), 500);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    private void fetchParameters(String name, List<String> parameters, CoolerEntity cooler, long startSyncTime, String deviceName, long startSession, boolean isLockedMode) {

        try {
            // Requests the named parameters, passing 20 as the third argument. Received values are
            // saved as registers, and then the track request continues the chain. When no
            // storekeeper id is stored for the name, nothing is saved and no track request
            // follows.
            thisCoolerController.upload(name, parameters, 20, new TrackSyncListener() {

                @Override
                public void onTracksReceived(String name, List<DataItem> parameterList, int criticality) {
                    Integer storkeeperId = thisCoolerStore.getStorekeeperId(name);
                    if (storkeeperId != null) {
                        for (DataItem p : parameterList) {

                            thisParameterStore.saveRegister(storkeeperId.longValue(), name, p.getDataItemId(), p.getDisplayOrder(), p.getDisplayValue(), p.getRangeStart(), p.getRangeEnd(), true, Calendar.getInstance().getTimeInMillis());
                            p.getDataItemId();
                            p.getDisplayOrder();
                            p.getDisplayValue();
                        }

                        logCoolerEvent(cooler.getId(), cooler.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED, String.format("startTrackProcess - %s parameters retrieved", parameterList.size()), false, startSyncTime);

                        startTrackRequest(name, startSyncTime, cooler, deviceName, startSession, isLockedMode);
                    }
                }

                @Override
                public void onResponse(CoolerEvent event, ScsException e) {
                    String coolerId = event.getCoolerId();
                    if (coolerId == null || coolerId.equals("")) {
                        coolerId = deviceName;
                    }
                    long timeStamp = Calendar.getInstance().getTimeInMillis();

                    handleCoolerErrorWithName(TrackService.this, event, e, coolerId, timeStamp);
                }
            });
        } catch (CoolerException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * A null asset number falls back to the controller name, and a zero timestamp becomes the
     * current time.
     */
    private void logCoolerEvent(Long coolerId, String coolerName, String assetNumber, CoolerEventType coolerEventType, final String description, boolean isError, long timestamp) {

        String processedAssetNumber = assetNumber;
        if (processedAssetNumber == null) {
            processedAssetNumber = coolerName;
        }
        if (timestamp == 0L) {
            timestamp = Calendar.getInstance().getTimeInMillis();
        }

        thisEventLogger.insertEvent(coolerId, coolerName, processedAssetNumber, coolerEventType.getCode(), description, isError, timestamp);
    }

    private void sendCoolerEvent(SdkEventType type, String name, String message, boolean sendEvent, boolean isError) {
        if (sendEvent) {
            int staticEventId = mapEventCode(type);
            thisEventLogger.logEvent(staticEventId, message, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.COOLER_EVENT);
        StatusSnapshot eventData;
        // A block-count event carries the count, passed in as the message, in one DataItem named
        // "blocks"; other types carry only the name and type.
        if (type == SdkEventType.GOT_BLOCK_COUNT) {
            ArrayList<DataItem> list = new ArrayList<>(1);
            list.add(new DataItem("blocks", "blocks", 0, message, "blocks", 0.0, 0.0, ""));
            eventData = new StatusSnapshot(name, type, list);
        } else {
            eventData = new StatusSnapshot(name, type);
        }

        intent.putExtra("coolerEvent", eventData);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Extras are coolerName, coolerRssi and coolerScannedTimeMs.
     */
    static void sendCoolerFoundEvent(TrackService service, String name, int signalLevelDbm, long timeStampMs) {
        Intent intent = new Intent(TrackBroadcastParams.COOLER_FOUND);
        intent.putExtra("coolerName", name);
        intent.putExtra("coolerRssi", signalLevelDbm);
        intent.putExtra("coolerScannedTimeMs", timeStampMs);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    void sendUnclaimedCoolerDataUpdatedEvent(CoolerIdentifiers updatedCooler) {
        Intent intent = new Intent(TrackBroadcastParams.UNCLAIMED_COOLER_DATA_UPDATED);
        intent.putExtra("unclaimedCooler", updatedCooler);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendUnclaimedCoolerDataFailedEvent(String coolerName) {
        Intent intent = new Intent(TrackBroadcastParams.UNCLAIMED_COOLER_DATA_FAILED);
        intent.putExtra("unclaimedCoolerName", coolerName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Does nothing for a cooler not in the store. Connection-state events only update the
     * connected flag. Other events update status, progress, error flag and time in the store and
     * broadcast a CoolerTrackState built from the updated entity.
     */
    private void sendCoolerStateEvent(SdkEventType coolerEvent, final String coolerName, final String coolerEventDescription, boolean sendEvent, boolean isError, int syncProgress, boolean isFailed) {

        List<SdkEventType> processingEvents = Arrays.asList(
                SdkEventType.COOLER_CONNECTION_STATE_CHANGED
        );

        long createdUtc = Calendar.getInstance().getTimeInMillis();

        CoolerEntity cooler = thisCoolerStore.findByName(coolerName);

        if (cooler != null) {

            if (sendEvent) {
                // For the event type at ordinal 9, the logged description becomes the localized
                // "discovered" word followed by the cooler name.
                String eventDescription = coolerEvent.ordinal() != 9 ? coolerEventDescription : String.format("%s %s", getString(StringResourceIds.scst_discovered), coolerName);

                thisEventLogger.insertEvent(cooler.getId(), coolerName, cooler.getAssetNumber(), mapEventCode(coolerEvent), eventDescription, isError, createdUtc);
            }

            if (processingEvents.contains(coolerEvent)) {

                thisCoolerStore.setConnected(coolerName, isFailed);
            } else {

                cooler.setFailed(isFailed);
                cooler.setStatusDescription(coolerEventDescription);
                cooler.setSyncProgress(syncProgress);
                cooler.setStatusError(isError);
                cooler.setStatusTime(createdUtc);

                thisCoolerStore.updateState(cooler);

                CoolerTrackState data = new CoolerTrackState(cooler.getCoolerName(), cooler.getAssetNumber(), cooler.isProcessing(), cooler.isStatusError(), cooler.getStatusDescription(), cooler.getSyncProgress(), cooler.getLastDownloadTime(), cooler.getSyncStartTime(), createdUtc, coolerEvent);
                Intent intent = new Intent(TrackBroadcastParams.COOLER_STATE_CHANGE);
                intent.putExtra("coolerState", data);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    /**
     * Ordinals 0 to 3 log ids 24 to 27 and others log -1. The broadcast carries a snapshot of the
     * schedule and window flags, evaluated when the event is sent.
     */
    private void sendScanStateEvent(ScanState2 eventType, String description, boolean isLocal, boolean isError) {
        if (isLocal) {
            int staticEventId = -1;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 24;
                    break;
                case 1:
                    staticEventId = 25;
                    break;
                case 2:
                    staticEventId = 26;
                    break;
                case 3:
                    staticEventId = 27;
                    break;
            }

            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent scanIntent = new Intent(TrackBroadcastParams.SCAN_STATE_CHANGE);
        ScanStateInfoImpl data = new ScanStateInfoImpl(eventType, settings.getNextScanTime() > 0, settings.getScheduledScanTime(0L), trackingEnabled, settings.isAlwaysScanning(), settings.isAlwaysScanning() || isWithinScanWindow(Calendar.getInstance().getTimeInMillis(), -1, -1, -1), settings.getScheduledScanTime(0L), 0, isError);
        scanIntent.putExtra("scanState", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(scanIntent);
    }

    /**
     * Ordinals 0 and 1 log ids 4 and 5; others log -1.
     */
    private void sendServiceStateEvent(ServiceEvent eventType, String description, boolean isLocal, boolean isError) {

        if (isLocal) {
            int staticEventId = -1;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 4;
                    break;
                case 1:
                    staticEventId = 5;
                    break;
            }

            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.SERVICE_STATE_CHANGE);
        intent.putExtra("eventTypeId", eventType.getCode());
        intent.putExtra("description", description);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Ordinals 0 to 10 log the ids listed below and others log -1, so reordering ServiceState
     * changes the logged ids.
     */
    private void sendOperationsEvent(ServiceState eventType, String description, boolean isLocal, boolean isError) {
        if (isLocal) {
            int staticEventId = -1;
            switch (eventType.ordinal()) {
                case 0:
                    staticEventId = 1;
                    break;
                case 1:
                    staticEventId = 2;
                    break;
                case 2:
                    staticEventId = 3;
                    break;
                case 3:
                    staticEventId = 6;
                    break;
                case 4:
                    staticEventId = 7;
                    break;
                case 5:
                    staticEventId = 10;
                    break;
                case 6:
                    staticEventId = 11;
                    break;
                case 7:
                    staticEventId = 15;
                    break;
                case 8:
                    staticEventId = 16;
                    break;
                case 9:
                    staticEventId = 30;
                    break;
                case 10:
                    staticEventId = 32;
                    break;
            }
            thisEventLogger.logEvent(staticEventId, description, isError, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.OPERATIONS_STATE_CHANGE);
        intent.putExtra("eventTypeId", eventType.getCode());
        intent.putExtra("description", description);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Turns uploader callbacks into upload-state broadcasts. An auth result also ends with
     * stopUntilWakeup.
     */
    private TrackingCallback trackingCallback = new TrackingCallback() {
        @Override
        public void onUploadResult(boolean success, String message) {
            if (success) {
                UploadState state = new UploadState(
                        UploadState2.UPLOAD_COMPLETE, getString(StringResourceIds.scst_send_to_server_complete), 0, 0, "", "", false);
                sendUploadStateEvent(TrackService.this, state, true);
            } else {
                UploadState state = new UploadState(
                        UploadState2.UPLOAD_ERROR, String.format("%s: %s", getString(StringResourceIds.scst_send_to_server_error), message), 0, 0, "", message, true);
                sendUploadStateEvent(TrackService.this, state, true);
            }
        }

        @Override
        public void onProgress(String tableName, int recordCount, int sentCount) {
            // Example: 250 records log at sent counts 1, 100, 200 and 250, and the other counts
            // are broadcast without an event-log entry.
            UploadState state = new UploadState(UploadState2.UPLOAD_PROGRESS,
                    String.format(Locale.getDefault(), "%s %s (%d of %d)", getString(StringResourceIds.scst_send_to_server), tableName, sentCount, recordCount), recordCount, sentCount, tableName, "", false);

            // Log progress every 100 intervals to prevent filling up the event_log table
            boolean sendEvent = sentCount == 1 || sentCount == recordCount || sentCount % 100 == 0;
            sendUploadStateEvent(TrackService.this, state, sendEvent);
        }

        @Override
        public void onError(int recordCount) {
            String displayName = getString(StringResourceIds.scst_scan_data);
            String logMessage = "saveToServerStart.  DisplayName: " + displayName + " recordCount: " + recordCount;

            String message;
            // With zero records the message reads "<no> <scan data> <to send to server>";
            // otherwise it shows the count in parentheses.
            if (recordCount == 0) {
                message = String.format("%s %s %s", getString(StringResourceIds.scst_no), displayName, getString(StringResourceIds.scst_to_send_to_server));
            } else {
                message = String.format(Locale.getDefault(), "%s %s %s (%d)", getString(StringResourceIds.scst_send), displayName, getString(StringResourceIds.scst_to_server), recordCount);
            }
            UploadState state = new UploadState(UploadState2.UPLOAD_STARTED, message, recordCount, 0, displayName, "", false);
            sendUploadStateEvent(TrackService.this, state, true);
        }

        @Override
        public void onAuthResult(boolean success, String message) {
            if (success) {
                UploadState state = new UploadState(UploadState2.UPLOAD_COMPLETE, getString(StringResourceIds.scst_send_to_server_complete), 0, 0, "", "", false);
                sendUploadStateEvent(TrackService.this, state, true);
            } else {
                UploadState state = new UploadState(UploadState2.UPLOAD_ERROR, String.format("%s: %s", getString(StringResourceIds.scst_send_to_server_error), message), 0, 0, "", message, true);
                sendUploadStateEvent(TrackService.this, state, true);
            }
            stopUntilWakeup();
        }
    };

    /**
     * Reacts to settings changes. A remote pause stops the scan only when a scanner exists, and
     * resuming restarts it at once. New bottler keys are passed to the controller and trigger a
     * rescan when the setting asks for one.
     */
    private final TrackingController trackingListener = new TrackingController() {
        @Override
        public void setPowerOn(boolean paused) {
            if (paused) {
                if (scanner != null) {
                    scanner.stopScan();
                    sendScanStateEvent(ScanState2.SCAN_REMOTE_PAUSED, getString(StringResourceIds.scst_scan_remote_pause_message), true, false);
                }
            } else {
                restartScan(TrackService.this, 0);
            }
        }

        @Override
        public void startTracking() {
            thisCoolerController.storeItems(parseCoolerList(settings.getBottlerKeys()));
            if (settings.isScanOnKeyUpdateEnabled()) {
                restartScan(TrackService.this, 0);
            }
        }

        @Override
        public void stopTracking() {
        }

        @Override
        public void resetTracking() {
            if (trackingEnabled) {
                restartScan(TrackService.this, 0);
            }
        }

        @Override
        public void refreshTracking() {
        }

        @Override
        public void clearTracking() {
        }

        @Override
        public void setAlarmEnabled(boolean changed) {
            if (changed) {
                sendOperationsEvent(ServiceState.SETTINGS_UPDATED, "", false, false);
            }
        }

        @Override
        public void acknowledgeAlarm() {
        }

        @Override
        public void setSyncEnabled(boolean success) {
            String message = getString(success ? StringResourceIds.scst_checkIn_success : StringResourceIds.scst_checkin_fail);
            logCoolerEvent(null, "", null, CoolerEventType.UNSPECIFIED, message, !success, Calendar.getInstance().getTimeInMillis());
        }
    };

    /**
     * Callbacks from the cooler controller. Most of them update the cooler store and send a
     * broadcast, and applyRegister starts each kind of controller work.
     */
    private final TrackerCallbacks trackerCallbacks = new TrackerCallbacks() {

        @Override
        public void onResult(CoolerEvent event, ScsException e) {
            CoolerEntity cooler = thisCoolerStore.findByName(event.getCoolerName());
            if (cooler == null) {
                timber.log.Timber.e(e);
                handleControllerError(TrackService.this, event, e, "", Calendar.getInstance().getTimeInMillis());
            } else {
                String coolerId = event.getCoolerId();
                String name = coolerId == null || coolerId.equals("") ? cooler.getCoolerName() : coolerId;
                long timeStamp = Calendar.getInstance().getTimeInMillis();
                handleCoolerErrorWithName(TrackService.this, event, e, name, timeStamp);
            }
        }

        @Override
        public void onStateChanged(CoolerEntity cooler) {
            // Besides storing the time, this feeds coolerLastSeen so staleChecker can report the
            // cooler as out of range later.
            thisCoolerStore.updateLastSeen(cooler);
            coolerLastSeen.put(cooler.getCoolerName(), cooler.getLastSeenTime());
        }

        @Override
        public void onDisconnected() {
            trackingActive = false;
        }

        @Override
        public void saveSetting(String coolerName, String parameterName) {
            thisParameterStore.updateStatus(coolerName, parameterName, Calendar.getInstance().getTimeInMillis());
            sendCoolerEvent(SdkEventType.PARAMETER_UPDATED, coolerName,
                    String.format(getString(StringResourceIds.scst_parameter_updated), parameterName, coolerName), true, false);
        }

        @Override
        public void saveFlag(String coolerName, boolean processing) {
            thisCoolerStore.setProcessing(coolerName, processing);
            sendCoolerEvent(processing ? SdkEventType.COOLER_PROCESSING_PROGRESS : SdkEventType.COOLER_PROCESSING_COMPLETE, coolerName,
                    getString(StringResourceIds.scst_processing_state_changed), false, false);
        }

        @Override
        public void saveText(String coolerName, String assetNumber) {
            // A discovered cooler pauses the post-scan location and upload step until
            // completeProcessing finds no cooler processing.
            trackingActive = false;
            getString(StringResourceIds.scst_discovered);
            sendCoolerStateEvent(SdkEventType.COOLER_FOUND, coolerName, "", true, false, 0, false);
        }

        @Override
        public void saveNumber(String coolerName, int state) {
            // States 0, 1 and 2 are logged as connecting, connected and disconnected; any other
            // state is not logged. Only state 1 sets the connected flag.
            if (state == 0) {
                logCoolerEvent(null, "", "", CoolerEventType.CONNECTING_TO_SCS_COOLER,
                        String.format("CoolerConnection:Connecting %s", coolerName), false, Calendar.getInstance().getTimeInMillis());
            } else if (state == 1) {
                logCoolerEvent(null, "", "", CoolerEventType.CONNECTED_TO_SCS_COOLER,
                        String.format("CoolerConnection:Connected %s", coolerName), false, Calendar.getInstance().getTimeInMillis());
            } else if (state == 2) {
                logCoolerEvent(null, "", "", CoolerEventType.DISCONNECTED_FROM_SCS_COOLER,
                        String.format("CoolerConnection:Disconnected %s", coolerName), false, Calendar.getInstance().getTimeInMillis());
            }
            thisCoolerStore.setConnected(coolerName, state == 1);
            sendCoolerEvent(SdkEventType.COOLER_CONNECTION_STATE_CHANGED, coolerName, state == 1 ? "Connected" : "Disconnected",
                    false, false);
        }

        @Override
        public void clearSettings() {
            resetBluetooth(TrackService.this);
        }

        // Dispatches controller work by request type. Type 0 starts a download, 1 writes pending
        // registers, 2 sends the cooler's settings and store hours, and 3 reads identifiers, in
        // locked mode when the cooler is claimed. Types 0 to 2 need a stored cooler and return
        // after logging otherwise.
        @Override
        public void applyRegister(CoolerProcessingQueueItem request, boolean ready) {
            long now = Calendar.getInstance().getTimeInMillis();
            CoolerEntity cooler = thisCoolerStore.findByName(request.getCoolerName());
            if (request.getType() != 3 && ready) {
                sendOperationsEvent(ServiceState.COOLER_PROCESSING_STARTED,
                        getString(StringResourceIds.scst_cooler_started_processing_message), true, false);
            }
            if (cooler == null) {
                logCoolerEvent(null, request.getCoolerName(), "", CoolerEventType.UNSPECIFIED,
                        String.format("coolerReadyForConnection %s - UNCLAIMED", request.getType()), false, now);
            } else {
                logCoolerEvent(cooler.getId(), request.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED,
                        String.format("coolerReadyForConnection %s", request.getType()), false, now);
            }
            switch (request.getType()) {
                case 0:
                    if (cooler == null) {
                        return;
                    }
                    startTrackProcess(request.getCoolerName(), now, cooler);
                    break;
                case 1: {
                    if (cooler == null) {
                        return;
                    }
                    Collection<RegisterData> parameters = cooler.getParameters().values();
                    CoolerModel product = thisProductStore.findModel(cooler.getModelId());
                    String segment = product == null ? "" : product.getModelName();
                    String region = product != null ? product.getModelAncestors() : "";
                    ArrayList<RegisterData> pending = new ArrayList<>();
                    for (RegisterData parameter : parameters) {
                        // setpointoffset is always sent, pending or not. Other registers are sent
                        // only when an update is pending, and they get the group name of the first
                        // matching command as their note.
                        if (parameter.isUpdatePending() && !parameter.getRegisterName().toLowerCase().equals("setpointoffset")) {
                            if (product != null) {
                                List<ScsCommand> matches = thisProductLookup.getCommands(cooler.getProductId().getCode(), cooler.getControllerCodeRevision(),
                                        segment, region, parameter.getRegisterName(), parameter.getRegisterValue());
                                if (!matches.isEmpty()) {
                                    parameter.setNote(matches.get(0).getGroupName());
                                }
                            }
                        } else if (!parameter.getRegisterName().toLowerCase().equals("setpointoffset")) {
                            continue;
                        }
                        pending.add(parameter);
                        logCoolerEvent(cooler.getId(), cooler.getCoolerName(), cooler.getAssetNumber(), CoolerEventType.UNSPECIFIED,
                                String.format("Register to update: %s new value: %s on cooler: %s", parameter.getRegisterName(), parameter.getRegisterValue(),
                                        parameter.getCoolerName()), false, now);
                    }
                    if (!pending.isEmpty()) {
                        cooler.getCoolerName();
                        // Registers are sent sorted by name.
                        Collections.sort(pending, comparator);
                        thisCoolerController.saveList(cooler.getCoolerName(), pending, cooler.getAccessLevel());
                    }
                    break;
                }
                case 2:
                    if (cooler == null) {
                        return;
                    }
                    // Store hours are attached only after a first successful sync.
                    if (cooler.getLastSyncTime() > 0L) {
                        cooler.setStoreHours(thisSessionStore.getStoreHours(cooler.getCoolerName()));
                    }
                    cooler.getCoolerName();
                    thisCoolerController.saveCooler(cooler, false);
                    break;
                case 3:
                    postCoolerSync(request.getCoolerName(), now, cooler != null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void saveSettingWithFlag(String coolerName, String message, boolean isError) {
            logCoolerEvent(null, coolerName, "", CoolerEventType.UNSPECIFIED, String.format("CoolerController: %s", message), isError,
                    Calendar.getInstance().getTimeInMillis());
        }

        @Override
        public void removeSetting(String message) {
            int eventId = mapEventCode(SdkEventType.UNIDENTIFIED);
            thisEventLogger.logEvent(eventId, message, false, Calendar.getInstance().getTimeInMillis());
        }

        @Override
        public void setFlagOverride(String coolerName, boolean success) {
            if (success) {
                sendCoolerEvent(SdkEventType.SM_STATE_UPDATED, coolerName, getString(StringResourceIds.scst_sm_state_updated_description), true,
                        false);
            } else {
                sendCoolerEvent(SdkEventType.SM_STATE_UPDATE_FAILED, coolerName, getString(StringResourceIds.scst_sm_state_update_failed), true,
                        true);
            }
        }

        @Override
        public void setFlag(String coolerName, boolean success) {
            if (success) {
                thisCoolerStore.setStoreHoursUpdated(coolerName);
                sendCoolerEvent(SdkEventType.STORE_HOURS_UPDATED, coolerName, "", true, false);
            }
            thisCoolerStore.setProcessing(coolerName, false);
        }
    };

    /**
     * Ordinals 0 to 5 log ids 37 to 42 and others log -1. The broadcast carries the whole
     * UploadState.
     */
    static void sendUploadStateEvent(TrackService service, UploadState event, boolean sendEvent) {

        if (sendEvent) {
            int staticEventId = -1;
            switch (event.getEventTypeId().ordinal()) {
                case 0:
                    staticEventId = 37;
                    break;
                case 1:
                    staticEventId = 38;
                    break;
                case 2:
                    staticEventId = 39;
                    break;
                case 3:
                    staticEventId = 40;
                    break;
                case 4:
                    staticEventId = 41;
                    break;
                case 5:
                    staticEventId = 42;
                    break;
            }

            service.thisEventLogger.logEvent(staticEventId, event.getDescription(), false, Calendar.getInstance().getTimeInMillis());
        }

        Intent intent = new Intent(TrackBroadcastParams.UPLOAD_STATE_CHANGE);
        intent.putExtra("uploadState", event);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    /**
     * Only applies when background tracking is off; the service then re-plans its own next wakeup.
     */
    private void stopUntilWakeup() {

        if (!trackingEnabled) {

            sendOperationsEvent(ServiceState.SERVICE_STOPPING_UNTIL_WAKEUP, getString(StringResourceIds.scst_stopping_until_next_wakeup), true, false);
            scheduleNextWakeup(scanStartTime);
        }
    }

    /**
     * A paused scan is left alone. Otherwise any running scan is stopped, and a new one is
     * scheduled only while the adapter is on.
     */
    static void restartScan(TrackService service, int delay) {
        if (!service.settings.isScanPaused()) {
            if (service.scanner != null) {
                service.scanner.stopScan();
            }

            if (service.bluetoothAdapter != null && service.bluetoothAdapter.isEnabled()) {
                service.scheduleScan(delay);
            }
        }
    }

    /**
     * The track download starts 500 ms later. An IllegalStateException reports an invalid request.
     * Any other exception also clears the processing flag so the cooler can be processed again.
     */
    private void startTrackRequest(String deviceName, long startSyncTime, CoolerEntity coolerEntity, String coolerId, long session, boolean isLocked) {

        try {
            logCoolerEvent(coolerEntity.getId(), coolerEntity.getCoolerName(), coolerEntity.getAssetNumber(), CoolerEventType.UNSPECIFIED, "startTrackRequest", false, startSyncTime);
            delayHandler.postDelayed(() -> startCoolerTrack(deviceName, startSyncTime, session, isLocked, coolerId), 500);
        } catch (IllegalStateException e2) {
            sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, deviceName, getString(StringResourceIds.scst_invalid_scs_request), true, true, 0, false);
        } catch (Exception e) {
            completeProcessing(deviceName);
            sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, deviceName, e.getMessage(), true, true, 0, false);
        }
    }

    /**
     * Marks the next run as automatic so manual handling in runScanCycle and continueAfterScan
     * does not apply.
     */
    private void scheduleAutoStart(long alarmDuration) {

        startAction = TrackService.ACTION_STOREKEEPER_INITIAL_AUTO_START;
        scheduleScan(alarmDuration);
    }


    private void startCoolerTrack(String deviceName, long startSyncTime, long expectedNextSession, boolean isLockedMode, String coolerId) {

        // Starts the download session. Locked mode passes staleDays to the controller and unlocked
        // passes 0. Most callbacks move to the background executor.
        thisCoolerController.scheduleRetry(deviceName, startSyncTime, expectedNextSession, isLockedMode ? staleDays : 0, false, 0, new ScsListener() {

            // Phone milliseconds minus controller seconds times 1000. Example: now
            // 1,700,000,000,500 ms and a controller time of 1,699,999,000 s give 1,000,500 ms.
            private long clockOffset = 0;

            @Override
            public void onData(CoolerDataSource data) {
                thisExecutors.backgroundExecutor().submit(() -> handleDataSuccess(data, deviceName));
            }

            private void storeBeacon(BeaconInfo beacon) {
                thisUploader.saveBeacon(beacon, Calendar.getInstance().getTimeInMillis());
            }

            @Override
            public void onBeacon(BeaconInfo beacon) {
                thisExecutors.backgroundExecutor().submit(() -> storeBeacon(beacon));
            }

            @Override
            public void onDeviceProperties(ScsDeviceProperties deviceProperties) {
                thisExecutors.backgroundExecutor().submit(() -> handleDeviceUpdate(deviceProperties, deviceName, startSyncTime));
            }

            // Saves the raw properties and copies them onto the stored cooler with
            // propertiesStatus 2. Temperature is copied only for code revisions below 1625 or at
            // 2000 and above.
            private void handleDeviceUpdate(ScsDeviceProperties deviceProperties, String coolerName, long startSyncTime) {

                thisUploader.saveDeviceProperties(deviceProperties, Calendar.getInstance().getTimeInMillis());

                CoolerEntity entity = thisCoolerStore.findByName(deviceProperties.getName());
                if (entity != null) {
                    entity.setPropertiesStatus(2);
                    if (entity.getControllerCodeRevision() < 1625 || entity.getControllerCodeRevision() >= 2000) {
                        entity.setTemperature(deviceProperties.getLastCoolerTemperature());
                    }
                    entity.setLastUpdatedTime(Calendar.getInstance().getTimeInMillis());
                    entity.setMacAddress(deviceProperties.getAddress());
                    entity.setProductRev(deviceProperties.getProductRev());
                    entity.setModelName(deviceProperties.getModelName());
                    entity.setControllerCodeRevision(deviceProperties.getControllerCodeRevision());
                    thisCoolerStore.updateDeviceProperties(entity);

                    thisEventLogger.insertEvent(entity.getId(), coolerName, entity.getAssetNumber(), -1, String.format("Fw: %s", deviceProperties.getControllerCodeRevision()), false, startSyncTime);
                }
            }

            @Override
            public void onEvent(CoolerEvent q) {

                thisExecutors.backgroundExecutor().submit(() -> handleCoolerEvent(q, deviceName));
            }

            @Override
            public void onError(CoolerEvent q, ScsException e) {
                thisExecutors.backgroundExecutor().submit(() -> handleCoolerError(q, coolerId, e));
            }

            @Override
            public void onDataComplete(CoolerDataSource data) {
                thisExecutors.backgroundExecutor().submit(() -> handleDataComplete(data));
            }

            @Override
            public void onStoreHours(List<? extends StoreHours> storeHours) {
                long now = Calendar.getInstance().getTimeInMillis();
                CoolerEntity coolerEntity = thisCoolerStore.findByName(deviceName);
                if (coolerEntity != null) {
                    thisSessionStore.saveStoreHours(coolerEntity, storeHours, now, true);
                }
            }

            @Override
            public void onResult(SyncResult result) {
                thisExecutors.backgroundExecutor().submit(() -> handleSyncResult(deviceName, result));
            }

            @Override
            public void onBlockCount(int blockCount) {
                sendCoolerEvent(SdkEventType.GOT_BLOCK_COUNT, deviceName, String.valueOf(blockCount), false, false);
            }

            @Override
            public void onDeviceInfo(ScsDeviceProperties deviceProperties) {
                thisExecutors.backgroundExecutor().submit(() -> handleDeviceProperties(deviceProperties));
            }

            @Override
            public void onTimestamp(long timeStamp) {
                long now = Calendar.getInstance().getTimeInMillis();
                clockOffset = now - timeStamp * 1000;
            }

            // Resets the stored retry count to 0 and queues a connect-success progress event.
            private void handleConnected(String coolerName, CoolerEvent event) {
                long connectTime = Calendar.getInstance().getTimeInMillis();
                String statusDescription = event.getCoolerId();
                CoolerEventEntity progressEvent = new CoolerEventEntity(connectTime, coolerName, statusDescription, appId, ProgressEvent.PROGRESS_EVENT_SCS_CONNECT_SUCCESS, "");
                int notUsed = requestUploadCount(false);
                publishProgress(progressEvent);
            }

            private void handleDisconnected(String coolerName, CoolerEvent event) {

                final long disconnectTime = Calendar.getInstance().getTimeInMillis();

                String statusDescription = event.getCoolerId();
                CoolerEventEntity progressEvent = new CoolerEventEntity(disconnectTime, coolerName, statusDescription, appId, ProgressEvent.PROGRESS_EVENT_SCS_DISCONNECTED_APP, "");
                publishProgress(progressEvent);
            }

            // Maps controller event types to broadcast types. Unlisted types return without a
            // broadcast. Connect and disconnect also update the connected flag and queue progress
            // events.
            private void handleCoolerEvent(CoolerEvent q, String coolerName) {

                boolean isFailed = q.isFailed();

                SdkEventType eventReport;

                switch (q.getEventType()) {
                    case AUTH_REQUEST_SUCCESS:
                        eventReport = SdkEventType.AUTHORISATION_REQUEST_SUCCESS;
                        break;
                    case AUTHORISATION_SUCCESS:
                        eventReport = SdkEventType.AUTHORISATION_SUCCESS;
                        break;
                    case TIMESTAMP_VALUE:
                    case READING_EVENTS_AND_STATS:
                    case GOT_SCS_STATUS_SUCCESS:
                    case GOT_LIFETIME_COUNTS_1_SUCCESS:
                    case GOT_BEACON_INFO_SUCCESS:
                    case READING_BLOCK:
                        eventReport = SdkEventType.COOLER_PROCESSING_PROGRESS;
                        break;
                    case CONNECTING_TO_SCS_COOLER:
                        eventReport = SdkEventType.COOLER_CONNECTING;
                        break;
                    case CONNECTED_TO_SCS_COOLER:

                        eventReport = SdkEventType.COOLER_CONNECTION_STATE_CHANGED;

                        thisCoolerStore.setConnected(coolerName, true);
                        thisExecutors.backgroundExecutor().submit(() -> handleConnected(coolerName, q));
                        break;
                    case DISCONNECTED_FROM_SCS_COOLER:

                        eventReport = SdkEventType.COOLER_CONNECTION_STATE_CHANGED;

                        q.getCoolerName();
                        thisCoolerStore.setConnected(coolerName, false);
                        thisExecutors.backgroundExecutor().submit(() -> handleDisconnected(coolerName, q));
                        break;
                    case COOLER_ERROR:
                        q.getDescription();
                        eventReport = SdkEventType.UNIDENTIFIED;
                        break;
                    default:
                        return;
                }

                sendCoolerStateEvent(eventReport, q.getCoolerName(), q.getDescription(), true, q.isFinished(), q.getCount(), isFailed);
            }

            // A payload with no statistics and no events still marks the sync complete. Complete
            // data queues a progress payload "events,stats,lastSession,mode,firstBlock,lastBlock",
            // for example "12,4,345,a,10,14". Partial data drops lastSession from that list. Both
            // paths clear the processing flag.
            private void handleDataSuccess(CoolerDataSource data, String coolerName) {

                long successTime = Calendar.getInstance().getTimeInMillis();

                if (data.getStatistics().size() == 0 && data.getEvents().size() == 0) {
                    thisCoolerStore.completeSync(data.getCoolerName(), data.getLastSession(), successTime);
                }
                // clockOffset stays 0 until onTimestamp has run for this track.
                thisUploader.saveEvents(data, clockOffset);
                thisUploader.saveStatistics(data, clockOffset);

                String name = data.getCoolerName();

                // For STOREKEEPER, statistics whose ids are in statIds are kept raw, and the
                // blacklisted names are passed to removeExcludedStats.
                if (isAssetTracking) {

                    CoolerEntity coolerEntity = thisCoolerStore.findByName(data.getCoolerName());
                    thisRawStatsStore.saveRawStats(coolerEntity.getId(), statIds, data, clockOffset);

                    thisStatsStore.removeExcludedStats(coolerEntity.getId(), excludedNames, data, clockOffset);
                }

                if (data.isComplete()) {
                    thisCoolerStore.completeSync(data.getCoolerName(), data.getLastSession(), successTime);

                    CoolerEventEntity progressEvent = new CoolerEventEntity(successTime, data.getCoolerName(), data.getBottlerAssetName(), appId, ProgressEvent.PROGRESS_EVENT_SCS_TO_APP_COMPLETE, data.getEvents().size() + "," + data.getStatistics().size() + "," + data.getLastSession() + "," + trackMode + "," + data.getFirstBlock() + "," + data.getLastBlock());

                    publishProgress(progressEvent);

                    completeProcessing(coolerName);
                    sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_COMPLETE, data.getCoolerName(), getString(StringResourceIds.scst_complete) + ": " + data.getEvents().size() + " " + getString(StringResourceIds.scst_events) + ", " + data.getStatistics().size() + " " + getString(StringResourceIds.scst_statistic_sets), true, false, 100, false);

                } else {
                    thisCoolerStore.partialSync(data.getCoolerName(), data.getLastSession(), successTime);
                    CoolerEventEntity progressEvent = new CoolerEventEntity(successTime, data.getCoolerName(), data.getBottlerAssetName(), appId, ProgressEvent.PROGRESS_EVENT_SCS_PARTIAL_DOWNLOAD, data.getEvents().size() + "," + data.getStatistics().size() + "," + trackMode + "," + data.getFirstBlock() + "," + data.getLastBlock());

                    publishProgress(progressEvent);
                    completeProcessing(coolerName);
                    sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_COMPLETE, data.getCoolerName(), getString(StringResourceIds.scst_incomplete_download) + ": " + data.getEvents().size() + " " + getString(StringResourceIds.scst_events) + ", " + data.getStatistics().size() + " " + getString(StringResourceIds.scst_statistic_sets), true, true, data.getProgress(), false);
                }

                // Any cooler event blocks are serialized into one JSON array and queued as a
                // raw-stats progress event.
                List<JsonConvertible> obm = data.getCoolerEventBlocks();

                if (obm.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (JsonConvertible stat : obm) {
                        array.put(stat.toJson());
                    }

                    CoolerEventEntity obmEvent = new CoolerEventEntity(successTime, data.getCoolerName(), data.getBottlerAssetName(), appId, ProgressEvent.PROGRESS_EVENT_RAW_STATS, array.toString());

                    publishProgress(obmEvent);
                }
            }

            // Stores identity and alarm data reported by the controller with propertiesStatus 1
            // and forwards the properties to the uploader with the account id.
            private void handleDeviceProperties(ScsDeviceProperties deviceProperties) {

                CoolerEntity entity = thisCoolerStore.findByName(deviceProperties.getName());
                long startSyncTime = Calendar.getInstance().getTimeInMillis();
                if (entity != null) {
                    entity.setLastUpdatedTime(startSyncTime);
                    entity.setAlarmState(deviceProperties.getAlarmCode());
                    entity.setPropertiesStatus(1);
                    entity.setAssetNumber(deviceProperties.getBottlerAssetName());

                    // The display name is replaced by the asset name only while it still equals
                    // the controller name, so a name set elsewhere is kept.
                    if (entity.getDisplayName().equals(entity.getCoolerName())) {
                        entity.setDisplayName(deviceProperties.getBottlerAssetName());
                    }

                    OperationOrigin product = OperationOrigin.Companion.fromCode(deviceProperties.getProductId());

                    if (product != null) {
                        entity.setProductId(product);
                    }

                    entity.setProductRev(deviceProperties.getProductRev());
                    entity.setModelName(deviceProperties.getModelName());
                    entity.setControllerCodeRevision(deviceProperties.getControllerCodeRevision());
                    thisCoolerStore.updateDeviceInfo(entity);

                    thisUploader.saveDeviceInfo(deviceProperties, startSyncTime, accountId);
                }
            }

            // Marks the sync complete and queues a payload
            // "0,0,lastSession,eventCount,mode,firstBlock,lastBlock".
            private void handleDataComplete(CoolerDataSource data) {

                long successTime = Calendar.getInstance().getTimeInMillis();

                thisCoolerStore.completeSync(data.getCoolerName(), data.getLastSession(), successTime);

                CoolerEventEntity event = new CoolerEventEntity(successTime, data.getCoolerName(), data.getBottlerAssetName(), appId, ProgressEvent.PROGRESS_EVENT_SCS_TO_APP_COMPLETE, "0,0," + data.getLastSession() + "," + data.getEvents().size() + "," + trackMode + "," + data.getFirstBlock() + "," + data.getLastBlock());

                publishProgress(event);
            }

            // NO_ASSET_NUMBER, CONNECTION_TIMEOUT and COMPLETE_NO_NEW_DATA clear the processing
            // flag here; COMPLETE and INCOMPLETE only broadcast. INTERRUPTED re-broadcasts the
            // cooler's stored status without logging.
            private void handleSyncResult(String coolerName, SyncResult result) {
                switch (result) {
                    case NO_ASSET_NUMBER:
                        completeProcessing(coolerName);
                        sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_INCOMPLETE, coolerName, getString(StringResourceIds.scst_aborting_no_asset_number), true, true, 0, false);
                        break;
                    case CONNECTION_TIMEOUT:
                        completeProcessing(coolerName);
                        sendCoolerStateEvent(SdkEventType.COOLER_CONNECTION_FAILED, coolerName, getString(StringResourceIds.scst_connection_timeout), true, true, 0, false);
                        break;
                    case INTERRUPTED: {
                        CoolerEntity cooler = thisCoolerStore.findByName(coolerName);
                        sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_INTERRUPTED, coolerName, cooler.getStatusDescription(), false, cooler.isStatusError(), cooler.getSyncProgress(), false);
                        break;
                    }
                    case INCOMPLETE:
                        sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_INCOMPLETE, coolerName, getString(StringResourceIds.scst_incomplete_download), true, true, 100, false);
                        break;
                    case COMPLETE:
                        sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_COMPLETE, coolerName, getString(StringResourceIds.scst_complete), true, false, 100, false);
                        break;
                    case COMPLETE_NO_NEW_DATA:
                        completeProcessing(coolerName);
                        sendCoolerStateEvent(SdkEventType.COOLER_PROCESSING_COMPLETE_NO_NEW_DATA, coolerName, getString(StringResourceIds.scst_complete_no_new_events_stats), true, false, 100, false);
                        break;
                    default:
                        break;
                }
            }

            // Prefers the cooler id carried by the event over the one captured when the track
            // started.
            private void handleCoolerError(CoolerEvent q, String coolerId, ScsException e) {
                String preliminaryCoolerId = q.getCoolerId();
                if (preliminaryCoolerId != null && !preliminaryCoolerId.equals("")) {
                    coolerId = preliminaryCoolerId;
                }

                long timeStamp = Calendar.getInstance().getTimeInMillis();

                handleCoolerErrorWithName(TrackService.this, q, e, coolerId, timeStamp);
            }
        });
    }

    /**
     * Logs the failure, then handles it by error code. Most codes reset the sync state and clear
     * processing. Codes 6 and 29 also remember the controller identifier in seenCoolers. Code 12
     * records a completed sync at the event's timestamp. Code 14 keeps processing set. Unknown
     * codes are only logged.
     */
    static void handleCoolerErrorWithName(TrackService service, CoolerEvent q, ScsException e, String coolerId, long timeStamp) {
        final String coolerName = q.getCoolerName();
        final CoolerEntity coolerEntity = service.thisCoolerStore.findByName(coolerName);
        String assetNumber;
        Long coolerEntityId;

        if (coolerEntity == null) {
            service.logCoolerEvent(null, coolerName, "", CoolerEventType.UNSPECIFIED, e.getMessage(), true, timeStamp);
            assetNumber = coolerId;
            coolerEntityId = null;
        } else {
            assetNumber = coolerEntity.getAssetNumber();
            coolerEntityId = coolerEntity.getId();
            service.logCoolerEvent(coolerEntityId, coolerEntity.getCoolerName(), assetNumber, CoolerEventType.UNSPECIFIED, e.getMessage(), true, timeStamp);
        }

        switch (e.getCode()) {
            case 1:
                // A failed cooler with a signal above -90 dBm gets the stored retry count raised
                // by one and passed to the controller.
                if (coolerEntity != null && coolerEntity.getRssi() > -90) {
                    service.thisCoolerController.setRetryCount(service.requestUploadCount(true));
                }
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.completeProcessing(coolerName);
                break;
            case 10:
            case 17:
            case 32:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.completeProcessing(q.getCoolerName());
                service.sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, coolerName, q.getDescription(), true, true, 0, false);
                break;
            case 6:
            case 29:
                synchronized (service.seenCoolers) { service.seenCoolers.add(q.getCoolerIdentifier()); }
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.completeProcessing(coolerName);
                service.sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, coolerName, q.getDescription(), true, true, 0, false);
                break;
            case 12:
                service.logCoolerEvent(coolerEntityId, coolerName, assetNumber, q.getEventType(), service.getString(StringResourceIds.scst_scs_clock_reset_error), true, q.getTimestamp());
                service.thisCoolerStore.completeSync(coolerName, q.getTimestamp(), timeStamp);

                service.publishProgress(new CoolerEventEntity(
                        timeStamp,
                        coolerName,
                        assetNumber,
                        service.appId,
                        ProgressEvent.PROGRESS_EVENT_SCS_CLOCK_OLDER_THAN_STATS_TABLE,
                        e.getMessage()));
                break;
            case 14:
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.logCoolerEvent(coolerEntityId, coolerName, assetNumber, q.getEventType(), q.getDescription(), q.isFinished(), q.getTimestamp());
                service.publishProgress(new CoolerEventEntity(
                        timeStamp,
                        q.getCoolerName(),
                        assetNumber,
                        service.appId,
                        ProgressEvent.PROGRESS_EVENT_BAD_EVENT_BLOCK_FOUND,
                        e.getMessage()));
                break;
            case 30:
                q.getCoolerName();
                service.sendCoolerStateEvent(SdkEventType.COOLER_CONNECTION_FAILED, coolerName, q.getDescription(), true, true, 0, false);
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.completeProcessing(coolerName);
                break;
            default:
                service.logCoolerEvent(
                        coolerEntityId,
                        coolerName,
                        assetNumber,
                        CoolerEventType.COOLER_ERROR,
                        String.format("Unhandled SCSException %s - %s", e.getCode(), e.getMessage()),
                        true,
                        timeStamp);
        }
    }

    /**
     * Same code handling as handleCoolerErrorWithName, except that no code clears the processing
     * flag. Code 30 here logs and broadcasts an unclaimed-cooler failure instead of a connection
     * failure.
     */
    static void handleControllerError(TrackService service, CoolerEvent q, ScsException e, String coolerId, long timeStamp) {
        final String coolerName = q.getCoolerName();
        final CoolerEntity coolerEntity = service.thisCoolerStore.findByName(coolerName);
        String assetNumber;
        Long coolerEntityId;

        if (coolerEntity == null) {
            service.logCoolerEvent(null, coolerName, "", CoolerEventType.UNSPECIFIED, e.getMessage(), true, timeStamp);
            assetNumber = coolerId;
            coolerEntityId = null;
        } else {
            assetNumber = coolerEntity.getAssetNumber();
            coolerEntityId = coolerEntity.getId();
            service.logCoolerEvent(coolerEntityId, coolerEntity.getCoolerName(), assetNumber, CoolerEventType.UNSPECIFIED, e.getMessage(), true, timeStamp);
        }

        switch (e.getCode()) {
            case 1:
                if (coolerEntity != null && coolerEntity.getRssi() > -90) {
                    service.thisCoolerController.setRetryCount(service.requestUploadCount(true));
                }
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                break;
            case 6:
            case 29:
                synchronized (service.seenCoolers) { service.seenCoolers.add(q.getCoolerIdentifier()); }
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, coolerName, q.getDescription(), true, true, 0, false);
                break;
            case 10:
            case 17:
            case 32:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.sendCoolerStateEvent(SdkEventType.COOLER_DATA_ERROR, coolerName, q.getDescription(), true, true, 0, false);
                break;
            case 12:
                service.logCoolerEvent(coolerEntityId, coolerName, assetNumber, q.getEventType(), service.getString(StringResourceIds.scst_scs_clock_reset_error), true, q.getTimestamp());
                service.thisCoolerStore.completeSync(coolerName, q.getTimestamp(), timeStamp);
                service.publishProgress(new CoolerEventEntity(
                        timeStamp,
                        coolerName,
                        assetNumber,
                        service.appId,
                        ProgressEvent.PROGRESS_EVENT_SCS_CLOCK_OLDER_THAN_STATS_TABLE,
                        e.getMessage()));
                break;
            case 14:
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                service.logCoolerEvent(coolerEntityId, coolerName, assetNumber, q.getEventType(), q.getDescription(), q.isFinished(), q.getTimestamp());
                service.publishProgress(new CoolerEventEntity(
                        timeStamp,
                        q.getCoolerName(),
                        assetNumber,
                        service.appId,
                        ProgressEvent.PROGRESS_EVENT_BAD_EVENT_BLOCK_FOUND,
                        e.getMessage()));
                break;
            case 30: {
                q.getCoolerName();
                service.thisCoolerStore.setSyncState(coolerName, false, false);
                long now = Calendar.getInstance().getTimeInMillis();
                service.logCoolerEvent(null, coolerName, "", q.getEventType(), q.getDescription(), true, now);
                service.sendUnclaimedCoolerDataFailedEvent(q.getCoolerName());
                break;
            }
            default:
                service.logCoolerEvent(
                        coolerEntityId,
                        coolerName,
                        assetNumber,
                        CoolerEventType.COOLER_ERROR,
                        String.format("Unhandled SCSException %s - %s", e.getCode(), e.getMessage()),
                        true,
                        timeStamp);
        }
    }

    /**
     * Called once every client has unbound, so the service stops when nothing is bound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopSelf();

        return super.onUnbind(intent);
    }

    /**
     * Keyed on enum ordinals, so reordering or inserting SdkEventType constants changes the
     * logged id of each event. Ordinals 0, 19 and anything above 22 log -1.
     */
    private static int mapEventCode(SdkEventType eventType) {
        int staticEventId;
        switch (eventType.ordinal()) {
            case 1:
                staticEventId = 28;
                break;
            case 2:
                staticEventId = 29;
                break;
            case 3:
                staticEventId = 30;
                break;
            case 4:
                staticEventId = 31;
                break;
            case 5:
                staticEventId = 32;
                break;
            case 6:
                staticEventId = 33;
                break;
            case 7:
                staticEventId = 34;
                break;
            case 8:
                staticEventId = 35;
                break;
            case 9:
                staticEventId = 36;
                break;
            case 10:
                staticEventId = 14;
                break;
            case 11:
                staticEventId = 50;
                break;
            case 12:
                staticEventId = 49;
                break;
            case 13:
                staticEventId = 47;
                break;
            case 14:
                staticEventId = 45;
                break;
            case 15:
                staticEventId = 44;
                break;
            case 16:
                staticEventId = 48;
                break;
            case 17:
                staticEventId = 53;
                break;
            case 18:
                staticEventId = 54;
                break;
            case 20:
                staticEventId = 52;
                break;
            case 21:
                staticEventId = 55;
                break;
            case 22:
                staticEventId = 58;
                break;
            default:
                staticEventId = -1;
                break;
        }
        return staticEventId;
    }

    /**
     * Clears the flag and broadcasts. When no cooler is processing anymore, it resumes post-scan
     * work. A GPS search starts if some cooler needs a location and no search is running, with a
     * timeout one second under the setting (60 s gives 59,000 ms). Otherwise pending data is
     * uploaded.
     */
    private void completeProcessing(String coolerName) {

        thisCoolerStore.setProcessing(coolerName, false);

        sendCoolerEvent(SdkEventType.COOLER_PROCESSING_COMPLETE, coolerName, String.format("%s - %s", coolerName, getString(StringResourceIds.scst_processing_state_changed)), true, false);

        if (thisCoolerStore.isAnyProcessing() == false) {
            trackingActive = true;

            long now = Calendar.getInstance().getTimeInMillis();

            long scanDelay = settings.getGpsTimeoutSecs() * 1000;

            if (thisCoolerStore.needsLocation(now, scanDelay) && locationTracker != null && !locationTracker.isSearching()) {
                sendLocationStateEvent(LocationFixState.GPS_STARTING, getString(StringResourceIds.scst_starting_gps_search), true, false);

                locationTracker.start(
                        Calendar.getInstance().getTimeInMillis(),
                        settings.getGpsTimeoutSecs() * 1000 - 1000,
                        settings.getLocationMode());
            } else {
                uploadIfIdle();
            }
            sendOperationsEvent(ServiceState.COOLER_PROCESSING_COMPLETED, getString(StringResourceIds.scst_cooler_completed_processing_message), false, false);
        }
    }

    /**
     * Instance form of handleScanComplete, reached from continueAfterScan's manual path so the GPS
     * wait can repeat.
     */
    private void onScanComplete() {
        sendScanStateEvent(ScanState2.SCAN_COMPLETE, getString(StringResourceIds.scst_scan_complete_message), true, false);
        if (trackingActive && !thisCoolerStore.isAnyProcessing()) {
            long now = Calendar.getInstance().getTimeInMillis();
            if (locationTracker != null && locationTracker.isSearching() && now - lastCoolerFoundTime < settings.getGpsTimeoutSecs() * 1000) {
                sendLocationStateEvent(LocationFixState.GPS_WAITING, getString(StringResourceIds.scst_waiting_for_gps_location), true, false);
                continueAfterScan();
            } else {
                uploadIfIdle();
                stopUntilWakeup();
            }
            return;
        }
        thisCoolerController.clearState();
    }

    /**
     * Runs on the background executor after the scanner finishes. With nothing processing, it
     * waits for GPS when a search is running and a cooler was found within the GPS timeout;
     * otherwise it uploads and stops until the next wakeup. While something is processing, it
     * clears the controller's state instead.
     */
    static void handleScanComplete(TrackService service) {
        service.sendScanStateEvent(ScanState2.SCAN_COMPLETE, service.getString(StringResourceIds.scst_scan_complete_message), true, false);
        if (service.trackingActive && !service.thisCoolerStore.isAnyProcessing()) {
            long now = Calendar.getInstance().getTimeInMillis();
            if (service.locationTracker != null && service.locationTracker.isSearching() && now - service.lastCoolerFoundTime < service.settings.getGpsTimeoutSecs() * 1000) {
                service.sendLocationStateEvent(LocationFixState.GPS_WAITING, service.getString(StringResourceIds.scst_waiting_for_gps_location), true, false);
                service.continueAfterScan();
            } else {
                service.uploadIfIdle();
                service.stopUntilWakeup();
            }
        } else {
            service.thisCoolerController.clearState();
        }
    }

    /**
     * For a manual start, it blocks the current background worker for the scan delay (30 s by
     * default) on the executor's monitor and then checks again through onScanComplete. For an
     * automatic start, it schedules the next scan after the same delay on the main thread.
     */
    private void continueAfterScan() {
        if (startAction.equals(ACTION_MANUAL_START)) {
            ExecutorService executor = thisExecutors.backgroundExecutor();
            try {
                synchronized (executor) {
                    executor.wait(settings.getScanDelaySecs(30) * 1000);
                }
            } catch (InterruptedException e) {
                timber.log.Timber.e(e);
            }
            thisExecutors.backgroundExecutor().submit(this::onScanComplete);
        } else {
            thisExecutors.mainThread().execute(this::scheduleScanDelayed);
        }
    }

    /**
     * Reports what the search found and saves locations when there is a GPS fix or at least one
     * coarse fix. An upload is attempted in both cases.
     */
    private void handleLocationResult(boolean gpsFound) {
        if (!gpsFound && locationTracker.getCoarseLocations().size() <= 0) {
            sendLocationStateEvent(LocationFixState.NO_LOCATION_FOUND, getString(StringResourceIds.scst_no_location_found), true, false);
        } else {
            if (gpsFound) {
                sendLocationStateEvent(LocationFixState.LOCATION_FOUND, getString(StringResourceIds.scst_gps_location_acquired), true, false);
            } else if (locationTracker.getCoarseLocations() != null) {
                sendLocationStateEvent(LocationFixState.COARSE_LOCATION_FOUND, getString(StringResourceIds.scst_got_coarse_location), true, false);
            }
            List<Location> gpsLocations = locationTracker.getGpsLocations();
            List<Location> coarseLocations = locationTracker.getCoarseLocations();
            long tolerance = settings.getGpsTimeoutSecs() * 1000;
            long searchStart = locationTracker.getStartTime();
            saveCoolerLocations(gpsLocations, coarseLocations, tolerance, searchStart, Calendar.getInstance().getTimeInMillis());
        }
        uploadIfIdle();
    }

    /**
     * For each cooler without a location saved today, it picks the best fix near the later of its
     * last-seen and last-connected times and queues a type-7 location event. The location time is
     * stored even when no fix qualifies, so that cooler is not tried again that day. A tolerance
     * of 0 or less is raised by 15,000 ms.
     */
    private void saveCoolerLocations(List<Location> gpsLocations, List<Location> coarseLocations, long tolerance, long searchStart, long now) {
        if (tolerance <= 0L) {
            tolerance += 15000L;
        }
        StringBuilder builder = new StringBuilder();
        for (CoolerEntity cooler : thisCoolerStore.getAll()) {
            long lastSeen = cooler.getLastSeenTime();
            long lastConnected = cooler.getLastConnectedTime();
            long lastLocationTime = cooler.getLastLocationTime();
            String coolerName = cooler.getCoolerName();
            if (!DateUtils.isToday(lastLocationTime)) {
                long reference = Math.max(lastSeen, lastConnected);
                cooler.setLastLocationTime(now);
                ArrayList<Location> allLocations = new ArrayList<>();
                allLocations.addAll(gpsLocations);
                allLocations.addAll(coarseLocations);
                Collections.sort(allLocations, (first, second) -> compareLocationTime(first, second));
                Location location = findBestLocation(allLocations, reference, tolerance, searchStart);
                thisCoolerStore.updateLocationTime(cooler);
                if (location != null) {
                    try {
                        EventEntity event = new EventEntity(7);
                        String ownerId = cooler.getAssetNumber();
                        String serial = cooler.getCoolerName();
                        if (ownerId == null || ownerId.equals("")) {
                            ownerId = serial;
                        }
                        event.setCoolerId(ownerId);
                        event.setNowTimeStamp(now);
                        event.setEventData(new JSONObject());
                        event.getEventData().put("coolerId", event.getCoolerId());
                        event.getEventData().put("controllerId", coolerName);
                        event.getEventData().put("lt", SdkUtils.getTimeZoneOffset(now) + now);
                        event.getEventData().put("ut", now);
                        event.getEventData().put("tzOffset", TimeZone.getDefault().getOffset(now));
                        // Seconds from the cooler's reference time to the fix, truncated; for
                        // example, a fix 45,900 ms after the reference gives 45.
                        long acquireTimeSecs = (location.getTime() - reference) / 1000L;
                        event.getEventData().put("acquireTimeSecs", acquireTimeSecs);
                        String assetNumber = cooler.getAssetNumber();
                        if (assetNumber != null && !assetNumber.equals("")) {
                            event.getEventData().put("coolerId", assetNumber);
                            builder.append(assetNumber);
                            builder.append(":");
                            builder.append(acquireTimeSecs);
                        } else {
                            builder.append(coolerName);
                            builder.append(":");
                            builder.append(acquireTimeSecs);
                        }
                        builder.append(" ");
                        event.getEventData().put("locationLatitude", location.getLatitude());
                        event.getEventData().put("locationLongitude", location.getLongitude());
                        if (location.getAccuracy() != 0.0F) {
                            event.getEventData().put("accuracyRadius", location.getAccuracy());
                        }
                        if (location.getProvider().equals("gps")) {
                            event.getEventData().put("accuracy", "fine");
                        } else {
                            event.getEventData().put("accuracy", "coarse");
                        }
                        // The best coarse fix is attached as well, even when the main fix already
                        // came from a coarse provider.
                        Location coarseLocation = findBestLocation(coarseLocations, reference, tolerance, searchStart);
                        if (coarseLocation != null) {
                            event.getEventData().put("coarseLocationLatitude", coarseLocation.getLatitude());
                            event.getEventData().put("coarseLocationLongitude", coarseLocation.getLongitude());
                            event.getEventData().put("coarseProvider", coarseLocation.getProvider());
                        }
                        thisUploader.addEvent(event);
                    } catch (JSONException e) {
                        timber.log.Timber.e(e);
                    }
                }
            }
        }
    }

    /**
     * Works out the next scan time and wakeup delay and saves the scheduled time. When background
     * tracking is off and no scan is running or paused, it also posts an auto-start. Finally it
     * broadcasts the updated scan state.
     */
    private void scheduleNextWakeup(long lastScanStart) {
        long now = Calendar.getInstance().getTimeInMillis();
        long nextScanTime = settings.getNextScanTime();
        boolean alwaysScanning = settings.isAlwaysScanning();
        long windowStart = settings.getScanWindowStart();
        long windowEnd = settings.getScanWindowEnd();
        long current = Calendar.getInstance().getTimeInMillis();
        int minInterval = settings.getMinScanIntervalSecs(180);
        long wakeupDelay;
        if (!alwaysScanning && !isWithinScanWindow(now, nextScanTime, windowStart, windowEnd)) {
            Calendar.getInstance().set(Calendar.MINUTE, 0);
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(windowStart);
            Calendar nextStart = Calendar.getInstance();
            nextStart.add(Calendar.DAY_OF_MONTH, 1);
            // Outside the window, the next scan moves to tomorrow at the window's start hour and
            // minute, unless a configured time already falls before today's window end.
            nextStart.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY));
            nextStart.set(Calendar.MINUTE, start.get(Calendar.MINUTE));
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(windowEnd);
            Calendar todayEnd = Calendar.getInstance();
            todayEnd.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
            todayEnd.set(Calendar.MINUTE, end.get(Calendar.MINUTE));
            if (nextScanTime == 0L || nextScanTime > todayEnd.getTimeInMillis()) {
                nextScanTime = nextStart.getTimeInMillis();
            }
            wakeupDelay = 300000L;
        } else {
            // Inside the window: the latest of the configured time, the last scan start plus the
            // minimum interval, and now. Example: a 180 s interval with the last scan 60 s ago
            // gives now + 120 s and a delay of 120,000 ms, capped at 300,000 ms.
            nextScanTime = Math.max(Math.max(nextScanTime, lastScanStart + minInterval * 1000), current);
            wakeupDelay = Math.min(300000L, nextScanTime - current);
            String scheduleLog = "wakeUpTime: " + new Date(wakeupDelay) + " nextScanTime: " + new Date(nextScanTime) + " now: "
                    + new Date(current);
        }
        WakeupSchedule schedule = new WakeupSchedule(nextScanTime, wakeupDelay);
        long scheduledScanTime = schedule.getNextScanTime();
        settings.setScheduledScanTime(scheduledScanTime);
        boolean hasNextScan = settings.getNextScanTime() > 0L;
        boolean inWindow = settings.isAlwaysScanning() || isWithinScanWindow(now, -1L, -1L, -1L);
        if (!trackingEnabled && (scanner == null || !scanner.isScanning()) && !settings.isScanPaused()) {
            if (scanStartTime == 0L) {
                scanStartTime = now;
            }
            long delay = schedule.getDelay();
            // Pending auto-starts are dropped first, so repeated calls leave at most one queued
            // from here.
            postHandler.removeCallbacksAndMessages(null);
            postHandler.post(() -> scheduleAutoStart(delay));
        }
        ScanStateInfoImpl state = new ScanStateInfoImpl(ScanState2.SCAN_STATE_UPDATED, hasNextScan, scheduledScanTime, trackingEnabled, settings.isAlwaysScanning(), inWindow,
                schedule.getNextScanTime(), schedule.getNextScanTime(), false);
        Intent intent = new Intent(TrackBroadcastParams.SCAN_STATE_CHANGE);
        intent.putExtra("scanState", state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sets state 100 before powering the adapter off, so bluetoothReceiver's off handler turns it
     * back on instead of reporting it as disabled.
     */
    static void resetBluetooth(TrackService service) {
        service.sendOperationsEvent(ServiceState.RESTARTING_BLUETOOTH, service.getString(StringResourceIds.scst_resetting_bluetooth), true, true);
        service.scanner.stopScan();
        service.btResetState = 100;
        service.setBluetoothEnabled(false);
    }

    /**
     * Enabling is broadcast without a log entry and restores the normal notification. Disabling is
     * logged as an error and switches the notification to its alert form.
     */
    static void onProvidersChanged(TrackService service) {
        if (service.isLocationEnabled()) {
            service.sendLocationServicesEvent(LocationServicesState.LOCATION_SERVICES_ENABLED, service.getString(StringResourceIds.scst_location_services_enabled), false, false);
            service.updateNotification(true, false);
            service.settings.setLocationServicesEnabled(true);
        } else {
            service.sendLocationServicesEvent(LocationServicesState.LOCATION_SERVICES_DISABLED, service.getString(StringResourceIds.scst_error_location_services_not_enabled),
                    true, true);
            service.updateNotification(false, true);
            service.settings.setLocationServicesEnabled(false);
        }
    }

    static boolean isBackgroundAllowed(TrackService service) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && service.settings.isBackgroundScanEnabled();
    }

    private static int compareLocationTime(Location first, Location second) {
        return Long.compare(first.getTime(), second.getTime());
    }

    /**
     * Orders PMB-enabled entries first, then by rising retry count, then by falling connection
     * timeout.
     */
    private static int compareBottlerSettings(BottlerSettings first, BottlerSettings second) {
        org.apache.commons.lang3.builder.CompareToBuilder comparison = new org.apache.commons.lang3.builder.CompareToBuilder();
        comparison.append(second.isPmbEnabled(), first.isPmbEnabled());
        comparison.append(first.getRetryCount(), second.getRetryCount());
        comparison.append(second.getConnectionTimeout(), first.getConnectionTimeout());
        return comparison.toComparison();
    }

    /**
     * Each key of the JSON object must be an integer. An l1 or l2 value longer than one character
     * adds a level-1 or level-2 entry. A non-integer key throws NumberFormatException, which is
     * not caught here. On a JSON error the entries parsed so far are returned unsorted.
     */
    private List<BottlerSettings> parseCoolerList(String keysJson) {
        ArrayList<BottlerSettings> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(keysJson);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = object.getJSONObject(key);
                char[] level1 = entry.optString("l1", "").toCharArray();
                char[] level2 = entry.optString("l2", "").toCharArray();
                char[] level1PmbOn = entry.optString("l1PMBOn", "").toCharArray();
                char[] level1PmbOff = entry.optString("l1PMBOff", "").toCharArray();
                boolean isLatest = entry.optBoolean("isLatest", false);
                // Example: {"7":{"l1":"ab","l2":""}} yields one level-1 entry for key 7, because
                // the empty l2 has length 0.
                if (level1.length > 1) {
                    list.add(new BottlerSettings(Integer.parseInt(key), 1, isLatest, level1, level1PmbOn, level1PmbOff));
                }
                if (level2.length > 1) {
                    list.add(new BottlerSettings(Integer.parseInt(key), 2, isLatest, level2, "".toCharArray(), "".toCharArray()));
                }
            }
            Collections.sort(list, (first, second) -> compareBottlerSettings(first, second));
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        return list;
    }

    /**
     * Returns true when every job for the tag returns true from isFinished(), and also when the tag has no
     * jobs.
     */
    private boolean hasNoActiveJob(String tag) {
        int activeJobs = 0;
        for (Job job : JobManager.instance().getAllJobsForTag(tag)) {
            if (!job.isFinished()) {
                activeJobs++;
            }
        }
        return activeJobs == 0;
    }

    /**
     * Static entry point to the private fetchParameters.
     */
    public static void runFetchParameters(TrackService service, String name, List parameters, CoolerEntity cooler, long startSyncTime, String deviceName, long startSession, boolean isLockedMode) {
        service.fetchParameters(name, parameters, cooler, startSyncTime, deviceName, startSession, isLockedMode);
    }

    /**
     * Replaced on each scan cycle under locationLock. Readers check for null because no tracker
     * exists before the first cycle.
     */
    private volatile GpsLocationTracker locationTracker;

    /**
     * Static, so every instance of the service in the process shares these locks.
     */
    private static final Object locationLock = new Object();
    private static final Object scanLock = new Object();

    /**
     * Check-in, settings, bottler-key and lookup jobs repeat every 24 hours and the deactivation
     * check every 12 hours, each with a one-hour flex and a network requirement. Maintenance is a
     * daily job between hour 0 and hour 23 that needs charging. The lookup job is added only for
     * STOREKEEPER, so trackType must be set before this runs.
     */
    static void scheduleJobs(TrackService service) {
        if (service.hasNoActiveJob("daily_check_in_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("daily_check_in_job_tag");
            builder.setPeriodic(86400000L, 3600000L);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            builder.setRequiresCharging(false);
            builder.setUpdateCurrent(true);
            builder.build().schedule();
        }
        if (service.hasNoActiveJob("app_deactivated_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("app_deactivated_job_tag");
            builder.setPeriodic(43200000L, 3600000L);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            builder.setRequiresCharging(false);
            builder.setUpdateCurrent(true);
            builder.build().schedule();
        }
        if (service.hasNoActiveJob("settings_check_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("settings_check_job_tag");
            builder.setPeriodic(86400000L, 3600000L);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            builder.setRequiresCharging(false);
            builder.setUpdateCurrent(true);
            builder.build().schedule();
        }
        if (service.hasNoActiveJob("db_maintenance_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("db_maintenance_job_tag");
            builder.setRequiredNetworkType(JobRequest.NetworkType.ANY);
            builder.setRequiresCharging(true);
            com.evernote.android.job.DailyJob.schedule(builder, TimeUnit.HOURS.toMillis(0L), TimeUnit.HOURS.toMillis(23L));
        }
        if (service.hasNoActiveJob("get_bottler_keys_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("get_bottler_keys_job_tag");
            builder.setPeriodic(86400000L, 3600000L);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            builder.setRequiresCharging(false);
            builder.setUpdateCurrent(true);
            builder.build().schedule();
        }
        if (service.trackType == AppType.STOREKEEPER && service.hasNoActiveJob("get_lookup_data_job_tag")) {
            JobRequest.Builder builder = new JobRequest.Builder("get_lookup_data_job_tag");
            builder.setPeriodic(86400000L, 3600000L);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            builder.setRequiresCharging(false);
            builder.setUpdateCurrent(true);
            builder.build().schedule();
        }
    }

    /**
     * Intent actions compared with startAction. The manual action changes how runScanCycle and
     * continueAfterScan behave.
     */
    private static final String ACTION_STOREKEEPER_INITIAL_AUTO_START = "com.dravalix.scs.tracksdk.START_TRACK_SERVICE_AUTO_START";
    private static final String ACTION_MANUAL_START = "com.dravalix.scs.tracksdk.START_TRACK_SERVICE_MANUAL_START";

    private static int compareRegisters(RegisterData a, RegisterData b) {
        return a.getRegisterName().compareTo(b.getRegisterName());
    }

    private Comparator<RegisterData> comparator = (v1, v2) -> compareRegisters(v1, v2);

    /**
     * The event's own asset name comes first, then the stored cooler's asset number. The name is
     * set only when it is non-empty and differs from the controller name. The event is then queued
     * for upload.
     */
    private void publishProgress(CoolerEventEntity progressEventData) {

        final String coolerId = progressEventData.getScsCoolerName();
        String phoneId = "";

        if (progressEventData.getBottlerAssetName() != null) {
            phoneId = progressEventData.getBottlerAssetName();
        } else {
            CoolerEntity coolerEntity = thisCoolerStore.findByName(coolerId);
            if (coolerEntity != null) {
                phoneId = coolerEntity.getAssetNumber();
            }
        }

        if (phoneId != null && !phoneId.equals("") && !phoneId.equals(coolerId)) {
            progressEventData.setBottlerAssetName(phoneId);
        }
        thisUploader.addProgressEvent(progressEventData);
    }

    /**
     * Start of the current hour for clearing seenCoolers in runScanCycle; startTracking sets it to
     * the current time.
     */
    private volatile long lastScanTime = 0;

    /**
     * Operations a bound client can call through the binder returned by onBind.
     */
    interface TrackServiceCallbacks {
        void clearSeenCoolers();

        void onCoolerCommand(String coolerName, String type, int uid, String data);

        void resetScan();

        void setCoolerEnabled(String coolerName, boolean enabled);

        void onPauseRequested();

        void requestScanSoon();

        void startTracking(boolean isStorekeeper, String notificationTitle, int scannerMinInterval, AppType trackType, Set<String> coolerBlacklist,
                        Set<Integer> rawListIds, int staleMaxDays, boolean foregroundEnabled, CallUseCase lookupRefresher) throws ScsException;

        void reconfigure(boolean restartScan, boolean updateCoolerNames);

        void removePendingCooler(String coolerName);

        void syncCooler(String coolerName);

        void stop();
    }
}
