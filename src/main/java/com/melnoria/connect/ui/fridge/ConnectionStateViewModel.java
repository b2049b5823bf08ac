/*
 * Publishes whether Bluetooth is usable and which cooler is selected, both drawn from the shared
 * ScsTrack. The constructor registers the view model as a track listener and seeds the Bluetooth
 * flag from the track. onSettingsChanged keeps that flag current, and onCleared unregisters the
 * listener. selectCooler first publishes a processing state. It then publishes either success with
 * the cooler or an error together with a one-shot message id.
 */
package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melnoria.connect.R;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.BluetoothInfo;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.TrackEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateViewModel extends BaseTrackViewModel implements TrackEventListener {
    /**
     * Holds the Bluetooth flag; it has a value from construction onward, so observers get a state
     * before any settings callback arrives.
     */
    private final MutableLiveData<Boolean> bluetoothEnabled = new MutableLiveData<>();
    /**
     * The cooler to display information about
     */
    private final MutableLiveData<Resource<CoolerView>> coolerResource = new MutableLiveData<>();
    /**
     * Event to display an error message to the user
     */
    private final SingleLiveEvent<Integer> errorEvent = new SingleLiveEvent<>();

    public final LiveData<Boolean> getBluetoothEnabled() {
        return this.bluetoothEnabled;
    }

    public final LiveData<Resource<CoolerView>> getCooler() {
        return coolerResource;
    }

    public final SingleLiveEvent<Integer> getErrorEvent() {
        return errorEvent;
    }

    /**
     * Same lookup as FridgeViewModel.selectFridge but without remembering the name, so later track
     * records do not update this cooler.
     */
    public final void selectCooler(String fridgeName) {
        Intrinsics.checkNotNullParameter(fridgeName, "fridgeName");
        // Observers first see a processing state with no data; the lookup result then replaces it
        // in the same call.
        this.coolerResource.setValue(Resource.Companion.processing(null, R.string.empty_String));
        CoolerView cooler = getTrack().getCooler(fridgeName);
        // A cooler counts as found only if the track returns one whose id equals the requested
        // name; a null result or a different id both lead to the error branch.
        if (cooler == null || !Intrinsics.areEqual(cooler.getId(), (Object) fridgeName)) {
            this.coolerResource.setValue(Resource.Companion.error(null, R.string.empty_String));
            // The error id goes through a single-shot event so the message is shown once, while
            // coolerResource keeps the error state for later observers.
            this.errorEvent.setValue(Integer.valueOf(R.string.coolerNotFound));

        }else{
            coolerResource.setValue(Resource.Companion.success(cooler));
        }


    }

    @Override
    protected void onCleared() {
        // Undoes the addListener done in the constructor, so the track no longer calls back into a
        // cleared view model.
        getTrack().removeListener((TrackEventListener) this);
        super.onCleared();
    }

    public ConnectionStateViewModel(ScsTrack scsTrack) {

        super(scsTrack);
        Intrinsics.checkNotNullParameter(scsTrack, "scstTrack");
        // Registration happens at construction, so settings changes are delivered for the whole
        // life of the view model.
        scsTrack.addListener((TrackEventListener) this);
        bluetoothEnabled.setValue(scsTrack.isBluetoothOk());
    }
    @Override
    public void onSettingsChanged(BluetoothInfo bluetoothInfo) {
        Intrinsics.checkNotNullParameter(bluetoothInfo, "state");
        // Only BLUETOOTH_DISABLED maps to false; every other availability value is treated as
        // Bluetooth enabled.
        switch (bluetoothInfo.getAvailability()) {
            case BLUETOOTH_DISABLED:
                this.bluetoothEnabled.setValue(Boolean.FALSE);
                return;
            default:
                this.bluetoothEnabled.setValue(Boolean.TRUE);
        }
    }
}
