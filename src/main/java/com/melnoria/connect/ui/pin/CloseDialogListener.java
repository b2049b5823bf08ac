/*
 * A stateless dialog button listener that only cancels the dialog; PinActivity uses the one shared
 * INSTANCE for its positive button.
 */
package com.melnoria.connect.ui.pin;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    CloseDialogListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
