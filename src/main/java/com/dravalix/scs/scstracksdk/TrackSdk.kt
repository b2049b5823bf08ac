/*
 * Builds the SDK's track controller once per process and hands the same instance to every later
 * caller. The first call creates an application module from its arguments, builds the dependency
 * component, and registers it with SdkUtils before building the controller.
 */
package com.dravalix.scs.scstracksdk

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object TrackSdk {
    /**
     * Volatile makes the double-checked lock work, so other threads see the assigned controller
     * without taking the lock.
     */
    @Volatile
    private var cachedTrack: TrackController2? = null

    fun getTrack(
        context: Context,
        appType: AppType,
        mode: Int,
        activationCode: String,
        autoActivate: Boolean,
        logging: Boolean,
        enableSync: Boolean,
        enableLocation: Boolean,
        pollingEnabled: Boolean,
        pollingInterval: Int,
        debugMode: Boolean
    ): ScsTrack {
        if (cachedTrack == null) {
            // The lock is the TrackServiceController class object, not TrackSdk, so any other code
            // locking that class contends with this.
            synchronized(TrackServiceController::class.java) {
                // A second check inside the lock stops two racing threads from each building a
                // controller.
                if (cachedTrack == null) {
                    // Keeps only the application context, so the cached singleton does not hold an
                    // activity.
                    val appContext = context.applicationContext

                    // These arguments matter only on the first call; later calls ignore them and
                    // return the cached controller.
                    val chosenModule = SdkModule.AppModule(
                        appContext,
                        appType,
                        autoActivate,
                        mode,
                        activationCode,
                        logging,
                        enableSync,
                        enableLocation,
                        pollingEnabled,
                        pollingInterval,
                        debugMode
                    )

                    val component = DaggerAppComponent.builder()
                        .module(chosenModule)
                        .build()

                    // Settings are registered before the controller is built.
                    SdkUtils.setSettings(component)

                    cachedTrack = component.build()
                }
            }
        }

        return cachedTrack as ScsTrack
    }
}
