/*
 * Immutable pair of a venue name and a venue type name, equal when both match and hashed from
 * both.
 */
package com.melnoria.connect.model;

import kotlin.jvm.internal.Intrinsics;

public final class Venue {
    private final String venueName;
    private final String venueTypeName;
    
    public Venue(String venueName, String venueTypeName) {
        this.venueName = venueName;
        this.venueTypeName = venueTypeName;
    }
    
    public final String getVenueName() {
        return this.venueName;
    }
    
    public final String getVenueTypeName() {
        return this.venueTypeName;
    }
    
    @java.lang.Override()
    public boolean equals(java.lang.Object other) {
        if ((this) != other) {
            if (other instanceof com.melnoria.connect.model.Venue) {
                com.melnoria.connect.model.Venue manOther = (com.melnoria.connect.model.Venue) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise defers to
                // String.equals, so the comparison is case-sensitive.
                return (Intrinsics.areEqual(this.venueName, manOther.venueName) && Intrinsics.areEqual(
                        this.
                                venueTypeName, manOther.venueTypeName));
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    @java.lang.Override()
    public int hashCode() {
        // A null name adds 0; for example, a null venueName with type "x" hashes to 0 * 31 +
        // "x".hashCode(), which is 120.
        int result = this.venueName != null ? this.venueName.hashCode() : 0;
        result = (result * 31) + (this.venueTypeName != null ? this.venueTypeName.hashCode() : 0);
        return result;
    }
    
    @java.lang.Override()
    public java.lang.String toString() {
        // Null fields print as the text null.
        return ((("Venue(venueName=" + this.venueName) + ", venueTypeName=" + this.venueTypeName) + ")");
    }
    
}
