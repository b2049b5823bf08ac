/*
 * A Dagger factory for a Boolean flag that calls settings.isEnabled() on every get(). The value is
 * never cached, and a null settings throws NullPointerException.
 */
package com.dravalix.scs.scstracksdk;

import dagger.internal.Factory;

public final class OutletFlagProvider implements Factory<Boolean> {
  private final SdkModule.AppModule settings;

  public OutletFlagProvider(SdkModule.AppModule settings) {
    this.settings = settings;
  }

  public static OutletFlagProvider create(SdkModule.AppModule settings) {
    return new OutletFlagProvider(settings);
  }

  public static boolean isEnabled(SdkModule.AppModule settings) {
    return settings.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled(settings);
  }
}
