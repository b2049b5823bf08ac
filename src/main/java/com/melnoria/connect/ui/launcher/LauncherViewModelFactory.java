package com.melnoria.connect.ui.launcher;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Builds a new LauncherViewModel on every get(), so the access check runs again for each instance.
 */
public final class LauncherViewModelFactory implements e.b.c_2<LauncherViewModel> {
    private final f.a.a_2<ScsTrack> trackProvider;

    public LauncherViewModelFactory(f.a.a_2<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static LauncherViewModelFactory create(f.a.a_2<ScsTrack> trackProvider) {
        return new LauncherViewModelFactory(trackProvider);
    }

    @Override
    public LauncherViewModel get() {
        return new LauncherViewModel(trackProvider.get());
    }
}
