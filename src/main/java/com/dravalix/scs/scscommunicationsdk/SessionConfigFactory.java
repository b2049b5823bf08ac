/*
 * Dagger factory that gets an AutoTimeChecker from SdkConfig.createSettingsStore on every get
 * call, with no caching.
 */
package com.dravalix.scs.scscommunicationsdk;

public final class SessionConfigFactory implements dagger.internal.Factory<AutoTimeChecker> {
   private final SdkComponent.SdkConfig provider;

   public SessionConfigFactory( SdkComponent.SdkConfig config) {
      this.provider = config;
   }

    public static SessionConfigFactory create( SdkComponent.SdkConfig config) {
      return new SessionConfigFactory(config);
   }

   public static AutoTimeChecker provideSessionConfig( SdkComponent.SdkConfig config) {
      AutoTimeChecker checker = config.createSettingsStore();
        // A null store fails here with this message instead of being injected, because the
        // provider is not marked nullable.
        dagger.internal.Preconditions.checkNotNull(checker, "Cannot return null from a non-@Nullable @Provides method");

      return checker;
   }

   @Override
   public AutoTimeChecker get() {
      return provideSessionConfig(this.provider);
   }
}
