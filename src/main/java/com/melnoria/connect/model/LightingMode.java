/*
 * Immutable description of one lighting mode: id, display text, description, the list of related
 * soft mode types, whether it is selected, and an order number. The constructor rejects null for
 * the three strings and the list. Equality and hashing cover all six fields, including order,
 * which has no getter.
 */
package com.melnoria.connect.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LightingMode {
    private final String lightingModeId;
    private final String lightingModeDisplay;
    private final String lightingModeDescription;
    /**
     * Kept and returned as the very list the constructor received, so changes made through any
     * reference to it alter this object's equality and hash.
     */
    private final List<String> relatedSoftModeType;
    private final boolean selected;
    private final int order;

    public LightingMode(String lightingModeId, String lightingModeDisplay, String lightingModeDescription, List<String> relatedSoftModeType, boolean selected, int order) {
        Intrinsics.checkNotNullParameter(lightingModeId, "lightingModeId");
        Intrinsics.checkNotNullParameter(lightingModeDisplay, "lightingModeDisplay");
        Intrinsics.checkNotNullParameter(lightingModeDescription, "lightingModeDescription");
        Intrinsics.checkNotNullParameter(relatedSoftModeType, "relatedSoftModeType");
        this.lightingModeId = lightingModeId;
        this.lightingModeDisplay = lightingModeDisplay;
        this.lightingModeDescription = lightingModeDescription;
        this.relatedSoftModeType = relatedSoftModeType;
        this.selected = selected;
        this.order = order;
    }

    public final String getLightingModeDescription() {
        return this.lightingModeDescription;
    }

    public final String getLightingModeDisplay() {
        return this.lightingModeDisplay;
    }

    public final String getLightingModeId() {
        return this.lightingModeId;
    }

    public final List<String> getRelatedSoftModeType() {
        return this.relatedSoftModeType;
    }

    /**
     * Fixed at construction with no setter, so changing the selection means creating a new
     * LightingMode.
     */
    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LightingMode) {
                LightingMode lightingMode = (LightingMode) obj;
                // The list compares by List.equals, element by element in order, so the same types
                // in another order make two modes unequal.
                if (Intrinsics.areEqual(this.lightingModeId, lightingMode.lightingModeId) && Intrinsics.areEqual(this.lightingModeDisplay, lightingMode.lightingModeDisplay) && Intrinsics.areEqual(this.lightingModeDescription, lightingMode.lightingModeDescription) && Intrinsics.areEqual(this.relatedSoftModeType, lightingMode.relatedSoftModeType) && this.selected == lightingMode.selected && this.order == lightingMode.order) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.lightingModeId;
        int i2 = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.lightingModeDisplay;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.lightingModeDescription;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<String> list = this.relatedSoftModeType;
        if (list != null) {
            i2 = list.hashCode();
        }
        int i3 = (hashCode3 + i2) * 31;
        int i4 = this.selected ? 1 : 0;
        // A 31-multiplier chain over six fields with wrapping int arithmetic; e.g. with the three
        // string hashes and the list hash taken as 0, selected true and order 2 give (0 + 1)*31 +
        // 2 = 33.
        return ((i3 + i4) * 31) + this.order;
    }

    @Override
    public String toString() {
        return "LightingMode(lightingModeId=" + this.lightingModeId + ", lightingModeDisplay=" + this.lightingModeDisplay + ", lightingModeDescription=" + this.lightingModeDescription + ", relatedSoftModeType=" + this.relatedSoftModeType + ", selected=" + this.selected + ", order=" + this.order + ")";
    }
}
