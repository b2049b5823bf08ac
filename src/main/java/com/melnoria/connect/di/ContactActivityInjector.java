package com.melnoria.connect.di;

import com.melnoria.connect.ui.contact.ContactActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs ContactActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface ContactActivityInjector extends AndroidInjector<ContactActivity> {
    interface Builder extends AndroidInjector.Factory<ContactActivity> { }
}
