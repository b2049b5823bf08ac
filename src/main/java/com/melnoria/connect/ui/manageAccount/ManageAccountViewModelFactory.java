package com.melnoria.connect.ui.manageAccount;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Builds a new view model on every get(), using the tracker the provider returns at that moment.
 */
public final class ManageAccountViewModelFactory implements e.b.c_2<ManageAccountViewModel> {
    private final f.a.a_2<ScsTrack> provider;

    public ManageAccountViewModelFactory(f.a.a_2<ScsTrack> trackProvider) {
        this.provider = trackProvider;
    }

    public static ManageAccountViewModelFactory create(f.a.a_2<ScsTrack> trackProvider) {
        return new ManageAccountViewModelFactory(trackProvider);
    }

    @Override
    public ManageAccountViewModel get() {
        return new ManageAccountViewModel(this.provider.get());
    }
}
