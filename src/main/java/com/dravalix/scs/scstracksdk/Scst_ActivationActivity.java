/*
 * Collects a numeric activation code, sends it through PostJsonTask together with the device and
 * application values from the launching Intent, and reports the outcome to the rest of the app by
 * local broadcast. onCreate must run first, because it reads the extras and binds the views that
 * every later handler uses. Both the activate button and the keyboard's Enter or Done action lead
 * to attemptActivation. That method rejects empty input, swaps the form for a spinner and calls
 * requestActivation. A non-null response broadcasts success and closes the screen, and confirming
 * a back press broadcasts cancellation.
 */
package com.dravalix.scs.scstracksdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Activity that prompts for an activation key for the SCS Track library.
 */
public class Scst_ActivationActivity extends AppCompatActivity {

    // UI references.
    private EditText codeInput;
    private TextView errorText;
    private View activationLayout;
    private View progressView;

    private String deviceId;
    private String apiKey;
    private String applicationId;
    private String applicationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scst_activity_activation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Without extras the four fields keep their null defaults and are later passed to
        // PostJsonTask as null.
        if(getIntent().getExtras() != null){
            deviceId = getIntent().getExtras().getString("deviceId");
            apiKey = getIntent().getExtras().getString("apiKey");
            applicationId = getIntent().getExtras().getString("applicationId");
            applicationType = getIntent().getExtras().getString("applicationType");
        }

        // Terms and Conditions
        WebView myWebView = (WebView) findViewById(R.id.termsWebView);
        myWebView.loadUrl("file:///android_asset/terms_conditions.html");

        // Setup UI
        codeInput = findViewById(R.id.code);
        errorText = findViewById(R.id.error_text);
        errorText.setText("");
        // The editor listener and the button listener both reach attemptActivation, so pressing
        // Enter and tapping the button start the same attempt.
        codeInput.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> onEditorAction(textView, id, keyEvent));
        Button activateButton = findViewById(R.id.activate_button);
        activateButton.setOnClickListener((View view) -> onActivateClicked(view));

        activationLayout = findViewById(R.id.activation_layout);
        progressView = findViewById(R.id.activation_progress);
    }

    private void onActivateClicked(View view) {
        attemptActivation();
    }

    @Override
    public void onBackPressed() {
        // A back press does not close the screen by itself: the dialog's OK button does nothing
        // and leaves the form open, and only the close-app button finishes the activity.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getString(R.string.scst_activation_cancelled));
        adb.setMessage(getString(R.string.scst_activation_cancelled_description));
        adb.setPositiveButton(android.R.string.ok, (DialogInterface dialogInterface, int i) -> onCancelDismissed(dialogInterface, i));
        adb.setNegativeButton(getString(R.string.scst_close_app), (DialogInterface dialogInterface, int i) -> onCancelConfirmed(dialogInterface, i));
        adb.show();
    }

    private static void onCancelDismissed(DialogInterface dialogInterface, int i) {
        // No do nothing
    }

    /**
     * Cancels the dialog, finishes the activity, then broadcasts the cancellation action through
     * LocalBroadcastManager, which reaches only receivers registered for that action in this app
     * process.
     */
    private void onCancelConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        finish();
        Intent notifyActivation = new Intent("com.dravalix.scs.tracksdk.ACTIVATION_CANCELLED");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(notifyActivation);
    }

    /**
     * Executes activation.
     */
    private void attemptActivation() {
        // Reset errors.
        codeInput.setError(null);

        // Store values at the time of the activation attempt.
        String activationCode = codeInput.getText().toString();

        boolean cancel = false;

        // Check for a valid activation code.
        if (TextUtils.isEmpty(activationCode)) {
            codeInput.setError(getString(R.string.scst_error_field_required));
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt activation and focus the first
            // form field with an error.
            codeInput.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // activate.
            showProgress(true);
            requestActivation(codeInput.getText().toString());
        }
    }

    /**
     * Starts a background task to check activation code.
     *
     * @param activationCode activation code
     */
    private void requestActivation(String activationCode) {
        // Any non-digit character rejects the code locally without a network request; for example
        // "12a4" stops at 'a' and shows the failure text. Character.isDigit also accepts non-ASCII
        // digits.
        final char[] codeChars = activationCode.toCharArray();
        boolean onlyDigits = true;
        for(char codeChar:codeChars){
            if(!Character.isDigit(codeChar)){
                onlyDigits = false;
                break;
            }
        }


        if(onlyDigits) {
            // The callback captures the code so that the success broadcast can carry it alongside
            // the response.
            PostJsonTask.ResultCallback resultCallback = (String result) -> handleActivationResult(activationCode, result);

            PostJsonTask content = new PostJsonTask(resultCallback);
            // The execute arguments go in a fixed order: endpoint, device id, code, application
            // id, API key, application type.
            content.execute(
                    "https://api.example/activation/parse/functions/activateAppV2",
                    deviceId,
                    activationCode,
                    applicationId,
                    apiKey,
                    applicationType
            );
        } else {
            // attemptActivation already showed the spinner, so it is hidden again before the
            // failure text appears.
            showProgress(false);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.scst_activation_failed));
        }
    }

    /**
     * Handle JSON response
     *
     * @param jsonResponse response
     */
    private void handleActivationResult(String activationCode, String jsonResponse) {
        // A null result is the only failure case checked; any non-null text, whatever it contains,
        // counts as success and is forwarded unparsed.
        if (jsonResponse == null) {
            showProgress(false);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.scst_activation_failed));
        } else {
            // Receivers registered for this action get the raw response under "response" and the
            // entered code under "activationCode".
            Intent notifyActivation = new Intent("com.dravalix.scs.tracksdk.ACTIVATION_SUCCESSFUL");
            notifyActivation.putExtra("response", jsonResponse);
            notifyActivation.putExtra("activationCode", activationCode);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(notifyActivation);
            finish();
        }
    }


    /**
     * Shows the progress UI and hides the activation form.
     */
    private void showProgress(final boolean show) {
        // Fades the form and the spinner in opposite directions. Visibility is set at once and
        // again in onAnimationEnd, so each view ends GONE or VISIBLE to match show when its fade
        // finishes.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        activationLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        activationLayout.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activationLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Acts on a hardware Enter key event or the soft keyboard's Done action; other actions
        // pass through without an attempt.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (id == EditorInfo.IME_ACTION_DONE)) {
            // The keyboard is still visible, and if it is covering the activate button, hide it.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the keyboard is hidden only when the manager is
            // available.
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
            }
            attemptActivation();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
