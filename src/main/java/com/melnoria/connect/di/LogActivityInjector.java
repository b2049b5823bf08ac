package com.melnoria.connect.di;

import com.melnoria.connect.ui.log.LogActivity;

/**
 * Pairs LogActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface LogActivityInjector extends e.a.b_2<LogActivity> {
    interface Builder extends e.a.b_2.b_3<LogActivity> { }
}
