package com.melnoria.connect.ui.appAccess;

/**
 * The target type is ResetPasswordFragment; no members are declared.
 */
public interface AccountFragmentSubcomponent extends e.a.b_2<ResetPasswordFragment> {
    interface Builder extends e.a.b_2.b_3<ResetPasswordFragment> {
    }
}
