package com.dravalix.scs.scstracksdk

import com.parse.ParseException
import kotlinx.coroutines.CoroutineScope

/**
 * The send of the day block SaveNextDayBlockCoroutine has just closed: the repository's
 * defaultConfig goes to the backend (importJson, saveDailyCoolerData). True when the backend took
 * it; a failure is reported as an upload error and gives false, so the block's records stay
 * stored for the next run.
 */
internal class HasPendingUploadsCoroutine(private val repository: EventsRepositoryImpl) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = try {
        repository.remoteStore.importJson(repository.defaultConfig!!)
        true
    } catch (e: ParseException) {
        repository.reportServerError(2, e.message ?: "Server Error")
        false
    }
}
