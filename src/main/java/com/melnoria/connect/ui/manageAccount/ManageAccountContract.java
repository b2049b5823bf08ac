/*
 * Declares the Dagger injector for ManageAccountFragment and a nested factory interface that
 * builds it.
 */
package com.melnoria.connect.ui.manageAccount;

import dagger.android.AndroidInjector;

/** Injector for {@link ManageAccountFragment}. */
public interface ManageAccountContract extends AndroidInjector<ManageAccountFragment> {
        interface Callback extends AndroidInjector.Factory<ManageAccountFragment> {
        }
}
