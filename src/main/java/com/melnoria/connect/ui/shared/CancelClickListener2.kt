/*
 * Cancels whichever dialog's button it is attached to, ignoring the button id.
 */
package com.melnoria.connect.ui.shared

import android.content.DialogInterface

internal object CancelClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
