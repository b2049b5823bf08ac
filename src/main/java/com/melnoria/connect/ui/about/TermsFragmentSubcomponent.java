/*
 * Declares the Dagger injector for TermsFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.about;

import dagger.android.AndroidInjector;

public interface TermsFragmentSubcomponent extends AndroidInjector<TermsFragment> {
    interface Builder extends AndroidInjector.Factory<TermsFragment> {
    }
}
