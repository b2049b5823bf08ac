package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.CoroutineScope

/**
 * True while the local store still holds events: a row leaves the events table only once it has
 * been sent to the server.
 */
internal class HasPendingUploadsCoroutine(private val repository: BaseSyncRepository<CloudStore, EventDao>) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = repository.localStore.getCount() > 0
}
