package com.melnoria.connect.di;

import com.melnoria.connect.ui.faq.FaqActivity;

/**
 * Pairs FaqActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface FaqActivityInjector extends e.a.b_2<FaqActivity> {
    interface Builder extends e.a.b_2.b_3<FaqActivity> { }
}
