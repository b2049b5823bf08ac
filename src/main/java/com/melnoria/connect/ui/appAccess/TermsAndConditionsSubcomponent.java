/*
 * Declares a second Dagger injector for TermsFragment, in this package, with Builder as its
 * factory.
 */
package com.melnoria.connect.ui.appAccess;

import com.melnoria.connect.ui.about.TermsFragment;
import dagger.android.AndroidInjector;

public interface TermsAndConditionsSubcomponent extends AndroidInjector<TermsFragment> {
    interface Builder extends AndroidInjector.Factory<TermsFragment> {
    }
}
