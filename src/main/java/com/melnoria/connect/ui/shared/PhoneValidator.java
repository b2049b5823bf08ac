/*
 * Accepts phone input only when the whole text matches Android's Patterns.PHONE, with its own
 * messages for empty and for invalid numbers.
 */
package com.melnoria.connect.ui.shared;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

public final class PhoneValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    // The pattern allows a leading plus, a bracketed digit group, and spaces, dots or dashes
    // between digits.
    return Patterns.PHONE.matcher(charSequence).matches();
  }

  /**
   * Get phone number validator
   *
   * @param errorContainer UI element to display error messages
   */
  public PhoneValidator(TextInputLayout errorContainer) {
    super(errorContainer);
    String errorMessage = errorContainer.getResources().getString(R.string.invalidPhoneNumberMessage);
    this.setErrorMessage(errorMessage);
    String emptyMessage = errorContainer.getResources().getString(R.string.missingPhoneNumberMessage);
    this.setEmptyMessage(emptyMessage);
  }
}
