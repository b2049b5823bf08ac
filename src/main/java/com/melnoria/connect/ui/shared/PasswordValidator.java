/*
 * Needs at least eight characters with at least one digit and one ASCII letter; empty input keeps
 * the inherited required-field message.
 */
package com.melnoria.connect.ui.shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasswordValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    // Returns early before the pattern is compiled; "abcd1234" passes, while "abcdefgh" fails
    // because it has no digit.
    if (charSequence.length() < 8) {
      return false;
    } else {
      String regExp = "^(?=.*[0-9])(?=.*[A-Za-z]).{8,}$";
      Matcher matcher = Pattern.compile(regExp).matcher(charSequence);
      return matcher.matches();
    }
  }

  /**
   * Get password input validator.
   *
   * @param errorContainer UI element to display error message
   */
  public PasswordValidator(TextInputLayout errorContainer) {
    super(errorContainer);
    String errorMessage =
        errorContainer.getResources().getString(R.string.invalidPasswordMessage);
    this.setErrorMessage(errorMessage);
  }
}
