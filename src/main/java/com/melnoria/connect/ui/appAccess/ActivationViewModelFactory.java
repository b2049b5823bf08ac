/*
 * Builds ActivationViewModel from a provider of the track object, asking the provider on every
 * get() call. create() is a static shortcut for the constructor.
 */
package com.melnoria.connect.ui.appAccess;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivationViewModelFactory implements Factory<ActivationViewModel> {
    private final Provider<ScsTrack> scsTrackProvider;

    public ActivationViewModelFactory(Provider<ScsTrack> scsTrackProvider) {
        this.scsTrackProvider = scsTrackProvider;
    }

    public static ActivationViewModelFactory create(Provider<ScsTrack> scsTrackProvider) {
        return new ActivationViewModelFactory(scsTrackProvider);
    }

    @Override
    public ActivationViewModel get() {
        // Every call makes a new view model, and its constructor registers it as a listener on the
        // track it receives.
        return new ActivationViewModel(this.scsTrackProvider.get());
    }
}
