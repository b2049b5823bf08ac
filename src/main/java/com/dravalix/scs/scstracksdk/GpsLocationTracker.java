/*
 * Runs one bounded search for a location fix and tells a TrackingListener when it ends. start
 * registers a receiver for a package-scoped broadcast action, asks LocationManager to send updates
 * from the gps provider and from the best enabled provider to a PendingIntent for that action, and
 * posts a timeout on the Handler. Each fix the receiver gets is filed into one of two lists by
 * provider. The first fix with accuracy below minAccuracy stops updates, cancels the timeout and
 * reports whether it came from gps, while the timeout reports false. pendingIntent doubles as the
 * searching flag shared by start, isSearching and stopUpdates.
 */
package com.dravalix.scs.scstracksdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class GpsLocationTracker {
    interface TrackingListener {
        void onTrackingUpdate(boolean fromEnabledProvider);
    }

    private final WeakReference<Context> contextRef;
    private final LocationManager locationManager;
    private final TrackingListener listener;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the tracker must be
     * created on a thread that has one, and the timeout runs on that thread.
     */
    private final Handler handler;
    private long startTimeMillis;
    /**
     * Set while updates are requested and the receiver is registered; start ignores calls until
     * stopUpdates clears it.
     */
    private PendingIntent pendingIntent = null;
    /**
     * Holds "gps" when that provider was enabled at start and null otherwise; fixes whose provider
     * equals it go to providerLocations.
     */
    private String enabledProvider;
    private String bestProvider;
    /**
     * Threshold in metres, as Location.getAccuracy reports. Tracking ends only on a fix strictly
     * below it. The default is 25 and start replaces it.
     */
    private int minAccuracy = 25;
    private List<Location> otherLocations = new ArrayList<>();
    private List<Location> providerLocations = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            Location location = null;
            boolean changedToSelected = false;
            if (action.equals("com.dravalix.scs.tracksdk.GpsDataProvider.ACTION_GPS")) {
                if (intent.getExtras().containsKey("status")) {
                    intent.getIntExtra("status", 0);
                }

                if (intent.getExtras().containsKey("location")) {
                    location = (Location) intent.getParcelableExtra("location");
                }
            }

            if (location != null && GpsLocationTracker.this.listener != null) {
                location.getProvider();
                // A null enabledProvider never equals a provider name, so with gps disabled every
                // fix lands in otherLocations and the reported flag stays false.
                if (location.getProvider().equals(GpsLocationTracker.this.enabledProvider)){
                    GpsLocationTracker.this.providerLocations.add(location);
                    changedToSelected = true;
                } else {
                    GpsLocationTracker.this.otherLocations.add(location);
                }

                // With minAccuracy 25, a 12 m gps fix stops the search and reports true, a 12 m
                // fix from another provider reports false, and a 30 m fix is only stored while the
                // search goes on.
                if (location.getAccuracy() < (float) GpsLocationTracker.this.minAccuracy) {
                    GpsLocationTracker.this.stopUpdates();
                    // Removing the timeout here keeps it from firing a second, false report after
                    // this one.
                    GpsLocationTracker.this.handler.removeCallbacksAndMessages(null);
                    GpsLocationTracker.this.listener.onTrackingUpdate(changedToSelected);
                }
            }

        }
    };

    GpsLocationTracker(Context context, TrackingListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.locationManager = (LocationManager) this.contextRef.get().getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
        this.handler = new Handler();
    }

    /**
     * A call made while a search is running is ignored. Both providers are asked for updates every
     * 5000 ms with no minimum distance, and after maxDeltaMillis the timeout ends the search if no
     * accurate fix has arrived.
     */
    void start(long startMillis, long maxDeltaMillis, int minAccuracy) {
        if (this.pendingIntent != null) {
            return;
        }

        this.startTimeMillis = startMillis;
        this.minAccuracy = minAccuracy;
        IntentFilter gpsFilter = new IntentFilter("com.dravalix.scs.tracksdk.GpsDataProvider.ACTION_GPS");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            this.contextRef.get().registerReceiver(this.receiver, gpsFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.contextRef.get().registerReceiver(this.receiver, gpsFilter);
        }
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(1);
        String gpsProvider = "gps";
        if (this.locationManager.isProviderEnabled(gpsProvider)) {
            this.enabledProvider = gpsProvider;
        } else {
            this.enabledProvider = null;
        }

        criteria.setAccuracy(2);
        this.bestProvider = this.locationManager.getBestProvider(criteria, true);
        // Each search gets fresh lists, so lists returned by the getters before this start keep
        // the previous search's fixes.
        this.otherLocations = new ArrayList<>();
        this.providerLocations = new ArrayList<>();
        if (this.enabledProvider != null || this.bestProvider != null) {
            Intent gpsIntent = new Intent("com.dravalix.scs.tracksdk.GpsDataProvider.ACTION_GPS");
            // setPackage limits delivery of the broadcast to this app.
            gpsIntent.setPackage(this.contextRef.get().getPackageName());
            this.pendingIntent = PendingIntent.getBroadcast(this.contextRef.get(), -1, gpsIntent, 0);
            // without either location permission no updates are requested; tracking ends and the timeout still reports false
            if (ContextCompat.checkSelfPermission(this.contextRef.get(), "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(this.contextRef.get(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                this.stopUpdates();
                this.handler.postDelayed(new Runnable() {
                    public final void run() {
                        GpsLocationTracker.this.stopTrackingNotifying();
                    }
                }, maxDeltaMillis);
                return;
            }

            // Both providers deliver to the same PendingIntent; the receiver tells their fixes
            // apart only by Location.getProvider.
            String provider = this.enabledProvider;
            if (provider != null) {
                this.locationManager.requestLocationUpdates(provider, 5000L, 0.0F, this.pendingIntent);
            }

            provider = this.bestProvider;
            if (provider != null) {
                this.locationManager.requestLocationUpdates(provider, 5000L, 0.0F, this.pendingIntent);
            }
        } else {
            // With no usable provider, no updates are requested and the receiver is dropped at
            // once; pendingIntent stays null, and only the timeout below ends the search,
            // reporting false.
            this.contextRef.get().unregisterReceiver(this.receiver);
        }

        this.handler.postDelayed(new Runnable() {
            public final void run() {
            GpsLocationTracker.this.stopTrackingNotifying();
            }
        }, maxDeltaMillis);
    }

    boolean isSearching() {
        return this.pendingIntent != null;
    }

    long getStartTime() {
        return this.startTimeMillis;
    }

    /**
     * Returns the live list of fixes from providers other than enabledProvider, not a copy.
     */
    List<Location> getCoarseLocations() {
        return this.otherLocations;
    }

    List<Location> getGpsLocations() {
        return this.providerLocations;
    }

    /**
     * Ends the search and cancels the pending timeout without notifying the listener.
     */
    void stop(){
        this.stopUpdates();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports false because the timeout means no fix was accurate enough; stopUpdates does nothing
     * if the search has already stopped.
     */
    private final void stopTrackingNotifying() {
        this.stopUpdates();
        this.listener.onTrackingUpdate(false);

        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * pendingIntent is nulled before unregistering, so even when unregisterReceiver throws
     * IllegalArgumentException the tracker counts as stopped.
     */
    private final void stopUpdates() {
        if (this.pendingIntent != null) {
            try {
                this.locationManager.removeUpdates(this.pendingIntent);
                this.pendingIntent = null;
                this.contextRef.get().unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException ex) {
                ex.getMessage();
            }
        }
    }


}
