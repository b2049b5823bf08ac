/*
 * A Dagger factory that builds a ConnectionStateViewModel around the ScsTrack taken from the
 * injected provider. create is a static shortcut for the constructor.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectionStateViewModelProvider implements Factory<ConnectionStateViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public ConnectionStateViewModelProvider(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    @Override
    public ConnectionStateViewModel get() {
        // Each call asks the provider for the track and builds a new view model, which registers
        // itself as a listener on that track.
        return new ConnectionStateViewModel((ScsTrack) this.trackProvider.get());
    }

    public static ConnectionStateViewModelProvider create(Provider<ScsTrack> trackProvider) {
        return new ConnectionStateViewModelProvider(trackProvider);
    }
}
