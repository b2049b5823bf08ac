/*
 * Declares the Dagger injector for ResetPasswordFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface AccountFragmentSubcomponent extends AndroidInjector<ResetPasswordFragment> {
    interface Builder extends AndroidInjector.Factory<ResetPasswordFragment> {
    }
}
