package com.dravalix.scs.scstracksdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Each method returns Object. The result type appears only as the type argument of the Continuation
 * parameter.
 */
public interface ModelDao3 extends BaseDao {
    
    Object insertAll(List<OutletEntity> outlets, Continuation<? super Long[]> continuation);
    
    Object insert(OutletEntity outletEntity, Continuation<? super Long> continuation);

    Object getAll(Continuation<? super List<OutletEntity>> continuation);

    Object findByObjectId(String objectId, Continuation<? super OutletEntity> continuation);

    Object findByName(String name, Continuation<? super OutletEntity> continuation);

    Object delete(OutletEntity outletEntity, Continuation<? super Integer> continuation);

    Object update(OutletEntity outletEntity, Continuation<? super Unit> continuation);
}
