package com.melnoria.connect.di;

import com.melnoria.connect.ui.manageAccount.ManageAccountActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs ManageAccountActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface ManageAccountActivityInjector extends AndroidInjector<ManageAccountActivity> {
    interface Builder extends AndroidInjector.Factory<ManageAccountActivity> { }
}
