/*
 * Chooses the first screen once, in the constructor: MAIN when ScsTrack reports it is activated,
 * otherwise APP_ACCESS. The value sits in a SingleLiveEvent that getState exposes only as
 * read-only LiveData.
 */
package com.melnoria.connect.ui.launcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.melnoria.connect.util.SingleLiveEvent;
import com.melnoria.connect.ui.shared.Screen;
import com.dravalix.scs.scstracksdk.ScsTrack;

import kotlin.jvm.internal.Intrinsics;

public final class LauncherViewModel extends ViewModel {

    private final SingleLiveEvent<Screen> state;

    public final LiveData<Screen> getState() {
        return (LiveData)this.state;
    }

    public LauncherViewModel(ScsTrack scstTrack) {
        super();
        Intrinsics.checkNotNullParameter(scstTrack, "scstTrack");
        this.state = new SingleLiveEvent();
        // setValue is used here, so the model must be built on the main thread.
        if(scstTrack.isActivated()) {
            this.state.setValue(Screen.MAIN);
        } else {
            this.state.setValue(Screen.APP_ACCESS);
        }

    }
}
