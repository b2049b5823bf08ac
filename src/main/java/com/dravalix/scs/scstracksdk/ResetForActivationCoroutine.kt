package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the store afresh for a new activation: the events kept for the previous one are deleted.
 */
internal class ResetForActivationCoroutine(
    private val repository: BaseSyncRepository<CloudStore, EventDao>,
    private val activationCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.localStore.deleteAll()
    }
}
