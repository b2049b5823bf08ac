package com.melnoria.connect.ui.appAccess;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class ActivationViewModelFactory implements e.b.c_2<ActivationViewModel> {
    private final f.a.a_2<ScsTrack> scsTrackProvider;

    public ActivationViewModelFactory(f.a.a_2<ScsTrack> scsTrackProvider) {
        this.scsTrackProvider = scsTrackProvider;
    }

    public static ActivationViewModelFactory create(f.a.a_2<ScsTrack> scsTrackProvider) {
        return new ActivationViewModelFactory(scsTrackProvider);
    }

    /**
     * Each call builds a new ActivationViewModel, which registers itself with the ScsTrack from
     * the provider.
     */
    @Override
    public ActivationViewModel get() {
        return new ActivationViewModel(this.scsTrackProvider.get());
    }
}
