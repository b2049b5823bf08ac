package com.melnoria.connect.ui.addFridge;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class FridgeViewModelFactory implements e.b.c_2<AddFridgeViewModel> {
    private final f.a.a_2<ScsTrack> scsTrackProvider;

    public FridgeViewModelFactory(f.a.a_2<ScsTrack> scsTrackProvider) {
        this.scsTrackProvider = scsTrackProvider;
    }

    public static FridgeViewModelFactory create(f.a.a_2<ScsTrack> scsTrackProvider) {
        return new FridgeViewModelFactory(scsTrackProvider);
    }

    /**
     * Each call makes a new AddFridgeViewModel from the provider's current ScsTrack. Nothing is
     * cached here.
     */
    @Override
    public AddFridgeViewModel get() {
        return new AddFridgeViewModel(this.scsTrackProvider.get());
    }
}
