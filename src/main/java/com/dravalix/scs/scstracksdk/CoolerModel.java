package com.dravalix.scs.scstracksdk;

import g.y.d.k_2;

import j.c.a.h_2;

/**
 * Immutable model. modelSubtype and modelOwner are the only constructor arguments not passed to
 * k_2.e.
 */
public final class CoolerModel {
    public CoolerModel(String modelName, String modelObjectId, String modelSubtype, String modelOwner, String modelAncestors, h_2 updatedUtc) {
        k_2.e(modelName, "modelName");
        k_2.e(modelObjectId, "modelObjectId");
        k_2.e(modelAncestors, "modelAncestors");
        k_2.e(updatedUtc, "updatedUtc");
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

    public final h_2 getUpdatedUtc() {
        return updatedUtc;
    }

    private final String modelLabel;
    private final String modelObjectId;
    private final String modelSubtype;
    private final String modelOwner;
    private final String modelAncestors;
    private final h_2 updatedUtc;
}
