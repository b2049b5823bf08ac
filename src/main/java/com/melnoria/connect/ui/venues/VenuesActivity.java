/*
 * Inflates the venues layout and installs its toolbar as the action bar with up navigation. On a
 * fresh start it shows a VenuesFragment in the fragment container under a fixed tag.
 * findViewCached memoises findViewById results by id.
 */
package com.melnoria.connect.ui.venues;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import java.util.HashMap;

public final class VenuesActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues);

        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolbar));

        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // Skipped after a restore or when a fragment already carries the tag, so the recreated
        // fragment is not duplicated.
        if (savedInstanceState == null) {
            if (getScreenFragmentManager().findFragmentByTag("venuesFragment") == null)
                replaceFragment(new VenuesFragment(), R.id.fragment_container,
                        "venuesFragment", false, false);
        }
    }

    public View findViewCached(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View) ((HashMap) this.viewCache).get(id);

        // A null result is stored too, and get cannot tell a stored null from a missing key, so an
        // absent id is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            ((HashMap) this.viewCache).put(id, view);
        }

        return view;
    }

}
