package com.melnoria.connect.ui.manageAccount;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.model.User;
import com.melnoria.connect.ui.shared.BaseTrackViewModel;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.ActivationStatus;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.UploadResult;
import com.dravalix.scs.scstracksdk.UserInfo;
import com.dravalix.scs.scstracksdk.ValueSource;

/**
 * View model for the manage account screen.
 */
public final class ManageAccountViewModel extends BaseTrackViewModel {
    private final MutableLiveData<User> userDetailsData;
    private final SingleLiveEvent<ErrorCode> errorEvent;
    private final SingleLiveEvent<Boolean> accountUpdatedEvent;

    /**
     * Initializes a {@link ManageAccountViewModel}.
     * @param scstTrack The tracking API
     */
    public ManageAccountViewModel(ScsTrack scstTrack) {
        super(scstTrack);
        userDetailsData = new MutableLiveData<>();
        errorEvent = new SingleLiveEvent<>();
        accountUpdatedEvent = new SingleLiveEvent<>();

        // Removed again in onCleared; keep both paired so the tracker never calls a cleared model.
        scstTrack.addListener(this);
        ValueSource<UserInfo> userDetailsSource = scstTrack.getLocalUserDetails();
        // Initial details appear only if the tracker already holds a successful value.
        applyUserDetails(userDetailsSource);
    }

    // converts a `UserInfo` object to the equivalent `User` object
    private User toUserDetails(UserInfo userInfo) {
        // The owner flag is true only for the exact role string "storeOwner"; a null role gives
        // false.
        return new User(userInfo.getEmailAddress(), userInfo.getUserName(), userInfo.getPhoneNumber(), "storeOwner".equals(userInfo.getUserRole()));
    }

    // updates the `userDetailsData` LiveData with the given `UserInfo`
    private void applyUserDetails(ValueSource<UserInfo> userDetailsSource) {
        // A non-SUCCESS source or a null value leaves the previous details unchanged.
        if (userDetailsSource.getSource() == UploadResult.SUCCESS) {
            UserInfo userInfo = userDetailsSource.getValue();
            if (userInfo != null) {
                userDetailsData.setValue(toUserDetails(userInfo));
            }
        }
    }

    @Override
    protected void onCleared() {
        getTrack().removeListener(this);
        super.onCleared();
    }

    /**
     * Error live data.
     * @return Error live data
     */
    public LiveData<ErrorCode> getError() {
        return errorEvent;
    }

    /**
     * User details live data.
     * @return User details live data
     */
    public MutableLiveData<User> getUserDetails() {
        return userDetailsData;
    }

    /**
     * Gets the data for the account updated event.
     * @return Account updated event data
     */
    public SingleLiveEvent<Boolean> getAccountUpdated() {
        return accountUpdatedEvent;
    }

    /**
     * Updates the user account with the given details.
     * @param userName User's name
     * @param emailAddress User's email address
     * @param phoneNumber User's phone number
     * @param password User's password
     */
    public void updateAccount(String userName, String emailAddress, String phoneNumber, String password) {
        String token = "YOUR_ACCOUNT_TOKEN";
        ValueSource<?> userInfoSource = getTrack().updateAccount(token, userName, emailAddress, phoneNumber, password);
        // Only an immediate FAILED result is reported here; later outcomes arrive through
        // onConfigChanged.
        if (userInfoSource.getSource() == UploadResult.FAILED) {
            errorEvent.setValue(ErrorCode.SERVER_COMMUNICATION_FAILED);
        }
    }

    @Override
    public void onConfigChanged(ActivationStatus state) {
        switch (state) {
            case ACCOUNT_UPDATED:
                // Re-reads the details before signalling the update, so the screen shows what the
                // tracker now holds.
                ValueSource<UserInfo> userDetailsSource = getTrack().getLocalUserDetails();
                applyUserDetails(userDetailsSource);
                accountUpdatedEvent.setValue(true);
                break;
            case ACCOUNT_UPDATE_FAILED:
                errorEvent.setValue(ErrorCode.ACCOUNT_UPDATE_FAILED);
                break;
            case SERVER_COMMUNICATION_ERROR:
                errorEvent.setValue(ErrorCode.SERVER_COMMUNICATION_FAILED);
                break;
            // Other statuses are ignored.
            default:
                return;
        }
    }
}
