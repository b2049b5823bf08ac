/*
 * Supplies an AssetVerifier to Dagger by asking the SDK configuration to create one on every get()
 * call and rejecting a null result.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetVerifierProvider implements Factory<AssetVerifier> {
   private final SdkComponent.SdkConfig source;

   @Override
   public AssetVerifier get() {
      return provide(this.source);
   }

   public AssetVerifierProvider(SdkComponent.SdkConfig source) {
      this.source = source;
   }

   public static AssetVerifierProvider of(SdkComponent.SdkConfig source) {
      return new AssetVerifierProvider(source);
   }

   public static AssetVerifier provide(SdkComponent.SdkConfig source) {
      AssetVerifier verifier = source.createVerifier();
      // A null from createVerifier fails here with a NullPointerException carrying this message
      // instead of reaching the injected code.
      Preconditions.checkNotNull(verifier, "Cannot return null from a non-@Nullable @Provides method");
      return verifier;
   }
}
