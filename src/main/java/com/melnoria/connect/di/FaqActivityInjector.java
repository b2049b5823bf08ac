package com.melnoria.connect.di;

import com.melnoria.connect.ui.faq.FaqActivity;
import dagger.android.AndroidInjector;

/**
 * Pairs FaqActivity with AndroidInjector; Builder must use the same type argument.
 */
public interface FaqActivityInjector extends AndroidInjector<FaqActivity> {
    interface Builder extends AndroidInjector.Factory<FaqActivity> { }
}
