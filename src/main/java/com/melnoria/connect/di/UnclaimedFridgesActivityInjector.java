package com.melnoria.connect.di;

import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesActivity;

/**
 * Pairs UnclaimedFridgesActivity with e.a.b_2; Builder must use the same type argument.
 */
public interface UnclaimedFridgesActivityInjector extends e.a.b_2<UnclaimedFridgesActivity> {
    interface Builder extends e.a.b_2.b_3<UnclaimedFridgesActivity> {
    }
}
