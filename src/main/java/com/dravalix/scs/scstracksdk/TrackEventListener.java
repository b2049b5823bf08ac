/*
 * Receives SDK events through one callback per event kind, most taking a single state object.
 * Records arrive either as a list or one at a time, store properties as a map keyed by Integer,
 * and named, id and text flags as a String plus a boolean. Implementations must provide every
 * callback.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Map;

public interface TrackEventListener {
    void onTimeUpdated(final Tag trackTime);

    void onDataReady(final Marker trackImmediateEventState);

    void onSessionStarted(final CoolerIdentifiers newSessionEventState);

    void onAlertRaised(final ProximityReading trackAlertStatus);

    void onDeviceInfo(InitializationState trackDeviceInfoEventState);

    /**
     * The wildcard accepts a list of any CoolerView subtype, so implementations can read elements
     * as CoolerView but cannot add to the list.
     */
    void onRecordsReceived(List<? extends CoolerView> entryEvents);

    void onSummaryReceived(CoolerTrackProcessingStateInfo trackSummaryEventState);

    void onConfigChanged(ActivationStatus trackConfigStatus);

    void onReset();

    void onItemFlagChanged(CoolerTrackProcessingStateInfo trackSlotEventState, boolean z);

    void onItemRemoved(SettingsReader trackSlotEventState);

    void onProgressChanged(NamedSetting trackProgressData);

    /**
     * TrackServiceStateExtension is one implementation of the TrackStatusProvider passed here.
     */
    void onStateExtension(TrackStatusProvider trackStateExtension);

    void onStatusReported(TrackMarker trackStatusData);

    void onCommandResult(TrackState trackCommandResult);

    void onSettingsChanged(BluetoothInfo trackSettings);

    void onMapUpdated(Map<Integer, ? extends DeviceStatus> trackStorePropsMap);

    void onRecordAdded(CoolerView trackLogEventState);

    void onNamedFlagChanged(String str, boolean z);

    void onIdFlagChanged(String str, boolean z);

    void onTextFlagChanged(String str, boolean z);

    void onErrorReported(MarkerInterface trackErrorHolder);

    void onMessage(String str);
}
