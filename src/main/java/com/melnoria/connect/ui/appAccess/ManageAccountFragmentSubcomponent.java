package com.melnoria.connect.ui.appAccess;

import com.melnoria.connect.ui.manageAccount.ManageAccountFragment;

/**
 * Sits in appAccess but targets ManageAccountFragment from manageAccount.
 */
public interface ManageAccountFragmentSubcomponent extends e.a.b_2<ManageAccountFragment> {
    interface Builder extends e.a.b_2.b_3<ManageAccountFragment> {
    }
}
