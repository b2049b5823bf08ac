/*
 * Holds one selected cooler and builds its alarm list from data in the shared ScsTrack.
 * selectFridge stores the name and publishes a processing state, then success or error. loadAlarms
 * requires a successful selection, because it reads the cooler data from that resource. Track
 * records for the selected cooler replace that data as background updates. onCleared removes the
 * listener the constructor added.
 */
package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melnoria.connect.R;
import com.melnoria.connect.model.AlarmDisplay;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.DeviceInfo;
import com.dravalix.scs.scstracksdk.ScsTrack;

import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.List;

public final class FridgeViewModel extends BaseTrackViewModel {
    /**
     * List of alarms to display to the user (empty if no alarms)
     */
    private final MutableLiveData<List<AlarmDisplay>> alarmsLiveData = new MutableLiveData<>();
    /**
     * Name of the cooler to display information about
     */
    private String fridgeName;
    /**
     * The selected cooler
     */
    private final MutableLiveData<Resource<CoolerView>> coolerResource = new MutableLiveData<>();
    /**
     * Event to display an error message to the user
     */
    private final SingleLiveEvent<Integer> errorEvent = new SingleLiveEvent<>();

    @Override
    public void onRecordAdded(CoolerView coolerView) {
        Intrinsics.checkNotNullParameter(coolerView, "cooler");
        if (this.fridgeName != null) {
            // Only process the same cooler that we are monitoring.
            CharSequence id = coolerView.getId();
            String str = this.fridgeName;
            if (str != null) {
                if (Intrinsics.areEqual(id, str)) {
                    // Throws if no resource value exists yet; selectFridge always sets one before
                    // fridgeName can be non-null.
                    if (coolerResource.getValue() == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Only process info for cooler we currently have data about.
                    if (((Resource) coolerResource.getValue()).getData() != null) {
                        // Don't process this record if nothing has changed.
                        CoolerView lastCooler = (CoolerView) ((Resource) coolerResource.getValue()).getData();
                        if (lastCooler == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (!Intrinsics.areEqual(lastCooler, coolerView)) {
                            // Published as a background update rather than success. The alarm list
                            // is not rebuilt here; it changes only when loadAlarms runs.
                            coolerResource.setValue(Resource.Companion.backgroundUpdate(coolerView));
                            coolerView.getId();
                            toString();
                        }
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fridgeName");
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
        // With no selected name, nothing is published and observers keep their previous list.
        if (fridgeName != null) {
            List<AlarmDisplay> alarmList = new ArrayList<>();
            Resource<CoolerView> resource = coolerResource.getValue();
            // Throws when the selection failed, since the error resource has null data.
            if (resource == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            CoolerView cooler = resource.getData();
            if (cooler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            DeviceInfo attributeAlarm = cooler.getQaState();
            // A code above 0 counts as an active alarm. For example, code 0 adds no current entry,
            // while code 3 adds one entry flagged current at the head of the list.
            if (attributeAlarm.getCode() > 0) {
                // There is a current alarm - put it first.
                LocalDateTime dateDisplay = LocalDateTime.ofInstant(Instant.ofEpochMilli(attributeAlarm.getLastUpdated()), ZoneId.systemDefault());
                Intrinsics.checkNotNullExpressionValue(dateDisplay, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
                AlarmDisplay newAlarm = new AlarmDisplay(dateDisplay, attributeAlarm.getCode(), attributeAlarm.getStatus(), attributeAlarm.getName(), true, false);
                alarmList.add(newAlarm);
            }
            // There may be multiple past alarms so get the list.
            Iterable<DeviceInfo> pastAlarms = getTrack().getDeviceStatuses(fridgeName);
            Intrinsics.checkNotNullExpressionValue(pastAlarms, "scstTrack.getAlarmHistory(fridgeName)");
            // History entries follow the iteration order of the track's result and carry false as
            // the current flag.
            for (DeviceInfo pastAlarm : pastAlarms) {
                LocalDateTime dateDisplay = LocalDateTime.ofInstant(Instant.ofEpochMilli(pastAlarm.getLastUpdated()), ZoneId.systemDefault());
                Intrinsics.checkNotNullExpressionValue(dateDisplay, "LocalDateTime.ofInstant(\u2026, ZoneId.systemDefault())");
                AlarmDisplay pastAlarmDisplay = new AlarmDisplay(dateDisplay, pastAlarm.getCode(), pastAlarm.getStatus(), pastAlarm.getName(), false, false);
                alarmList.add(pastAlarmDisplay);
            }
            // Each call publishes a new list that replaces the previous one, so repeated loads do
            // not accumulate entries.
            alarmsLiveData.setValue(alarmList);
        }
    }

    public final void selectFridge(String fridgeName) {
        Intrinsics.checkNotNullParameter(fridgeName, "fridgeName");
        // The name is stored before the lookup, so onRecordAdded filters on it even if the lookup
        // fails.
        this.fridgeName = fridgeName;
        this.coolerResource.setValue(Resource.Companion.processing(null, R.string.empty_String));
        CoolerView cooler = getTrack().getCooler(fridgeName);
        // A cooler is accepted only when the track returns one whose id equals the requested name.
        if (cooler == null || !Intrinsics.areEqual(cooler.getId(), (Object) fridgeName)) {
            this.coolerResource.setValue(Resource.Companion.error(null, R.string.empty_String));
            this.errorEvent.setValue(Integer.valueOf(R.string.coolerNotFound));
            return;
        }
        this.coolerResource.setValue(Resource.Companion.success(cooler));
    }

    @Override
    protected void onCleared() {
        getTrack().removeListener(this);
        super.onCleared();
    }

    public final LiveData<List<AlarmDisplay>> getAlarms() {
        return this.alarmsLiveData;
    }

    public FridgeViewModel(ScsTrack scsTrack) {

        super(scsTrack);
        Intrinsics.checkNotNullParameter(scsTrack, "scstTrack");
        // Registration starts at construction and is undone in onCleared.
        scsTrack.addListener(this);
    }


}
