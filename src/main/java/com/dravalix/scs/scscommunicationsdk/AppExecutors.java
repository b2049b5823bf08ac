/*
 * Bundles executors for background and main-thread work, but keeps only the main-thread executor,
 * which getMainThread exposes. The no-argument constructor passes mask 7 to the mask constructor.
 * That constructor substitutes defaults for the arguments before delegating to the three-argument
 * constructor: a single-thread executor, a fixed pool of three threads and a MainThreadExecutor.
 * MainThreadExecutor posts each submitted Runnable to a Handler on the main Looper, so that work
 * runs on the UI thread.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private final Executor mainThread;

    public final Executor getMainThread() {
        return this.mainThread;
    }

    public AppExecutors(ExecutorService diskIO, ExecutorService networkIO, Executor mainThread) {
        Intrinsics.checkParameterIsNotNull(diskIO, "diskIO");
        Intrinsics.checkParameterIsNotNull(networkIO, "networkIO");
        Intrinsics.checkParameterIsNotNull(mainThread, "mainThread");
        this.mainThread = mainThread;
    }

    // Bits 1, 2 and 4 of the mask replace diskIO, networkIO and mainThread with default executors
    public AppExecutors(ExecutorService diskIO, ExecutorService networkIO, Executor mainThread, int networkIOFromDiskIO, DefaultConstructorMarker threadCountFromMainThread) {
        // Each default is picked by its own bit. Mask 7 (1|2|4) replaces all three arguments,
        // while mask 4 alone would keep the given diskIO and networkIO. Any argument left
        // unreplaced must be non-null, or the checks in the delegated constructor throw.
        this(defaultDiskIO(diskIO, networkIOFromDiskIO),
                defaultNetworkIO(networkIO, networkIOFromDiskIO),
                (networkIOFromDiskIO & 4) != 0 ? new AppExecutors.MainThreadExecutor() : mainThread);
    }

    private static ExecutorService defaultDiskIO(ExecutorService diskIO, int diskPoolSize){
        if((diskPoolSize & 1) != 0) {
            diskIO = Executors.newSingleThreadExecutor();
            Intrinsics.checkExpressionValueIsNotNull(diskIO, "Executors.newSingleThreadExecutor()");
        }
        return diskIO;
    }
    private static ExecutorService defaultNetworkIO(ExecutorService networkIO, int networkIOFromDiskIO){
        if((networkIOFromDiskIO & 2) != 0) {
            networkIO = Executors.newFixedThreadPool(3);
            Intrinsics.checkExpressionValueIsNotNull(networkIO, "Executors.newFixedThreadPool(3)");
        }
        return networkIO;
    }

    public AppExecutors() {
        this((ExecutorService)null,  (ExecutorService)null,  (Executor)null,  7, (DefaultConstructorMarker)null);
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler;

        @Override
        public void execute( Runnable command) {
            Intrinsics.checkParameterIsNotNull(command, "command");
            this.handler.post(command);
        }

        MainThreadExecutor() {
            // Binding to getMainLooper rather than the current thread's looper means commands
            // reach the main thread whichever thread built this executor.
            this.handler = new Handler(Looper.getMainLooper());
        }
    }
}
