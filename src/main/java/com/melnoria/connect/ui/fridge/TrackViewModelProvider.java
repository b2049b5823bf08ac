/*
 * A Dagger factory that builds a FridgeDetailViewModel from the ScsTrack supplied by the injected
 * provider. It creates a new instance on each get(), and create wraps the constructor.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackViewModelProvider implements Factory<FridgeDetailViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public TrackViewModelProvider(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public FridgeDetailViewModel get() {
        // The provider is queried on every call, so each view model receives whatever track the
        // provider yields at that moment.
        return new FridgeDetailViewModel((ScsTrack) this.trackProvider.get());
    }

    public static TrackViewModelProvider create(Provider<ScsTrack> trackProvider) {
        return new TrackViewModelProvider(trackProvider);
    }
}
