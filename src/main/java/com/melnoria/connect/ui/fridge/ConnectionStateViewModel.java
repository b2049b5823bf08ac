package com.melnoria.connect.ui.fridge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.melnoria.connect.R;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.BluetoothInfo;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.TrackEventListener;

import g.y.d.k_2;

public final class ConnectionStateViewModel extends BaseTrackViewModel implements TrackEventListener {
    private final q<Boolean> bluetoothEnabled = new q<>();
    /**
     * The cooler to display information about
     */
    private final q<Resource<CoolerView>> coolerResource = new q<>();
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

    /**
     * Uses the same lookup rules as FridgeViewModel.selectFridge, but the name is not kept.
     */
    public final void selectCooler(String fridgeName) {
        k_2.e(fridgeName, "fridgeName");
        this.coolerResource.o(Resource.Companion.processing(null, R.string.empty_String));
        CoolerView cooler = getTrack().getCooler(fridgeName);
        if (cooler == null || !k_2.c(cooler.getId(), (Object) fridgeName)) {
            this.coolerResource.o(Resource.Companion.error(null, R.string.empty_String));
            this.errorEvent.o(Integer.valueOf(R.string.coolerNotFound));

        }else{
            coolerResource.o(Resource.Companion.success(cooler));
        }


    }

    @Override
    protected void B() {
        getTrack().removeTrackEventListener((TrackEventListener) this);
        super.B();
    }

    public ConnectionStateViewModel(ScsTrack scsTrack) {

        super(scsTrack);
        k_2.e(scsTrack, "scstTrack");
        scsTrack.addTrackEventListener((TrackEventListener) this);
        // Seeds the initial state; later changes arrive through onSettingsChanged.
        bluetoothEnabled.o(scsTrack.isBluetoothEnabled());
    }
    @Override
    public void onSettingsChanged(BluetoothInfo bluetoothInfo) {
        k_2.e(bluetoothInfo, "state");
        // Only BLUETOOTH_DISABLED maps to false; every other availability value counts as enabled.
        switch (bluetoothInfo.getAvailability()) {
            case BLUETOOTH_DISABLED:
                this.bluetoothEnabled.o(Boolean.FALSE);
                return;
            default:
                this.bluetoothEnabled.o(Boolean.TRUE);
        }
    }
}
