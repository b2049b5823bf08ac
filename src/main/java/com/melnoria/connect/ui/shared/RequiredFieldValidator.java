package com.melnoria.connect.ui.shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

public final class RequiredFieldValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    // validate has already rejected empty input, so this returns true for whatever it receives.
    return charSequence.length() > 0;
  }

  /**
   * Get required field validator
   *
   * @param errorContainer UI element to display error messages
   */
  public RequiredFieldValidator(TextInputLayout errorContainer) {
    super(errorContainer);
    String errorMessage = errorContainer.getResources().getString(R.string.requiredFieldMessage);
    // Only the empty message is set; errorMessage stays empty.
    this.setEmptyMessage(errorMessage);
  }
}
