package com.dravalix.scs.scstracksdk;

import kotlin.coroutines.Continuation;

public abstract class UseCase<Type, Params> {

    /**
     * The use case's job, a suspending function: Right with the result, Left with the failure.
     * Kotlin callers invoke the use case as a function (see invoke in CallUseCase.kt).
     */
    public abstract Object execute(Params params, Continuation<? super Either<? extends ScanState, Type>> continuation);

    /**
     * Used as the Params type argument by use cases that take no input.
     */
    public static final class NoParams {}
}
