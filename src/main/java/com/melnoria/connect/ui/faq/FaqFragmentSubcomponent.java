/*
 * Dagger injector contract for FaqFragment, with a factory interface that creates it.
 */
package com.melnoria.connect.ui.faq;

import dagger.android.AndroidInjector;

public interface FaqFragmentSubcomponent extends AndroidInjector<FaqFragment> {

   public interface Builder extends AndroidInjector.Factory<FaqFragment> {
   }
}
