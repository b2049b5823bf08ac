package com.melnoria.connect.ui.userManager;

/**
 * Declares no members; both interfaces only fix the type parameter to UserManagerWebFragment.
 */
public interface UserManagerComponent extends e.a.b_2<UserManagerWebFragment> {
    interface UserManagerComponentBuilder extends e.a.b_2.b_3<UserManagerWebFragment> {
    }
}
