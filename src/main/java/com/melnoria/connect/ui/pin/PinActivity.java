/*
 * Hosts the PIN screen. onCreate copies the setPin and userIsOwner intent extras into the static
 * PinState, then adds a PinFragment built from that state. The fragment reports back through the
 * listener callbacks. Pressing back never leaves the screen; it shows a dialog that can close the
 * whole app.
 */
package com.melnoria.connect.ui.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.melnoria.connect.R;
import com.melnoria.connect.ui.shared.BaseActivity;

public final class PinActivity extends BaseActivity implements PinFragment.PinFragmentListener {

    /**
     * Finishes every activity in this task's affinity first, then ends the process with status 0.
     */
    private final void killProcess() {
        finishAffinity();
        System.exit(0);
    }

    public static final void closeApp(PinActivity pinActivity) {
        pinActivity.killProcess();
    }

    private final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.close_app));
        // The message reads PinState, so it reflects the mode set in onCreate.
        builder.setMessage(
            getString(PinState.isSetPinMode() ? R.string.set_pin_required : R.string.enter_pin_required));
        builder.setPositiveButton(getString(R.string.ok), CloseDialogListener.INSTANCE);
        builder.setNegativeButton(getString(R.string.close_app_button_label), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                PinActivity.closeApp(PinActivity.this);
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override // com.melnoria.connect.ui.pin.PinFragment.PinFragmentListener
    public void onPinAccepted() {
        // -1 is Activity.RESULT_OK, which tells the caller the PIN was accepted.
        setResult(-1);
        finish();
    }

    @Override // com.melnoria.connect.ui.pin.PinFragment.PinFragmentListener
    public void onPinSetRequested() {
    }

    @Override // com.melnoria.connect.ui.pin.PinFragment.PinFragmentListener
    public void onForgotPin() {
    }

    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pin);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Intent intent2 = getIntent();
            Bundle extras = intent2.getExtras();
            // getBoolean returns false when setPin is absent, so any extras bundle resets set-pin
            // mode.
            PinState.setSetPinMode(extras.getBoolean("setPin"));
            Intent intent3 = getIntent();
            // The owner flag is overwritten only when the key is present; otherwise the static
            // value from an earlier launch is kept.
            if (intent3.getExtras().containsKey("userIsOwner")) {
                PinState.setUserOwner(getIntent().getBooleanExtra("userIsOwner", false));
            }
        }
        // Skipped after recreation, or when the tagged fragment still exists, so no duplicate
        // fragment is added.
        if (bundle == null && getScreenFragmentManager().findFragmentByTag("pinFragment") == null) {
            replaceFragment(PinFragment.factory.newInstance(PinState.isSetPinMode(), PinState.isUserOwner()),
                R.id.fragment_container, "pinFragment", false, false);
        }
    }
}
