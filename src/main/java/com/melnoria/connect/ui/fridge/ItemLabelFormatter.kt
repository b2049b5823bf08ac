/*
 * Turns a LightingMode into a label of its display text and description joined by " - ", usable
 * anywhere a (LightingMode) -> String is expected.
 */
package com.melnoria.connect.ui.fridge

import com.melnoria.connect.model.LightingMode

internal object ItemLabelFormatter : (LightingMode) -> String {
    override fun invoke(mode: LightingMode): String {
        return String.format("%s - %s", mode.lightingModeDisplay, mode.lightingModeDescription)
    }
}
