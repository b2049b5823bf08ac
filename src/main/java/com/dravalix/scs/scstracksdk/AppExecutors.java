/*
 * Bundles three executors so callers can choose a thread by the kind of work: a pool for network
 * tasks, a pool for background tasks, and one that runs tasks on the Android main thread.
 */
package com.dravalix.scs.scstracksdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AppExecutors
{

	private final Executor mainThreadExecutor;

	private final ExecutorService backgroundExecutor;

	private final ExecutorService	networkExecutor;


    AppExecutors()
    {
        // Argument order matters here: the 2-thread pool becomes the network executor and the
        // 3-thread pool becomes the background executor.
        this(Executors.newFixedThreadPool(2), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

	AppExecutors(ExecutorService networkIO, ExecutorService backgroundExecutor, Executor main)
    {
		this.networkExecutor = networkIO;
	    this.backgroundExecutor = backgroundExecutor;
        this.mainThreadExecutor = main;
	}

	ExecutorService network()
    {
		return networkExecutor;
	}

	Executor mainThread()
    {
		return mainThreadExecutor;
	}

	ExecutorService backgroundExecutor()
    {
		return backgroundExecutor;
	}

	// Posts every task to the main looper.
	static class MainThreadExecutor implements Executor
	{
		/**
		 * The handler is bound to the main looper when it is constructed, so this executor can be
		 * built on any thread.
		 */
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command)
        {
			mainHandler.post(command);
		}
	}
}
