package com.dravalix.scs.scstracksdk

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONException

/**
 * @suppress
 * Provide access to [ScsCommand] Instances in Persistent Storage using Data Access Object
 * [ScsCommandDao]
 */
internal class ScsCommandDataSourceImpl constructor(database: EventsDB) : BaseSdkRecord(), TrackEventDao {

    private val dao: ScsCommandDao
    private val cachedCommands: MutableList<ScsCommand>
    /**
     * Guards cachedCommands so loading and clearing from different coroutines cannot interleave.
     */
    private val mutex = Mutex(false)

    init {
        dao = database.scsCommandDao()
        cachedCommands = mutableListOf()
    }

    private fun entityToModel(bleCommand: BleCommandInfo): ScsCommand {
        val modelList = mutableListOf<String>()
        try {
            val modelsJson = bleCommand.modelName
            val jArray = JSONArray(modelsJson)
            for (i in 0 until jArray.length()) {
                modelList.add(jArray.getString(i))
            }
        } catch (e: JSONException) {
            // A malformed modelName is reported here instead of failing the row. Models parsed
            // before the error are kept, so the list may be partial or empty.
            Timber.e(e)
        }

        return ScsCommand(
            bleCommand.objectId,
            bleCommand.deviceType,
            bleCommand.offset,
            bleCommand.length,
            bleCommand.bleInterface,
            bleCommand.commandName,
            bleCommand.groupName,
            bleCommand.commandValue,
            bleCommand.readCommand,
            bleCommand.writeCommand,
            LocalDateTime.ofInstant(Instant.ofEpochMilli(bleCommand.updatedUtc), ZoneOffset.UTC),
            modelList,
            bleCommand.access
        )
    }

    private fun entitiesToModels(bleCommands: List<BleCommandInfo>): List<ScsCommand> {
        val commands = mutableListOf<ScsCommand>()
        for (command in bleCommands) {
            commands.add(entityToModel(command))
        }
        return commands
    }

    /**
     * Get All [ScsCommand] Names as List<String>
     */
    override suspend fun getAllNames(): List<String>? =
        dao.getAllObjectIds()

    /**
     * Internal function that is not member of [TrackEventDao] interface.
     * Get All [ScsCommand]'s as List<[ScsCommand]>?
     */
    internal suspend fun getScsCommandsFromLocalDB(): List<ScsCommand> =
        entitiesToModels(dao.getAll())

    /**
     * Internal function that is not member of [TrackEventDao] interface.
     * Get Cached [ScsCommand]'s as List<[ScsCommand]>?
     */
    internal suspend fun scsCommands(): List<ScsCommand> {
        mutex.withLock {
            // An empty cache counts as not loaded, so when no commands are stored every call
            // queries the database again.
            if (cachedCommands.isEmpty()) {
                cachedCommands.addAll(getScsCommandsFromLocalDB())
            }

            // Returns a snapshot of the cache, so a later clearCache does not change a list a
            // caller already holds.
            return cachedCommands.toList()
        }
    }

    /**
     * Get All [ScsCommand]'s by productId
     *
     * @param productId
     */
    override suspend fun getCommandsByCooler(
        productId: Int
    ): List<ScsCommand>? =
        dao.getCommandsForFirmware(productId).run {
            entitiesToModels(this)
        }

    /**
     * Get the latest update time of the stored [ScsCommand]'s in UTC
     */
    override suspend fun observeEvents(): LocalDateTime {
        // With no stored rows the time falls back to 0L, which is converted the same way as
        // updatedUtc in entityToModel.
        val updatedUtc = dao.getLastUpdatedUtc() ?: 0L

        return LocalDateTime.ofInstant(Instant.ofEpochMilli(updatedUtc), ZoneOffset.UTC)
    }

    /**
     * Get Events Filtered by [productId], [fwVersion], [groupName]
     *
     * @param productId
     * @param fwVersion
     * @param groupName
     */
    override suspend fun getEventsFiltered(
        productId: Int,
        fwVersion: Int,
        groupName: String
    ): List<ScsCommand> =
        scsCommands().filter {
            // Matches against the cache, not the database. The firmware range includes both ends,
            // and a row with fwFrom greater than fwTo never matches.
            it.productId == productId && fwVersion in it.fwFrom..it.fwTo && it.groupName.startsWith(
                groupName
            )
        }

    /**
     * Get [ScsCommand] Events by [productId], [name], [status]
     */
    override suspend fun getEventsByStatus(
        productId: Int,
        name: String,
        status: String
    ): List<ScsCommand>? = dao.getCommandsForValue(productId, name, status).run {
        entitiesToModels(this)
    }

    /**
     * Clear the in-memory [ScsCommand] cache
     */
    override suspend fun clearAll() {
        mutex.withLock {
            if (cachedCommands.isNotEmpty()) {
                cachedCommands.clear()
            }
        }
    }

    /**
     * Delete the stored [ScsCommand] named [name] and return the number of rows removed
     */
    override suspend fun countEvents(name: String): Int =
        dao.deleteEntry(name)

    override suspend fun insertEvents(events: List<ScsCommand>): LongArray {
        val newEvents = mutableListOf<BleCommandInfo>()
        for (event in events) {
            // Models are stored as a JSON array string, the form that entityToModel parses back.
            val modelsJson = event.models.run {
                val jArray = JSONArray(this)
                jArray.toString()
            }

            newEvents.add(
                BleCommandInfo(
                    event.objectId,
                    event.productId,
                    event.fwFrom,
                    event.fwTo,
                    event.bleInterface,
                    event.commandName,
                    event.groupName,
                    event.commandValue,
                    event.readCommand,
                    event.writeCommand,
                    modelsJson,
                    event.access,
                    event.updated.toInstant(ZoneOffset.UTC).toEpochMilli()
                )
            )
        }

        // The cache is not updated here, so newly inserted commands reach scsCommands only after
        // clearCache.
        return dao.insertAll(newEvents)
    }
}
