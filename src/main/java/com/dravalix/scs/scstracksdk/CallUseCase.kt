/*
 * Lets blocking callers run suspending use cases. Each call method runs its use case with
 * runBlocking on the IO dispatcher, which holds the calling thread until the use case finishes. It
 * then unwraps the Either result, and a Left becomes a fixed failure value.
 */
package com.dravalix.scs.scstracksdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class CallUseCase(getAppAccessUseCase: AccessSyncUseCase, getLookupDataUseCase: RefreshCoolersUseCase) {
    private val appAccessUseCase: AccessSyncUseCase = getAppAccessUseCase
    private val lookupDataUseCase: RefreshCoolersUseCase = getLookupDataUseCase
    fun callGetAppAccess(): FlaggedMessage = runBlocking(Dispatchers.IO) {
        val either = appAccessUseCase(UseCase.NoParams())
        // Any Left gives FlaggedMessage(false, "Failed"), whatever error it carries.
        if (either.isLeft) return@runBlocking FlaggedMessage(false, "Failed")
        return@runBlocking (either as Either.Right<FlaggedMessage>).value
    }

    fun callGetLookupData(): Boolean = runBlocking(Dispatchers.IO) {
        Thread.currentThread().name
        val either = lookupDataUseCase(UseCase.NoParams())
        // A Left gives false, the same value that a Right(false) gives.
        if (either.isLeft) return@runBlocking false
        return@runBlocking (either as Either.Right<Boolean>).value
    }
}

/**
 * Runs a use case as a function: `useCase(params)` is its suspending execute.
 */
internal suspend operator fun <T, P> UseCase<T, P>.invoke(params: P): Either<out ScanState, T> = execute(params)
