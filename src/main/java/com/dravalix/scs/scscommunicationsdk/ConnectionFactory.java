/*
 * Builds a CoolerConnection in three steps: it checks the non-null arguments, fetches the shared
 * SdkComponent from CommsComponentHolder, and asks that component for a CoolerEventListener built
 * with a fresh DecoderFactory. It then passes that listener, plus every argument, to the
 * CoolerConnection constructor.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConnectionFactory {
    @NotNull
    public CoolerConnection createCoolerConnection(@NotNull StatusNotifier bleConnectionManager,
                                                   @NotNull Context context,
                                                   @NotNull BluetoothDevice device,
                                                   int connectionTimeoutMilliseconds,
                                                   @NotNull String coolerRename,
                                                   @NotNull String connectionFilter,
                                                   boolean unbondAfterDisconnect,
                                                   @NotNull BottlerCollection bottlerSettings,
                                                   boolean optimiseForSuccess,
                                                   boolean optimiseForSpeed,
                                                   boolean retainClearCoolerEventRange,
                                                   @Nullable CoolerIdentifierUpdate updateState,
                                                   boolean disableCoolerFunctions,
                                                   int maxRetryAttempts) {
        // Each check throws at once, naming the parameter, before any component lookup happens;
        // updateState is left out because it may be null, and the int and boolean arguments need
        // no check.
        Intrinsics.checkParameterIsNotNull(bleConnectionManager, "bleConnectionManager");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(device, "device");
        Intrinsics.checkParameterIsNotNull(coolerRename, "coolerRename");
        Intrinsics.checkParameterIsNotNull(connectionFilter, "connectionFilter");
        Intrinsics.checkParameterIsNotNull(bottlerSettings, "bottlerSettings");

        // CommsComponentHolder must already hold a component; if it is null, throwNpe raises
        // NullPointerException and no connection is made.
        SdkComponent cc = CommsComponentHolder.INSTANCE.getComponent();
        if (cc == null) {
            Intrinsics.throwNpe();
        }
        // Each call builds its own DecoderFactory and hands it to the component's create method.
        CoolerEventListener eventListener = cc.create(new DecoderFactory());

        // The listener goes first, then the arguments in the order received; nothing is defaulted
        // or altered here.
        return new CoolerConnection(eventListener, bleConnectionManager, context, device, connectionTimeoutMilliseconds,
                coolerRename, connectionFilter, unbondAfterDisconnect, bottlerSettings, optimiseForSuccess,
                optimiseForSpeed, retainClearCoolerEventRange, updateState, disableCoolerFunctions, maxRetryAttempts);
    }
}
