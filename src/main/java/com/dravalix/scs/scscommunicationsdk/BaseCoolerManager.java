/*
 * Checks a signed settings file against the SDK key, then uses the bottler data it holds to
 * classify Bluetooth scan results and build cooler connections. The constructor first rejects an
 * empty SDK key and checks the app assets. loadSettings then verifies the file and fills the
 * bottler collection. discoverDevice reads a bottler id from each scanned name and checks it
 * against that collection. buildCooler passes the scan result, along with the configured name,
 * firmware, auto-connect, auto-time and debug settings, to the connection factory, on the main
 * thread when one exists. The executor, queue, scanner and settings that these calls read come in
 * through setters, so they must be set first.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base implementation for the cooler manager. This verifies the SDK key
 * and retrieves the bottler information stored in the settings file.
 */
public abstract class BaseCoolerManager {
    /**
     * Starts as NOT_LOADED; discoverDevice marks a device as a known cooler only while this equals
     * LOADED.
     */
    private LoadStatus state;

    private final SignatureVerifier securityUtils;
    private final boolean debugEnabled;
    private BottlerCollection bottlerMap;
    /**
     * Keyed by SHA-256 hex strings: discoverDevice looks up the hash of the device name and
     * buildCooler the hash of the device address.
     */
    private HashMap<String, CoolerIdentifierUpdate> coolerMap;
    private CommandQueue handler;
    private BluetoothDeviceFactory scanner;
    private final int maxDevices;
    private String bottlerName;
    private String firmwareVersion;
    private boolean autoConnect;
    private final boolean testMode;
    private AutoTimeChecker settings;

    /**
     * Weak so the manager does not keep the Context alive; every error message is loaded through
     * it, so the Context must still be reachable when an error is thrown.
     */
    private WeakReference<Context> contextRef;

    private AppExecutors executor;
    private final ConnectionFactory coolerImplFactory;
    private final String sdkKey;
    private final List<Controller> devices;

    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    /**
     * Parses and checks the settings JSON, which must carry "checksum", "encryptedSDKKey" and a
     * Base64 "bottlers" string; on success bottlerMap holds every bottler listed. JSON errors
     * become ScsError 1 and an invalid key ScsError 3, while the other caught checked exceptions
     * are only logged and the method returns normally.
     */
    public final void loadSettings(String fileContents, String sdkKey) throws ScsException {
        try {
            // Tabs and line breaks are removed before parsing; this also strips them from inside
            // string values.
            String withoutNewLine = fileContents.replaceAll("(\\r\\n|\\n|\\r|\\t)", "");
            JSONObject jsonObject = new JSONObject(withoutNewLine);
            String certificate = jsonObject.getString("checksum");
            String encryptedValue = jsonObject.getString("encryptedSDKKey");
            String bottlersEncoded = jsonObject.getString("bottlers");
            // Flag 0 is Base64.DEFAULT; the decoded bytes are read as UTF-8 so the checksum input
            // is the same text that is parsed below.
            byte[] bytes = Base64.decode(bottlersEncoded, 0);
            Charset forName = Charset.forName("UTF-8");
            String bottlersText = new String(bytes, forName);

            // The checksum covers the encrypted key together with the decoded bottler list
            String shaText = securityUtils.sha256Encoded(encryptedValue + bottlersText);

            // The list is parsed before the signatures are checked, so malformed bottler JSON
            // fails with ScsError 1 through the JSONException branch.
            JSONArray bottlerArray = new JSONArray(bottlersText);
            // The checksum must sign the hash of key plus bottlers, so a change to either part
            // rejects the file.
            if (!securityUtils.verifySignature(certificate, shaText)) {
                throw new ScsError(1,
                        ((Context) this.contextRef.get()).getString(CoolerResources.scsc_invalid_settings_file_error));
            }
            // Ties the file to the SDK key given by the caller; a file signed for another key
            // fails here with the same ScsError 1.
            if (!securityUtils.verifySignature(encryptedValue, sdkKey)) {
                throw new ScsError(1,
                        ((Context) this.contextRef.get()).getString(CoolerResources.scsc_invalid_settings_file_error));
            }

            ArrayList bottlers = new ArrayList();
            int bottlerIndex = 0;

            for (int bottlerCount = bottlerArray.length(); bottlerIndex < bottlerCount; ++bottlerIndex) {
                JSONObject bottlerObject = bottlerArray.getJSONObject(bottlerIndex);
                int bottlerId = bottlerObject.getInt("bottlerId");
                String bottlerName = bottlerObject.getString("bottlerName");
                ArrayList<String> peripherals = new ArrayList<>();
                JSONArray peripheralArray = bottlerObject.getJSONArray("peripherals");

                for (int index = 0; index < peripheralArray.length(); ++index) {
                    peripherals.add(peripheralArray.getString(index));
                }

                ArrayList<String> commands = new ArrayList<>();
                JSONArray commandArray = bottlerObject.getJSONArray("commands");

                for (int index = 0; index < commandArray.length(); ++index) {
                    commands.add(commandArray.getString(index));
                }

                ArrayList parameters = new ArrayList();
                JSONArray parameterList = bottlerObject.getJSONArray("parameters");

                for (int index = 0; index < parameterList.length(); ++index) {
                    JSONObject parameterObject = parameterList.getJSONObject(index);
                    String parameterId = parameterObject.getString("parameterId");
                    // optDouble yields NaN when a bound is absent and optBoolean yields false, so
                    // missing limits or permission do not throw.
                    Double minValue = Double.valueOf(parameterObject.optDouble("minValue"));
                    Double maxValue = Double.valueOf(parameterObject.optDouble("maxValue"));
                    boolean hasPermission = parameterObject.optBoolean("permission");

                    parameters.add(new BottlerParameterImpl(parameterId,
                            minValue, maxValue, hasPermission));
                }
                bottlers.add(new BottlerImpl(bottlerId, bottlerName, peripherals,
                        parameters, commands));

                // Rebuilt from the growing list after each bottler; with an empty "bottlers" array
                // the loop never runs and bottlerMap keeps its earlier value.
                this.bottlerMap = BottlerListProvider.INSTANCE.getOrCreate(bottlers);
                // A null collection passes; only a non-null empty one raises ScsException 15.
                if (this.bottlerMap != null && this.bottlerMap.size() == 0) {
                    throw new ScsException(15, ((Context) this.contextRef.get()).getString(CoolerResources.scsc_no_bottler_id_found_error));
                }
            }
        } catch (NoSuchAlgorithmException err) {
            timber.log.Timber.e(err);
        } catch (UnsupportedEncodingException err) {
            timber.log.Timber.e(err);
        } catch (SignatureException err) {
            timber.log.Timber.e(err);
        } catch (JSONException err) {
            timber.log.Timber.e(err);
            throw new ScsError(1,
                    ((Context) this.contextRef.get()).getString(CoolerResources.scsc_invalid_settings_file_error));
        } catch (InvalidKeyException err) {
            timber.log.Timber.e(err);
            throw new ScsError(3,
                    ((Context) this.contextRef.get()).getString(CoolerResources.scsc_invalid_certificate_error));
        } catch (CertificateException err) {
            timber.log.Timber.e(err);
        } catch (IOException err) {
            timber.log.Timber.e(err);
        }
    }

    public final void setExecutor(AppExecutors executor) {
        this.executor = executor;
    }

    public final void setHandler(CommandQueue handler) {
        this.handler = handler;
    }

    public final void setAutoConnect(boolean autoconnect) {
        this.autoConnect = autoconnect;
    }

    public final void setFirmwareVersion(String version) {
        this.firmwareVersion = version;
    }

    public final void setScanner(BluetoothDeviceFactory scanner) {
        this.scanner = scanner;
    }

    public final void setBottlerName(String bottlerName) {
        this.bottlerName = bottlerName;
    }

    protected final BottlerCollection getBottlerMap() {
        return this.bottlerMap;
    }

    protected final void setBottlerMap(BottlerCollection collection) {
        this.bottlerMap = collection;
    }

    /**
     * Builds the scanner's info record for one scan result. Only names of exactly 19 characters
     * seen stronger than -90 dBm are examined; otherwise bottlerId stays 0 and both flags stay
     * false. A device found to be a known cooler skips the permission lookup, so its hasPermission
     * stays false.
     */
    public final BluetoothDeviceInfo discoverDevice(BluetoothDevice bluetoothDevice,
                                                    String bluetoothDeviceName, int rssi, long timestamp) {

        // The device's own name wins; the name from the scan is the fallback.
        String deviceName = bluetoothDevice.getName() != null ? bluetoothDevice.getName() : bluetoothDeviceName;
        boolean hasPermission = false;
        boolean isCooler = false;
        int bottlerId = 0;

        if (rssi > -90 && deviceName != null && deviceName.length() == 19) {
            // Characters 13 to 15 of the device name hold the bottler id
            String bottlerIdText = deviceName.substring(13, 16);

            try {
                // For example, a 19-character name with "042" at those positions gives 42; letters
                // there give -1, which matches a bottler only if one has id -1.
                bottlerId = Integer.parseInt(bottlerIdText);
            } catch (NumberFormatException err) {
                bottlerId = -1;
            }

            // A device counts as a cooler only once the state is LOADED and the hash of its name
            // is a key of coolerMap.
            if (state == LoadStatus.LOADED && coolerMap.get(securityUtils.sha256Hex(deviceName)) != null)
                isCooler = true;

            if (!isCooler) {
                hasPermission = hasPermission(bottlerId);
            }
        }
        return scanner.createDeviceInfo(bluetoothDevice, deviceName, rssi, timestamp, hasPermission, bottlerId, isCooler);
    }

    /**
     * A connected device, when coolers are registered, gets its identifier update from coolerMap
     * by hashed address and a false validity flag. A valid device gets no identifier and its own
     * isValid result. Any other device returns null, and any exception while building is logged
     * and also yields null.
     */
    public final Connection buildCooler(final BluetoothDeviceInfo discoveredBluetoothDevice) {
        Callable c = null;
        if (discoveredBluetoothDevice.isConnected() && !coolerMap.isEmpty()) {
            c = new Callable<Connection>() {
                @Override
                public Connection call() {
                    return coolerImplFactory.createCoolerConnection(handler,
                            contextRef.get(), discoveredBluetoothDevice.getDevice(),
                            discoveredBluetoothDevice.getRssi(), bottlerName,
                            firmwareVersion, autoConnect, bottlerMap,
                            settings.isAutoTimeEnabled(), debugEnabled, testMode,
                            (CoolerIdentifierUpdate) coolerMap.get(securityUtils.sha256Hex(discoveredBluetoothDevice.getAddress())),
                            false, maxDevices);
                }
            };
        } else if (discoveredBluetoothDevice.isValid())
            c = new Callable<Connection>() {
                @Override
                public Connection call() {
                    return coolerImplFactory.createCoolerConnection(handler,
                            contextRef.get(), discoveredBluetoothDevice.getDevice(),
                            discoveredBluetoothDevice.getRssi(),
                            bottlerName, firmwareVersion, autoConnect, bottlerMap,
                            settings.isAutoTimeEnabled(), debugEnabled, testMode,
                            (CoolerIdentifierUpdate) null, discoveredBluetoothDevice.isValid(),
                            maxDevices);
                }
            };
        else
            return null;

        try {
            // Without a main Looper the factory is called directly on this thread, with auto-time
            // and validity both forced to true and no identifier.
            if (Looper.getMainLooper() != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // Called from the main thread, the callable runs at once in place.
                    return (Connection) c.call();
                } else {
                    // Build the connection through the executor and wait for the result
                    FutureTask future = new FutureTask(c);
                    executor.getMainThread().execute((Runnable) future);
                    // get blocks this thread until the executor has run the task; an exception
                    // thrown inside the callable arrives here wrapped in ExecutionException and
                    // ends in the catch below.
                    return (Connection) future.get();
                }
            } else {
                return this.coolerImplFactory.createCoolerConnection(this.handler, this.contextRef.get(),
                        discoveredBluetoothDevice.getDevice(), discoveredBluetoothDevice.getRssi(),
                        this.bottlerName, this.firmwareVersion, this.autoConnect, this.bottlerMap,
                        true, this.debugEnabled, this.testMode, (CoolerIdentifierUpdate) null,
                        true, this.maxDevices);
            }

        } catch (Exception err) {
            timber.log.Timber.e(err);
            return null;
        }
    }

    /**
     * Linear scan: the first bottler with a matching id decides by its enabled flag, and an id not
     * in the collection gives false.
     */
    private boolean hasPermission(int bottlerId) {
        for (Controller bottler : bottlerMap.getBottlers()) {
            if (bottler.getId() == bottlerId) {
                return bottler.isEnabled();
            }
        }
        return false;
    }

    public final CommandQueue getHandler() {
        return this.handler;
    }

    public final List<Controller> getDevices() {
        return this.devices;
    }

    public final boolean isAutoConnect() {
        return this.autoConnect;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getBottlerName() {
        return this.bottlerName;
    }

    public final AutoTimeChecker getSettings() {
        return this.settings;
    }

    public final void setSettings(AutoTimeChecker settings) {
        this.settings = settings;
    }

    /**
     * Static accessors that expose private fields to other code holding a manager instance.
     */
    public static final int getMaxDevices(BaseCoolerManager $this) {
        return $this.maxDevices;
    }

    public static final ConnectionFactory getCoolerImplFactory(BaseCoolerManager $this) {
        return $this.coolerImplFactory;
    }

    public static final HashMap<String, CoolerIdentifierUpdate> getCoolerMap(BaseCoolerManager $this) {
        return $this.coolerMap;
    }

    public static final boolean isDebugEnabled(BaseCoolerManager $this) {
        return $this.debugEnabled;
    }

    public static final SignatureVerifier getSecurityUtils(BaseCoolerManager $this) {
        return $this.securityUtils;
    }

    public static final boolean isTestMode(BaseCoolerManager $this) {
        return $this.testMode;
    }

    /**
     * Stores the configuration and empty defaults, then refuses to construct on an empty SDK key
     * or on failed asset verification, each with ScsError 4. contextRef is assigned before these
     * checks because both error messages are loaded through it.
     */
    public BaseCoolerManager(Context context, String sdkKey,
                             long timeout, boolean isDevelopmentMode, boolean isTestMode,
                             AssetFileHelper fileHelper, SignatureVerifier securityUtils,
                             ConnectionFactory coolerImplFactory, int maxDevices, AssetVerifier libraryVerifier) {
        AssetManager assets;
        this.sdkKey = sdkKey;
        this.debugEnabled = isDevelopmentMode;
        this.testMode = isTestMode;
        this.securityUtils = securityUtils;
        this.coolerImplFactory = coolerImplFactory;
        this.maxDevices = maxDevices;
        this.state = LoadStatus.NOT_LOADED;
        this.firmwareVersion = "";
        this.bottlerName = "";
        this.devices = new ArrayList<>();
        this.coolerMap = new HashMap<>();
        Thread.currentThread().toString();
        this.contextRef = new WeakReference<>(context);
        if ("".equals(this.sdkKey))
            throw new ScsError(4,
                    ((Context) this.contextRef.get()).getString(CoolerResources.scsc_sdkkey_error));

        new Handler();

        // Asset verification runs last, so a blank key is reported before any asset check.
        assets = ((Context) this.contextRef.get()).getAssets();

        if (!libraryVerifier.verify(assets)) {
            throw new ScsError(4, ((Context) this.contextRef.get()).getString(CoolerResources.scsc_security_error_key));
        }
    }
}
