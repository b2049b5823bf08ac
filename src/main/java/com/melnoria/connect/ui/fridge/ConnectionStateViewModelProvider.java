package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class ConnectionStateViewModelProvider implements e.b.c_2<ConnectionStateViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public ConnectionStateViewModelProvider(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public ConnectionStateViewModel get() {
        // Each call builds a new ConnectionStateViewModel around the ScsTrack taken from
        // trackProvider at that moment; nothing is cached.
        return new ConnectionStateViewModel((ScsTrack) this.trackProvider.get());
    }

    public static ConnectionStateViewModelProvider create(f.a.a_2<ScsTrack> trackProvider) {
        return new ConnectionStateViewModelProvider(trackProvider);
    }
}
