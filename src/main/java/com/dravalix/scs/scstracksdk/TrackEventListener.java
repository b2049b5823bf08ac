package com.dravalix.scs.scstracksdk;

import java.util.List;
import java.util.Map;

/**
 * None of the methods has a default body, so every implementer must supply all callbacks.
 */
public interface TrackEventListener {
    void onTimeUpdated(final TrackTime trackTime);

    void onDataReady(final TrackImmediateEventState trackImmediateEventState);

    void onSessionStarted(final NewSessionEventState newSessionEventState);

    void onAlertRaised(final TrackAlertStatus trackAlertStatus);

    void onDeviceInfo(TrackDeviceInfoEventState trackDeviceInfoEventState);

    /**
     * Typed as ? extends, so implementers can read the entries but cannot add to the list.
     */
    void onRecordsReceived(List<? extends TrackLogEventState> entryEvents);

    void onSummaryReceived(TrackSummaryEventState trackSummaryEventState);

    void onConfigChanged(TrackConfigStatus trackConfigStatus);

    void onReset();

    void onItemFlagChanged(TrackSlotEventState trackSlotEventState, boolean z);

    void onItemRemoved(TrackSlotEventState trackSlotEventState);

    void onProgressChanged(TrackProgressData trackProgressData);

    void onStateExtension(TrackStatusProvider trackStateExtension);

    void onStatusReported(TrackStatusData trackStatusData);

    void onCommandResult(Nameable trackCommandResult);

    void onSettingsChanged(TrackSettings trackSettings);

    /**
     * The values are typed as ? extends, so implementers can read them but cannot put entries into
     * the map.
     */
    void onMapUpdated(Map<Integer, ? extends TrackStoreProps> trackStorePropsMap);

    void onRecordAdded(TrackLogEventState trackLogEventState);

    void onNamedFlagChanged(String str, boolean z);

    void onIdFlagChanged(String str, boolean z);

    void onTextFlagChanged(String str, boolean z);

    void onErrorReported(TrackErrorHolder trackErrorHolder);

    void onMessage(String str);
}
