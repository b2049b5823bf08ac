package com.melnoria.connect.ui.launcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x;

import com.melnoria.connect.util.SingleLiveEvent;
import com.melnoria.connect.ui.shared.Screen;
import com.dravalix.scs.scstracksdk.ScsTrack;

import g.y.d.k_2;

public final class LauncherViewModel extends x {

    private final SingleLiveEvent<Screen> state;

    public final LiveData<Screen> getState() {
        return (LiveData)this.state;
    }

    /**
     * The start screen is decided once, here: MAIN when access is granted, otherwise APP_ACCESS.
     * This class never emits CLOSE_APP.
     */
    public LauncherViewModel(ScsTrack scstTrack) {
        super();
        k_2.e(scstTrack, "scstTrack");
        this.state = new SingleLiveEvent();
        if(scstTrack.isAppAccessGranted()) {
            this.state.o(Screen.MAIN);
        } else {
            this.state.o(Screen.APP_ACCESS);
        }

    }
}
