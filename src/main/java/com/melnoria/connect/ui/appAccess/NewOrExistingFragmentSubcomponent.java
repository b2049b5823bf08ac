/*
 * Declares the Dagger injector for LoginChoiceFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface NewOrExistingFragmentSubcomponent extends AndroidInjector<LoginChoiceFragment> {
    interface Builder extends AndroidInjector.Factory<LoginChoiceFragment> {
    }
}
