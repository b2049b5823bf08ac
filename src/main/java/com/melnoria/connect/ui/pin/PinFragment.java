/*
 * Runs the PIN screen in one of two modes chosen by the setPin flag: setting a new PIN with a
 * confirmation field, or entering an existing PIN to log in. The flags come from the bundle built
 * by PinFragmentFactory, are read in onCreate and saved again in onSaveInstanceState. onCreateView
 * binds the layout, gets PinLoginViewModel, observes its results and wires the views; text
 * watchers and focus loss run the validators and enable the submit buttons. A submit clears the
 * fields, swaps the form for a progress view and calls the view model. Its results reach either
 * the host, which must implement PinFragmentListener, or showErrorState.
 */
package com.melnoria.connect.ui.pin;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.ErrorCode;
import com.melnoria.connect.ui.shared.BaseFragment;
import com.melnoria.connect.ui.shared.InputValidator;
import com.melnoria.connect.ui.shared.MatchFieldValidator;
import com.melnoria.connect.ui.shared.PinValidator;
import com.melnoria.connect.util.SingleLiveEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PinFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Shared factory; the null argument only satisfies the marker constructor, which delegates to
     * the private one.
     */
    public static final PinFragmentFactory factory = new PinFragmentFactory(null);

    /**
     * Callbacks to the host: onAttach throws unless the host implements this, and both the
     * forgot-PIN button and the PIN result observer call it.
     */
    public interface PinFragmentListener {
        void onForgotPin();
        void onPinSetRequested();
        void onPinAccepted();
    }

    public final static class PinFragmentFactory {
        private PinFragmentFactory(){}

        /**
         * The marker is ignored; this just delegates to the private constructor.
         */
        public PinFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The bundle keys must match the ones read back in onCreate. The boolean fields stay false until
         * then.
         */
        public final PinFragment newInstance(boolean setPin, boolean userIsOwner) {
            PinFragment fragment = new PinFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("setPin", setPin);
            bundle.putBoolean("userIsOwner", userIsOwner);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    /**
     * Set in onAttach and null before that; the click and observer callbacks dereference it
     * without a check.
     */
    private PinFragmentListener listener;
    /**
     * Assigned in onCreateView, before observeViewModel subscribes and before any submit can reach
     * it.
     */
    private PinLoginViewModel viewModel;
    /**
     * True shows the set-PIN form, false the enter-PIN form; restored from saved state or
     * arguments in onCreate.
     */
    private boolean setPin;
    /**
     * Only read by the forgot-PIN button: true asks the host to set a PIN, false reports a
     * forgotten PIN.
     */
    private boolean userIsOwner;
    /**
     * Last validation results, updated by isPinValid and onFocusChange; onFocusChange enables the
     * set-PIN button from both, so one may be stale when only the other field was just checked.
     */
    private boolean enterPinValid;
    private boolean confirmPinMatches;

    /**
     * Created in setupPinViews against whichever PIN field the mode shows; confirmPinValidator is
     * only created in set-PIN mode and stays null otherwise.
     */
    private PinValidator pinValidator;
    private MatchFieldValidator confirmPinValidator;

    private HashMap cachedViews;


    /**
     * Casts the host activity to the listener, rethrowing a failed cast as a ClassCastException
     * whose message names the host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PinFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * Same contract as the Activity overload, but checks with instanceof and throws a
     * RuntimeException instead of failing a cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PinFragmentListener) {
            listener = (PinFragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore setPin and userIsOwner are read back from the saved state. On the first
        // creation they come from the arguments.
        if (savedInstanceState != null) {
            // setPin is only overwritten when its key is present, while a missing userIsOwner key
            // reads as false.
            if (savedInstanceState.containsKey("setPin")) {
                setPin =  savedInstanceState.getBoolean("setPin");
            }
            userIsOwner = savedInstanceState.getBoolean("userIsOwner");
        } else {
            // With no arguments both flags keep their default false, giving the enter-PIN form
            // whose forgot button calls onForgotPin.
            Bundle args = getArguments();
            if (args != null) {
                setPin = args.getBoolean("setPin");
                userIsOwner = args.getBoolean("userIsOwner");
            }
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both flags are saved so a recreated fragment rebuilds the same form with the same
        // forgot-PIN behaviour.
        outState.putBoolean("setPin", setPin);
        outState.putBoolean("userIsOwner", userIsOwner);
    }


    /**
     * Order matters: the container view is set before anything calls getContainerView, and the
     * view model exists before observeViewModel subscribes to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View v = inflater.inflate(R.layout.fragment_pin, container, false);
        Intrinsics.checkNotNullExpressionValue(v, "inflater.inflate(R.layou\u2026nt_pin, container, false)");
        setContainerView(v);

        // Scoped to this fragment, so repeated lookups while the fragment lives return the same
        // PinLoginViewModel.
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(PinLoginViewModel.class);

        observeViewModel();
        // setupPinViews reads setPin, so onCreate must already have restored it.
        setupPinViews();

        return getContainerView();
    }


    /**
     * Submits the enter-PIN form only when isPinValid accepts the field; otherwise nothing happens
     * and the field keeps its text. The outcome arrives later through the observers registered in
     * observeViewModel.
     */
    private void submitEnterPin() {

        if (isPinValid()) {
            hideKeyboard();
            TextInputEditText editText = getContainerView().findViewById(ViewIds.enterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.enterPinEditText");
            Editable editable = editText.getText();
            if (editable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The PIN is copied to a String before the clear below, which empties this same
            // Editable.
            String pin = editable.toString();
            //empty pin edittext
            editText = getContainerView().findViewById(ViewIds.enterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.enterPinEditText");
            editable = editText.getText();
            if (editable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            editable.clear();

            editText = getContainerView().findViewById(ViewIds.enterPinEditText);
            // Losing focus runs onFocusChange, which revalidates the now empty field and sets the
            // enter button from that result.
            editText.clearFocus();

            ConstraintLayout view = getContainerView().findViewById(ViewIds.enterPinLayout);
            Intrinsics.checkNotNullExpressionValue(view, "containerView.enterPinLayout");
            // An empty message leaves the progress text as it was; the enter form fades out and
            // the progress view appears.
            showProgress("", true, view);

            viewModel.loginWithPin(pin);
        }
    }


    /**
     * Restores the form for the current mode and shows or hides the login error text; a null code
     * only hides it, and a code with no case here shows an empty but visible message.
     */
    private void showErrorState(ErrorCode error) {

        ViewGroup layout = setPin ? getContainerView().findViewById(ViewIds.setPinLayout) :
                getContainerView().findViewById(ViewIds.enterPinLayout);
                Intrinsics.checkNotNullExpressionValue(layout, "if (setPin){containerVie\u2026ainerView.enterPinLayout}");
        showProgress("", false, layout);

        String errorMessage;
        if (error == null) {
            TextView errorView = getContainerView().findViewById(ViewIds.loginFailedTextView);
            Intrinsics.checkNotNullExpressionValue(errorView, "containerView.loginFailedTextView");
            errorView.setVisibility(View.GONE);
        } else {

            // Stays empty for any code other than the two handled below.
            errorMessage = "";
            switch (error) {

                case LOGIN_WITH_PIN_FAILED:
                    errorMessage = getString(R.string.login_with_pin_failed);
                    break;

                case LOGIN_WITH_PIN_TOO_MANY_ATTEMPTS:
                    errorMessage = getString(R.string.login_with_pin_too_many_attempts);
                    break;
            }
            Intrinsics.checkNotNullExpressionValue(errorMessage, "when (errorState) {\n\n   \u2026e  -> {\"\"}\n\n            }");
            TextView errorView = getContainerView().findViewById(ViewIds.loginFailedTextView);
            Intrinsics.checkNotNullExpressionValue(errorView, "containerView.loginFailedTextView");
            errorView.setText(errorMessage);
            errorView = getContainerView().findViewById(ViewIds.loginFailedTextView);
            Intrinsics.checkNotNullExpressionValue(errorView, "containerView.loginFailedTextView");
            errorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the form for the current mode, hides the other, creates the validators and wires
     * buttons and listeners. Each branch picks the field that gets the editor action and focus
     * listener after the if: the confirm field in set-PIN mode, the PIN field in enter-PIN mode.
     */
    private void setupPinViews() {

        EditText editText;
        TextView.OnEditorActionListener listener;

        if (setPin) {
            ViewGroup layout = getContainerView().findViewById(ViewIds.setPinLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "containerView.setPinLayout");
            layout.setVisibility(View.VISIBLE);
            layout = getContainerView().findViewById(ViewIds.enterPinLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "containerView.enterPinLayout");
            layout.setVisibility(View.GONE);

            TextInputLayout inputLayout = getContainerView().findViewById(ViewIds.setEnterPinInputLayout);
            Intrinsics.checkNotNullExpressionValue(inputLayout, "containerView.setEnterPinInputLayout");
            // Validates the first set-PIN field; isPinValid and onFocusChange read it from this
            // field.
            pinValidator = new PinValidator(inputLayout);
            inputLayout = getContainerView().findViewById(ViewIds.setConfirmPinInputLayout);
            Intrinsics.checkNotNullExpressionValue(inputLayout, "containerView.setConfirmPinInputLayout");
            // Checks the confirm field against the first field, with three message resources
            // handed to the validator.
            confirmPinValidator = new MatchFieldValidator(inputLayout, R.string.pinsNotSameErrorMessage,
                    R.string.confirmPinErrorMessage, R.string.pinErrorMessage);

            getContainerView().findViewById(ViewIds.setPinButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    submitSetPin();
                }
            });

            // The confirm field gets the same focus listener after the branch, so losing focus in
            // either field updates the set-PIN button.
            getContainerView().findViewById(ViewIds.setEnterPinEditText).setOnFocusChangeListener(this);

            TextInputEditText editText2 = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
            // Only lengths 1 and 4 react: the first character clears the old error text and the
            // fourth re-runs isPinValid to set the button. Example: typing 1, 2, 3, 4 clears the
            // error at length 1 and sets the button at length 4; deleting back to length 3 leaves
            // the button as it was.
            editText2.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    if (s == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    switch (s.length()) {
                        case 1:
                            TextView errorTextView = getContainerView().findViewById(ViewIds.setPinFailedTextView);
                            Intrinsics.checkNotNullExpressionValue(errorTextView, "containerView.setPinFailedTextView");
                            errorTextView.setText("");
                            break;

                        case 4:
                            Button setPinButton = getContainerView().findViewById(ViewIds.setPinButton);
                            Intrinsics.checkNotNullExpressionValue(setPinButton, "containerView.setPinButton");
                            setPinButton.setEnabled(isPinValid());
                            break;

                        default:
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            editText = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
            listener = new TextView.OnEditorActionListener() {
                public final boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
                    // The Enter key or the IME Done action submits; returning false leaves the
                    // event unconsumed.
                    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                        submitSetPin();
                    }
                    return false;
                }
            };

        } else {

            ViewGroup layout = getContainerView().findViewById(ViewIds.setPinLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "containerView.setPinLayout");
            layout.setVisibility(View.GONE);
            layout = getContainerView().findViewById(ViewIds.enterPinLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "containerView.enterPinLayout");
            layout.setVisibility(View.VISIBLE);

            TextInputLayout inputlayout = getContainerView().findViewById(ViewIds.enterPinInputLayout);
            Intrinsics.checkNotNullExpressionValue(inputlayout, "containerView.enterPinInputLayout");
            pinValidator = new PinValidator(inputlayout);

            getContainerView().findViewById(ViewIds.enterPinButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitEnterPin();
                }
            });

            // An owner is sent to set a new PIN; anyone else gets the forgotten-PIN flow from the
            // host.
            getContainerView().findViewById(ViewIds.forgotPinButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userIsOwner) {
                        PinFragment.this.listener.onPinSetRequested();
                    } else {
                        PinFragment.this.listener.onForgotPin();
                    }
                }
            });

            editText = getContainerView().findViewById(ViewIds.enterPinEditText);
            // Same submit rule as the confirm field, but calls submitEnterPin.
            listener = new TextView.OnEditorActionListener() {
                public final boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
                    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                        submitEnterPin();
                    }
                    return false;
                }

            };


        }
        // Applies to the field chosen in the branch above.
        editText.setOnEditorActionListener(listener);
        editText.setOnFocusChangeListener(this);

        // Added in both modes, so in set-PIN mode it watches the hidden enter-PIN field.
        TextInputEditText enterPinEt = getContainerView().findViewById(ViewIds.enterPinEditText);

        enterPinEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Same length rule as the confirm field: length 1 clears loginFailedTextView,
                // length 4 sets the enter button from isPinValid.
                switch (s.length()) {
                    case 1:
                        TextView errorTextView = getContainerView().findViewById(ViewIds.loginFailedTextView);
                        Intrinsics.checkNotNullExpressionValue(errorTextView, "containerView.loginFailedTextView");
                        errorTextView.setText("");
                        break;
                    case 4: Button enterPinButton = getContainerView().findViewById(ViewIds.enterPinButton);
                        Intrinsics.checkNotNullExpressionValue(enterPinButton, "containerView.enterPinButton");
                        enterPinButton.setEnabled(isPinValid());
                        break;

                    default:
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }


    /**
     * Validates the fields of the current mode and caches the flags as a side effect. In set-PIN
     * mode it returns true only when the first field passes and the confirm field matches it; a
     * validator still null, meaning setupPinViews has not run, throws.
     */
    private boolean isPinValid() {

        if (setPin) {
            InputValidator inputValidator = pinValidator;
            if (inputValidator != null) {
                TextInputEditText editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
                // String.valueOf turns a null text into the string "null", so the validator never
                // receives null.
                enterPinValid = inputValidator.validate(String.valueOf(editText.getText()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPinFieldValidator");
                throw null;
            }

            MatchFieldValidator matchFieldValidator = confirmPinValidator;
            if (matchFieldValidator != null) {
                TextInputEditText editText = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "containerView.setConfirmPinEditText");
                String matchText = String.valueOf(editText.getText());
                editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
                // The confirm text is the first argument and the first field's text the second.
                confirmPinMatches = matchFieldValidator.matches(matchText, String.valueOf(editText.getText()));
                // Both validators run before the result is combined, so both cached flags are
                // refreshed on every call.
                return enterPinValid && confirmPinMatches;

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mConfirmFieldValidator");
                throw null;
            }
        } else {
            InputValidator inputValidator = pinValidator;
            if (inputValidator != null) {
                TextInputEditText editText = getContainerView().findViewById(ViewIds.enterPinEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "containerView.enterPinEditText");
                enterPinValid = inputValidator.validate(String.valueOf(editText.getText()));
                return enterPinValid;

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPinFieldValidator");
                throw null;
            }
        }
    }


    /**
     * Submits the set-PIN form only when isPinValid passes: it copies the first field, clears both
     * fields, swaps the form for the progress view and hands the PIN to the view model.
     */
    private void submitSetPin() {

        if (isPinValid()) {
            hideKeyboard();
            TextInputEditText editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
            Editable editable = editText.getText();
            if (editable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String pin = editable.toString();

            editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
            editable = editText.getText();
            if (editable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            editable.clear();

            editText = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.setConfirmPinEditText");
            editable = editText.getText();
            if (editable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            editable.clear();

            ConstraintLayout view = getContainerView().findViewById(ViewIds.setPinLayout);
            Intrinsics.checkNotNullExpressionValue(view, "containerView.setPinLayout");
            // A non-empty message replaces the progress text before the progress view is shown.
            showProgress("Setting PIN...", true, view);

            viewModel.setPin(pin);
        }
    }


    /**
     * Both observers are tied to getViewLifecycleOwner(), so they stop delivering with it.
     */
    private void observeViewModel() {

        ((SingleLiveEvent) viewModel.getPinResult())
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {

                    // A null value throws; false does nothing here, and only true reaches the
                    // host.
                    public final void onChanged(Boolean pinAccepted) {
                        if (pinAccepted == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        if (pinAccepted) {
                            listener.onPinAccepted();
                        }
                    }
                });

        viewModel.getError()
                .observe(getViewLifecycleOwner(), new Observer<ErrorCode>() {

                    // A null code hides the error text, while any other code restores the form and
                    // shows its message.
                    public final void onChanged(ErrorCode errorCode) {
                        showErrorState(errorCode);
                    }
                });
    }


    /**
     * Crossfades the given form and the progress layout over the platform's short animation time:
     * show true hides the form and reveals the progress layout, false does the opposite. msg is
     * only applied when show is true and it is not empty.
     */
    private void showProgress(String msg, boolean show, View view) {

        final int shortAnim = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The form's visibility is set before its fade, and VisibilityAnimatorListener sets the
        // same value again when the fade ends.
        view.setVisibility(show ? View.GONE : View.VISIBLE);
        view.animate().setDuration((long) shortAnim).alpha((float) (show ? 0 : 1))
                .setListener(new VisibilityAnimatorListener(view, show));

        if (show && msg.length() > 0) {
            TextView messageTextView = getContainerView().findViewById(ViewIds.progress_layout).findViewById(ViewIds.progress_text_view);
            Intrinsics.checkNotNullExpressionValue(messageTextView, "containerView.progress_layout.progress_text_view");
            messageTextView.setText(msg);
        }

        // The progress layout follows the same pattern: visibility first, then an alpha animation
        // whose end handler sets it once more.
        getContainerView().findViewById(ViewIds.progress_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        getContainerView().findViewById(ViewIds.progress_layout).animate().setDuration((long) shortAnim).alpha(
                (float) (show ? 1 : 0)).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");

                View progressLayout = getContainerView().findViewById(ViewIds.progress_layout);
                Intrinsics.checkNotNullExpressionValue(progressLayout, "containerView.progress_layout");
                progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Clears the view cache after the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }


    @Override
    public void clearCache() {
        // Does nothing while no cache map exists.
        HashMap hashMap = cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * Ignores gaining focus; on losing it, revalidates the field that lost focus, clears the error
     * text and sets the submit button from the cached flags.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }

        // A null view throws before any ID is compared.
        if (v == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int id = v.getId();

        TextInputEditText editText;
        // Example: the first set-PIN field loses focus holding a PIN the validator accepts, so
        // enterPinValid becomes true, but confirmPinMatches keeps its last value, false at first,
        // so the button stays disabled until the confirm field is checked.
        if (setPin) {
            editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
            if (id == editText.getId()) {
                InputValidator inputValidator = pinValidator;
                if (inputValidator != null) {
                    editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
                    Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
                    enterPinValid = inputValidator.validate(String.valueOf(editText.getText()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPinFieldValidator");
                    throw null;
                }
            } else {
                editText = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "containerView.setConfirmPinEditText");
                if (id == editText.getId()) {
                    MatchFieldValidator matchFieldValidator = confirmPinValidator;
                    if (matchFieldValidator != null) {
                        editText = getContainerView().findViewById(ViewIds.setConfirmPinEditText);
                        Intrinsics.checkNotNullExpressionValue(editText, "containerView.setConfirmPinEditText");
                        String matchText = String.valueOf(editText.getText());
                        editText = getContainerView().findViewById(ViewIds.setEnterPinEditText);
                        Intrinsics.checkNotNullExpressionValue(editText, "containerView.setEnterPinEditText");
                        confirmPinMatches = matchFieldValidator.matches(matchText, String.valueOf(editText.getText()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mConfirmFieldValidator");
                        throw null;
                    }
                }
            }
            TextView resultTv = getContainerView().findViewById(ViewIds.setPinFailedTextView);
            Intrinsics.checkNotNullExpressionValue(resultTv, "containerView.setPinFailedTextView");
            resultTv.setText("");
            Button mSetPinButton = getContainerView().findViewById(ViewIds.setPinButton);
            Intrinsics.checkNotNullExpressionValue(mSetPinButton, "containerView.setPinButton");
            mSetPinButton.setEnabled(enterPinValid && confirmPinMatches);
        } else {
            // Enter-PIN mode has one field to check; any other view losing focus still clears the
            // error and sets the button from the cached flag.
            editText = getContainerView().findViewById(ViewIds.enterPinEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "containerView.enterPinEditText");
            if (id == editText.getId()) {
                InputValidator inputValidator = pinValidator;
                if (inputValidator != null) {
                    editText = getContainerView().findViewById(ViewIds.enterPinEditText);
                    Intrinsics.checkNotNullExpressionValue(editText, "containerView.enterPinEditText");
                    enterPinValid = inputValidator.validate(String.valueOf(editText.getText()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPinFieldValidator");
                    throw null;
                }
            }
            TextView resultTv = getContainerView().findViewById(ViewIds.loginFailedTextView);
            Intrinsics.checkNotNullExpressionValue(resultTv, "containerView.loginFailedTextView");
            resultTv.setText("");
            Button enterButton = getContainerView().findViewById(ViewIds.enterPinButton);
            Intrinsics.checkNotNullExpressionValue(enterButton, "containerView.enterPinButton");
            enterButton.setEnabled(enterPinValid);
        }
    }
}
