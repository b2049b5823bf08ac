/*
 * Dagger injector contract for ContactFragment, with a factory interface that creates it.
 */
package com.melnoria.connect.ui.contact;

import dagger.android.AndroidInjector;

public interface ContactFragmentSubcomponent extends AndroidInjector<ContactFragment> {

   public interface Builder extends AndroidInjector.Factory<ContactFragment> {
   }
}
