/*
 * Declares the Dagger injector for AboutFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.about;

import dagger.android.AndroidInjector;

public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    interface Builder extends AndroidInjector.Factory<AboutFragment> {
    }
}
