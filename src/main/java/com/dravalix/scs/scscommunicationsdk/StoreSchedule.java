package com.dravalix.scs.scscommunicationsdk;

import java.util.List;

/**
 * Opening state and store hours; isOpenSet separates an explicit isOpen value from the default.
 */
public interface StoreSchedule extends CommsMarker {

    boolean isOpen();

    boolean isOpenSet();

    List<StoreHours> getStoreHours();

}
