package com.melnoria.connect.ui.appAccess;

/**
 * Named for user activation; the target type is ActivationFragment.
 */
public interface FridgeUserActivateFragmentSubcomponent extends e.a.b_2<ActivationFragment> {
    interface Builder extends e.a.b_2.b_3<ActivationFragment> {
    }
}
