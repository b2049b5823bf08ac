package com.melnoria.connect.ui.appAccess;

/**
 * Named for owner activation, but typed on FridgeOwnerAuthFragment.
 */
public interface FridgeOwnerActivateFragmentSubcomponent extends e.a.b_2<FridgeOwnerAuthFragment> {
    interface Builder extends e.a.b_2.b_3<FridgeOwnerAuthFragment> {
    }
}
