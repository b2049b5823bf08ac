/*
 * Keeps one process-wide list of serial number regex strings in a static field, shared by every
 * caller; the setter replaces the reference.
 */
package com.melnoria.connect.ui.shared;

import java.util.ArrayList;
import java.util.List;

public final class SerialNumberRegexHolder {
  private static List<String> serialNumberRegexes = (List) (new ArrayList());

  public static final List getSerialNumberRegexes() {
    return serialNumberRegexes;
  }

  public static final void setSerialNumberRegexes(List regexes) {
    serialNumberRegexes = regexes;
  }
}
