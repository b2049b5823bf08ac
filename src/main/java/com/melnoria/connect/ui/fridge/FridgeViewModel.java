package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.melnoria.connect.R;
import com.melnoria.connect.model.AlarmDisplay;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.DeviceInfo;
import com.dravalix.scs.scstracksdk.ScsTrack;

import g.y.d.k_2;

import java.util.ArrayList;
import java.util.List;

public final class FridgeViewModel extends BaseTrackViewModel {
    /**
     * List of alarms to display to the user (empty if no alarms)
     */
    private final q<List<AlarmDisplay>> alarmsLiveData = new q<>();
    /**
     * Name of the cooler to display information about
     */
    private String fridgeName;
    /**
     * The selected cooler
     */
    private final q<Resource<CoolerView>> coolerResource = new q<>();
    /**
     * Event to display an error message to the user
     */
    private final SingleLiveEvent<Integer> errorEvent = new SingleLiveEvent<>();

    @Override
    public void onRecordAdded(CoolerView coolerView) {
        k_2.e(coolerView, "cooler");
        if (this.fridgeName != null) {
            // Only process the same cooler that we are monitoring.
            CharSequence id = coolerView.getId();
            String str = this.fridgeName;
            if (str != null) {
                if (k_2.c(id, str)) {
                    if (coolerResource.e() == null) {
                        k_2.j();
                        throw null;
                    }
                    // Only process info for cooler we currently have data about.
                    if (((Resource) coolerResource.e()).getData() != null) {
                        // Don't process this record if nothing has changed.
                        CoolerView lastCooler = (CoolerView) ((Resource) coolerResource.e()).getData();
                        if (lastCooler == null) {
                            k_2.j();
                            throw null;
                        }
                        if (!k_2.c(lastCooler, coolerView)) {
                            // Published as a background update, which is distinct from the success
                            // value that selectFridge sets.
                            coolerResource.o(Resource.Companion.backgroundUpdate(coolerView));
                            coolerView.getId();
                            toString();
                        }
                    }
                }
            } else {
                k_2.m("fridgeName");
                throw null;
            }
        }
    }

    public final SingleLiveEvent<Integer> getErrorEvent() {
        return this.errorEvent;
    }

    /**
     * Load the alarms for the selected cooler: the current alarm first, then the alarm history.
     */
    public final void loadAlarms() {
        if (fridgeName != null) {
            List<AlarmDisplay> alarmList = new ArrayList<>();
            Resource<CoolerView> resource = coolerResource.e();
            if (resource == null) {
                k_2.j();
                throw null;
            }
            CoolerView cooler = resource.getData();
            if (cooler == null) {
                k_2.j();
                throw null;
            }
            DeviceInfo attributeAlarm = cooler.getQaState();
            // A code above 0 marks a current alarm, flagged true. A code of 0 or below adds no
            // current entry.
            if (attributeAlarm.getCode() > 0) {
                // There is a current alarm - put it first.
                j.c.a.h_2 dateDisplay = j.c.a.h_2.s0(j.c.a.f_2.P(attributeAlarm.getLastUpdated()), j.c.a.r.s());
                k_2.d(dateDisplay, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
                AlarmDisplay newAlarm = new AlarmDisplay(dateDisplay, attributeAlarm.getCode(), attributeAlarm.getStatus(), attributeAlarm.getName(), true, false);
                alarmList.add(newAlarm);
            }
            // There may be multiple past alarms so get the list.
            Iterable<DeviceInfo> pastAlarms = getTrack().getAlarmHistory(fridgeName);
            k_2.d(pastAlarms, "scstTrack.getAlarmHistory(fridgeName)");
            for (DeviceInfo pastAlarm : pastAlarms) {
                j.c.a.h_2 dateDisplay = j.c.a.h_2.s0(j.c.a.f_2.P(pastAlarm.getLastUpdated()), j.c.a.r.s());
                k_2.d(dateDisplay, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
                AlarmDisplay pastAlarmDisplay = new AlarmDisplay(dateDisplay, pastAlarm.getCode(), pastAlarm.getStatus(), pastAlarm.getName(), false, false);
                alarmList.add(pastAlarmDisplay);
            }
            alarmsLiveData.o(alarmList);
        }
    }

    /**
     * Sets processing first, then either success or error. A cooler whose id differs from the
     * requested name is treated as not found, and the not-found message event is raised.
     */
    public final void selectFridge(String fridgeName) {
        k_2.e(fridgeName, "fridgeName");
        this.fridgeName = fridgeName;
        this.coolerResource.o(Resource.Companion.processing(null, R.string.empty_String));
        CoolerView cooler = getTrack().getCooler(fridgeName);
        if (cooler == null || !k_2.c(cooler.getId(), (Object) fridgeName)) {
            this.coolerResource.o(Resource.Companion.error(null, R.string.empty_String));
            this.errorEvent.o(Integer.valueOf(R.string.coolerNotFound));
            return;
        }
        this.coolerResource.o(Resource.Companion.success(cooler));
    }

    @Override
    protected void B() {
        getTrack().removeTrackEventListener(this);
        super.B();
    }

    public final LiveData<List<AlarmDisplay>> getAlarms() {
        return this.alarmsLiveData;
    }

    public FridgeViewModel(ScsTrack scsTrack) {

        super(scsTrack);
        k_2.e(scsTrack, "scstTrack");
        scsTrack.addTrackEventListener(this);
    }


}
