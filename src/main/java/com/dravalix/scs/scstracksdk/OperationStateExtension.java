package com.dravalix.scs.scstracksdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holding a service state, a description and an error flag. Equality and hashing
 * use all three fields.
 */
public final class OperationStateExtension implements Marker {
    private final String description;
    private final boolean error;
    private final ServiceState operationState;

    public OperationStateExtension(ServiceState operationState, String description, boolean error) {
        // Both references are rejected here with NullPointerException, so the getters never return
        // null.
        Intrinsics.checkNotNullParameter(operationState, "operationState");
        Intrinsics.checkNotNullParameter(description, "description");
        this.operationState = operationState;
        this.description = description;
        this.error = error;
    }

    public String getDescription() {
        return this.description;
    }

    public ServiceState getOperationState() {
        return this.operationState;
    }

    public boolean isError() {
        return this.error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The state and description must match first; only then is the error flag compared.
        if ((obj instanceof OperationStateExtension) && Intrinsics.areEqual(getOperationState(), ((OperationStateExtension) obj).getOperationState()) && Intrinsics.areEqual(getDescription(), ((OperationStateExtension) obj).getDescription())) {
            return isError() == ((OperationStateExtension) obj).isError();
        }
        return false;
    }

    @Override
    public int hashCode() {
        ServiceState operationState = getOperationState();
        // Result is (stateHash * 31 + descriptionHash) * 31 + errorBit. For a state hash of 5,
        // description "a" (hash 97) and error true, that gives (155 + 97) * 31 + 1 = 7813.
        int result = (operationState != null ? operationState.hashCode() : 0) * 31;
        String description = getDescription();
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        int errorHash = isError() ? 1 : 0;
        return result + errorHash;
    }

    @Override
    public String toString() {
        // The printed label reads OperationStateExtensionImpl, not the class name, so log searches
        // must use that text.
        return "OperationStateExtensionImpl(operationState=" + getOperationState() + ", description=" + getDescription() + ", isError=" + isError() + ")";
    }
}
