/*
 * A Dagger factory for UnclaimedFridgesViewModel. Each call to get asks the provider for a
 * ScsTrack again and returns a new view model.
 */
package com.melnoria.connect.ui.unclaimedFridges;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UnclaimedFridgesViewModelFactory implements Factory<UnclaimedFridgesViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public UnclaimedFridgesViewModelFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static UnclaimedFridgesViewModelFactory create(Provider<ScsTrack> trackProvider) {
        return new UnclaimedFridgesViewModelFactory(trackProvider);
    }

    @Override
    public UnclaimedFridgesViewModel get() {
        return new UnclaimedFridgesViewModel(trackProvider.get());
    }
}
