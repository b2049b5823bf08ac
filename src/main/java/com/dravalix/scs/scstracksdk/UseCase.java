package com.dravalix.scs.scstracksdk;

public abstract class UseCase<Type, Params> {

    /**
     * Used as the Params type argument by use cases that take no input.
     */
    public static final class NoParams {}
}
