/*
 * Hosts the account-management screen. It inflates its layout, installs the toolbar as the action
 * bar with an up button, and adds one ManageAccountFragment to the container. The fragment is
 * added only on a fresh start with no fragment already under that tag.
 */
package com.melnoria.connect.ui.manageAccount;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import java.util.HashMap;

/**
 * Activity for Manage Account screen.
 */
public final class ManageAccountActivity extends BaseActivity {
    /**
     * Created lazily by findCachedViewById; a raw map keyed by boxed view ids.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_account);

        // The toolbar is installed first, so the action bar read below is this toolbar.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Add fragment if not re-created by Android framework
        if (savedInstanceState == null &&
            getScreenFragmentManager().findFragmentByTag("manageAccountFragment") == null) {

            replaceFragment(new ManageAccountFragment(), R.id.fragment_container,
                    "manageAccountFragment", false, false);
        }
    }

    /**
     * Calls findViewById once per id and reuses the result. A null result is stored too, but it
     * reads back as null, so a missing view is searched for again on each call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
