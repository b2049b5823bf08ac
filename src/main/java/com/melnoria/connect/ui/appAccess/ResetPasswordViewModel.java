/*
 * Connects the tracker's password-reset flow to the screen. The view model registers itself as a
 * tracker listener when it is created and forwards reset requests with the app's id. It then turns
 * the tracker's status callbacks into resetRequested and error events.
 */
package com.melnoria.connect.ui.appAccess;

import androidx.lifecycle.LiveData;

import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.ScsTrack;

/**
 * Asks the tracker for a password-reset mail. The tracker answers through onConfigChanged with one of
 * the password-reset statuses; resetRequested fires on success, error on a failure.
 */
public final class ResetPasswordViewModel extends BaseTrackViewModel {
    private final SingleLiveEvent<Boolean> resetRequested = new SingleLiveEvent<>();
    private final SingleLiveEvent<ErrorCode> error = new SingleLiveEvent<>();

    public ResetPasswordViewModel(ScsTrack scsTrack) {
        super(scsTrack);
        // Registered here and removed again in onCleared, so a cleared view model is taken off the
        // track's listeners.
        scsTrack.addListener(this);
    }

    public final LiveData<Boolean> getResetRequested() {
        return this.resetRequested;
    }

    public final LiveData<ErrorCode> getError() {
        return this.error;
    }

    public final void requestPasswordReset(String email) {
        // The request carries BuildConfig.APP_ID along with the email; the outcome arrives later
        // through onConfigChanged, not as a return value.
        getTrack().requestPasswordReset(com.melnoria.connect.BuildConfig.APP_ID, email);
    }

    @Override
    protected void onCleared() {
        getTrack().removeListener(this);
        super.onCleared();
    }

    @Override
    public void onConfigChanged(ActivationStatus activationStatus) {
        switch (activationStatus) {
            case PASSWORD_RESET_REQUEST_SUCCESSFUL:
                this.resetRequested.setValue(true);
                break;
            case PASSWORD_RESET_REQUEST_FAILED:
                this.error.setValue(ErrorCode.PASSWORD_RESET_REQUEST_FAILED);
                break;
            case INVALID_EMAIL:
                this.error.setValue(ErrorCode.INVALID_EMAIL);
                break;
            case EMAIL_NOT_FOUND:
                this.error.setValue(ErrorCode.EMAIL_NOT_FOUND);
                break;
            case EMAIL_MISSING:
                this.error.setValue(ErrorCode.EMAIL_MISSING);
                break;
            // A connection failure and a server communication error both become
            // SERVER_COMMUNICATION_FAILED, so the screen shows one message for both.
            case CONNECTION_FAILED:
            case SERVER_COMMUNICATION_ERROR:
                this.error.setValue(ErrorCode.SERVER_COMMUNICATION_FAILED);
                break;
            // Every other status leaves both events untouched.
            default:
                break;
        }
    }
}
