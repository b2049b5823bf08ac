/*
 * Shows the account setup choices and forwards each of its three button taps to the host, which
 * must implement Listener. onAttach captures the host as the listener. onCreateView inflates the
 * layout, stores it as the container view and wires the buttons. Each click reads the listener
 * through getListener at tap time, so the listener has to be set before any button is pressed.
 */
package com.melnoria.connect.ui.appAccess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AccountSetupFragment extends BaseFragment {
    /**
     * Set in onAttach; while it is unset, getListener throws.
     */
    private Listener listener;
    private HashMap viewCache;

    /**
     * The click handlers call this. It returns the listener, or throws the uninitialized-property
     * exception when onAttach has not set it, so a tap never calls a method on a null listener.
     */
    public static final Listener getListener(AccountSetupFragment accountSetupFragment) {
        Listener listener = accountSetupFragment.listener;
        if (listener != null) {
            return listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    /**
     * Needs the inflated layout already stored as the container view. If a button id is absent
     * from that layout, findViewById returns null and setOnClickListener throws.
     */
    private final void setupButtons() {
        ((Button) getContainerView().findViewById(ViewIds.owner_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener(AccountSetupFragment.this).onOwnerClicked();
            }
        });
        ((Button) getContainerView().findViewById(ViewIds.user_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener(AccountSetupFragment.this).onUserClicked();
            }
        });
        ((Button) getContainerView().findViewById(ViewIds.terms_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener(AccountSetupFragment.this).onTermsClicked();
            }
        });
    }

    // Drops the cached views.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement Listener fails at attach time rather than at the first
        // tap.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
            return;
        }
        throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onAttach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        // The Activity overload keeps the same rule: a failed cast is rethrown with a message that
        // names the host.
        try {
            this.listener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_account_setup, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_setup, container, false)");
        // The container view must be stored before setupButtons runs, because setupButtons finds
        // the buttons through it.
        setContainerView(inflate);
        setupButtons();
        return getContainerView();
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Callbacks for the owner, user and terms buttons; the host implements this interface.
     */
    public interface Listener {
        void onOwnerClicked();

        void onTermsClicked();

        void onUserClicked();
    }
}
