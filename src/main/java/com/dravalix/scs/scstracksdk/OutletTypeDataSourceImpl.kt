/*
 * Adapts the EventsDB outlet-type DAO to LogItemDao, exposing stored OutletType rows as
 * OutletTypeEntity objects holding id and name, while inserts pass the rows through unchanged.
 */
package com.dravalix.scs.scstracksdk

class OutletTypeDataSourceImpl(database : EventsDB): BaseSdkRecord(), LogItemDao  {
    private val dao : EntryStore = database.outletTypeDao()

     override suspend fun getLogItemsByCooler(logName: String): OutletTypeEntity? {
        val db: OutletType? = dao.findByName(logName)
        // A name with no stored row yields null rather than an entity.
        return if(db!=null) {
            OutletTypeEntity(db.typeId, db.typeName)
        }else{
            null
        }
    }

    override suspend fun getAllLogItems(): List<OutletTypeEntity> {
        var dbResults = dao.getAll()

        return ArrayList<OutletTypeEntity>().apply {
            for (i in dbResults) { add(OutletTypeEntity( i.typeId, i.typeName)) }
        }
    }

    override suspend fun insertLogItems(logList: List<OutletType>): LongArray {
        return dao.insertAll(logList)
    }
}
