/*
 * Dismiss listener whose callback does nothing when a dialog closes.
 */
package com.melnoria.connect.ui.shared

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
    }
}
