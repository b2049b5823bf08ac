/*
 * Shows an activation-code screen. The user types a code, which is checked locally through
 * ActivationViewModel2. If it passes, it is sent for activation while a progress panel replaces
 * the form. Results come back as two LiveData streams from the view model: navigation targets are
 * handed to the host's ActivationListener, and error codes are shown as a message under the form.
 * onCreateView must set the container view before observing or binding, since every other method
 * finds its views through getContainerView.
 */
package com.melnoria.connect.ui.appAccess;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseFragment;
import com.melnoria.connect.ui.shared.Screen;

import java.util.HashMap;

public final class ActivationFragment extends BaseFragment {
    /**
     * Obtained in onCreateView with the base fragment's factory, so it is only set once the view
     * has been created.
     */
    private ActivationViewModel2 viewModel;
    /**
     * Set from the host in onAttach; navigation calls it with no null check, so the host must
     * implement ActivationListener.
     */
    private ActivationListener listener;
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public interface ActivationListener {
        void openAppAccess();

        void onAuthenticated();

        void closeApp();
    }

    public ActivationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time, rather than at the first navigation event, when the host cannot
        // receive the callbacks.
        if (context instanceof ActivationListener) {
            listener = (ActivationListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast itself throws for a host that does not implement the listener, and the
        // exception is rethrown with the host named in the message.
        try {
            listener = (ActivationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContainerView(inflater.inflate(R.layout.fragment_fridge_user_activate, container, false));
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ActivationViewModel2.class);

        // Observers are registered against the view lifecycle, so they are dropped with the view
        // and registered again on the next onCreateView.
        observeViewModel();
        bindListeners();

        return getContainerView();
    }

    /**
     * A rejected code only sets the field error and leaves the form showing. An accepted code
     * shows the progress panel first, and the panel stays up until the view model reports a
     * navigation or error event.
     */
    private void submitActivation() {
        hideKeyboard();
        if (!viewModel.isValidActivationCode(String.valueOf(((TextInputEditText) getContainerView()
                .findViewById(ViewIds.activation_code_edit_text)).getText()))) {
            ((TextInputLayout) getContainerView().findViewById(ViewIds.activationInputLayout))
                    .setError(getString(R.string.activationCodeInvalid));
        } else {
            setProgressVisible(getString(R.string.activatingProgressMessage), true);
            viewModel.activate(String.valueOf(((TextInputEditText) getContainerView()
                    .findViewById(ViewIds.activation_code_edit_text)).getText()));
        }
    }

    /**
     * Null hides the failure message. Codes without their own string fall to the generic text; for
     * example, ACTIVATION_FAILED_INVALID, which the view model sends for ACTIVATION_FAILED, shows
     * the generic activation-failed message.
     */
    private void showActivationError(@Nullable ErrorCode errorState) {
        setProgressVisible("", false);
        if (errorState == null) {
            ((TextView) getContainerView().findViewById(ViewIds.activationFailedTextView)).setVisibility(View.GONE);
        } else {
            String err;
            switch (errorState) {
                case ACTIVATION_FAILED_ALLOCATION_EXCEEDED:
                    err = getString(R.string.scst_allocationExceededMessage);
                    break;
                case ACTIVATION_FAILED_DEACTIVATED:
                    err = getString(R.string.scst_device_deactivated);
                    break;
                case SERVER_COMMUNICATION_FAILED:
                    err = getString(R.string.scst_could_not_connect_to_server);
                    break;
                default:
                    err = getString(R.string.scst_activation_failed);
            }
            ((TextView) getContainerView().findViewById(ViewIds.activationFailedTextView)).setText(err);
            ((TextView) getContainerView().findViewById(ViewIds.activationFailedTextView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the button, text changes and the keyboard action so that both the button and the
     * keyboard reach submitActivation, and so that editing clears earlier errors.
     */
    private void bindListeners() {
        ((Button) getContainerView().findViewById(ViewIds.activation_button)).setOnClickListener(view -> submitActivation());
        ((TextInputEditText) getContainerView().findViewById(ViewIds.activation_code_edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit enables the button only for non-empty text and clears both the field
            // error and the failure message, so an old error never sits beside a newly typed code.
            @Override
            public void afterTextChanged(Editable editable) {
                ((Button) getContainerView().findViewById(ViewIds.activation_button)).setEnabled(editable.length() > 0);
                ((TextInputLayout) getContainerView().findViewById(ViewIds.activationInputLayout)).setErrorEnabled(false);
                if (((TextView) getContainerView().findViewById(ViewIds.activationFailedTextView)).getVisibility() == View.VISIBLE) {
                    ((TextView) getContainerView().findViewById(ViewIds.activationFailedTextView)).setVisibility(View.GONE);
                }
            }
        });
        ((TextInputEditText) getContainerView().findViewById(ViewIds.activation_code_edit_text)).setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Enter from a hardware key and the Done action both submit. Returning false leaves
            // the event unconsumed, so the editor's default handling still runs.
            if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                submitActivation();
            }
            return false;
        });
    }

    /**
     * Null, and any screen other than the three handled, navigates nowhere, but the progress panel
     * is hidden in every case.
     */
    private void handleNavigation(@Nullable Screen screen) {
        if (screen != null) {
            switch (screen) {
                case MAIN:
                    listener.onAuthenticated();
                    break;
                case APP_ACCESS:
                    listener.openAppAccess();
                    break;
                case CLOSE_APP:
                    listener.closeApp();
                    break;
            }
        }
        setProgressVisible("", false);
    }

    private void observeViewModel() {
        viewModel.getNavigationState().observe(getViewLifecycleOwner(), this::handleNavigation);
        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::showActivationError);
    }

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * With visible set to true, the activation form is hidden and the progress panel shown; with
     * false, the reverse. Visibility is set at once and again when each alpha animation ends, so
     * the end state matches the one requested.
     */
    private void setProgressVisible(String text, boolean visible) {
        // The platform's short animation duration, in milliseconds, is shared by both fades.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        ((ConstraintLayout) getContainerView().findViewById(ViewIds.activation_layout)).setVisibility(visible ? View.GONE : View.VISIBLE);
        ((ConstraintLayout) getContainerView().findViewById(ViewIds.activation_layout)).animate().setDuration(shortAnimTime).alpha(
                visible ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ConstraintLayout) getContainerView().findViewById(ViewIds.activation_layout)).setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });

        // The message is replaced only when showing with non-empty text, so hiding with an empty
        // string keeps the last message for the next time the panel appears.
        if (visible && text.length() > 0) {
            ((TextView) getContainerView().findViewById(ViewIds.progress_layout).findViewById(ViewIds.progress_text_view)).setText(text);
        }

        getContainerView().findViewById(ViewIds.progress_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
        getContainerView().findViewById(ViewIds.progress_layout).animate().setDuration(shortAnimTime).alpha(
                visible ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getContainerView().findViewById(ViewIds.progress_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
