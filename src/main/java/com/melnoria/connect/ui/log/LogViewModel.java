package com.melnoria.connect.ui.log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.x;

import com.dravalix.scs.scstracksdk.CallbackRegistrar;
import com.dravalix.scs.scstracksdk.CoolerStatusInfo;
import com.dravalix.scs.scstracksdk.ScsTrack;

import g.y.d.k_2;
import g.y.d.w;

import java.util.ArrayList;
import java.util.List;

public final class LogViewModel extends x implements CallbackRegistrar {

    private final ScsTrack track;
    private final q<List<CoolerStatusInfo>> logItems;

    public LogViewModel(ScsTrack scstTrack) {
        super();
        k_2.e(scstTrack, "scstTrack");
        track = scstTrack;
        logItems = new q();
        // The listener is attached before the initial list is read from the track.
        track.addLogListener(this);
        logItems.o(track.getLogItems());
    }

    @Override
    protected void B() {
        track.removeLogListener(this);
        super.B();
    }

    public final LiveData<List<CoolerStatusInfo>> getLogItems() {
        return logItems;
    }

    @Override
    public void register(CoolerStatusInfo logItem) {
        k_2.e(logItem, "logItem");
        List current = w.a(logItems.e());
        // With no current list, a new one is started. The new item goes first, so the list runs
        // newest to oldest, e.g. [b, a] plus c gives [c, b, a].
        List nextItems = current!=null? current : new ArrayList();
        nextItems.add(0, logItem);
        logItems.o(nextItems);
    }
}
