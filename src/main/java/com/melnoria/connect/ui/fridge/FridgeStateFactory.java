package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Builds a new FridgeChartViewModel on every get(), taking the track from the provider at that
 * moment.
 */
public final class FridgeStateFactory implements e.b.c_2<FridgeChartViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public FridgeStateFactory(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static FridgeStateFactory create(f.a.a_2<ScsTrack> trackProvider) {
        return new FridgeStateFactory(trackProvider);
    }

    @Override
    public FridgeChartViewModel get() {
        return new FridgeChartViewModel(trackProvider.get());
    }
}
