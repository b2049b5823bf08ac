/*
 * Immutable snapshot of one soft mode: ids, optional display texts, a type, a LocalDateTime of the
 * last update, model names, a display order and related soft mode ids. compareTo orders entities
 * by softModeId alone, while equals and hashCode use all ten fields. So two entities with the same
 * softModeId compare as 0 yet may be unequal, and a TreeSet or sorted map keeps only one of them.
 * The alias getters at the end expose the same data under other names and route title and icon
 * through the null-to-empty getters.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;

import java.util.List;

public final class SoftModeEntity implements Comparable<SoftModeEntity> {
    private final String objectId;
    private final String softModeId;
    private final String displayName;
    private final String description;
    private final String imageName;
    private final String softModeType;
    private final LocalDateTime updatedUtc;
    /**
     * Both lists are kept as the same objects the caller passed, so later changes to those lists
     * show up here and in equals and hashCode.
     */
    private final List<String> models;
    private final int displayOrder;
    private final List<String> relatedSoftModes;

    public final String getObjectId() {
        return this.objectId;
    }

    public final String getSoftModeId() {
        return this.softModeId;
    }

    /**
     * displayName, description and imageName skip Intrinsics.checkNotNullParameter in the constructor and may be null. These
     * three getters turn null into "".
     */
    public final String getDisplayName() {
        String name = this.displayName;
        if (name == null) {
            name = "";
        }

        return name;
    }

    public final String getDescription() {
        String text = this.description;
        if (text == null) {
            text = "";
        }

        return text;
    }

    public final String getImageName() {
        String name = this.imageName;
        if (name == null) {
            name = "";
        }

        return name;
    }

    public final String getSoftModeType() {
        return this.softModeType;
    }

    public final LocalDateTime getUpdatedUtc() {
        return this.updatedUtc;
    }

    public final List<String> getModels() {
        return this.models;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final List<String> getRelatedSoftModes() {
        return this.relatedSoftModes;
    }

    public SoftModeEntity(String objectId, String softModeId, String displayName, String description, String imageName, String softModeType, int displayOrder, LocalDateTime updatedUtc, List<String> models, List<String> relatedSoftModes) {
        super();
        // Only the reference fields without a null-to-"" getter go through Intrinsics.checkNotNullParameter.
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(softModeId, "softModeId");
        Intrinsics.checkNotNullParameter(softModeType, "softModeType");
        // updatedUtc and both lists are objects and need the check; displayOrder is a primitive
        // int and cannot be null.
        Intrinsics.checkNotNullParameter(updatedUtc, "updatedUtc");
        Intrinsics.checkNotNullParameter(models, "models");
        Intrinsics.checkNotNullParameter(relatedSoftModes, "relatedSoftModes");
        this.objectId = objectId;
        this.softModeId = softModeId;
        this.displayName = displayName;
        this.description = description;
        this.imageName = imageName;
        this.softModeType = softModeType;
        this.displayOrder = displayOrder;
        this.updatedUtc = updatedUtc;
        this.models = models;
        this.relatedSoftModes = relatedSoftModes;
    }

    @Override
    public int compareTo(SoftModeEntity other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // compareValues delegates to String.compareTo here, which is lexicographic by character,
        // so softModeId "A10" sorts before "A2" because '1' is lower than '2'.
        return ComparisonsKt.compareValues(this.softModeId, other.softModeId);
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing display name shows as null here even though
        // getDisplayName returns an empty string.
        return "SoftModeEntity(objectId=" + this.objectId + ", softModeId=" + this.softModeId + ", _displayName=" + this.displayName + ", _description=" + this.description + ", _image_name=" + this.imageName + ", softModeType=" + this.softModeType + ", displayOrder=" + this.displayOrder + ", updatedUtc=" + this.updatedUtc + ", models=" + this.models + ", relatedSoftModes=" + this.relatedSoftModes + ")";
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields as equals, in the same order, multiplying by 31 at each step;
        // int overflow wraps silently.
        int result = this.objectId != null ? this.objectId.hashCode() : 0;
        result = result * 31 + (this.softModeId != null ? this.softModeId.hashCode() : 0);
        result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.imageName != null ? this.imageName.hashCode() : 0);
        result = result * 31 + (this.softModeType != null ? this.softModeType.hashCode() : 0);
        result = result * 31 + this.displayOrder;
        result = result * 31 + (this.updatedUtc != null ? this.updatedUtc.hashCode() : 0);
        result = result * 31 + (this.models != null ? this.models.hashCode() : 0);
        result = result * 31 + (this.relatedSoftModes != null ? this.relatedSoftModes.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true without comparing fields.
        if (this != other) {
            if (other instanceof SoftModeEntity) {
                SoftModeEntity entity = (SoftModeEntity)other;
                // Compares raw fields, not the getters, so an entity with a null displayName and
                // one with "" are unequal, although getDisplayName returns "" for both.
                if (Intrinsics.areEqual(this.objectId, entity.objectId) && Intrinsics.areEqual(this.softModeId, entity.softModeId) && Intrinsics.areEqual(this.displayName, entity.displayName) && Intrinsics.areEqual(this.description, entity.description) && Intrinsics.areEqual(this.imageName, entity.imageName) && Intrinsics.areEqual(this.softModeType, entity.softModeType) && this.displayOrder == entity.displayOrder && Intrinsics.areEqual(this.updatedUtc, entity.updatedUtc) && Intrinsics.areEqual(this.models, entity.models) && Intrinsics.areEqual(this.relatedSoftModes, entity.relatedSoftModes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // The facade's names, in SoftModeImpl's argument order.
    public final String getName() {
        return getSoftModeId();
    }

    public final String getGroup() {
        return getSoftModeType();
    }

    public final String getTitle() {
        // Goes through getDisplayName, so it returns "" rather than null.
        return getDisplayName();
    }

    public final String getIcon() {
        // Returns "" when imageName is null, via getImageName.
        return getImageName();
    }

    public final int getOrder() {
        return getDisplayOrder();
    }

    public final List<String> getSubGroups() {
        // The same list object as getRelatedSoftModes, not a copy.
        return getRelatedSoftModes();
    }
}
