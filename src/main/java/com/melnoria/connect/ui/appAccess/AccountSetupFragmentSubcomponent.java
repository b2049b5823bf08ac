package com.melnoria.connect.ui.appAccess;

/**
 * Typed on AccountSetupFragment; Builder adds nothing beyond its parent.
 */
public interface AccountSetupFragmentSubcomponent extends e.a.b_2<AccountSetupFragment> {
    interface Builder extends e.a.b_2.b_3<AccountSetupFragment> {
    }
}
