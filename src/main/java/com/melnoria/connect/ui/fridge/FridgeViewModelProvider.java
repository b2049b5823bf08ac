package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class FridgeViewModelProvider implements e.b.c_2<FridgeViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public FridgeViewModelProvider(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public FridgeViewModel get() {
        // Each call builds a new FridgeViewModel around the ScsTrack taken from trackProvider at
        // that moment; nothing is cached.
        return new FridgeViewModel((ScsTrack) this.trackProvider.get());
    }

    public static FridgeViewModelProvider create(f.a.a_2<ScsTrack> trackProvider) {
        return new FridgeViewModelProvider(trackProvider);
    }
}
