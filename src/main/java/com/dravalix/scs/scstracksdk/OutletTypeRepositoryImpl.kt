/*
 * Reads and saves outlet type entities through localStore. It blocks in runBlocking so each lookup
 * or insert returns synchronously.
 */
package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.runBlocking

internal class OutletTypeRepositoryImpl constructor(cloudStore: CloudStore, cache: LogItemDao) :
    BaseSyncRepository<CloudStore, LogItemDao>(cloudStore, cache), OutletTypeRepository {

    override fun findByTypeName(outletTypeName: String): OutletTypeEntity? {
        return runBlocking {
            // Yields null when localStore finds no entity for the given name.
            localStore.getLogItemsByCooler(outletTypeName)
        }
    }

    override fun getOutletTypes(): List<OutletTypeEntity> {
        return runBlocking {
            localStore.getAllLogItems()
        }
    }

    override fun saveOutletTypes(outletTypesList: List<OutletType>): LongArray {

        return runBlocking {
            localStore.insertLogItems(outletTypesList)
        }
    }
}
