/*
 * Dagger factory that pulls an ScsTrack from the injected provider each time get() runs and hands
 * it to the view model constructor; create() is a static shorthand for the constructor.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider-backed factory. It builds a new FridgeViewModel2 on every get() call.
 */
public final class FridgeViewModelFactory implements Factory<FridgeViewModel2> {
    private final Provider<ScsTrack> scstTrackProvider;

    public FridgeViewModelFactory(Provider<ScsTrack> scstTrackProvider) {
        this.scstTrackProvider = scstTrackProvider;
    }

    public static FridgeViewModelFactory create(Provider<ScsTrack> scstTrackProvider) {
        return new FridgeViewModelFactory(scstTrackProvider);
    }

    @Override
    public FridgeViewModel2 get() {
        return new FridgeViewModel2(scstTrackProvider.get());
    }
}
