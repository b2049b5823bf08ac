/*
 * Immutable pair of an integer value and its localized title, one option of a list-type register.
 * Equality and hashing cover both fields, but only the title has a getter.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

public final class ControllerRegisterTypesMapItem {

    private final int value;
    private final String title;

    public ControllerRegisterTypesMapItem(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ControllerRegisterTypesMapItem ))  {
            return false;
        }

        ControllerRegisterTypesMapItem scsrt  = (ControllerRegisterTypesMapItem) other;
        return value == scsrt.value && Objects.equals(title, scsrt.title);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash with a null title counting as 0, which matches equals.
        return value * 31 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        return  "ControllerRegisterTypesMapList(value=" + value + ", title=" + title + ")";
    }
}
