/*
 * Holds a shared comparator that tests two coolers for equal descriptive fields rather than
 * ordering them. It returns 0 for a match and 1 otherwise, so the result is an equality signal,
 * not a sort order.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.CoolerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class CoolerComparators {
    /**
     * The single shared instance; the private constructor stops any other instance from being
     * created.
     */
    public static final FullCoolerComparator instance = new FullCoolerComparator();

    /**
     * Returns 0 when the compared coolers have the same descriptive fields, 1 otherwise.
     */
    public static final class FullCoolerComparator implements Comparator<CoolerView> {
        private FullCoolerComparator() {
        }

        @Override
        public int compare(CoolerView c1, CoolerView c2) {
            Intrinsics.checkNotNullParameter(c1, "o1");
            Intrinsics.checkNotNullParameter(c2, "o2");
            // All six checks must hold for 0: dirty flag, model code, model name, bottler name,
            // tag and latitude. For example, two coolers that differ only in tag give 1.
            return (c1.isDirty() == c2.isDirty() && Intrinsics.areEqual(c1.getModelCode(), c2.getModelCode()) && Intrinsics.areEqual(c1.getModelName(), c2.getModelName()) &&
                    Intrinsics.areEqual(c1.getBottlerName(), c2.getBottlerName()) && Intrinsics.areEqual(c1.getTag(), c2.getTag()) && c1.getLatitude() == c2.getLatitude()) ? 0 : 1;
        }
    }
}
