/*
 * Base for text-field validators. validate checks for emptiness, then calls the subclass's
 * isValid, and writes the matching message to the TextInputLayout given at construction, or an
 * empty string on success. Subclass constructors replace the default messages by calling the
 * setters after super.
 */
package com.melnoria.connect.ui.shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

public abstract class InputValidator {
  private String emptyMessage;

  private String errorMessage;

  private TextInputLayout errorContainer;

  public final TextInputLayout getErrorContainer() {
    return this.errorContainer;
  }

  protected final String getErrorMessage() {
    return this.errorMessage;
  }

  protected final void setEmptyMessage(String emptyMessage) {
    this.emptyMessage = emptyMessage;
  }

  protected final void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  protected abstract boolean isValid(CharSequence charSequence);

  public final boolean validate(CharSequence charSequence) {
    // Input must not be null; empty input returns false before isValid runs, so isValid never sees
    // an empty string from here.
    boolean isEmpty = charSequence.length() == 0;
    if (isEmpty) {
      this.errorContainer.setError(this.emptyMessage);
      return false;
    } else if (!this.isValid(charSequence)) {
      this.errorContainer.setError(this.errorMessage);
      return false;
    } else {
      this.errorContainer.setError("");
      return true;
    }
  }

  public InputValidator(TextInputLayout errorContainer) {
    // Defaults are no error text and the generic required-field message for empty input.
    this.errorMessage = "";
    String emptyMsg = errorContainer.getResources().getString(R.string.requiredFieldMessage);
    this.emptyMessage = emptyMsg;
    this.errorContainer = errorContainer;
  }
}
