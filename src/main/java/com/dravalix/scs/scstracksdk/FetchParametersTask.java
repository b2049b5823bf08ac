package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Posted by TrackService.startTrackProcess for storekeeper coolers: reads the cooler's parameters
 * first, and the track request follows from the parameter callback.
 */
final class FetchParametersTask implements Runnable {
    private final TrackService service;
    private final String name;
    private final List<String> parameters;
    private final CoolerEntity cooler;
    private final long startSyncTime;
    private final String deviceName;
    private final long startSession;
    private final boolean isLockedMode;

    /**
     * deviceName receives the cooler's asset number, as in TrackService.fetchParameters.
     */
    FetchParametersTask(TrackService service, String name, List<String> parameters, CoolerEntity cooler, long startSyncTime, String deviceName, long startSession, boolean isLockedMode) {
        this.service = service;
        this.name = name;
        this.parameters = parameters;
        this.cooler = cooler;
        this.startSyncTime = startSyncTime;
        this.deviceName = deviceName;
        this.startSession = startSession;
        this.isLockedMode = isLockedMode;
    }

    @Override
    public void run() {
        TrackService.runFetchParameters(service, name, parameters, cooler, startSyncTime, deviceName, startSession, isLockedMode);
    }
}
