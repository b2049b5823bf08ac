/*
 * Holds one static array of lighting option labels for the whole process. The setter must run
 * before the getter, because reading an unset or null field throws Kotlin's
 * UninitializedPropertyAccessException.
 */
package com.melnoria.connect.ui.fridge;

import kotlin.jvm.internal.Intrinsics;

public final class LightingOptions
    {
        private static String[] lightingOptionsDisplayText;

        public static final String[] getLightingOptionsDisplayText()
        {
            if(lightingOptionsDisplayText!=null)
                return lightingOptionsDisplayText;
            Intrinsics.throwUninitializedPropertyAccessException("lightingOptionsDisplayText");
            throw null;
        }

        public static final void setLightingOptionsDisplayText(String[] displayText)
        {
            // The array is stored by reference, so later edits by the caller show through the
            // getter.
            lightingOptionsDisplayText =displayText;
        }

    }
