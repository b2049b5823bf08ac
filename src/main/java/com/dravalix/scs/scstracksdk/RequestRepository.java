/*
 * Adds no members to BaseDao; RequestSyncerFactory injects it into CoolerRepositoryImpl.
 */
package com.dravalix.scs.scstracksdk;

public interface RequestRepository extends BaseDao
{
}
