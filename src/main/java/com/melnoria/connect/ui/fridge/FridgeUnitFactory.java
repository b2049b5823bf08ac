package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Builds a new FridgeViewModel3 on every get(), taking the track from the provider at that moment.
 */
public final class FridgeUnitFactory implements e.b.c_2<FridgeViewModel3> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public FridgeUnitFactory(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static FridgeUnitFactory create(f.a.a_2<ScsTrack> trackProvider) {
        return new FridgeUnitFactory(trackProvider);
    }

    @Override
    public FridgeViewModel3 get() {
        return new FridgeViewModel3(trackProvider.get());
    }
}
