/*
 * Dagger factory that builds a new FridgeViewModel3 on each get(), passing whatever ScsTrack the
 * provider returns at that call.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FridgeUnitFactory implements Factory<FridgeViewModel3> {
    private final Provider<ScsTrack> trackProvider;

    public FridgeUnitFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static FridgeUnitFactory create(Provider<ScsTrack> trackProvider) {
        return new FridgeUnitFactory(trackProvider);
    }

    /**
     * Nothing is cached here, so two calls give two view models; whether they share one ScsTrack
     * depends on the provider's binding.
     */
    @Override
    public FridgeViewModel3 get() {
        return new FridgeViewModel3(trackProvider.get());
    }
}
