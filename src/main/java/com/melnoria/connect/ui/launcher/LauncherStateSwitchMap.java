/*
 * Gives each Screen constant a fixed case number by ordinal: APP_ACCESS 1, CLOSE_APP 2, MAIN 3.
 * Any constant that is not assigned keeps 0.
 */
package com.melnoria.connect.ui.launcher;

import com.melnoria.connect.ui.shared.Screen;

/**
 * Ordinal lookup table for switches over {@link Screen}.
 */
public final class LauncherStateSwitchMap  {
    public static final int[] $SwitchMap$com$melnoria$connect$ui$shared$Screen = new int[Screen.values().length];

    static {
        $SwitchMap$com$melnoria$connect$ui$shared$Screen[Screen.APP_ACCESS.ordinal()] = 1;
        $SwitchMap$com$melnoria$connect$ui$shared$Screen[Screen.CLOSE_APP.ordinal()] = 2;
        $SwitchMap$com$melnoria$connect$ui$shared$Screen[Screen.MAIN.ordinal()] = 3;
    }
}
