/*
 * Keeps the log list in LiveData. The constructor subscribes this model to ScsTrack status
 * callbacks and seeds the list from getAssetList(). register() puts each new CoolerStatusInfo at
 * the front of the list. onCleared unsubscribes, so the track stops calling a discarded model.
 */
package com.melnoria.connect.ui.log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravalix.scs.scstracksdk.CallbackRegistrar;
import com.dravalix.scs.scstracksdk.CoolerStatusInfo;
import com.dravalix.scs.scstracksdk.ScsTrack;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LogViewModel extends ViewModel implements CallbackRegistrar {

    private final ScsTrack track;
    private final MutableLiveData<List<CoolerStatusInfo>> logItems;

    public LogViewModel(ScsTrack scstTrack) {
        super();
        Intrinsics.checkNotNullParameter(scstTrack, "scstTrack");
        track = scstTrack;
        logItems = new MutableLiveData();
        track.addStatusListener(this);
        logItems.setValue(track.getAssetList());
    }

    @Override
    protected void onCleared() {
        track.removeStatusListener(this);
        super.onCleared();
    }

    public final LiveData<List<CoolerStatusInfo>> getLogItems() {
        return logItems;
    }

    @Override
    public void register(CoolerStatusInfo logItem) {
        Intrinsics.checkNotNullParameter(logItem, "logItem");
        // The current list is changed in place and then set again, so anyone holding that list
        // object, such as an adapter given it earlier, sees the new item at index 0. Because
        // setValue is used, this must run on the main thread.
        List current = TypeIntrinsics.asMutableList(logItems.getValue());
        List nextItems = current!=null? current : new ArrayList();
        nextItems.add(0, logItem);
        logItems.setValue(nextItems);
    }
}
