package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Cooler model lookups by type, name, controller model or id.
 */
public interface CoolerModelRepository extends CallbackRegistry {
    List<CoolerModel> findModelsByAddress(String parentModelName);

    CoolerModel findModelByName(String name);

    CoolerModel findModelByAddress(String controllerModel);

    List<CoolerModel> getModels();

    CoolerModel findModel(String id);

    /**
     * Fetches the models changed since the last refresh from the cloud into the local store;
     * false when the cloud call fails.
     */
    boolean loadModels();
}
