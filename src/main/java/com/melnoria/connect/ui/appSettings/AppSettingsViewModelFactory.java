package com.melnoria.connect.ui.appSettings;

import com.dravalix.scs.scstracksdk.ScsTrack;

public final class AppSettingsViewModelFactory implements e.b.c_2<AppSettingsViewModel> {
   private final f.a.a_2<ScsTrack> trackProvider;

   public AppSettingsViewModelFactory(f.a.a_2<ScsTrack> trackProvider) {
      this.trackProvider = trackProvider;
   }

   public static AppSettingsViewModelFactory create(f.a.a_2<ScsTrack> trackProvider) {
      return new AppSettingsViewModelFactory(trackProvider);
   }

   @Override
   public AppSettingsViewModel get() {
      return new AppSettingsViewModel(this.trackProvider.get());
   }
}
