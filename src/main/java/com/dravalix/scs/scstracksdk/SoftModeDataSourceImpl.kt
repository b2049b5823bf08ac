/*
 * Converts soft mode records between the DAO's stored form and the entity form. In the stored
 * form, model and related names are JSON array strings and the time is epoch milliseconds; the
 * entity form uses lists and a UTC LocalDateTime. Reads go through getAll, which fills an
 * in-memory cache under the mutex, and getNames and findByName filter or map that cache. clear
 * empties the cache so the next getAll reloads from the DAO. insertAll and countByName go straight
 * to the DAO, and insertAll leaves the cache untouched.
 */
package com.dravalix.scs.scstracksdk

import timber.log.Timber
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

internal open class SoftModeDataSourceImpl(
    database: EventsDB
) : BaseSdkRecord(), TrackDao2 {
    /**
     * Serialises getAll and clear so a load and a clear of the cache never interleave.
     */
    private val mutex = Mutex()

    private val softModeDao = database.softModeDao()

    /**
     * Only read or changed inside mutex.withLock.
     */
    private val cachedSoftModes: MutableList<SoftModeEntity> = mutableListOf()

    /**
     * Maps a SoftMode to a SoftModeEntity.
     */
    private fun toSoftMode(softMode: SoftMode): SoftModeEntity {
        // A malformed array goes to Timber.e and the entity is still built, keeping whatever entries
        // were read before the failure.
        val models: MutableList<String> = mutableListOf()
        try {
            val modelNamesArray = JSONArray(softMode.models)

            for (i in 0 until modelNamesArray.length()) {
                models.add(modelNamesArray.getString(i))
            }
        } catch (ex: JSONException) {
            Timber.e(ex)
        }

        val relatedNames: MutableList<String> = mutableListOf()
        try {
            val relatedNamesArray = JSONArray(softMode.relatedSoftModes)
            for (i in 0 until relatedNamesArray.length()) {
                relatedNames.add(relatedNamesArray.getString(i))
            }
        } catch (ex: JSONException) {
            Timber.e(ex)
        }

        // The epoch milliseconds are read as UTC, so a timestamp of 0 becomes 1970-01-01T00:00.
        return SoftModeEntity(
            softMode.objectId,
            softMode.softModeId,
            softMode.name,
            softMode.title,
            softMode.description,
            softMode.softModeType,
            softMode.version,
            LocalDateTime.ofInstant(Instant.ofEpochMilli(softMode.timestamp), ZoneOffset.UTC),
            models,
            relatedNames
        )
    }

    override suspend fun getNames(): List<String> {
        // Yields the objectId of each cached entity, in the order the DAO returned them.
        return getAll().map { it.objectId }
    }

    override suspend fun getCurrentTime(): LocalDateTime {
        // A null from the DAO falls back to 0, which gives 1970-01-01T00:00 UTC.
        val longCurrentTime = softModeDao.getCount() ?: run { 0L }
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(longCurrentTime), ZoneOffset.UTC)
    }

    /**
     * Get an in memory representation of all soft modes.
     */
    private suspend fun loadSoftModes(): List<SoftModeEntity> {
        return softModeDao.getPending().map { toSoftMode(it) }
    }

    override suspend fun getAll(): List<SoftModeEntity> = mutex.withLock {
        // Loaded once, on first use, but an empty result is loaded again on every call. A copy of
        // the cached list is returned.
        if (cachedSoftModes.isEmpty()) {
            cachedSoftModes.addAll(loadSoftModes())
        }
        cachedSoftModes.toList()
    }

    override suspend fun clear() = mutex.withLock {
        if (cachedSoftModes.isNotEmpty()) {
            cachedSoftModes.clear()
        }
    }

    override suspend fun insertAll(softModes: List<SoftModeEntity>): LongArray {
        val softModeList: MutableList<SoftMode> = mutableListOf()

        for (softMode in softModes) {
            val name: String = softMode.objectId
            val value = softMode.softModeId
            val displayName: String = softMode.displayName
            val description: String?= softMode.imageName
            val title: String?= softMode.description
            val softModeType: String = softMode.softModeType
            val displayOrder: Int = softMode.displayOrder
            // Reads the LocalDateTime as UTC, the inverse of the conversion in toSoftMode, so a
            // round trip keeps the same milliseconds.
            val timestamp: Long = softMode.updatedUtc.toInstant(ZoneOffset.UTC).toEpochMilli()

            // Builds the array from the list, and toString produces compact JSON text such as
            // ["a","b"] that toSoftMode parses back.
            val modelsNamesArray = JSONArray(softMode.models)
            val models = modelsNamesArray.toString()

            val relatedNamesArray = JSONArray(softMode.relatedSoftModes)
            val relatedSoftModes = relatedNamesArray.toString()

            val entityForDb = SoftMode(
                name,
                value,
                displayName,
                title,
                description,
                softModeType,
                displayOrder,
                timestamp,
                models,
                relatedSoftModes
            )

            softModeList.add(entityForDb)
        }

        // The cache is not refreshed here, so getAll keeps returning the earlier list until clear
        // is called.
        return softModeDao.insertLogs(softModeList)
    }

    override suspend fun findByName(name: String): List<SoftModeEntity> {
        // Matches softModeType exactly and case-sensitively, over the cached list.
        return getAll().filter { it.softModeType == name }
    }

    override suspend fun countByName(name: String): Int {
        return softModeDao.countByKey(name)
    }
}
