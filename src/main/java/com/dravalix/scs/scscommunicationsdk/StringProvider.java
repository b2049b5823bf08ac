/*
 * Supplies the SDK key string to Dagger, read from the configuration on each get() call.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringProvider implements Factory<String> {
   private final SdkComponent.SdkConfig source;

   @Override
   public String get() {
      return provide(this.source);
   }

   public StringProvider(SdkComponent.SdkConfig source) {
      this.source = source;
   }

   public static StringProvider of(SdkComponent.SdkConfig source) {
      return new StringProvider(source);
   }

   public static String provide(SdkComponent.SdkConfig source) {
      String sdkKey = source.getSdkKey();
      // A null key fails here with a NullPointerException and this message instead of being
      // injected.
      Preconditions.checkNotNull(sdkKey, "Cannot return null from a non-@Nullable @Provides method");
      return sdkKey;
   }
}
