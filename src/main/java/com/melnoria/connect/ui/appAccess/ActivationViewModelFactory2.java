/*
 * Dagger factory that builds an ActivationViewModel2 from an injected ScsTrack provider.
 */
package com.melnoria.connect.ui.appAccess;

import com.dravalix.scs.scstracksdk.ScsTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationViewModelFactory2 implements Factory<ActivationViewModel2> {
    private final Provider<ScsTrack> trackProvider;

    public ActivationViewModelFactory2(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static ActivationViewModelFactory2 create(Provider<ScsTrack> trackProvider) {
        return new ActivationViewModelFactory2(trackProvider);
    }

    @Override
    public ActivationViewModel2 get() {
        // Each call builds a new view model and asks the provider for the track again; the model
        // registers with that track in its constructor.
        return new ActivationViewModel2(trackProvider.get());
    }
}
