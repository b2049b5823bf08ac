/*
 * Shows a screen with two buttons and reports the user's choice to the host. The login button
 * passes true and the new-user button passes false to LoginChoiceListener.onLoginChoice. The host
 * is captured as the listener in onAttach, and the buttons are wired only after the layout is
 * inflated and set as the container view.
 */
package com.melnoria.connect.ui.appAccess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseFragment;

import java.util.HashMap;

public final class LoginChoiceFragment extends BaseFragment {
    private LoginChoiceListener listener;
    private HashMap viewCache;

    public interface LoginChoiceListener {
        void onLoginChoice(boolean isLogin);
    }


    public LoginChoiceFragment() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener makes the cast throw, and the exception
            // is rethrown naming the host.
            listener = (LoginChoiceListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws at attach time, so a host without the listener is caught before either button can
        // be pressed.
        if (context instanceof LoginChoiceFragment.LoginChoiceListener) {
            listener = (LoginChoiceFragment.LoginChoiceListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContainerView(inflater.inflate(R.layout.fragment_new_existing, container, false));

        // Needs the container view set just above, since bindButtons looks up its buttons through
        // it.
        bindButtons();

        return getContainerView();
    }

    /**
     * The click handlers read listener at click time rather than when they are bound.
     */
    private void bindButtons() {
        ((Button) getContainerView().findViewById(ViewIds.login_button)).setOnClickListener(view -> listener.onLoginChoice(true));
        ((Button) getContainerView().findViewById(ViewIds.new_user_button)).setOnClickListener(view -> listener.onLoginChoice(false));
    }
}
