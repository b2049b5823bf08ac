package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;

/**
 * Immutable model. modelSubtype and modelOwner are the only constructor arguments not passed to
 * Intrinsics.checkNotNullParameter.
 */
public final class CoolerModel {
    public CoolerModel(String modelName, String modelObjectId, String modelSubtype, String modelOwner, String modelAncestors, LocalDateTime updatedUtc) {
        Intrinsics.checkNotNullParameter(modelName, "modelName");
        Intrinsics.checkNotNullParameter(modelObjectId, "modelObjectId");
        Intrinsics.checkNotNullParameter(modelAncestors, "modelAncestors");
        Intrinsics.checkNotNullParameter(updatedUtc, "updatedUtc");
        this.modelLabel = modelName;
        this.modelObjectId = modelObjectId;
        this.modelSubtype = modelSubtype;
        this.modelOwner = modelOwner;
        this.modelAncestors = modelAncestors;
        this.updatedUtc = updatedUtc;
    }

    public final String getModelLabel() {
        return modelSubtype;
    }

    public final String getModelAncestors() {
        return modelAncestors;
    }

    public final String getModelName() {
        return modelLabel;
    }

    public final String getModelObjectId() {
        return modelObjectId;
    }

    public final String getModelOwner() {
        return modelOwner;
    }

    public final LocalDateTime getUpdatedUtc() {
        return updatedUtc;
    }

    private final String modelLabel;
    private final String modelObjectId;
    private final String modelSubtype;
    private final String modelOwner;
    private final String modelAncestors;
    private final LocalDateTime updatedUtc;

    // The facade's names: the model name, its ancestors (the revision soft modes and commands are
    // kept under) and the name shown to the user.
    public final String getBrand() {
        return getModelName();
    }

    public final String getRevision() {
        return getModelAncestors();
    }

    public final String getDisplayName() {
        return getModelName();
    }
}
