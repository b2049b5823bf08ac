package com.dravalix.scs.scstracksdk;

import android.content.Context;
import com.dravalix.scs.scscommunicationsdk.CoolerService;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Where the app's tries and tests begin: behind the communication SDK's licence check, which refuses here (its
 * native asset verifier answers false), so the tracker the app builds would stop at it. As a Robolectric shadow of
 * the module TrackSdk makes ({@code @Config(shadows = BehindLicence.class, instrumentedPackages =
 * "com.dravalix.scs.scstracksdk")}), it hands the app's own builder a communication client as a passed check leaves
 * one; its Bluetooth calls answer nothing.
 */
@Implements(className = "com.dravalix.scs.scstracksdk.SdkModule$AppModule", isInAndroidSdk = false)
public class BehindLicence {
    @Implementation
    protected CoolerService createCoolerService(Context context, CharSource bleDevice, ContextHolder holder) {
        return (CoolerService) Proxy.newProxyInstance(BehindLicence.class.getClassLoader(), new Class<?>[] {CoolerService.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }
}
