package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.jetbrains.annotations.NotNull;

public final class CoolerProtocolProvider implements Factory<CoolerProtocol> {
    @NotNull
    private final CommsComponent.SdkConfig provider;

    @NotNull
    public static CoolerProtocol provideCoolerProtocol(@NotNull CommsComponent.SdkConfig module) {
        CoolerProtocol protocol = module.createAssetLoader();
        // Dagger throws NullPointerException with this message if createAssetLoader returns null.
        Preconditions.checkNotNull(protocol, "Cannot return null from a non-@Nullable @Provides method");
        return protocol;
    }

    @NotNull
    public static CoolerProtocolProvider create(@NotNull CommsComponent.SdkConfig module) {
        return new CoolerProtocolProvider(module);
    }

    @Override
    @NotNull
    public CoolerProtocol get() {
        // Every get() asks the module again, and nothing is cached here.
        return provideCoolerProtocol(this.provider);
    }

    public CoolerProtocolProvider(@NotNull CommsComponent.SdkConfig provider) {
        this.provider = provider;
    }
}
