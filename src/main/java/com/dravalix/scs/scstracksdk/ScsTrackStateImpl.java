/*
 * Immutable InitializationState value that holds an InitStatus, a description returned as the
 * error message, and an error flag. Both object arguments are null-checked, so hashCode can call
 * hashCode on the message directly. toString prints the state under the label eventTypeId.
 */
package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * This is a value type: equality and hash depend on state, message and the isError flag together.
 */
public final class ScsTrackStateImpl implements InitializationState {

    private final String description;

    private final boolean error;

    private final InitStatus trackState;

    @Override
    public InitStatus getState() {
        return trackState;
    }
    /**
     * Rejects null for trackState and description with the Kotlin null-check exception. The flag
     * is set independently of whether the description is empty.
     */
    public ScsTrackStateImpl(InitStatus trackState, String description, boolean error) {
        Intrinsics.checkNotNullParameter(trackState, "trackState");
        Intrinsics.checkNotNullParameter(description, "description");
        this.trackState = trackState;
        this.description = description;
        this.error = error;
    }

    @Override
    public String getErrorMessage() {
        return description;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            boolean result;
            check:
            {
                if (other != null) {
                    // Uses an exact class match instead of instanceof; the class is final, so the
                    // two give the same answer here.
                    Class ownClass = ScsTrackStateImpl.class;
                    Class otherClass = other.getClass();
                    if (Intrinsics.areEqual(ownClass, otherClass)) {
                        ScsTrackStateImpl state = (ScsTrackStateImpl) other;
                        // States are compared by reference, then the flag, then the message. The
                        // first mismatch returns false without checking the rest.
                        if (getState() != state.getState()) {
                            return false;
                        }

                        boolean error = isError();
                        boolean otherError = state.isError();
                        if (error != otherError) {
                            return false;
                        }

                        String message = getErrorMessage();
                        String otherMessage = state.getErrorMessage();
                        // areEqual is a null-safe equals, though the constructor already forbids a
                        // null message.
                        result = Intrinsics.areEqual(message, otherMessage);
                        break check;
                    }
                }

                result = false;
            }

            return result;
        }
    }

    @Override
    public int hashCode() {
        // The hash is (code * 31 + message hash) * 31 + (error ? 1 : 0). For example, code 2,
        // message hash 5 and error true give (62 + 5) * 31 + 1 = 2078.
        int hash = getState().getCode();
        String message = getErrorMessage();
        hash = (hash * 31 + message.hashCode()) * 31;
        boolean error = isError();
        return hash + (error ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints name(), not getCode(), so the text shows the state's name rather than the code
        // used in hashCode.
        String stateName = getState().name();
        String message = getErrorMessage();
        boolean error = isError();
        StringBuilder builder = (new StringBuilder()).append("ScsTrackStateImpl{eventTypeId=");
        return builder.append(stateName).append(", description='").append(message).append("', isError=").append(error).append("}").toString();
    }
}
