/*
 * Shows a fixed instruction screen whose only action is the retry button, which calls back into
 * the host. The host activity must implement InstructionListener, or attaching fails.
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

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseFragment;

/**
 * Tells the owner that a reset mail is on its way; retry goes back to the log-in screen.
 */
public final class ResetInstructionFragment extends BaseFragment {
    /**
     * Shared instance through which callers build the fragment; newInstance takes no arguments
     * because the screen keeps no state.
     */
    public static final Companion Companion = new Companion();

    private InstructionListener listener;

    public interface InstructionListener {
        void onRetry();
    }

    public static final class Companion {
        private Companion() {
        }

        public ResetInstructionFragment newInstance() {
            return new ResetInstructionFragment();
        }
    }

    public ResetInstructionFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof InstructionListener) {
            listener = (InstructionListener) context;
        } else {
            // Fails at attach time, so the retry click below has a host to call.
            throw new RuntimeException(context + " must implement InstructionListener");
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // Same check for the Activity overload; a wrong host surfaces as a ClassCastException
            // that names it.
            listener = (InstructionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement InstructionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContainerView(inflater.inflate(R.layout.fragment_reset_instruction, container, false));
        // The click does nothing else; the host decides where retry leads.
        getContainerView().findViewById(ViewIds.button_retry).setOnClickListener(v -> listener.onRetry());
        return getContainerView();
    }
}
