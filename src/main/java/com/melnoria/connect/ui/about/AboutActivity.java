/*
 * Hosts the about screen. onCreate installs the toolbar as the action bar with an up button and,
 * on a first launch, places AboutFragment in the fragment container. The fragment reports taps
 * back through onAboutItemSelected. That callback turns an item name into one of three actions: a
 * browser view of a web page, an in-place swap to TermsFragment, or the licenses list activity.
 */
package com.melnoria.connect.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutActivity extends BaseActivity
        implements AboutFragment.OnAboutItemSelectedListener {
    /**
     * Lazily created map from view id to the view found for that id; only findCachedView fills it.
     */
    private HashMap viewCache;

    @Override
    public void onAboutItemSelected(String itemName) {
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intent intent;
        // Each case constant is the String.hashCode of the literal checked inside that case. The
        // equals test rejects any other name that shares the hash. Unknown names fall to default
        // and do nothing.
        switch (itemName.hashCode()) {
            case -314498168:
                if (!itemName.equals("privacy")) {
                    return;
                }
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/resources/legal/privacy-policy/"));
                break;
            case 110250375:
                if (!itemName.equals("terms")) {
                    return;
                }
                // Terms stays inside this activity, so this case returns here and never reaches
                // startActivity.
                replaceFragment(new TermsFragment(), R.id.fragment_container, "termsFragment", true, true);
                return;
            case 874513490:
                if (!itemName.equals("licenses")) {
                    return;
                }
                intent = new Intent(this, OssLicensesMenuActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // When there is saved state, the fragment manager restores the existing fragments itself.
        // The tag lookup also stops a second AboutFragment from being added.
        if (savedInstanceState == null && getScreenFragmentManager().findFragmentByTag("aboutFragment") == null) {
            replaceFragment(new AboutFragment(), R.id.fragment_container, "aboutFragment", false, true);
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A null result is stored as well, but get then returns null again, so a missing id is
        // searched for on every call.
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
