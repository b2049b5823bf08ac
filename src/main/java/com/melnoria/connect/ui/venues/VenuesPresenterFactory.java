package com.melnoria.connect.ui.venues;

import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Each get() builds a new VenuesViewModel from a fresh provider.get() result.
 */
public final class VenuesPresenterFactory implements e.b.c_2<VenuesViewModel> {
    private final f.a.a_2<ScsTrack> provider;

    public VenuesPresenterFactory( f.a.a_2<ScsTrack> provider) {
        this.provider = provider;
    }

    public static VenuesPresenterFactory create(f.a.a_2<ScsTrack> provider) {
        return new VenuesPresenterFactory(provider);
    }

    @Override
    public VenuesViewModel get() {
        return new VenuesViewModel(this.provider.get());
    }
}
