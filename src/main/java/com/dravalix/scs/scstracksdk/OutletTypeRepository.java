/*
 * Saves outlet types, lists the stored ones and finds one by its type name; it also registers
 * callbacks.
 */
package com.dravalix.scs.scstracksdk;

import java.util.List;

public
interface OutletTypeRepository extends CallbackRegistry {
    long[] saveOutletTypes(List<OutletType> outletTypes);

    List<OutletTypeEntity> getOutletTypes();

    OutletTypeEntity findByTypeName(String name);
}
