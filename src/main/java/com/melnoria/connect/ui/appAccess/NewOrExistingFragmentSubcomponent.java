package com.melnoria.connect.ui.appAccess;

/**
 * Named NewOrExisting; the target type is LoginChoiceFragment.
 */
public interface NewOrExistingFragmentSubcomponent extends e.a.b_2<LoginChoiceFragment> {
    interface Builder extends e.a.b_2.b_3<LoginChoiceFragment> {
    }
}
