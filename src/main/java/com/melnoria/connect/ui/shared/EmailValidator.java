/*
 * Accepts e-mail input only when the whole text matches Android's Patterns.EMAIL_ADDRESS, with its
 * own messages for empty and for malformed input.
 */
package com.melnoria.connect.ui.shared;

import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

public final class EmailValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    return Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
  }

  /**
   * Get email address input validator.
   *
   * @param errorContainer UI element to display error message
   */
  public EmailValidator(TextInputLayout errorContainer) {
    super(errorContainer);
    String errorMessage =
        errorContainer.getResources().getString(R.string.invalidEmailAddressMessage);
    this.setErrorMessage(errorMessage);
    String emptyMessage =
        errorContainer.getResources().getString(R.string.missingEmailAddressMessage);
    this.setEmptyMessage(emptyMessage);
  }
}
