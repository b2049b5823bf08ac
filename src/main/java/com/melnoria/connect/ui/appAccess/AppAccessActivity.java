/*
 * Hosts the sign-in flow in one fragment container and listens for every fragment shown in it.
 * onCreate places AccountSetupFragment first. The owner, user, terms and login-choice callbacks
 * each replace the current fragment with the next screen, but skip the swap when a fragment with
 * that tag already exists. onAuthenticated finishes with an OK result, onForgotPassword opens the
 * user manager screen, and closeApp ends the process.
 */
package com.melnoria.connect.ui.appAccess;

import android.content.Intent;
import android.os.Bundle;

import com.melnoria.connect.R;
import com.melnoria.connect.ui.about.TermsFragment;
import com.melnoria.connect.ui.shared.BaseActivity;
import com.melnoria.connect.ui.userManager.UserManagerActivity;

import kotlin.text.StringsKt;

public final class AppAccessActivity extends BaseActivity
        implements AccountSetupFragment.Listener, LoginChoiceFragment.LoginChoiceListener,
        FridgeOwnerAuthFragment.AuthListener, ActivationFragment.ActivationListener,
        ResetPasswordFragment.ResetPasswordListener, ResetInstructionFragment.InstructionListener {
    @Override
    public void onAuthenticated() {
        // -1 is Activity.RESULT_OK, so the caller sees success with an empty data intent.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onForgotPassword(String email) {
        Intent intent = new Intent(this, UserManagerActivity.class);
        // A null email, or a blank one, is sent as an empty string, so the extra is
        // never null.
        if (email == null || StringsKt.isBlank(email)) {
            email = "";
        }
        intent.putExtra("email", email);
        startActivity(intent);
    }

    @Override
    public void onLoginChoice(boolean isNewAccount) {
        // The tag check stops a repeated tap from stacking a second copy of the same screen.
        if (getScreenFragmentManager().findFragmentByTag("fridgeOwnerActivateFragment") == null) {
            replaceFragment(FridgeOwnerAuthFragment.Companion.newInstance(isNewAccount), R.id.fragment_container, "fridgeOwnerActivateFragment", true, true);
        }
    }

    @Override
    public void onNavigateBack() {
        // Moves forward to the reset instructions screen instead of popping the back stack.
        replaceFragment(ResetInstructionFragment.Companion.newInstance(), R.id.fragment_container, "resetPasswordInstructionsFragment", true, true);
    }

    @Override
    public void onOwnerClicked() {
        if (getScreenFragmentManager().findFragmentByTag("newOrExistingFragment") == null) {
            replaceFragment(new LoginChoiceFragment(), R.id.fragment_container, "newOrExistingFragment", true, true);
        }
    }

    @Override
    public void onRetry() {
        if (getSupportFragmentManager().findFragmentByTag("fridgeOwnerActivateFragment") != null) {
            // With flags 0, the back stack pops the entries above the one with this name and
            // leaves that entry in place.
            getSupportFragmentManager().popBackStackImmediate("fridgeOwnerActivateFragment", 0);
        }
    }

    @Override
    public void onTermsClicked() {
        if (getScreenFragmentManager().findFragmentByTag("termsAndConditionsFragment") == null) {
            replaceFragment(new TermsFragment(), R.id.fragment_container, "termsAndConditionsFragment", true, true);
        }
    }

    @Override
    public void onUserClicked() {
        if (getScreenFragmentManager().findFragmentByTag("fridgeUserActivateFragment") == null) {
            replaceFragment(new ActivationFragment(), R.id.fragment_container, "fridgeUserActivateFragment", true, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_access);
        // Skipped on recreation, when the fragment manager restores the fragments itself. This
        // root screen is the only call here that passes false as the fourth argument.
        if (savedInstanceState == null && getScreenFragmentManager().findFragmentByTag("accountSetupFragment") == null) {
            replaceFragment(new AccountSetupFragment(), R.id.fragment_container, "accountSetupFragment", false, true);
        }
    }

    @Override
    public void openAppAccess() {
        // Pops only the top back-stack entry.
        getScreenFragmentManager().popBackStack();
    }

    @Override
    public void closeApp() {
        // finishAffinity closes this task's activities, and then the process exits. The throw
        // below runs only if System.exit returns.
        finishAffinity();
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
