package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import kotlinx.coroutines.CoroutineScope

/**
 * Sends each record to the server, reports progress and hands the IDs of the saved records to the local store.
 */
private suspend fun EventsRepositoryImpl.saveNextRecordToServer(records: List<EventEntity>, activationCode: String) {
    val savedEventIds = mutableListOf<Long>()

    // Progress counts from 1: three records report 1, 2, 3.
    for ((index, record) in records.withIndex()) {
        // Report progress
        notifyProgress("", records.size, index + 1)

        val paramsToUpdate = hashMapOf(
            "item" to record.dataObject.toString(),
            "itemType" to record.itemType.toString(),
            "activationCode" to activationCode,
            "deviceId" to getDeviceId2()
        )

        // A ParseException skips just this record; its id isn't kept, so it stays stored locally.
        try {
            // A null id throws outside the caught type, ending the loop before any delete.
            getRemoteStore().updateRecordById(record.id!!, paramsToUpdate)
            // If update is successful, store the ID for the local store.
            savedEventIds.add(record.id!!)
        } catch (e: ParseException) {
            reportServerError(2, e.message ?: "Server Error")
        }
    }

    // After the loop, pass the IDs of the records that were successfully updated on the server to the local store.
    getLocalStore().deleteByIds(savedEventIds.toTypedArray())
}

/**
 * The upload of one batch as a block for runBlocking: saveNextRecordToServer on the repository.
 */
internal class SaveNextRecordToServerCoroutine(
    private val repository: EventsRepositoryImpl,
    private val records: List<EventEntity>,
    private val activationCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repository.saveNextRecordToServer(records, activationCode)
}
