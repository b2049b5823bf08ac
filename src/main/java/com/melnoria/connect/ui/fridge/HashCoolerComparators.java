/*
 * Holds a shared comparator that tests two coolers for matching readings and state. It returns 0
 * for a match and 1 otherwise, so it signals equality rather than giving an order.
 */
package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.CoolerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class HashCoolerComparators {
    /**
     * The single shared instance; the private constructor prevents others.
     */
    public static final HashCoolerComparator instance = new HashCoolerComparator();

    /**
     * Returns 0 when the compared coolers have the same readings and state, 1 otherwise.
     */
    public static final class HashCoolerComparator implements Comparator<CoolerView> {
        private HashCoolerComparator() {
        }

        @Override
        public int compare(CoolerView o1, CoolerView o2) {
            Intrinsics.checkNotNullParameter(o1, "o1");
            Intrinsics.checkNotNullParameter(o2, "o2");
            // Log entries and attributes are compared only by hashCode, so two different
            // collections with equal hash codes count as a match. Temperature and limit use
            // null-tolerant equality, and the active flag must also match for 0.
            return (o1.getLogEntries().hashCode() == o2.getLogEntries().hashCode() &&
                    Intrinsics.areEqual(o1.getOptionalTemperature(), o2.getOptionalTemperature()) &&
                    Intrinsics.areEqual(o1.getOptionalLimit(), o2.getOptionalLimit()) &&
                    o1.isActive() == o2.isActive() &&
                    o1.getAttributes().hashCode() == o2.getAttributes().hashCode()) ? 0 : 1;
        }
    }
}
