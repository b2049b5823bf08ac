/*
 * Read-only summary of a soft mode: its name, title, description, tags and version as text.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public interface SoftModeSummary {
    String getName();
    String getDescription();
    List<String> getTags();
    String getTitle();
    String getVersion();

}
