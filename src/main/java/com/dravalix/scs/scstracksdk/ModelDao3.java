package com.dravalix.scs.scstracksdk;

import g.s;
import g.v.d_2;

import java.util.List;

/**
 * Each method returns Object. The result type appears only as the type argument of the d_2
 * parameter.
 */
public interface ModelDao3 extends BaseDao {
    
    Object insertAll(List<OutletEntity> outlets, d_2<? super Long[]> continuation);
    
    Object insert(OutletEntity outletEntity, d_2<? super Long> continuation);

    Object getAll(d_2<? super List<OutletEntity>> continuation);

    Object findByObjectId(String objectId, d_2<? super OutletEntity> continuation);

    Object findByName(String name, d_2<? super OutletEntity> continuation);

    Object delete(OutletEntity outletEntity, d_2<? super s> continuation);

    Object update(OutletEntity outletEntity, d_2<? super Integer> continuation);
}
