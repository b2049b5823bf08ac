package com.melnoria.connect.ui.shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

public final class PinValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    // Exactly four characters of any kind: "abcd" passes, "12345" fails.
    return charSequence.length() == 4;
  }

  /**
   * Get PIN input validator.
   *
   * @param errorContainer UI element to display error message
   */
  public PinValidator(TextInputLayout errorContainer) {
    super(errorContainer);
    String errorMessage = errorContainer.getResources().getString(R.string.invalidPasswordMessage);
    this.setErrorMessage(errorMessage);
  }
}
