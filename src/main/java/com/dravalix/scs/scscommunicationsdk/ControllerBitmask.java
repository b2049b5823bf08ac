/*
 * Value holder that pairs a mask string with a title. Equality and hashing both depend on the two
 * fields together.
 */
package com.dravalix.scs.scscommunicationsdk;

import kotlin.jvm.internal.Intrinsics;

public final class ControllerBitmask {
    private final String mask;
    private final String title;

    public ControllerBitmask(String mask, String title) {
        Intrinsics.checkParameterIsNotNull(mask, "mask");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.mask = mask;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the argument is the same reference, or is another ControllerBitmask whose
        // mask and title are both equal to this one's.
        if (this != obj) {
            if (obj instanceof ControllerBitmask) {
                ControllerBitmask controllerBitmask = (ControllerBitmask) obj;
                if (!Intrinsics.areEqual(this.mask, controllerBitmask.mask) || !Intrinsics.areEqual(this.title, controllerBitmask.title)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.mask;
        int i = 0;
        // Combines the fields as hash(mask) * 31 + hash(title). Because these are the same fields
        // that equals compares, equal objects always get the same hash.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ControllerBitmask(mask=" + this.mask + ", title=" + this.title + ")";
    }
}
