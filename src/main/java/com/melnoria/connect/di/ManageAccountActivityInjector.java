package com.melnoria.connect.di;

import com.melnoria.connect.ui.manageAccount.ManageAccountActivity;

/**
 * Pairs ManageAccountActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface ManageAccountActivityInjector extends e.a.b_2<ManageAccountActivity> {
    interface Builder extends e.a.b_2.b_3<ManageAccountActivity> { }
}
