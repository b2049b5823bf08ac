package com.dravalix.scs.scstracksdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import com.dravalix.scs.scscommunicationsdk.AppComponent;
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceFactory;
import com.dravalix.scs.scscommunicationsdk.BluetoothDeviceInfo;
import com.dravalix.scs.scscommunicationsdk.BottlerImpl;
import com.dravalix.scs.scscommunicationsdk.BottlerList;
import com.dravalix.scs.scscommunicationsdk.BottlerParameterImpl;
import com.dravalix.scs.scscommunicationsdk.CommandQueue;
import com.dravalix.scs.scscommunicationsdk.CommsComponentHolder;
import com.dravalix.scs.scscommunicationsdk.Connection;
import com.dravalix.scs.scscommunicationsdk.ConnectionFactory;
import com.dravalix.scs.scscommunicationsdk.Controller;
import com.dravalix.scs.scscommunicationsdk.ControllerMetric;
import com.dravalix.scs.scscommunicationsdk.CoolerService;
import com.dravalix.scs.scscommunicationsdk.SdkComponent;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Where the app's tries and tests begin: behind the communication SDK's licence check, which refuses here (its
 * native asset verifier answers false), so the tracker the app builds would stop at it. A Robolectric shadow of the
 * module TrackSdk makes, declared for all tests in robolectric.properties: it runs the module's own code unless a
 * test sets {@link #passed}; then it hands the app's own builder the client a passed check leaves: CoolerSdk's
 * discovery and connection building, for the bottler a signed settings file would list, so that the app's device
 * jobs reach the stand-in cooler.
 */
@Implements(className = "com.dravalix.scs.scstracksdk.SdkModule$AppModule", isInAndroidSdk = false)
public class BehindLicence {
    /** Set by a test that begins behind the check, before the app builds its tracker. */
    public static boolean passed;

    @RealObject
    private Object module;

    @ForType(className = "com.dravalix.scs.scstracksdk.SdkModule$AppModule")
    interface ModuleReflector {
        @Direct
        CoolerService createCoolerService(Context context, CharSource bleDevice, ContextHolder holder);
    }

    @Implementation
    protected CoolerService createCoolerService(Context context, CharSource bleDevice, ContextHolder holder) {
        if (!passed) return reflector(ModuleReflector.class, module).createCoolerService(context, bleDevice, holder);
        CommsComponentHolder.INSTANCE.setComponent(AppComponent.builder()
                .setAppModule(new SdkComponent.SdkConfig(context, "sdk-key", 30000, false, false, 3)).build());
        BottlerImpl bottler = new BottlerImpl(42, "Melnoria", List.of(), List.of(new BottlerParameterImpl("setsmstate", 0.0, 0.0, true),
                new BottlerParameterImpl("setpoint", 0.0, 8.0, true), new BottlerParameterImpl("lowtemperaturealarmsetpoint", -30.0, 30.0, true),
                new BottlerParameterImpl("hightemperaturealarmsetpoint", -30.0, 30.0, true),
                new BottlerParameterImpl("productooralarmactivedelay", 0.0, 600.0, true),
                // the product's lighting (mode and lights) and product type (set point, differential, the user's range) commands
                new BottlerParameterImpl("lightingmode", 0.0, 1.0, true), new BottlerParameterImpl("lightson", 0.0, 1.0, true),
                new BottlerParameterImpl("operationalsetpoint", -30.0, 30.0, true), new BottlerParameterImpl("operationaldifferential", 0.0, 10.0, true),
                new BottlerParameterImpl("minusersetpoint", -30.0, 30.0, true), new BottlerParameterImpl("maxusersetpoint", -30.0, 30.0, true)),
                List.of());
        // one queue for all connections, made on the thread that builds the tracker, as CoolerSdk's component makes it:
        // its Handler needs that thread's Looper, and the tracker builds connections on background threads too
        CommandQueue queue = new CommandQueue();
        return new CoolerService() {
            @Override
            public BluetoothDeviceInfo discoverDevice(BluetoothDevice device, String name, int rssi, long scannedTime) {
                return new BluetoothDeviceFactory().createDeviceInfo(device, device.getName() != null ? device.getName() : name, rssi,
                        scannedTime, true, 42, false);
            }

            @Override
            public Connection buildCooler(BluetoothDeviceInfo device) {
                return new ConnectionFactory().createCoolerConnection(queue, context, device.getDevice(), 30000, "", "",
                        false, new BottlerList(List.of(bottler)), true, false, false, null, true, 3);
            }

            @Override
            public void setControllers(List<? extends Controller> controllers) {
            }

            @Override
            public Controller createController(int id, String key, List<String> values, List<? extends ControllerMetric> units,
                    List<String> controllers) {
                return bottler;
            }

            @Override
            public void saveSetting(String key, String value) {
            }

            @Override
            public void close() {
            }
        };
    }
}
