/*
 * Dagger factory for AddFridgeViewModel that keeps only a Provider of ScsTrack. The constructor
 * and the static create are two equal ways to build it, and the view model itself is made in get.
 */
package com.melnoria.connect.ui.addFridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddFridgeViewModelFactory implements Factory<AddFridgeViewModel> {
    private final Provider<ScsTrack> scsTrackProvider;

    public AddFridgeViewModelFactory(Provider<ScsTrack> scsTrackProvider) {
        this.scsTrackProvider = scsTrackProvider;
    }

    public static AddFridgeViewModelFactory create(Provider<ScsTrack> scsTrackProvider) {
        return new AddFridgeViewModelFactory(scsTrackProvider);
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
