/*
 * Dagger factory that builds a new LauncherViewModel on each get(). Each new model checks
 * activation again on the ScsTrack the provider returns.
 */
package com.melnoria.connect.ui.launcher;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LauncherViewModelFactory implements Factory<LauncherViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public LauncherViewModelFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static LauncherViewModelFactory create(Provider<ScsTrack> trackProvider) {
        return new LauncherViewModelFactory(trackProvider);
    }

    @Override
    public LauncherViewModel get() {
        return new LauncherViewModel(trackProvider.get());
    }
}
