/*
 * Immutable value holding an id, a title and a firmware version number, compared by all three
 * fields, where a null id or title equals another null.
 */
package com.dravalix.scs.scscommunicationsdk;

import java.util.Objects;

public final class ControllerFeature {

    private final String id;
    private final String title;
    private final int fwVersion;

    public ControllerFeature( String id, String title, int fwVersion ) {
        this.id = id;
        this.title = title;
        this.fwVersion = fwVersion;
    }

    @Override
    public String toString() {
        return "ControllerFeature(id=" + this.id + ", title=" + this.title + ", fwVer=" + this.fwVersion + ")";
    }

    /**
     * Combines the fields as (idHash * 31 + titleHash) * 31 + fwVersion, with null strings counted
     * as 0, so a null id, a null title and fwVersion 5 give 5.
     */
    @Override
    public int hashCode() {
        int idHash = this.id != null ? this.id.hashCode() : 0;
        int result = idHash;
        int titleHash = this.title != null ? this.title.hashCode() : 0;
        result = 31 * result + titleHash;
        result = 31 * result + this.fwVersion;
        return result;
    }

    @Override
    public boolean equals( Object o ) {
        if( this != o ) {
            if( o instanceof ControllerFeature ) {
                ControllerFeature other = (ControllerFeature) o;
                if( Objects.equals( this.id, other.id )
                        && Objects.equals( this.title, other.title )
                        && this.fwVersion == other.fwVersion ) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
