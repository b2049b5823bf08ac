package com.melnoria.connect.ui.shared;

import androidx.lifecycle.ViewModel;

import com.dravalix.scs.scstracksdk.bc;
import com.dravalix.scs.scstracksdk.cb;
import com.dravalix.scs.scstracksdk.dc;
import com.dravalix.scs.scstracksdk.eb;
import com.dravalix.scs.scstracksdk.gc;
import com.dravalix.scs.scstracksdk.ib;
import com.dravalix.scs.scstracksdk.ic;
import com.dravalix.scs.scstracksdk.jc;
import com.dravalix.scs.scstracksdk.ka;
import com.dravalix.scs.scstracksdk.lc;
import com.dravalix.scs.scstracksdk.ma;
import com.dravalix.scs.scstracksdk.na;
import com.dravalix.scs.scstracksdk.nc;
import com.dravalix.scs.scstracksdk.oa;
import com.dravalix.scs.scstracksdk.ob;
import com.dravalix.scs.scstracksdk.va;
import com.dravalix.scs.scstracksdk.wa;
import com.dravalix.scs.scstracksdk.ya;

import java.util.List;
import java.util.Map;

/**
 * Base view model that has boilerplate methods implemented that other view models Should override
 * as needed.
 */
public abstract class BaseTrackViewModel extends ViewModel implements dc {
  private final bc track;

  /**
   * Not final, so an override also changes which instance isConnected queries.
   */
  protected bc getTrack() {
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
  public void a(List<? extends na> coolers) {}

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
  public void k(va coolerStoreHours, boolean enabled) {}

  @Override
  public void l(String coolerName, boolean enabled) {}

  @Override
  public void m(oa coolerAdvertising) {}

  @Override
  public void n(String controllerId) {}

  @Override
  public void o(ya coolerState) {}

  @Override
  public void p(ic scstTrackState) {}

  @Override
  public void q(ib operationState) {}

  @Override
  public void r(eb locationState) {}

  @Override
  public void s(va coolerStoreHours) {}

  @Override
  public void t(na cooler) {}

  @Override
  public void u(ka state) {}

  @Override
  public void v(ma state) {}

  @Override
  public void w(nc uploadState) {}

  @Override
  public void x(wa alarmSettings) {}

  /**
   * getTrack() returns this argument unless a subclass overrides it.
   */
  public BaseTrackViewModel(bc scstTrack) {
    this.track = scstTrack;
  }
}
