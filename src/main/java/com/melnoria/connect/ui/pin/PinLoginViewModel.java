/*
 * Runs PIN login and PIN setup through the injected ScsTrack and reports each outcome to observers
 * as a Boolean event. The Boolean is true only when the call's source equals UploadResult.SUCCESS.
 * A failed login also raises an error event, while setPin reports only the Boolean.
 */
package com.melnoria.connect.ui.pin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.util.SingleLiveEvent;
import com.dravalix.scs.scstracksdk.ScsTrack;
import com.dravalix.scs.scstracksdk.ValueSource;
import com.dravalix.scs.scstracksdk.UploadResult;

/**
 * View model for pin controls
 */
public final class PinLoginViewModel extends ViewModel {
  private final ScsTrack track;
  private final SingleLiveEvent<Boolean> pinResult;
  private final SingleLiveEvent<ErrorCode> errorEvent;

  public PinLoginViewModel(ScsTrack scstTrack) {
    track = scstTrack;
    pinResult = new SingleLiveEvent<>();
    errorEvent = new SingleLiveEvent<>();
  }

  public final LiveData<ErrorCode> getError() {
    return errorEvent;
  }

  public final SingleLiveEvent<Boolean> getPinResult() {
    return pinResult;
  }

  public final void loginWithPin(String pin) {
    final ValueSource result = track.loginWithPin(pin);

    if (result.getSource() != UploadResult.SUCCESS) {
      // On a failed login the error is posted before the false result, so an error observer is
      // notified ahead of the result observer.
      errorEvent.setValue(ErrorCode.LOGIN_WITH_PIN_FAILED);
    }

    pinResult.setValue(result.getSource() == UploadResult.SUCCESS);
  }

  public final void setPin(String pin) {
    final ValueSource result = track.setPin(pin);
    pinResult.setValue(result.getSource() == UploadResult.SUCCESS);
  }
}
