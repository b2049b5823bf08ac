/*
 * Callbacks for one published cooler, a clear, and an updated cooler list.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public interface TrackListener extends SyncCallback {
    void publishCooler(CoolerEntity track);
    void onCleared();
    void onCoolersUpdated(List<CoolerEntity> tracks);
}
