/*
 * A Dagger factory that supplies the Android Context held by an SdkConfig; get and the static
 * provideContext both return it.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkContextFactory implements Factory<Context> {
  private final SdkComponent.SdkConfig module;

  public SdkContextFactory(SdkComponent.SdkConfig module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static SdkContextFactory create(SdkComponent.SdkConfig module) {
    return new SdkContextFactory(module);
  }

  public static Context provideContext(SdkComponent.SdkConfig instance) {
    // checkNotNull throws NullPointerException with this message if the config was built with a
    // null context, instead of passing null on to the code it is injected into.
    return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
