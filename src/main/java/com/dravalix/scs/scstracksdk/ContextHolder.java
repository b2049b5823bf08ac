package com.dravalix.scs.scstracksdk;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Has no fields, so instances differ only by identity.
 */
final class ContextHolder
{

    ContextHolder(Context context)
    {
        // The weak reference is created but not kept.
        new WeakReference<Context>(context);
    }
}
