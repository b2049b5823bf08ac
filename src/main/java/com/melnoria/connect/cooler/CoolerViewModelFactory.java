/*
 * Dagger factory for CoolerViewModel. It keeps only a Provider of ScsTrack, and each get call
 * builds a new view model from whatever track the provider returns at that moment.
 */
package com.melnoria.connect.cooler;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoolerViewModelFactory implements Factory<CoolerViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public CoolerViewModelFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static CoolerViewModelFactory create(Provider<ScsTrack> trackProvider) {
        return new CoolerViewModelFactory(trackProvider);
    }

    @Override
    public CoolerViewModel get() {
        return new CoolerViewModel(trackProvider.get());
    }
}
