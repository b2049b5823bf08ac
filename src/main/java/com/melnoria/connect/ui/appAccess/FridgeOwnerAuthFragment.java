/*
 * Drives the owner log-in and sign-up form. The isLogin flag, read once in onCreate, decides which
 * fields are visible, the button label and which validators submit runs. A valid form shows the
 * progress layout and calls login or createAccount on ActivationViewModel. The activated and error
 * live data then hide the progress again and either notify the host or show a snackbar. The host
 * activity must implement AuthListener for the authentication, forgot-password and terms events.
 */
package com.melnoria.connect.ui.appAccess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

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
import com.melnoria.connect.ui.shared.MatchFieldValidator;
import com.melnoria.connect.ui.shared.PasswordValidator;
import com.melnoria.connect.ui.shared.PhoneValidator;
import com.melnoria.connect.ui.shared.RequiredFieldValidator;

/**
 * Owner log-in (isLogin true, the "log in" choice) or owner account creation (false) through
 * ActivationViewModel. The account fields (name, phone, password confirmation, terms) are shown only
 * for a new account.
 */
public final class FridgeOwnerAuthFragment extends BaseFragment {
    /**
     * Single shared instance through which callers build the fragment with Companion.newInstance.
     */
    public static final Companion Companion = new Companion();

    private ActivationViewModel viewModel;
    private AuthListener listener;
    /**
     * Fixed after onCreate for the rest of the fragment's life: true shows the log-in form, false
     * the account form.
     */
    private boolean isLogin;

    public interface AuthListener {
        void onAuthenticated();

        void onForgotPassword(String email);

        void onTermsClicked();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The flag goes into the arguments bundle under "isLogin", which onCreate reads back.
         */
        public FridgeOwnerAuthFragment newInstance(boolean isLogin) {
            FridgeOwnerAuthFragment fragment = new FridgeOwnerAuthFragment();
            Bundle args = new Bundle();
            args.putBoolean("isLogin", isLogin);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public FridgeOwnerAuthFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AuthListener) {
            listener = (AuthListener) context;
        } else {
            // A host that does not implement AuthListener crashes at attach time instead of on the
            // first button press.
            throw new RuntimeException(context + " must implement AuthListener");
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // Same host check for the Activity overload; a wrong host surfaces as a
            // ClassCastException that names it.
            listener = (AuthListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement AuthListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "isLogin" entry the flag is false, so the account-creation form
        // is the default.
        isLogin = getArguments() != null && getArguments().getBoolean("isLogin");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContainerView(inflater.inflate(R.layout.fragment_fridge_owner_auth, container, false));
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ActivationViewModel.class);

        // One visibility value drives all the account-only fields, so they appear or hide
        // together.
        int accountFields = isLogin ? View.GONE : View.VISIBLE;
        view(ViewIds.user_name_input_layout).setVisibility(accountFields);
        view(ViewIds.phone_input_layout).setVisibility(accountFields);
        view(ViewIds.confirm_password_input_layout).setVisibility(accountFields);
        view(ViewIds.terms_checkBox).setVisibility(accountFields);
        view(ViewIds.please_read_button).setVisibility(accountFields);
        view(ViewIds.forgot_password_button).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ((Button) view(ViewIds.create_account_button)).setText(isLogin ? R.string.login_button_label : R.string.create_account_label);

        view(ViewIds.create_account_button).setOnClickListener(v -> submit());
        // Passes the email text as typed, without validation; it may be empty.
        view(ViewIds.forgot_password_button).setOnClickListener(v -> listener.onForgotPassword(text(ViewIds.email_edit_text)));
        view(ViewIds.please_read_button).setOnClickListener(v -> listener.onTermsClicked());

        // Any activated value hides the progress, but only a non-null true notifies the host;
        // false leaves the user on the form.
        viewModel.getActivated().observe(getViewLifecycleOwner(), activated -> {
            setProgressVisible(false);
            if (activated != null && activated) {
                listener.onAuthenticated();
            }
        });
        viewModel.getError().observe(getViewLifecycleOwner(), this::showError);
        return getContainerView();
    }

    private View view(int id) {
        return getContainerView().findViewById(id);
    }

    private String text(int id) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        return String.valueOf(((TextInputEditText) view(id)).getText());
    }

    private void submit() {
        hideKeyboard();
        String email = text(ViewIds.email_edit_text);
        String password = text(ViewIds.password_edit_text);
        // Email is checked in both modes. Each &= below still calls its validator, so every
        // invalid field shows its error at once.
        boolean valid = new EmailValidator((TextInputLayout) view(ViewIds.email_input_layout)).validate(email);
        if (isLogin) {
            // Log-in checks the password only with RequiredFieldValidator; PasswordValidator is
            // applied only to new accounts.
            valid &= new RequiredFieldValidator((TextInputLayout) view(ViewIds.password_input_layout)).validate(password);
        } else {
            String name = text(ViewIds.user_name_edit_text);
            String phone = text(ViewIds.phone_edit_text);
            String confirmation = text(ViewIds.confirm_password_edit_text);
            valid &= new RequiredFieldValidator((TextInputLayout) view(ViewIds.user_name_input_layout)).validate(name);
            valid &= new PhoneValidator((TextInputLayout) view(ViewIds.phone_input_layout)).validate(phone);
            valid &= new PasswordValidator((TextInputLayout) view(ViewIds.password_input_layout)).validate(password);
            // Compares the password with its confirmation; the error texts passed in are the
            // passwords-differ message and the required-field message.
            valid &= new MatchFieldValidator((TextInputLayout) view(ViewIds.confirm_password_input_layout),
                    R.string.passwordsNotSameErrorMessage, R.string.requiredFieldMessage, R.string.requiredFieldMessage)
                    .matches(password, confirmation);
            // The terms box is a plain CheckBox with no input layout to carry an error, so its
            // failure shows as a snackbar and blocks submission.
            if (!((CheckBox) view(ViewIds.terms_checkBox)).isChecked()) {
                showError(R.string.terms_not_accepted_message);
                valid = false;
            }
            if (valid) {
                setProgressVisible(true);
                viewModel.createAccount(name, email, phone, password);
            }
            // Returning here keeps the account path from falling through to login.
            return;
        }
        if (valid) {
            setProgressVisible(true);
            viewModel.login(email, password);
        }
    }

    /**
     * Also called with null, which only hides the progress so the form can be used again.
     */
    private void showError(@Nullable ErrorCode errorCode) {
        setProgressVisible(false);
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case LOGIN_FAILED_ACCOUNT_ALREADY_EXISTS:
                showError(R.string.account_already_exists_message);
                break;
            case LOGIN_FAILED_INVALID_USERNAME_PASSWORD:
                showError(R.string.invalid_username_password_message);
                break;
            // A network activation failure and a server communication failure share one message.
            case ACTIVATION_FAILED_NETWORK:
            case SERVER_COMMUNICATION_FAILED:
                showError(R.string.scst_could_not_connect_to_server);
                break;
            case ACTIVATION_FAILED_ALLOCATION_EXCEEDED:
                showError(R.string.scst_allocationExceededMessage);
                break;
            case ACTIVATION_FAILED_DEACTIVATED:
                showError(R.string.scst_device_deactivated);
                break;
            default:
                showError(R.string.login_failed_message);
        }
    }

    private void showError(int messageRes) {
        showSnackbarResource(messageRes, true);
    }

    /**
     * Swaps the form for the progress layout, so the form and its button are hidden while a
     * request is running.
     */
    private void setProgressVisible(boolean visible) {
        view(ViewIds.fridge_owner_create_layout).setVisibility(visible ? View.GONE : View.VISIBLE);
        view(ViewIds.progress_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
