package com.melnoria.connect.ui.shared;

import com.dravalix.scs.scstracksdk.bc;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new CoolerAlarmViewModel on every get(), using the provider's current instance.
 */
public final class ScstLiveDataFactory implements Factory<CoolerAlarmViewModel> {
  private final Provider<bc> scsTrackProvider;

  public ScstLiveDataFactory(Provider<bc> scsTrackProvider) {
    this.scsTrackProvider = scsTrackProvider;
  }

  @Override
  public CoolerAlarmViewModel get() {
    return new CoolerAlarmViewModel(scsTrackProvider.get());
  }

  public static ScstLiveDataFactory create(Provider<bc> scsTrackProvider) {
    return new ScstLiveDataFactory(scsTrackProvider);
  }
}
