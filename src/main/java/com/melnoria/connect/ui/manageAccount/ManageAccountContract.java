package com.melnoria.connect.ui.manageAccount;

/** Injector for {@link ManageAccountFragment}. */
public interface ManageAccountContract extends e.a.b_2<ManageAccountFragment> {
        /**
         * Nested callback type using the same fragment type parameter as the outer interface.
         */
        interface Callback extends e.a.b_2.b_3<ManageAccountFragment> {
        }
}
