/*
 * Builds ManageAccountViewModel instances for Dagger by passing the ScsTrack taken from the stored
 * provider into the constructor.
 */
package com.melnoria.connect.ui.manageAccount;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManageAccountViewModelFactory implements Factory<ManageAccountViewModel> {
    private final Provider<ScsTrack> provider;

    public ManageAccountViewModelFactory(Provider<ScsTrack> trackProvider) {
        this.provider = trackProvider;
    }

    public static ManageAccountViewModelFactory create(Provider<ScsTrack> trackProvider) {
        return new ManageAccountViewModelFactory(trackProvider);
    }

    @Override
    public ManageAccountViewModel get() {
        // Each call constructs a new view model; nothing is cached here.
        return new ManageAccountViewModel(this.provider.get());
    }
}
