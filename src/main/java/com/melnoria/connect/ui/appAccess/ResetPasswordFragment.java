/*
 * Password-reset request screen. The reset button validates the typed email locally, disables
 * itself and asks ResetPasswordViewModel for a reset. The view model answers through
 * resetRequested, which hands control to the host, or through error, which re-enables the button
 * and shows a snackbar. The host activity must implement ResetPasswordListener.
 */
package com.melnoria.connect.ui.appAccess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseFragment;
import com.melnoria.connect.ui.shared.EmailValidator;

/**
 * Asks for the owner's email and requests a password reset; once the request is accepted the host
 * moves on to the instructions screen.
 */
public final class ResetPasswordFragment extends BaseFragment {
    private ResetPasswordViewModel viewModel;
    private ResetPasswordListener listener;

    public interface ResetPasswordListener {
        void onNavigateBack();
    }

    public ResetPasswordFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without ResetPasswordListener crashes here at attach time rather than when the
        // reset succeeds.
        if (context instanceof ResetPasswordListener) {
            listener = (ResetPasswordListener) context;
        } else {
            throw new RuntimeException(context + " must implement ResetPasswordListener");
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // Same check for the Activity overload, raised as a ClassCastException that names the
            // host.
            listener = (ResetPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement ResetPasswordListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContainerView(inflater.inflate(R.layout.fragment_reset_password, container, false));
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ResetPasswordViewModel.class);

        getContainerView().findViewById(ViewIds.button_reset).setOnClickListener(v -> {
            hideKeyboard();
            // String.valueOf turns a null Editable into the text "null", which the email validator
            // then judges.
            String email = String.valueOf(((TextInputEditText) getContainerView().findViewById(ViewIds.email_edit_text)).getText());
            if (new EmailValidator((TextInputLayout) getContainerView().findViewById(ViewIds.email_input_layout)).validate(email)) {
                // The button stays disabled while the request is out, so repeated taps send no
                // second request; showError turns it back on.
                getContainerView().findViewById(ViewIds.button_reset).setEnabled(false);
                viewModel.requestPasswordReset(email);
            }
        });
        // Any emitted value, true or not, is treated as success and passed to the host.
        viewModel.getResetRequested().observe(getViewLifecycleOwner(), requested -> listener.onNavigateBack());
        viewModel.getError().observe(getViewLifecycleOwner(), this::showError);
        return getContainerView();
    }

    private void showError(@Nullable ErrorCode errorCode) {
        // The button is re-enabled first, even for a null code, so the owner can try again after
        // any error.
        getContainerView().findViewById(ViewIds.button_reset).setEnabled(true);
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case INVALID_EMAIL:
                showSnackbarResource(R.string.invalidEmailAddressMessage, true);
                break;
            case EMAIL_MISSING:
                showSnackbarResource(R.string.missingEmailAddressMessage, true);
                break;
            case EMAIL_NOT_FOUND:
                showSnackbarResource(R.string.email_not_found_message, true);
                break;
            case SERVER_COMMUNICATION_FAILED:
                showSnackbarResource(R.string.scst_could_not_connect_to_server, true);
                break;
            // PASSWORD_RESET_REQUEST_FAILED and any code not listed get the generic reset-failed
            // message.
            default:
                showSnackbarResource(R.string.password_reset_failed_message, true);
        }
    }
}
