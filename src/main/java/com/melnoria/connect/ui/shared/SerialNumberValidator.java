package com.melnoria.connect.ui.shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serial number input validator that accepts input matching any of a set of patterns.
 */
public final class SerialNumberValidator extends InputValidator {
  @Override
  protected boolean isValid(CharSequence charSequence) {
    // Valid if any pattern matches the whole input; with an empty list nothing is valid.
    boolean isValid = false;

        Iterator iterator = SerialNumberRegexHolder.getSerialNumberRegexes().iterator();

        while (iterator.hasNext()) {
          String serialNumberFormatRegex = (String) iterator.next();
          Pattern pattern = Pattern.compile(serialNumberFormatRegex);
          boolean match = pattern.matcher(charSequence).matches();
          if (match) {
            isValid = true;
          }
        }

    return isValid;
  }

  /**
   * @param serialNumberRegex accepted serial number patterns, shared by all instances
   * @param errorContainer UI element to display error messages
   */
  public SerialNumberValidator(
      List<String> serialNumberRegex, TextInputLayout errorContainer) {
    super(errorContainer);
    // Replaces the shared list, so the most recently constructed instance decides the patterns
    // every instance uses.
    SerialNumberRegexHolder.setSerialNumberRegexes(serialNumberRegex);
    String errorMessage =
        errorContainer.getResources().getString(R.string.invalidSerialNumberMessage);
    this.setErrorMessage(errorMessage);
    String emptyMessage =
        errorContainer.getResources().getString(R.string.missingSerialNumberMessage);
    this.setEmptyMessage(emptyMessage);
  }
}
