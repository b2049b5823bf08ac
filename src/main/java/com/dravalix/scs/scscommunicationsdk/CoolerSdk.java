/*
 * SDK entry point that wires the scanner, settings checker, command queue and executors into the
 * base manager. It then copies the tzdata assets into the app's files and decides whether the SDK
 * key unlocks privileged mode. That decision comes from verifySignature, which checks a fixed
 * string against the SHA-256 encoding of the key. When the check succeeds, the restricted methods
 * saveSetting and setControllers work. Otherwise the constructor instead loads bottler settings
 * from bottler_settings.json through the file helper. Some setup failures surface as ScsError with
 * code 0, 3 or 4 and a localized message, while the rest are only logged.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.List;

public final class CoolerSdk extends BaseCoolerManager implements CoolerService {
    public CoolerSdk(Context context, String sdkKey, long communicationTimeoutInMilliSeconds, boolean requirePairingCode, boolean automaticallyUseFirstFoundCooler, int configurationItemCacheSize, AssetFileHelper fileHelper, SignatureVerifier securityUtils, BluetoothDeviceFactory deviceFactory, AutoTimeChecker time, CommandQueue bleConn, AppExecutors executors, ConnectionFactory coolerFactory, AssetVerifier libraryVerifier) {
        super(context, sdkKey, communicationTimeoutInMilliSeconds, requirePairingCode, automaticallyUseFirstFoundCooler, fileHelper, securityUtils, coolerFactory, configurationItemCacheSize, libraryVerifier);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(sdkKey, "sdkKey");
        Intrinsics.checkParameterIsNotNull(fileHelper, "fileHelper");
        Intrinsics.checkParameterIsNotNull(securityUtils, "securityUtils");
        Intrinsics.checkParameterIsNotNull(deviceFactory, "deviceFactory");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(bleConn, "bleConn");
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        Intrinsics.checkParameterIsNotNull(coolerFactory, "coolerFactory");
        Intrinsics.checkParameterIsNotNull(libraryVerifier, "libraryVerifier");
        setScanner(deviceFactory);
        setSettings(time);
        setHandler(bleConn);
        setExecutor(executors);
        // Runs before the key check, so the time-zone data is copied in both modes.
        fileHelper.copyAssetsToFiles(context, "tzdata", "/tzdata");
        try {
            // isAutoConnect takes the result of verifySignature on the key hash. When any
            // exception below is caught, setAutoConnect is never called.
            setAutoConnect(securityUtils.verifySignature("ivcyAkUOe5WlTHD2nPMk0FKm+Lgxz2fBsoB8//+n/KVILOs/Qji0jUxV/MAAcdD6uB3FKgbl8nf2E+2d3Jkq41UgGAiJY4gDFd5gdul24dY0KB+rdF2O+Nfd10yQvgLalIpNYVJu4jVlL7ohRUiUuHU0vV/7lQReyNipt+9fmWuhCUFxdvfId73Aqz+Oxc+Hi0JguxqUC0fUdzLesZDrmz0Smk6ZUidEJ/MDQOIvg0UTuVZbhefRMa9YNYem1d0zcFuttzg9UhoYQFkwVmHxHcHXyEn9+1kkOBljE15XPMTJzGTE6eWTEqGZtisZPFobfr4lh76pZ+lBAJkLnwyQPg==", securityUtils.sha256Encoded(sdkKey)));
        } catch (NoSuchAlgorithmException | SignatureException | UnsupportedEncodingException e) {
            timber.log.Timber.e(e);
        } catch (InvalidKeyException e) {
            timber.log.Timber.e(e);
            Context context2 = getContextRef().get();
            if (context2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String string = context2.getString(CoolerResources.scsc_invalid_certificate_error);
            Intrinsics.checkExpressionValueIsNotNull(string, "weakContext.get()!!.getS…nvalid_certificate_error)");
            throw new ScsError(3, string);
        } catch (CertificateException | IOException e) {
            timber.log.Timber.e(e);
        }
        // Without privileged mode the settings file is mandatory. A read failure throws ScsError 0
        // and a missing hash algorithm throws ScsError 4, whereas an ScsException from
        // loadSettings is only logged and construction continues.
        if (!isAutoConnect()) {
            try {
                loadSettings(fileHelper.readTextFile(context, "bottler_settings.json", true), securityUtils.sha256Encoded(sdkKey));
            } catch (IOException e) {
                timber.log.Timber.e(e);
                Context context3 = getContextRef().get();
                if (context3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String string2 = context3.getString(CoolerResources.scsc_missing_settings_file_error);
                Intrinsics.checkExpressionValueIsNotNull(string2, "weakContext.get()!!.getS…sing_settings_file_error)");
                throw new ScsError(0, string2);
            } catch (NoSuchAlgorithmException e) {
                timber.log.Timber.e(e);
                Context context4 = getContextRef().get();
                if (context4 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String string3 = context4.getString(CoolerResources.scsc_security_error);
                Intrinsics.checkExpressionValueIsNotNull(string3, "weakContext.get()!!.getS…ring.scsc_security_error)");
                throw new ScsError(4, string3);
            } catch (ScsException e) {
                timber.log.Timber.e(e);
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void saveSetting(String filter, String rename) {
        Intrinsics.checkParameterIsNotNull(filter, "filter");
        Intrinsics.checkParameterIsNotNull(rename, "rename");
        // Allowed only in privileged mode. Otherwise a SecurityException is thrown and nothing is
        // stored.
        if (isAutoConnect()) {
            setFirmwareVersion(filter);
            setBottlerName(rename);
            return;
        }
        throw new SecurityException("Use of this method is restricted.");
    }

    @Override
    public void setControllers(List<? extends Controller> bottlers) {
        Intrinsics.checkParameterIsNotNull(bottlers, "bottlers");
        if (isAutoConnect()) {
            // Controllers are appended, not replaced, and the bottler map is rebuilt from the
            // whole device list on each call, so repeated calls accumulate.
            getDevices().addAll(bottlers);
            setBottlerMap(BottlerListProvider.INSTANCE.getOrCreate(getDevices()));
            return;
        }
        throw new SecurityException("Use of this method is restricted.");
    }

    @Override
    public Controller createController(int controllerCapability, String bottlerName, List<String> peripherals, List<? extends ControllerMetric> parameters, List<String> commands) {
        Intrinsics.checkParameterIsNotNull(bottlerName, "bottlerName");
        Intrinsics.checkParameterIsNotNull(peripherals, "peripherals");
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        Intrinsics.checkParameterIsNotNull(commands, "commands");
        // Not subject to the key check; it only forwards to BottlerFactory.
        return BottlerFactory.INSTANCE.createBottler(controllerCapability, bottlerName, peripherals, parameters, commands);
    }
}
