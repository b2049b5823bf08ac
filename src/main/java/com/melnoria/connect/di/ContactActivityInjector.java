package com.melnoria.connect.di;

import com.melnoria.connect.ui.contact.ContactActivity;

/**
 * Pairs ContactActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface ContactActivityInjector extends e.a.b_2<ContactActivity> {
    interface Builder extends e.a.b_2.b_3<ContactActivity> { }
}
