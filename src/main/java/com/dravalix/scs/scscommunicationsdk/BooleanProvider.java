/*
 * Supplies the SDK configuration's sandbox flag to Dagger as a boxed Boolean, reading it afresh on
 * each get() call.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;

public final class BooleanProvider implements Factory<Boolean> {
   private final SdkComponent.SdkConfig source;

   @Override
   public Boolean get() {
      return Boolean.valueOf(readFlag(this.source));
   }

   public BooleanProvider(SdkComponent.SdkConfig source) {
      this.source = source;
   }

   public static BooleanProvider of(SdkComponent.SdkConfig source) {
      return new BooleanProvider(source);
   }

   /**
    * A primitive boolean cannot be null, so unlike the other providers no null check is needed.
    */
   public static boolean readFlag(SdkComponent.SdkConfig source) {
      return source.isSandbox();
   }
}
