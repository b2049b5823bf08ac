/*
 * Callback surface for cooler communication that receives data sources, block-count progress,
 * store hours, timestamps, events, beacon info, device properties, sync results and errors.
 */
package com.dravalix.scs.scstracksdk;

import com.dravalix.scs.scscommunicationsdk.BeaconInfo;
import com.dravalix.scs.scscommunicationsdk.CoolerDataSource;
import com.dravalix.scs.scscommunicationsdk.CoolerEvent;
import com.dravalix.scs.scscommunicationsdk.ScsDeviceProperties;
import com.dravalix.scs.scscommunicationsdk.ScsException;
import com.dravalix.scs.scscommunicationsdk.StoreHours;
import com.dravalix.scs.scscommunicationsdk.SyncResult;

import java.util.List;

public interface ScsListener {
    void onData( CoolerDataSource data);

    void onBlockCount( int progress);

    /**
     * The wildcard lets implementations receive a list of any StoreHours subtype.
     */
    void onStoreHours( List<? extends StoreHours> hours);

    void onTimestamp(long timestamp);

    void onDataComplete(CoolerDataSource data);

    void onEvent(CoolerEvent event);

    void onBeacon(BeaconInfo beaconInfo);

    /**
     * An error arrives together with the CoolerEvent it relates to as well as the ScsException.
     */
    void onError(CoolerEvent ev, ScsException e);

    void onDeviceProperties(ScsDeviceProperties props);

    void onResult(SyncResult res);

    void onDeviceInfo(ScsDeviceProperties props);
}
