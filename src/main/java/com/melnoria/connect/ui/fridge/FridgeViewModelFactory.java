package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Provider-backed factory. It builds a new FridgeViewModel on every get() call.
 */
public final class FridgeViewModelFactory implements e.b.c_2<FridgeViewModel> {
    private final f.a.a_2<ScsTrack> scstTrackProvider;

    public FridgeViewModelFactory(f.a.a_2<ScsTrack> scstTrackProvider) {
        this.scstTrackProvider = scstTrackProvider;
    }

    public static FridgeViewModelFactory create(f.a.a_2<ScsTrack> scstTrackProvider) {
        return new FridgeViewModelFactory(scstTrackProvider);
    }

    @Override
    public FridgeViewModel get() {
        // The track is fetched from the provider at each call, not captured at construction.
        return new FridgeViewModel(scstTrackProvider.get());
    }
}
