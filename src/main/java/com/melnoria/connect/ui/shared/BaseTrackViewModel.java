package com.melnoria.connect.ui.shared;

import androidx.lifecycle.ViewModel;

import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.cb;
import com.dravalix.scs.scstracksdk.TrackEventListener;
import com.dravalix.scs.scstracksdk.eb;
import com.dravalix.scs.scstracksdk.gc;
import com.dravalix.scs.scstracksdk.ib;
import com.dravalix.scs.scstracksdk.ic;
import com.dravalix.scs.scstracksdk.jc;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.lc;
import com.dravalix.scs.scstracksdk.BluetoothInfo;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.nc;
import com.dravalix.scs.scstracksdk.ProximityReading;
import com.dravalix.scs.scstracksdk.ob;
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
  private final ScsTrack track;

  /**
   * Not final, so an override also changes which instance isConnected queries.
   */
  protected ScsTrack getTrack() {
    return this.track;
  }

  /**
   * Asks the track on every call; nothing is cached here.
   */
  public final boolean isConnected() {
    return this.getTrack().v();
  }

  /**
   * Every callback of the implemented interface is a no-op, so subclasses override only the ones
   * they react to.
   */
  @Override
  public void a(List<? extends CoolerView> coolers) {}

  @Override
  public void b(lc coolerIdentifiers) {}

  @Override
  public void c(String coolerName, boolean enabled) {}

  @Override
  public void d(String controllerId, boolean enabled) {}

  @Override
  public void e(ob scanState) {}

  @Override
  public void f(cb state) {}

  @Override
  public void h(gc trackServiceState) {}

  @Override
  public void i() {}

  @Override
  public void j(Map<Integer, ? extends jc> trackStatusMap) {}

  @Override
  public void k(CoolerTrackProcessingStateInfo coolerStoreHours, boolean enabled) {}

  @Override
  public void l(String coolerName, boolean enabled) {}

  @Override
  public void m(ProximityReading coolerAdvertising) {}

  @Override
  public void n(String controllerId) {}

  @Override
  public void o(NamedSetting coolerState) {}

  @Override
  public void p(ic scstTrackState) {}

  @Override
  public void q(ib operationState) {}

  @Override
  public void r(eb locationState) {}

  @Override
  public void s(CoolerTrackProcessingStateInfo coolerStoreHours) {}

  @Override
  public void t(CoolerView cooler) {}

  @Override
  public void u(ActivationStatus state) {}

  @Override
  public void v(BluetoothInfo state) {}

  @Override
  public void w(nc uploadState) {}

  @Override
  public void x(SettingsReader alarmSettings) {}

  /**
   * getTrack() returns this argument unless a subclass overrides it.
   */
  public BaseTrackViewModel(ScsTrack scstTrack) {
    this.track = scstTrack;
  }
}
