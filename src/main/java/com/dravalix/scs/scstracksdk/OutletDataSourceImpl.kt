/*
 * Converts between outlet entities, which name their type, and stored outlet rows, which hold a
 * numeric type id, and passes the rows to the outlet DAO. Reads map each row by looking up its
 * type name by id. Writes map each entity by looking up the type id by name. Each conversion makes
 * one extra DAO query per record.
 */
package com.dravalix.scs.scstracksdk

class OutletDataSourceImpl(database: EventsDB) : BaseSdkRecord(), ModelDao3 {

    /**
     * The DAO is taken once from the database passed in and serves every method.
     */
    private val outletDao = database.outletDao()


    /**
     * Returns the DAO's result for the mapped row.
     */
    override suspend fun delete(t: OutletEntity): Int {
        return outletDao.delete(mapOutletEntityToOutletData(t))
    }

    override suspend fun update(t: OutletEntity) {
        outletDao.update(mapOutletEntityToOutletData(t))
    }

    private suspend fun mapOutletDataToOutletEntity(outletData: Outlet): OutletEntity {
        // Fetches the type row by id to fill in the entity's type name.
        val outletType = outletDao.getOutletType(outletData.outletTypeId)
        return OutletEntity(
            outletData.outletId,
            outletData.outletName,
            outletData.outletTypeId,
            outletType.typeName,
            outletData.synced

        )
    }

    private suspend fun mapOutletEntityToOutletData(outletEntity: OutletEntity): Outlet {
        return Outlet(
            outletId = outletEntity.outletId,
            outletName = outletEntity.outletName,
            outletTypeId = outletDao.getOutletTypeIdByName(outletEntity.outletTypeName).toInt(),
            synced = outletEntity.isSynced
        )
    }


    override suspend fun findByObjectId(objectId: String): OutletEntity {
        val outlet = outletDao.getOutletById(objectId)
        return mapOutletDataToOutletEntity(outlet)
    }

    override suspend fun findByName(name: String): OutletEntity {
        return mapOutletDataToOutletEntity(outletDao.getOutletByName(name))
    }

    override suspend fun insert(t: OutletEntity): Long {
        return outletDao.insert(mapOutletEntityToOutletData(t))
    }

    override suspend fun insertAll(t: List<OutletEntity>): Array<Long> {
        // The mapped list keeps the input order, with one type-id lookup per entity.
        return outletDao.insertAll(mapOutletEntityListToOutletDataList(t))
    }

    override suspend fun getAll(): List<OutletEntity>? {
        return mapOutletDataListToOutletEntityList(outletDao.getAllOutlets())
    }

    /**
     * A null list yields an empty list, so getAll returns a non-null list even though its return
     * type allows null.
     */
    private suspend fun mapOutletDataListToOutletEntityList(outletDataList: List<Outlet>?): List<OutletEntity> {
        val outletEntityList = ArrayList<OutletEntity>()
        if (outletDataList != null) {
            for (outletData in outletDataList) {
                outletEntityList.add(mapOutletDataToOutletEntity(outletData))
            }
        }
        return outletEntityList
    }

    private suspend fun mapOutletEntityListToOutletDataList(outletEntityList: List<OutletEntity>): List<Outlet> {
        val outletDataList = ArrayList<Outlet>()
        for (outletEntity in outletEntityList) {
            outletDataList.add(mapOutletEntityToOutletData(outletEntity))
        }
        return outletDataList
    }


}
