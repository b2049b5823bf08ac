/*
 * Dagger factory that yields a SignatureVerifier by calling createAssetLoader on the SdkConfig it
 * was given. The static provideCoolerProtocol and get take the same path, and neither caches the
 * result.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.jetbrains.annotations.NotNull;

public final class CoolerProtocolProvider implements Factory<SignatureVerifier> {
    @NotNull
    private final SdkComponent.SdkConfig provider;

    @NotNull
    public static SignatureVerifier provideCoolerProtocol(@NotNull SdkComponent.SdkConfig module) {
        SignatureVerifier protocol = module.createAssetLoader();
        // A null from createAssetLoader becomes a NullPointerException carrying this message
        // instead of reaching the caller.
        Preconditions.checkNotNull(protocol, "Cannot return null from a non-@Nullable @Provides method");
        return protocol;
    }

    @NotNull
    public static CoolerProtocolProvider create(@NotNull SdkComponent.SdkConfig module) {
        return new CoolerProtocolProvider(module);
    }

    @Override
    @NotNull
    public SignatureVerifier get() {
        return provideCoolerProtocol(this.provider);
    }

    public CoolerProtocolProvider(@NotNull SdkComponent.SdkConfig provider) {
        this.provider = provider;
    }
}
