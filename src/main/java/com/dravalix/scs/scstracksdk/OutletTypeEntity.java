/*
 * Immutable outlet type pairing an optional Long id with a required name. equals and hashCode both
 * use the two fields, and getName returns the same value as getOutletTypeName.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class OutletTypeEntity {
    private final Long outletTypeId;

    public final Long getOutletTypeId() {
        return this.outletTypeId;
    }

    private final String outletTypeName;

    public final String getOutletTypeName() {
        return this.outletTypeName;
    }

    /**
     * Only the name is null-checked; a null id is allowed.
     */
    public OutletTypeEntity(Long outletTypeId, String outletTypeName) {
        Intrinsics.checkNotNullParameter(outletTypeName, "outletTypeName");
        this.outletTypeId = outletTypeId;
        this.outletTypeName = outletTypeName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OutletTypeEntity(outletTypeId=");
        sb.append(this.outletTypeId);
        sb.append(", outletTypeName=");
        sb.append(this.outletTypeName);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        Long l = this.outletTypeId;
        int result = (l != null ? l.hashCode() : 0) * 31;
        String str = this.outletTypeName;
        // For example, id 2L with a name hashing to h gives 2 * 31 + h; a null id contributes 0.
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OutletTypeEntity)) return false;
            OutletTypeEntity outletTypeEntity = (OutletTypeEntity) obj;
            // Intrinsics.areEqual treats two nulls as equal, so two entities with no id and the
            // same name compare equal.
            return Intrinsics.areEqual(this.outletTypeId, outletTypeEntity.outletTypeId) && Intrinsics.areEqual(this.outletTypeName, outletTypeEntity.outletTypeName);
        }
        return true;
    }

    public final String getName() {
        return getOutletTypeName();
    }
}
