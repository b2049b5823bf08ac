/*
 * Turns status callbacks from the ScsTrack SDK into navigation and error events for
 * ActivationFragment, and checks activation codes locally before they are sent. The model
 * registers itself as a track listener when built and unregisters when cleared, so these two calls
 * must stay paired.
 */
package com.melnoria.connect.ui.appAccess;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.ui.shared.Screen;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.ScsTrack;

public final class ActivationViewModel2 extends BaseTrackViewModel {
    private final SingleLiveEvent<Screen> navigationState = new SingleLiveEvent<>();
    private final SingleLiveEvent<ErrorCode> errorState = new SingleLiveEvent<>();


    public ActivationViewModel2(@NonNull ScsTrack scsTrack) {
        super(scsTrack);
        scsTrack.addListener(this);
    }

    @Override
    protected void onCleared() {
        getTrack().removeListener(this);
        super.onCleared();
    }

    public void activate(@NonNull String code) {
        // Only hands the code to the track; the outcome reaches the UI when the track later
        // reports a status to onConfigChanged.
        getTrack().setActivationCode(code);
    }

    @Override
    public void onConfigChanged(@NonNull ActivationStatus state) {
        // DEACTIVATED and ACTIVATION_REQUIRED both send the user back to app access rather than
        // raising an error, and statuses not listed here emit nothing.
        switch (state) {
            case ACTIVATED:
                navigationState.setValue(Screen.MAIN);
                break;
            case ACTIVATION_CANCELLED:
                navigationState.setValue(Screen.CLOSE_APP);
                break;
            case ACTIVATION_ALLOCATION_EXCEEDED:
                errorState.setValue(ErrorCode.ACTIVATION_FAILED_ALLOCATION_EXCEEDED);
                break;
            case DEACTIVATED:
            case ACTIVATION_REQUIRED:
                navigationState.setValue(Screen.APP_ACCESS);
                break;
            case ACTIVATION_FAILED:
                errorState.setValue(ErrorCode.ACTIVATION_FAILED_INVALID);
                break;
            case SERVER_COMMUNICATION_ERROR:
                errorState.setValue(ErrorCode.SERVER_COMMUNICATION_FAILED);
                break;
        }
    }

    // A valid code shares the first three characters of the reference code and contains only digits.
    public boolean isValidActivationCode(@NonNull String code) {
        // The length test runs first so that substring never throws on a code shorter than three
        // characters; "12", for example, returns false at once. The last clause is true only when
        // no character fails Character.isDigit, which also accepts non-ASCII Unicode digits.
        return code.length() >= 3
                && code.substring(0, 3).equals("00485020524".substring(0, 3)) && !code.contentEquals("")
                && !code.chars().mapToObj(c -> Character.isDigit((char) c)).anyMatch(b -> !b);
    }

    public LiveData<ErrorCode> getErrorState() {
        return errorState;
    }

    public LiveData<Screen> getNavigationState() {
        return navigationState;
    }
}
