package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class TrackViewModelProvider implements e.b.c_2<FridgeDetailViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public TrackViewModelProvider(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public FridgeDetailViewModel get() {
        // Each call builds a new FridgeDetailViewModel around the ScsTrack taken from
        // trackProvider at that moment; nothing is cached.
        return new FridgeDetailViewModel((ScsTrack) this.trackProvider.get());
    }

    public static TrackViewModelProvider create(f.a.a_2<ScsTrack> trackProvider) {
        return new TrackViewModelProvider(trackProvider);
    }
}
