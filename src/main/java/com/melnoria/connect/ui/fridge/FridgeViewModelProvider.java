/*
 * A Dagger factory that builds a FridgeViewModel around the ScsTrack from the injected provider.
 * Each get() creates a new instance, and create wraps the constructor.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FridgeViewModelProvider implements Factory<FridgeViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public FridgeViewModelProvider(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public FridgeViewModel get() {
        // Each call makes a new view model, which adds itself as a listener on the track it
        // receives.
        return new FridgeViewModel((ScsTrack) this.trackProvider.get());
    }

    public static FridgeViewModelProvider create(Provider<ScsTrack> trackProvider) {
        return new FridgeViewModelProvider(trackProvider);
    }
}
