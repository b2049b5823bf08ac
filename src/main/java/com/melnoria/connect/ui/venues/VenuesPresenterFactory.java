/*
 * Dagger factory that builds a fresh VenuesViewModel on each get. It fetches ScsTrack from its
 * provider each time rather than storing one.
 */
package com.melnoria.connect.ui.venues;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VenuesPresenterFactory implements Factory<VenuesViewModel> {
    private final Provider<ScsTrack> provider;

    public VenuesPresenterFactory( Provider<ScsTrack> provider) {
        this.provider = provider;
    }

    public static VenuesPresenterFactory create(Provider<ScsTrack> provider) {
        return new VenuesPresenterFactory(provider);
    }

    @Override
    public VenuesViewModel get() {
        return new VenuesViewModel(this.provider.get());
    }
}
