/*
 * Dagger injector contract for AppSettingsFragment, with a factory interface that creates it.
 */
package com.melnoria.connect.ui.appSettings;

import dagger.android.AndroidInjector;

public interface AppSettingsFragmentSubcomponent extends AndroidInjector<AppSettingsFragment> {

   public interface Builder extends AndroidInjector.Factory<AppSettingsFragment> {
   }
}
