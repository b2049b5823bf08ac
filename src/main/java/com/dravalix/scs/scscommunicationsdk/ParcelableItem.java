package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * An implementation of {@link Parcelable} that can be extended for various data types.
 */
public abstract class ParcelableItem implements Parcelable {
    /**
     * All three strings must be non-null. None of the arguments, defaultValue included, is stored
     * here.
     */
    public ParcelableItem(String itemId, String displayName, String units, double defaultValue) {
        Intrinsics.checkParameterIsNotNull(itemId, "id");
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(units, "units");
    }
}
