/*
 * Dagger factory that builds a new AppSettingsViewModel on every get, using the ScsTrack its
 * provider returns at that moment.
 */
package com.melnoria.connect.ui.appSettings;

import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppSettingsViewModelFactory implements Factory<AppSettingsViewModel> {
   private final Provider<ScsTrack> trackProvider;

   public AppSettingsViewModelFactory(Provider<ScsTrack> trackProvider) {
      this.trackProvider = trackProvider;
   }

   public static AppSettingsViewModelFactory create(Provider<ScsTrack> trackProvider) {
      return new AppSettingsViewModelFactory(trackProvider);
   }

   @Override
   public AppSettingsViewModel get() {
      // The provider is asked again on each call, so how ScsTrack is scoped decides whether view
      // models share one instance.
      return new AppSettingsViewModel(this.trackProvider.get());
   }
}
