package com.dravalix.scs.scstracksdk;

import java.util.List;

/**
 * Outlets (venues): the local list and the cloud calls that create or rename one
 * (OutletRepositoryImpl). The boolean methods block until the cloud has answered.
 */
public interface RecordDao extends CallbackRegistry {

    /**
     * Renames the outlet stored as oldOutletName in the cloud, then locally; false when the cloud
     * refuses.
     */
    boolean updateOutletDetails(String outletTypeName, String outletName, String activationCode, String oldOutletName);

    Integer updateRecord(OutletEntity outlet);

    OutletEntity findByCode(String outletName);

    /**
     * Creates the outlet in the cloud and assigns it to this device, or keeps it locally under a
     * new id when the cloud call fails.
     */
    boolean assignUser(AppType callingAppType, String outletTypeName, String outletName, String activationCode);

    OutletEntity findByName(String outletId);

    void insertAll(List<OutletEntity> outlets);

    List<OutletEntity> getAll();
}
