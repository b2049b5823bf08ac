package com.melnoria.connect.ui.fridge;

import com.dravalix.scs.scstracksdk.CoolerView;

import g.y.d.k_2;

import java.util.Comparator;

public final class CoolerComparators {
    /**
     * Single shared instance; the constructor is private, so no other instance can be made.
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
            k_2.e(c1, "o1");
            k_2.e(c2, "o2");
            // Result is only 0 or 1, never negative, so this tells equal from different coolers
            // but cannot be used to sort them.
            return (c1.isDirty() == c2.isDirty() && k_2.c(c1.getModelCode(), c2.getModelCode()) && k_2.c(c1.getModelName(), c2.getModelName()) &&
                    k_2.c(c1.getBottlerName(), c2.getBottlerName()) && k_2.c(c1.getTag(), c2.getTag()) && c1.getLatitude() == c2.getLatitude()) ? 0 : 1;
        }
    }
}
