/*
 * Dagger factory that builds a new CoolerAlarmViewModel on each get(), passing the ScsTrack read
 * from its provider at that moment; create is a static shortcut for the constructor.
 */
package com.melnoria.connect.ui.shared;

import com.dravalix.scs.scstracksdk.ScsTrack;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScstLiveDataFactory implements Factory<CoolerAlarmViewModel> {
  private final Provider<ScsTrack> scsTrackProvider;

  public ScstLiveDataFactory(Provider<ScsTrack> scsTrackProvider) {
    this.scsTrackProvider = scsTrackProvider;
  }

  @Override
  public CoolerAlarmViewModel get() {
    return new CoolerAlarmViewModel(scsTrackProvider.get());
  }

  public static ScstLiveDataFactory create(Provider<ScsTrack> scsTrackProvider) {
    return new ScstLiveDataFactory(scsTrackProvider);
  }
}
