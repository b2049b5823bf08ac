/*
 * Implements CoolerEventDao on top of the related-info DAO taken from EventsDB, converting between
 * stored RelatedInfo rows and RelatedInfoEntity objects. Storage keeps timestamps as epoch
 * milliseconds, and callers see them as LocalDateTime. Both directions use UTC, so converting a
 * value and back gives the same instant. Lookups, counts and the key listing pass straight through
 * to the DAO.
 */
package com.dravalix.scs.scstracksdk

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

internal class RelatedInfoDataSourceImpl : BaseSdkRecord, CoolerEventDao {
    private val relatedInfoDao: EventDao2

    constructor(database: EventsDB) : super() {
        relatedInfoDao = database.relatedInfoDao()
    }

    override suspend fun findEventsByCoolerId(coolerId: String): List<RelatedInfoEntity> {
         // Turns each row's epoch-millisecond updatedUtc into a UTC LocalDateTime and copies the
         // other fields across unchanged.
         return relatedInfoDao.findByKey(coolerId).map {
            RelatedInfoEntity(
                objectId = it.objectId,
                modelName = it.modelName,
                productId = it.productId,
                updatedUtc = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it.updatedUtc),
                    ZoneOffset.UTC
                ),
                type = it.type,
                itemName = it.itemName,
                itemValue = it.itemValue,
            )
        }
    }

    override suspend fun countByCoolerId(coolerId: String): Int {
        return relatedInfoDao.countByKey(coolerId)
    }

    override suspend fun insertAll(entities: List<RelatedInfoEntity>): LongArray {
        // Does the reverse of the read mapping: updatedUtc is read as UTC, so 1970-01-01T00:00:01
        // is stored as 1000.
        return relatedInfoDao.insertAll(entities.map {
            RelatedInfo(
                it.objectId,
                it.modelName,
                it.productId,
                it.updatedUtc.toInstant(ZoneOffset.UTC).toEpochMilli(),
                it.type,
                it.itemName,
                it.itemValue
            )
        })
    }

    override suspend fun getSummary(): LocalDateTime {
        val lastTime = relatedInfoDao.getLastTimestamp()
        // If the last timestamp is null, it falls back to 0 and returns 1970-01-01T00:00 instead
        // of null.
        return LocalDateTime.ofInstant(
            Instant.ofEpochMilli(lastTime ?: 0L),
            ZoneOffset.UTC
        )
    }

    override suspend fun getAllCoolerNames(): List<String> {
        return relatedInfoDao.getAllKeys()
    }
}
