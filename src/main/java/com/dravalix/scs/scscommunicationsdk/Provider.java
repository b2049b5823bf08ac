/*
 * Supplies a BluetoothDeviceFactory to Dagger by calling the SDK configuration's
 * createSessionFactory on each get() and refusing a null result.
 */
package com.dravalix.scs.scscommunicationsdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Provider implements Factory<BluetoothDeviceFactory> {
   private final SdkComponent.SdkConfig source;

   @Override
   public BluetoothDeviceFactory get() {
      return provide(this.source);
   }

   public Provider(SdkComponent.SdkConfig source) {
      this.source = source;
   }

   public static Provider of(SdkComponent.SdkConfig source) {
      return new Provider(source);
   }

   public static BluetoothDeviceFactory provide(SdkComponent.SdkConfig source) {
      BluetoothDeviceFactory factory = source.createSessionFactory();
      // A null factory stops here with a NullPointerException carrying this message.
      Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
      return factory;
   }
}
