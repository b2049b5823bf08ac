/*
 * Dagger factory that builds a new PinLoginViewModel on each get(), reading the ScsTrack from its
 * provider at that moment rather than at construction; create is a static shortcut for the
 * constructor.
 */
package com.melnoria.connect.ui.pin;

import com.dravalix.scs.scstracksdk.ScsTrack;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PinLoginViewModelFactory implements Factory<PinLoginViewModel> {
  private final Provider<ScsTrack> scsTrackProvider;

  public PinLoginViewModelFactory(Provider<ScsTrack> scsTrackProvider) {
    this.scsTrackProvider = scsTrackProvider;
  }

  public static PinLoginViewModelFactory create(Provider<ScsTrack> scsTrackProvider) {
    return new PinLoginViewModelFactory(scsTrackProvider);
  }

  @Override
  public PinLoginViewModel get() {
    return new PinLoginViewModel(
        scsTrackProvider.get());
  }
}
