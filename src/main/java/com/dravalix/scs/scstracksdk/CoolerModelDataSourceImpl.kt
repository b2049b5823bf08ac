/*
 * Caches cooler models read from the database and answers name, id and controller-model lookups
 * from that cache. The cache is filled lazily by models() under a mutex, and every lookup goes
 * through models(), so the first lookup loads all rows. clearCache empties it so that the next
 * lookup reloads. saveModel writes only to the database, so saved models appear in lookups only
 * after clearCache.
 */
package com.dravalix.scs.scstracksdk

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CoolerModelDataSourceImpl(database: EventsDB) : BaseSdkRecord(), CoolerRecordDao {

    private val dao = database.modelDao()
    private val cache = mutableListOf<CoolerModel>()
    private val mutex = Mutex()
    /**
     * Maps entities to models: a null image name or null ancestors becomes "", and updatedUtc
     * epoch milliseconds become a UTC LocalDateTime.
     */
    private fun toModels(result: List<ModelEntity>): List<CoolerModel> {
        val models = mutableListOf<CoolerModel>()
        result.forEach { mdl ->
            models.add(
                CoolerModel(
                    mdl.modelName,
                    mdl.modelObjectId,
                    mdl.imageName ?: "",
                    mdl.modelParentName,
                    mdl.ancestors ?: "",
                    LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(mdl.updatedUtc),
                        ZoneOffset.UTC
                    )
                )
            )
        }
        return models
    }
    /**
     * Linear, case-insensitive scan of the cached list; the first match wins.
     */
    override suspend fun getModel(name: String): CoolerModel? {
        models().forEach {
            if (it.modelName.lowercase() == name.lowercase()) {
                return it
            }
        }
        return null
    }

    override suspend fun clearCache() {
        mutex.withLock {
            if (cache.isNotEmpty()) {
                cache.clear()
            }
        }
    }

    override suspend fun getModelFromControllerModel(controllerModel: String): CoolerModel? {
        val controllerName = controllerModel.lowercase()

        // Long controller models are matched against the start of the model name
        models().forEach { model ->
            val modObjId = model.modelName.lowercase().take(controllerModel.length)
            // For example, a 19-character controller model "ABCDEFGHIJKLMNOPQRS" matches a model
            // named "abcdefghijklmnopqrsX2". A 10-character one matches only a model name that is
            // equal to it, ignoring case.
            if (controllerModel.length >= 19) {
                if (controllerName == modObjId)
                    return model
            } else {
                if (controllerName == model.modelName.lowercase())
                    return model
            }
        }

        return null
    }

    override suspend fun getModelById(id: String): CoolerModel? {
        models().forEach { mdl ->
            if (mdl.modelObjectId == id) return mdl
        }
        return null
    }


    override suspend fun latestModelUpdateDateTime(): LocalDateTime {
        val count = dao.count()
        // A null from the DAO yields the epoch, 1970-01-01T00:00.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(count ?: 0), ZoneOffset.UTC)
    }

    override suspend fun getModels(controllerModel: String): List<CoolerModel> {

        // The cached match only decides which query runs. The database is then searched by the raw
        // controller model, and with no match every model is returned.
        val model = getModelFromControllerModel(controllerModel)
        model?.let {
            val result = dao.findByName(controllerModel)
            return toModels(result)
        }
        val result = dao.findAll()
        return toModels(result)
    }

    override suspend fun saveModel(model: CoolerModel) {
        dao.insertOrUpdate(
            ModelEntity(
                model.modelObjectId,
                model.modelName,
                model.modelLabel,
                model.modelOwner,
                model.modelAncestors,
                model.updatedUtc.toInstant(
                    ZoneOffset.UTC
                ).toEpochMilli()
            )
        )
    }


    override suspend fun models(): List<CoolerModel> {
        mutex.withLock {
            // Loads only when empty; it returns a copy so that callers never hold the list the
            // mutex guards.
            if (cache.isEmpty()) {
                cache.addAll(toModels(dao.findAll()))
            }
            return cache.toList()
        }

    }
}
