/*
 * Immutable holder that exposes five constructor values through the SoftModeSummary getters, each
 * under a different name: controllerId as name, oemSerial as title, bottlerAssetName as
 * description, modelName as version and serialNumberValidators as tags.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ControllerInfo implements SoftModeSummary {
    private final String controllerId;
    private final String oemSerial;
    private final String bottlerAssetName;
    private final String modelName;
    private final List<String> serialNumberValidators;

    public ControllerInfo(String controllerId, String oemSerial, String bottlerAssetName, String modelName, List<String> serialNumberValidators) {
        Intrinsics.checkNotNullParameter(controllerId, "controllerId");
        Intrinsics.checkNotNullParameter(oemSerial, "oemSerial");
        Intrinsics.checkNotNullParameter(bottlerAssetName, "bottlerAssetName");
        Intrinsics.checkNotNullParameter(modelName, "modelName");
        // Every argument must be non-null; a null one throws here, before any field is set.
        Intrinsics.checkNotNullParameter(serialNumberValidators, "serialNumberValidators");
        this.controllerId = controllerId;
        this.oemSerial = oemSerial;
        this.bottlerAssetName = bottlerAssetName;
        this.modelName = modelName;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through getTags.
        this.serialNumberValidators = serialNumberValidators;
    }

    @Override
    public String getName() {
        return this.controllerId;
    }

    @Override
    public String getDescription() {
        return this.bottlerAssetName;
    }

    @Override
    public String getTitle() {
        return this.oemSerial;
    }

    @Override
    public List<String> getTags() {
        return this.serialNumberValidators;
    }

    @Override
    public String getVersion() {
        return this.modelName;
    }

}
