package com.melnoria.connect.ui.appSettings;

/**
 * Typed to AppSettingsFragment; the nested Builder must name the same type.
 */
public interface AppSettingsSubcomponent extends e.a.b_2<AppSettingsFragment> {

   public interface Builder extends e.a.b_2.b_3<AppSettingsFragment> {
   }
}
