/*
 * Value object implementing SoftMode2, with eight fields fixed at construction and getters that
 * return them unchanged. toString, hashCode and equals read every field through those getters in
 * one fixed order, softModeId first and selected last. It has no setters, so a different selection
 * state needs a new instance.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Immutable, and every reference argument goes through Intrinsics.checkNotNullParameter. equals and hashCode cover all eight
 * fields, selected included, so one mode in its selected and unselected states compares unequal.
 */
public final class SoftModeImpl implements SoftMode2 {
    private final String softModeId;
    private final String softModeType;
    private final String softModeName;
    private final String softModeDescription;
    private final String softModeImageName;
    private final int displayOrder;
    /**
     * Stored as the caller's list object; later changes to that list are visible through
     * getRelatedSoftModes and in equals and hashCode.
     */
    private final List<String> relatedSoftModes;
    private final boolean selected;

    @Override
    public String getSoftModeId() {
        return this.softModeId;
    }

    @Override
    public String getSoftModeType() {
        return this.softModeType;
    }

    @Override
    public String getSoftModeName() {
        return this.softModeName;
    }

    @Override
    public String getDescription() {
        return this.softModeDescription;
    }

    @Override
    public int getDisplayOrder() {
        return this.displayOrder;
    }

    @Override
    public List<String> getRelatedSoftModes() {
        return this.relatedSoftModes;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public String getImageName() {
        return this.softModeImageName;
    }

    public SoftModeImpl(String softModeId, String softModeType, String softModeName, String softModeDescription, String softModeImageName, int displayOrder, List<String> relatedSoftModes, boolean selected) {
        super();
        Intrinsics.checkNotNullParameter(softModeId, "softModeId");
        Intrinsics.checkNotNullParameter(softModeType, "softModeType");
        Intrinsics.checkNotNullParameter(softModeName, "softModeName");
        Intrinsics.checkNotNullParameter(softModeDescription, "softModeDescription");
        Intrinsics.checkNotNullParameter(softModeImageName, "softModeImageName");
        Intrinsics.checkNotNullParameter(relatedSoftModes, "relatedSoftModes");
        this.softModeId = softModeId;
        this.softModeType = softModeType;
        this.softModeName = softModeName;
        this.softModeDescription = softModeDescription;
        this.softModeImageName = softModeImageName;
        this.displayOrder = displayOrder;
        this.relatedSoftModes = relatedSoftModes;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Labels the description, image name and display order as softModeDescription,
        // softModeImageName and softModeDisplayOrder while reading them through the shorter
        // getters.
        return "SoftModeImpl(softModeId=" + this.getSoftModeId() + ", softModeType=" + this.getSoftModeType() + ", softModeName=" + this.getSoftModeName() + ", softModeDescription=" + this.getDescription() + ", softModeImageName=" + this.getImageName() + ", softModeDisplayOrder=" + this.getDisplayOrder() + ", relatedSoftModes=" + this.getRelatedSoftModes() + ", selected=" + this.isSelected() + ")";
    }

    @Override
    public int hashCode() {
        String value = this.getSoftModeId();
        // The constructor rejects null for every reference field, so the zero fallbacks for null
        // never apply to a constructed instance.
        int result = value != null ? value.hashCode() : 0;
        value = this.getSoftModeType();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.getSoftModeName();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.getDescription();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        value = this.getImageName();
        result = result * 31 + (value != null ? value.hashCode() : 0);
        result = result * 31 + this.getDisplayOrder();
        List<String> related = this.getRelatedSoftModes();
        result = result * 31 + (related != null ? related.hashCode() : 0);
        // selected is folded in last as 1 or 0, so the selected and unselected forms of one mode
        // have hashes that differ by exactly 1.
        result = result * 31 + (this.isSelected() ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true without comparing fields.
        if (this != other) {
            // instanceof is false for null and for other SoftMode2 implementations, so both return
            // false.
            if (other instanceof SoftModeImpl) {
                SoftModeImpl softMode = (SoftModeImpl)other;
                // areEqual calls equals on non-null values, so relatedSoftModes match only with
                // the same elements in the same order: [a, b] and [b, a] are unequal.
                if (Intrinsics.areEqual(this.getSoftModeId(), softMode.getSoftModeId()) && Intrinsics.areEqual(this.getSoftModeType(), softMode.getSoftModeType()) && Intrinsics.areEqual(this.getSoftModeName(), softMode.getSoftModeName()) && Intrinsics.areEqual(this.getDescription(), softMode.getDescription()) && Intrinsics.areEqual(this.getImageName(), softMode.getImageName()) && this.getDisplayOrder() == softMode.getDisplayOrder() && Intrinsics.areEqual(this.getRelatedSoftModes(), softMode.getRelatedSoftModes()) && this.isSelected() == softMode.isSelected()) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
