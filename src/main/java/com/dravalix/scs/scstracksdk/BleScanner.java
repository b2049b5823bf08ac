/*
 * Runs Bluetooth LE discovery for one CoolerEventListener and turns what it hears into listener
 * events. The constructor blocks while a coroutine installs a ScanCallback on API 21 and up, or a
 * legacy LeScanCallback below that. startScan later hands that callback to the platform scanner.
 * Single results are decoded on a background coroutine into onProgress or onDeviceFound, batch and
 * legacy results go straight to onDeviceFound, and failures become CoolerException objects passed
 * to onError. The listener must be set before startScan, since a missing one ends in a
 * NullPointerException, and the volatile scanning flag is shared by the start, stop, failure and
 * timed-stop paths.
 */
package com.dravalix.scs.scstracksdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

/**
 *  Implements the BLE scan part of the SDK.
 *
 */

@TargetApi(21)
public final class BleScanner {
    /**
     * Written by startScan, stopScan and onScanFailed, which can run on different threads;
     * volatile makes each write visible to isScanning and to the next start or stop.
     */
    private volatile boolean scanning;
    private final BluetoothAdapter adapter;
    /**
     * Set only below API 21 and passed to both startLeScan and stopLeScan.
     */
    private BluetoothAdapter.LeScanCallback oldLeScanCallback;
    /**
     * Built once at construction on API 21 and up; the same instance goes to startScan and
     * stopScan so the platform can match the stop to the running scan.
     */
    private ScanCallback scanCallback;
    /**
     * Held weakly so the scanner does not keep the Context alive; every string lookup dereferences
     * it, so a collected Context ends in a NullPointerException.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Bound to the Looper of the constructing thread; timed stops run on that thread.
     */
    private final Handler handler;
    /**
     * Fetched again by each API 21+ start; stopScan uses the value from the last start.
     */
    private BluetoothLeScanner bluetoothLeScanner;
    private CoolerEventListener callback;

    /**
     * Must run on a thread with a Looper because of new Handler(), and returns only after the scan
     * callback exists.
     */
    public BleScanner(Context context, BluetoothAdapter adapter){
        this.adapter = adapter;
        this.contextRef = new WeakReference<>(context);
        this.handler = new Handler();
        setupBleCallbacks();
    }

    /**
     * Setup the callbacks needed for receiving BLE discoveries
     */
    private void setupBleCallbacks() {
        // runBlocking runs SetupCallbacksTask on this thread and waits for it, so the callback
        // fields are set before the constructor returns; an interruption is only logged.
        try {BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new SetupCallbacksTask(null));} catch (InterruptedException exc) {timber.log.Timber.e(exc);}
    }

    private static String getDeviceName(BleScanner bleScanner, ScanResult scanResult) {
        String deviceName = null;
        if (scanResult != null && scanResult.getDevice() != null) {
            if (scanResult.getDevice().getName() != null) {
                deviceName = scanResult.getDevice().getName();
            } else {
                if (scanResult.getScanRecord() != null)
                    deviceName = scanResult.getScanRecord().getDeviceName();

                if(deviceName != null) {
                    deviceName = new String(deviceName.getBytes(Charsets.UTF_8)).replaceAll("[^\\x20-\\x7E]", "");
                }
            }
        }
        return deviceName;
    }

    public boolean isScanning() {
        return this.scanning;
    }

    public void setCallback(CoolerEventListener callback) {
        this.callback = callback;
    }
    
    /**
     * Starts a scan and returns whether one is now running. With ALLOW_BLE on API 21+ it starts a
     * possibly filtered scan with no end time, which runs until stopScan, a later startScan or a
     * scan failure. Otherwise it starts an unfiltered scan and posts a stop after durationMs.
     * setPowerSave only affects the first kind. Returns false when the adapter is null or off, or
     * location permission is missing.
     */
    public boolean startScan(int durationMs, boolean ALLOW_BLE, boolean setPowerSave){
        boolean IS_AT_LEAST_L = false;

        // Check for ACCESS_FINE_LOCATION permission
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(Objects.requireNonNull(this.contextRef.get()),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // A missing permission is reported with code 4 but does not return early; the adapter
        // check below then takes the else branch and the method returns false.
        if(!hasLocationPermission){
            CoolerException e = new CoolerException(4,
                    this.contextRef.get().getString(StringResourceIds.scst_permissions_error_info));

            synchronized(this) {
                Objects.requireNonNull(callback).onError(e);
            }
        }

        if (this.adapter != null && this.adapter.isEnabled() && hasLocationPermission) {
            if (android.os.Build.VERSION.SDK_INT >= 21 && ALLOW_BLE) { // ALLOW_BLE false selects the timed scan without filters.
                IS_AT_LEAST_L = true;
            }

            // Cancel current scan
            if (this.scanning) {
                // Blocks the calling thread for 500 ms before stopping the running scan.
                try {Thread.sleep(500);} catch (InterruptedException exc) {timber.log.Timber.e(exc);}
                stopScan();
            }
            // Removes every queued message on the handler, including a timed stop left from an
            // earlier start, so that stop cannot end the scan started below.
            cancelPendingStop();

            this.scanning = true;

            if (IS_AT_LEAST_L) {
                this.bluetoothLeScanner = this.adapter.getBluetoothLeScanner();

                // setPowerSave=true gives SCAN_MODE_LOW_POWER and false gives
                // SCAN_MODE_LOW_LATENCY.
                int SCAN_MODE = ScanSettings.SCAN_MODE_LOW_POWER;
                if (!setPowerSave) {
                    SCAN_MODE = ScanSettings.SCAN_MODE_LOW_LATENCY;
                }

                ScanSettings.Builder scanSettingsBuilder = (new ScanSettings.Builder()).setScanMode(SCAN_MODE);

                // On API 23+ every matching advertisement is reported and the hardware is asked to
                // track as many matches as it can; below 23 the builder defaults apply.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
                }
                ScanSettings settings = scanSettingsBuilder.build();

                ArrayList<ScanFilter> filters = new ArrayList<>();
                // The filter is added only when the controller can filter in hardware; otherwise
                // the list stays empty and every advertisement is delivered.
                if (this.adapter.isOffloadedFilteringSupported()){

                    ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
                    // A mask of all ones makes every bit of the service UUID significant, so only
                    // advertisements that list exactly this UUID pass.
                    scanFilterBuilder.setServiceUuid(ParcelUuid.fromString("00001800-0000-1000-8000-00805f9b34fb"),
                            ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF"));
                    // Filter on a UUID with the Bluetooth SIG base when offloaded filtering is supported
                    filters.add(scanFilterBuilder.build());
                }

                // getBluetoothLeScanner can return null, for example while Bluetooth is off; that
                // case reaches the caller as a NullPointerException.
                if (this.bluetoothLeScanner == null){
                    throw new NullPointerException();
                }
                this.bluetoothLeScanner.startScan(filters, settings, this.scanCallback);

            } else {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    this.bluetoothLeScanner = this.adapter.getBluetoothLeScanner();

                    // A report delay of 0 asks for each result at once, so results arrive through
                    // onScanResult rather than onBatchScanResults.
                    ScanSettings scanSettings = (new ScanSettings.Builder()).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(0L).build();
                    ArrayList<ScanFilter> filters = new ArrayList<>();
                    if (bluetoothLeScanner != null) {
                        this.bluetoothLeScanner.startScan(filters, scanSettings, this.scanCallback);
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    // Below API 21 the legacy scan feeds onLeScan, which reports each device with
                    // a null name.
                    this.adapter.startLeScan(this.oldLeScanCallback);
                }

                /**
                 * Post a runnable to the handler which will stop the the Ble scan
                 * after specified duration
                 */
                if (this.handler == null){
                    throw new NullPointerException();
                } else {
                    // starting handler to stop the scan
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs durationMs after the start: stop, clear this handler's queue so
                            // no older posted stop fires later, then report completion.
                            stopScan();
                            cancelPendingStop();
                            callback.onComplete();
                        }
                    }, durationMs);
                }
            }

            // After a start the listener gets onConnected with the localized scanning text, under
            // the same lock that notifyError takes, so this call and error reports from scan
            // threads do not overlap.
            String scanning_scs = Objects.requireNonNull(this.contextRef.get()).getString(StringResourceIds.scst_scanning_for_scs);
            synchronized(this){callback.onConnected(scanning_scs);}

        } else {
            this.scanning = false;
        }
        return this.scanning;
    }

    /**
     * Stops the current scan and clears scanning. Does nothing when no scan is running, and also
     * does nothing while the adapter is null or disabled, so scanning keeps its value then. On API
     * 21+ it stops through the scanner obtained by the last startScan.
     */
    public void stopScan() {
        if (this.scanning) {
            if (this.adapter != null && this.adapter.isEnabled()) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    this.bluetoothLeScanner.stopScan(this.scanCallback);
                } else {
                    this.adapter.stopLeScan(this.oldLeScanCallback);
                }
                this.scanning = false;
            }
        }
    }
    
    /**
     * Passing null removes every callback and message queued on the handler, not just the timed
     * stop.
     */
    private void cancelPendingStop() {
        if(this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // BLE Scan callbacks may run off the UI thread, so errors are delivered
    // while holding this scanner's lock.
    synchronized private void notifyError(CoolerException e) {
        callback.onError(e);
    }

    /**
     * Interprets a received scan result. Manufacturer data with id 1400 is decoded into a
     * command byte, a voltage and an asset name; any other result is reported as a found device.
     *
     * @param result the scan result to interpret
     */
    private static void handleScanResult(BleScanner bleScanner, ScanResult result) {
        // Results without an advertisement record produce no callback.
        if (result != null && result.getScanRecord() != null) {
            ScanRecord record = result.getScanRecord();
            assert record != null;
            /**
             * Get Manufacturer specific data Bluetooth advertising packet
             */
            SparseArray<byte[]> manufacturerData = record.getManufacturerSpecificData();

            // Only the first manufacturer entry is checked: a record whose first key is 1400 takes
            // the decoding path, and any other record, including one with no manufacturer data, is
            // reported as a found device.
            if (manufacturerData.size() > 0 && manufacturerData.keyAt(0) == 1400) {
                int mfrId = 1400;

                int dataIndex = manufacturerData.indexOfKey(mfrId);
                byte[] bytes = manufacturerData.valueAt(dataIndex);

                // Payloads shorter than 4 bytes, or whose first byte is not 1, are dropped with no
                // callback.
                if (bytes != null && bytes.length >= 4 && bytes[0] == 1) {
                    byte commandByte = bytes[1];
                    // Bytes 2 and 3 form a little-endian value in hundredths of a volt:
                    // bytes[2]=0x2C and bytes[3]=0x01 give 0x012C = 300, so 3.0 V. bytes[3] keeps
                    // its sign, so a high byte of 0x80 or more gives a negative value.
                    double volts = (double) ((bytes[3] << 8) | (bytes[2] & 0xFF)) / 100;
                    // Takes bytes 4 to 18, which is 15 bytes; copyOfRange pads with zero bytes
                    // when the payload is shorter, and the printable-ASCII filter below then
                    // removes those zeros.
                    byte[] shortName = Arrays.copyOfRange(bytes, 4, 19);
                    String assetName = (new String(shortName)).replaceAll("[^\\x20-\\x7E]", "");

                    if (result.getDevice() != null) {
                        // only devices that report a full device name are passed on
                        if (result.getDevice().getName() != null) {
                            // The first argument is the cached device name; the decoded asset name
                            // is passed separately.
                            bleScanner.callback.onProgress(result.getDevice().getName(), commandByte, volts, assetName, result.getRssi());
                        }
                    }
                }
            } else {
                if (result.getDevice() != null) {
                    BluetoothDevice device = result.getDevice();
                    int rssi = result.getRssi();
                    device.getName();
                    device.getAddress();
                    // Non-matching records reach onDeviceFound with a null name, while batch
                    // results get one from getDeviceName.
                    bleScanner.callback.onDeviceFound(device, (String)null, rssi);
                }
            }
        }
    }

    /**
     * Used by the batch and legacy callbacks; it forwards to onDeviceFound on whatever thread
     * delivered the result, without taking the scanner's lock.
     */
    private static void notifyDevice(BleScanner bleScanner, BluetoothDevice device, String deviceName, int rssi) {
        device.getName();
        device.getAddress();
        bleScanner.callback.onDeviceFound(device, deviceName, rssi);
    }

    /**
     * Coroutine body run once by setupBleCallbacks; it builds the callback type that suits the
     * running API level and stores it in the scanner's fields.
     */
    @DebugMetadata(c = "com.dravalix.scs.scstracksdk.BleScanner$setupBleCallbacks$1", f = "BleScanner.kt", l = {}, m = "invokeSuspend")
    final class SetupCallbacksTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
        SetupCallbacksTask(Continuation completion) {
            super(2, completion);
        }

        // create
        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            SetupCallbacksTask setupCallbacksTask = new SetupCallbacksTask(completion);
            return (Continuation<Unit>) (Continuation) setupCallbacksTask;
        }

        // invoke
        @Override
        public final Object invoke(Object obj, Object completion) {
            // Creates a fresh task bound to the given continuation and runs its body at once with
            // Unit as the resume value.
            return ((SetupCallbacksTask) (Object) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        // invokeSuspend
        @Override
        public final Object invokeSuspend(Object obj) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Rethrows if the coroutine was resumed with a failure, before any field is set.
            ResultKt.throwOnFailure(obj);
            //setup ble callbacks (callback definition depends on the version of android)
            if (Build.VERSION.SDK_INT >= 21) {
                BleScanner.this.scanCallback = new ScanCallback() {

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        Intrinsics.checkNotNullParameter(results, "results");
                        super.onBatchScanResults(results);
                        int size = results.size();
                        // Each result in the batch is forwarded in list order, with a name
                        // resolved by getDeviceName.
                        for (int index = 0; index < size; index++) {
                            ScanResult result = results.get(index);
                            BleScanner.notifyDevice(BleScanner.this, result.getDevice(), BleScanner.getDeviceName(BleScanner.this, result), result.getRssi());
                        }
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        String str;
                        int exceptionCode = 2;
                        // Cleared first, so isScanning already reports false when onError runs.
                        BleScanner.this.scanning = false;
                        // Already-started and unsupported-feature failures keep exception code 2,
                        // while registration and internal errors use 3; any other error code
                        // leaves an empty detail, so the message ends in ": ".
                        switch (errorCode) {
                            case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                                str = Objects.requireNonNull(BleScanner.this.contextRef.get()).getString(StringResourceIds.scst_scanAlreadyStartedError);
                                Intrinsics.checkNotNullExpressionValue(str, "weakContext.get()!!.getS…_scanAlreadyStartedError)");
                                break;
                            case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                                str = Objects.requireNonNull(BleScanner.this.contextRef.get()).getString(StringResourceIds.scst_scanApplicationRegistrationFailedError);
                                Intrinsics.checkNotNullExpressionValue(str, "weakContext.get()!!.getS…nRegistrationFailedError)");
                                exceptionCode = 3;
                                break;
                            case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                                str = Objects.requireNonNull(BleScanner.this.contextRef.get()).getString(StringResourceIds.scst_featureUnsupportedError);
                                Intrinsics.checkNotNullExpressionValue(str, "weakContext.get()!!.getS…_featureUnsupportedError)");
                                break;
                            case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                                str = Objects.requireNonNull(BleScanner.this.contextRef.get()).getString(StringResourceIds.scst_internalError);
                                Intrinsics.checkNotNullExpressionValue(str, "weakContext.get()!!.getS…tring.scst_internalError)");
                                exceptionCode = 3;
                                break;
                            default:
                                str = "";
                                break;
                        }
                        // Builds "<start-failed text>: <detail>"; for an internal error, the
                        // scst_internalError text follows the colon.
                        StringBuilder sb = new StringBuilder();
                        sb.append(Objects.requireNonNull(BleScanner.this.contextRef.get()).getString(StringResourceIds.scst_start_scan_failed));
                        sb.append(": ");
                        sb.append(str);
                        CoolerException coolerException = new CoolerException(exceptionCode, sb.toString());
                        // Goes through notifyError so the listener call holds the scanner's lock.
                        BleScanner.this.notifyError(coolerException);
                    }

                    @Override
                    public void onScanResult(int callbackType, final ScanResult result) {
                        super.onScanResult(callbackType, result);
                        // Moves decoding off the scan callback thread onto Dispatchers.Default
                        // through GlobalScope. handleScanResult and the listener calls it makes
                        // therefore run on pool threads, can overlap, and keep no fixed order
                        // between results.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ScanResultTask(result, null));
                    }

                    // Carries one ScanResult into the background coroutine; create passes the same
                    // reference to each new instance, so the result survives the re-creation done
                    // by invoke.
                    @DebugMetadata(c = "com.dravalix.scs.scstracksdk.BleScanner$setupBleCallbacks$1$1$onScanResult$1", f = "BleScanner.kt", l = {}, m = "invokeSuspend")
                    final class ScanResultTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
                        private final ScanResult scanResult;

                        ScanResultTask(ScanResult result, Continuation completion) {
                            super(2, completion);
                            this.scanResult = result;
                        }

                        // create
                        @Override
                        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                            Intrinsics.checkNotNullParameter(completion, "completion");
                            ScanResultTask scanResultTask = new ScanResultTask(scanResult, completion);
                            return (Continuation<Unit>) (Continuation) scanResultTask;
                        }

                        // invoke
                        @Override
                        public final Object invoke(Object obj, Object completion) {
                            return ((ScanResultTask) (Object) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        // invokeSuspend
                        @Override
                        public final Object invokeSuspend(Object obj) {
                            IntrinsicsKt.getCOROUTINE_SUSPENDED();
                            ResultKt.throwOnFailure(obj);
                            BleScanner.handleScanResult(BleScanner.this, scanResult);
                            return Unit.INSTANCE;
                        }
                    }
                };
            }
            else{
                // Below API 21 each sighting is reported with a null name, and the raw scanRecord
                // bytes are not read.
                BleScanner.this.oldLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        BleScanner bleScanner = BleScanner.this;
                        Intrinsics.checkNotNullExpressionValue(device, "device");
                        BleScanner.notifyDevice(bleScanner, device, (String) null, rssi);
                    }
                };
            }
            return Unit.INSTANCE;
        }
    }
}
