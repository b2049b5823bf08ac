/*
 * Inflates the user manager layout and installs its toolbar as the action bar with up navigation.
 * On a fresh start it shows a UserManagerWebFragment in the fragment container under a fixed tag.
 * findViewCached remembers view lookups by id in a map created on first use.
 */
package com.melnoria.connect.ui.userManager;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import java.util.HashMap;

public final class UserManagerActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);

        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));

        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // Runs only on first creation and only when no fragment carries the tag, so a restored
        // activity keeps the fragment the system recreated instead of adding a second one.
        if (savedInstanceState == null) {
            if (getScreenFragmentManager().findFragmentByTag("userManagerFragment") == null)
                replaceFragment(new UserManagerWebFragment(), R.id.fragment_container,
                        "userManagerFragment", false, false);
        }
    }

    public View findViewCached( int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View view = (View) ((HashMap) viewCache).get(id);

        if (view == null) {
            view = findViewById(id);
            ((HashMap) viewCache).put(id, view);
        }

        return view;
    }

}
