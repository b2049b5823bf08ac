/*
 * Turns the track object's activation and login outcomes into two streams the UI observes:
 * activated carries true or false, and error carries an ErrorCode. The view model registers as a
 * track listener when constructed and unregisters in onCleared, so onConfigChanged receives
 * callbacks for its whole lifetime. createAccount and login start a request on the track. They
 * post a network error at once only when the returned source is FAILED.
 */
package com.melnoria.connect.ui.appAccess;

import androidx.lifecycle.LiveData;

import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.UploadResult;
import com.dravalix.scs.scstracksdk.ValueSource;

import kotlin.jvm.internal.Intrinsics;

public final class ActivationViewModel extends BaseTrackViewModel {
    /**
     * Receives true on ACTIVATED and false on ACTIVATION_REQUIRED; no other status writes it.
     */
    private final SingleLiveEvent<Boolean> activated = new SingleLiveEvent<>();
    /**
     * Written by onConfigChanged for failure statuses, and by createAccount and login when their
     * call fails.
     */
    private final SingleLiveEvent<ErrorCode> error = new SingleLiveEvent<>();

    public ActivationViewModel(ScsTrack scsTrack) {
        super(scsTrack);
        // This check runs after the super call, so the base class receives the argument before it
        // is tested for null.
        Intrinsics.checkNotNullParameter(scsTrack, "scstTrack");
        // Registers for callbacks from construction onward, paired with the removal in onCleared().
        scsTrack.addListener(this);
    }

    public final LiveData<ErrorCode> getError() {
        return this.error;
    }

    public final SingleLiveEvent<Boolean> getActivated() {
        return this.activated;
    }

    @Override
    protected void onCleared() {
        // The listener is removed before super.onCleared, so a cleared view model gets no further
        // callbacks.
        getTrack().removeListener(this);
        super.onCleared();
    }

    @Override
    public void onConfigChanged(ActivationStatus activationStatus) {
        Intrinsics.checkNotNullParameter(activationStatus, "state");
        // Statuses not listed here leave both streams unchanged. For example,
        // LOGIN_TOO_MANY_ATTEMPTS posts ErrorCode.LOGIN_TOO_MANY_ATTEMPTS to error, and activated
        // keeps its last value.
        switch (activationStatus) {
            case ACTIVATED:
                this.activated.setValue(true);
                break;
            case ACTIVATION_ALLOCATION_EXCEEDED:
                this.error.setValue(ErrorCode.ACTIVATION_FAILED_ALLOCATION_EXCEEDED);
                break;
            // Cancelled and failed activation post the same error, so observers cannot tell the
            // two apart.
            case ACTIVATION_CANCELLED:
            case ACTIVATION_FAILED:
                this.error.setValue(ErrorCode.ACTIVATION_FAILED_INVALID);
                break;
            case ACTIVATION_REQUIRED:
                this.activated.setValue(false);
                break;
            case DEACTIVATED:
                this.error.setValue(ErrorCode.ACTIVATION_FAILED_DEACTIVATED);
                break;
            case LOGIN_FAILED:
                this.error.setValue(ErrorCode.LOGIN_FAILED);
                break;
            case LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS:
                this.error.setValue(ErrorCode.LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS);
                break;
            case LOGIN_FAILED_INVALID_USERNAME_PASSWORD:
                this.error.setValue(ErrorCode.LOGIN_FAILED_INVALID_USERNAME_PASSWORD);
                break;
            case LOGIN_INCORRECT_PIN:
                this.error.setValue(ErrorCode.LOGIN_INCORRECT_PIN);
                break;
            case LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE:
                this.error.setValue(ErrorCode.LOGIN_NOT_AVAILABLE_FOR_THIS_APP_TYPE);
                break;
            case LOGIN_PIN_EMPTY:
                this.error.setValue(ErrorCode.LOGIN_PIN_EMPTY);
                break;
            case LOGIN_TOO_MANY_ATTEMPTS:
                this.error.setValue(ErrorCode.LOGIN_TOO_MANY_ATTEMPTS);
                break;
            case SERVER_COMMUNICATION_ERROR:
                this.error.setValue(ErrorCode.SERVER_COMMUNICATION_FAILED);
                break;
        }
    }

    public final void createAccount(String userName, String emailAddress, String phoneNumber, String password) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(password, "password");
        ValueSource result = getTrack().createAccount(com.melnoria.connect.BuildConfig.APP_ID, userName, emailAddress, phoneNumber, password);
        Intrinsics.checkNotNullExpressionValue(result, "scstTrack.createAccount(…s, phoneNumber, password)");
        // Only a FAILED source posts an error here, as ACTIVATION_FAILED_NETWORK; any other result
        // leaves both streams untouched.
        if (result.getSource() == UploadResult.FAILED) {
            this.error.setValue(ErrorCode.ACTIVATION_FAILED_NETWORK);
        }
    }

    public final void login(String emailAddress, String password) {
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Intrinsics.checkNotNullParameter(password, "password");
        // Uses the same app id and the same failure rule as createAccount: a FAILED source becomes
        // ACTIVATION_FAILED_NETWORK.
        ValueSource result = getTrack().login(com.melnoria.connect.BuildConfig.APP_ID, emailAddress, password);
        Intrinsics.checkNotNullExpressionValue(result, "scstTrack.login(BuildCon…, emailAddress, password)");
        if (result.getSource() == UploadResult.FAILED) {
            this.error.setValue(ErrorCode.ACTIVATION_FAILED_NETWORK);
        }
    }
}
