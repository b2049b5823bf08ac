/*
 * Holds a numeric outlet type id and a non-null type name, exposed through getters only; a null
 * name is rejected in the constructor.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class OutletType {
    private long typeId;
    private String typeName;

    public OutletType(long typeId, String outletTypeName) {
        Intrinsics.checkNotNullParameter(outletTypeName, "outletTypeName");
        this.typeId = typeId;
        this.typeName = outletTypeName;
    }

    public final long getTypeId() {
        return this.typeId;
    }

    public final String getTypeName() {
        return this.typeName;
    }

}
