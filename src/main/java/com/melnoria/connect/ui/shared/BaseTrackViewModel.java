/*
 * Shared base for view models that hold an ScsTrack and listen to its events. Every
 * TrackEventListener callback has an empty body, so subclasses override only the events they need.
 * The track is fixed at construction and reached through getTrack, which isConnected uses to ask
 * whether the network is available.
 */
package com.melnoria.connect.ui.shared;

import androidx.lifecycle.ViewModel;

import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.InitializationState;
import com.dravalix.scs.scstracksdk.TrackEventListener;
import com.dravalix.scs.scstracksdk.MarkerInterface;
import com.dravalix.scs.scstracksdk.TrackStatusProvider;
import com.dravalix.scs.scstracksdk.Marker;
import com.dravalix.scs.scstracksdk.TrackState;
import com.dravalix.scs.scstracksdk.DeviceStatus;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.CoolerIdentifiers;
import com.dravalix.scs.scstracksdk.BluetoothInfo;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.Tag;
import com.dravalix.scs.scstracksdk.ProximityReading;
import com.dravalix.scs.scstracksdk.TrackMarker;
import com.dravalix.scs.scstracksdk.CoolerTrackProcessingStateInfo;
import com.dravalix.scs.scstracksdk.SettingsReader;
import com.dravalix.scs.scstracksdk.NamedSetting;

import java.util.List;
import java.util.Map;

/**
 * Base view model that has boilerplate methods implemented that other view models Should override
 * as needed.
 */
public abstract class BaseTrackViewModel extends ViewModel implements TrackEventListener {
  /**
   * Set once in the constructor; this class does not register itself as a listener on it, so the
   * callbacks below fire only if something else does that.
   */
  private final ScsTrack track;

  /**
   * Protected and overridable, so a subclass can supply a different track, and isConnected goes
   * through this getter rather than the field.
   */
  protected ScsTrack getTrack() {
    return this.track;
  }

  public final boolean isConnected() {
    return this.getTrack().isNetworkAvailable();
  }

  /**
   * Since each base body is empty, an override has no need to call super.
   */
  @Override
  public void onRecordsReceived(List<? extends CoolerView> coolers) {}

  @Override
  public void onSessionStarted(CoolerIdentifiers coolerIdentifiers) {}

  @Override
  public void onTextFlagChanged(String coolerName, boolean enabled) {}

  @Override
  public void onNamedFlagChanged(String controllerId, boolean enabled) {}

  @Override
  public void onStatusReported(TrackMarker scanState) {}

  @Override
  public void onDeviceInfo(InitializationState state) {}

  @Override
  public void onStateExtension(TrackStatusProvider trackServiceState) {}

  @Override
  public void onReset() {}

  @Override
  public void onMapUpdated(Map<Integer, ? extends DeviceStatus> trackStatusMap) {}

  @Override
  public void onItemFlagChanged(CoolerTrackProcessingStateInfo coolerStoreHours, boolean enabled) {}

  @Override
  public void onIdFlagChanged(String coolerName, boolean enabled) {}

  @Override
  public void onAlertRaised(ProximityReading coolerAdvertising) {}

  @Override
  public void onMessage(String controllerId) {}

  @Override
  public void onProgressChanged(NamedSetting coolerState) {}

  @Override
  public void onCommandResult(TrackState scstTrackState) {}

  @Override
  public void onDataReady(Marker operationState) {}

  @Override
  public void onErrorReported(MarkerInterface locationState) {}

  @Override
  public void onSummaryReceived(CoolerTrackProcessingStateInfo coolerStoreHours) {}

  @Override
  public void onRecordAdded(CoolerView cooler) {}

  @Override
  public void onConfigChanged(ActivationStatus state) {}

  @Override
  public void onSettingsChanged(BluetoothInfo state) {}

  @Override
  public void onTimeUpdated(Tag uploadState) {}

  @Override
  public void onItemRemoved(SettingsReader alarmSettings) {}

  /**
   * The track is stored without a null check, so a null one fails with NullPointerException only
   * when isConnected first uses it.
   */
  public BaseTrackViewModel(ScsTrack scstTrack) {
    this.track = scstTrack;
  }
}
