package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Cooler model lookups by type, name, controller model or id.
 */
public interface LocationManager2 extends CallbackRegistry {
    List<CoolerModel> getModels(String type);

    CoolerModel getModelByName(String name);

    CoolerModel getModelFromControllerModel(String controllerModel);

    List<CoolerModel> getAllModels();

    CoolerModel getModelById(String id);

    boolean hasModels();
}
