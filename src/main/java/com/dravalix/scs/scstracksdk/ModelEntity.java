/*
 * Holds one row of the model table: object id, name, image name, parent name, ancestors string and
 * an updated_utc time. All are set once in the constructor and read through getters.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

public final class ModelEntity {
  private String ancestors;

  private String imageName;

  private String modelName;

  private String modelObjectId;

  private String modelParentName;

  private long updatedUtc;

  /**
   * Only modelObjectId and modelName are checked, and either throws when null. imageName,
   * modelParentName and ancestors may be null, and ModelDao2 binds those as SQL NULL. updatedUtc
   * accepts any long.
   */
  public ModelEntity(String modelObjectId, String modelName, String imageName,
      String modelParentName, String ancestors, long updatedUtc) {
    Intrinsics.checkParameterIsNotNull(modelObjectId, "modelObjectId");
    Intrinsics.checkParameterIsNotNull(modelName, "modelName");
    this.modelObjectId = modelObjectId;
    this.modelName = modelName;
    this.imageName = imageName;
    this.modelParentName = modelParentName;
    this.ancestors = ancestors;
    this.updatedUtc = updatedUtc;
  }

  public final String getAncestors() {
    return ancestors;
  }

  public final String getImageName() {
    return imageName;
  }

  public final String getModelName() {
    return modelName;
  }

  public final String getModelObjectId() {
    return modelObjectId;
  }

  public final String getModelParentName() {
    return modelParentName;
  }

  public final long getUpdatedUtc() {
    return updatedUtc;
  }
}
