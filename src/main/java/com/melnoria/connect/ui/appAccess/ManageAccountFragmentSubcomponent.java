/*
 * Declares the Dagger injector for ManageAccountFragment from the manageAccount package, with
 * Builder as its factory.
 */
package com.melnoria.connect.ui.appAccess;

import com.melnoria.connect.ui.manageAccount.ManageAccountFragment;
import dagger.android.AndroidInjector;

public interface ManageAccountFragmentSubcomponent extends AndroidInjector<ManageAccountFragment> {
    interface Builder extends AndroidInjector.Factory<ManageAccountFragment> {
    }
}
