/*
 * Sets up the process at startup: builds the Dagger graph, installs leak watching with strict-mode
 * logging, plants a logging tree, loads time-zone data and copies a terms PDF into the cache
 * directory. It then watches the process lifecycle, enabling the tracking service when the app
 * goes to the background and disabling it when it returns to the foreground. The companion get
 * operator hands out the leak watcher.
 */
package com.melnoria.connect

import android.content.Context
import android.os.Handler
import android.os.StrictMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.melnoria.connect.di.ApplicationComponent
import com.melnoria.connect.util.CrashlyticsLogTree
import com.dravalix.scs.scstracksdk.ScsTrack
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import es.voghdev.pdfviewpager.library.asset.CopyAssetThreadImpl
import java.io.File
import javax.inject.Inject
import timber.log.Timber

/**
 * Application class to hold the application-lifecycle dagger dependencies
 */
class MelnoriaApp : DaggerApplication(), LifecycleObserver {

    /**
     * DaggerApplication fills this in during super.onCreate(), and the lifecycle observer that
     * uses it is registered only after that call.
     */
    @Inject
    lateinit var scstTrack : ScsTrack

    private var component: RefWatcher? = null

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build())

        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
            .detectLeakedSqlLiteObjects()
            .detectLeakedClosableObjects()
            .detectAll()
            .penaltyLog()
            .build())
    }

    private fun plantLogTree() {
        Timber.plant(CrashlyticsLogTree())
    }

    private fun initComponent() {
        // The leak analyzer runs in its own process, which also creates this Application.
        // Returning here skips strict mode and leak watching in that process and leaves component
        // null.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }

        enableStrictMode()
        component = LeakCanary.install(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return ApplicationComponent.builder().create(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        scstTrack.setServiceEnabled(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        scstTrack.setServiceEnabled(false)
    }

    override fun onCreate() {
        super.onCreate()
        initComponent()
        plantLogTree()

        // The callbacks are process-wide: ON_START arrives when the first activity starts and
        // ON_STOP after the last one stops.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)

        AndroidThreeTen.init(this)

        // Handler() binds to the calling thread's looper, which is the main thread here. The asset
        // keeps its file name inside cacheDir.
        val copyAsset = CopyAssetThreadImpl(this, Handler())
        copyAsset.copy("terms_conditions.pdf", File(this.cacheDir, "terms_conditions.pdf").absolutePath)
    }

    companion object {
        /**
         * Throws ClassCastException if the application is not a MelnoriaApp, and returns null when
         * initComponent returned early.
         */
        operator fun get(context: Context): RefWatcher? {
            return (context.applicationContext as MelnoriaApp).component
        }
    }
}
