/*
 * Declares the Dagger injector for AccountSetupFragment, with Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import dagger.android.AndroidInjector;

public interface AccountSetupFragmentSubcomponent extends AndroidInjector<AccountSetupFragment> {
    interface Builder extends AndroidInjector.Factory<AccountSetupFragment> {
    }
}
