/*
 * Dagger Android injector for UserManagerWebFragment, with a nested factory interface that creates
 * it.
 */
package com.melnoria.connect.ui.userManager;

import dagger.android.AndroidInjector;

public interface UserManagerComponent extends AndroidInjector<UserManagerWebFragment> {
    interface UserManagerComponentBuilder extends AndroidInjector.Factory<UserManagerWebFragment> {
    }
}
