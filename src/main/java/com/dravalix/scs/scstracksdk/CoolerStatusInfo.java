/*
 * Describes one status entry: its display name, description, enabled flag, state text and an
 * optional last-update time.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CoolerStatusInfo {
    @NonNull String getDisplayName();
    @NonNull String getDescription();
    boolean isEnabled();
    @NonNull String getState();
    @Nullable Long getLastUpdatedTime();
}
