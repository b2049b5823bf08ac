/*
 * Pairs a cooler row with its registers for a Room relation query; the getters return the stored
 * entity and list as they are.
 */
package com.dravalix.scs.scstracksdk;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Relation;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CoolerWithRegisters {

    public CoolerWithRegisters(@NonNull CoolerEntity coolerEntity, @NonNull List<RegisterData> coolerRegisters) {
        Intrinsics.checkNotNullParameter(coolerEntity, "coolerEntity");
        Intrinsics.checkNotNullParameter(coolerRegisters, "coolerRegisters");
        this.coolerEntity = coolerEntity;
        this.coolerRegisters = coolerRegisters;
    }

    @Embedded
    @NonNull
    private final CoolerEntity coolerEntity;

    /**
     * Room fills this list with the RegisterData rows whose cooler_id equals the embedded entity's
     * _id column.
     */
    @Relation(
            parentColumn = "_id",
            entityColumn = "cooler_id"
    )
    @NonNull
    private final List<RegisterData> coolerRegisters;

    @NonNull
    public final CoolerEntity getCoolerEntity()
    {
        return coolerEntity;
    }

    @NonNull
    public final List<RegisterData> getCoolerRegisters()
    {
        return coolerRegisters;
    }
}
