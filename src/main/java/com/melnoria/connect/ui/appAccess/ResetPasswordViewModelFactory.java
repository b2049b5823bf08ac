/*
 * Dagger factory for ResetPasswordViewModel. Each get call builds a new view model with the track
 * the provider returns at that moment, and that view model registers itself as the track's
 * listener.
 */
package com.melnoria.connect.ui.appAccess;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetPasswordViewModelFactory implements Factory<ResetPasswordViewModel> {
    private final Provider<ScsTrack> scsTrackProvider;

    public ResetPasswordViewModelFactory(Provider<ScsTrack> scsTrackProvider) {
        this.scsTrackProvider = scsTrackProvider;
    }

    public static ResetPasswordViewModelFactory create(Provider<ScsTrack> scsTrackProvider) {
        return new ResetPasswordViewModelFactory(scsTrackProvider);
    }

    @Override
    public ResetPasswordViewModel get() {
        return new ResetPasswordViewModel(this.scsTrackProvider.get());
    }
}
