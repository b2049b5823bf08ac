/*
 * A single shared dialog cancel listener that ignores the cancel.
 */
package com.melnoria.connect.ui.fridge

import android.content.DialogInterface

internal object NoopCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {}
}
