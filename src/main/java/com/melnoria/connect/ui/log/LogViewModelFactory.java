package com.melnoria.connect.ui.log;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Each get() makes a new LogViewModel, which adds itself as a log listener on the track.
 */
public final class LogViewModelFactory implements e.b.c_2<LogViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public LogViewModelFactory(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static LogViewModelFactory create(f.a.a_2<ScsTrack> trackProvider) {
        return new LogViewModelFactory(trackProvider);
    }

    @Override
    public LogViewModel get() {
        return new LogViewModel(trackProvider.get());
    }
}
