/*
 * Compares two field values through matches and writes any error to this validator's layout.
 * isValid always returns true, so the inherited validate rejects only empty input, using the
 * configured empty message.
 */
package com.melnoria.connect.ui.shared;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class MatchFieldValidator extends InputValidator {
  private final String otherFieldEmptyMessage;

  /**
   * A null or empty s1 shows the other-field-empty message, even when s2 is empty too; otherwise
   * equal values clear the error and return true, and any difference shows the not-same message,
   * so "abc" against "abd" gives not-same.
   */
  public boolean matches(CharSequence s1, CharSequence s2) {
    TextInputLayout layout;
    String message;
    if (TextUtils.isEmpty(s1)) {
      layout = this.getErrorContainer();
      message = this.otherFieldEmptyMessage;
    } else {
      if (TextUtils.equals(s1, s2)) {
        this.getErrorContainer().setError("");
        return true;
      }

      if (TextUtils.isEmpty(s2)) {}

      layout = this.getErrorContainer();
      message = this.getErrorMessage();
    }

    layout.setError(message);
    return false;
  }

  @Override
  protected boolean isValid(CharSequence charSequence) {
    return true;
  }

  public MatchFieldValidator(
      TextInputLayout errorContainer,
      int notSameErrorMessageRes,
      int emptyErrorMessageRes,
      int otherFieldEmptyMessageRes) {
    super(errorContainer);
    String notSameMessage = errorContainer.getResources().getString(notSameErrorMessageRes);
    this.setErrorMessage(notSameMessage);
    String emptyMessage = errorContainer.getResources().getString(emptyErrorMessageRes);
    this.setEmptyMessage(emptyMessage);
    String otherEmptyMessage = errorContainer.getResources().getString(otherFieldEmptyMessageRes);
    this.otherFieldEmptyMessage = otherEmptyMessage;
  }
}
