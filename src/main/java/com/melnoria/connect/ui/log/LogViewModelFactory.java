/*
 * Dagger factory that builds a new LogViewModel on each get(). Each one registers itself as a
 * listener on the ScsTrack the provider returns.
 */
package com.melnoria.connect.ui.log;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LogViewModelFactory implements Factory<LogViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public LogViewModelFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static LogViewModelFactory create(Provider<ScsTrack> trackProvider) {
        return new LogViewModelFactory(trackProvider);
    }

    @Override
    public LogViewModel get() {
        return new LogViewModel(trackProvider.get());
    }
}
