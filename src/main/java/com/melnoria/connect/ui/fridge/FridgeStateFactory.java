/*
 * Dagger factory that builds a new FridgeChartViewModel on each get(), passing whatever ScsTrack
 * the provider returns at that call.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FridgeStateFactory implements Factory<FridgeChartViewModel> {
    private final Provider<ScsTrack> trackProvider;

    public FridgeStateFactory(Provider<ScsTrack> trackProvider) {
        this.trackProvider = trackProvider;
    }

    public static FridgeStateFactory create(Provider<ScsTrack> trackProvider) {
        return new FridgeStateFactory(trackProvider);
    }

    /**
     * Nothing is cached here, so two calls give two view models; whether they share one ScsTrack
     * depends on the provider's binding.
     */
    @Override
    public FridgeChartViewModel get() {
        return new FridgeChartViewModel(trackProvider.get());
    }
}
