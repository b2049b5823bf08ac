/*
 * Shows the event log. onCreate sets the toolbar as the action bar with an Up button and adds one
 * LogFragment into fragment_container under the tag "logFragment". It also asks for
 * WRITE_EXTERNAL_STORAGE, with request code 1, when that permission is not granted. findViewCached
 * remembers findViewById results in a map it creates on first use.
 */
package com.melnoria.connect.ui.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Activity to show Log of events.
 */
public final class LogActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_log);
        this.setSupportActionBar((Toolbar)this.findViewCached(ViewIds.toolbar));
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if(actionBar !=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The fragment is added only on a fresh start with no tagged fragment present, so
        // recreation does not stack a second LogFragment.
        if(savedInstanceState==null && this.getScreenFragmentManager().findFragmentByTag("logFragment")==null) {
            this.replaceFragment(new LogFragment(), R.id.fragment_container, "logFragment", false, false);
        }

        String[] perms = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        if(androidx.core.content.ContextCompat.checkSelfPermission((Context)this, perms[0])!=PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity)this, perms, 1);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1) {
            // The XOR with true negates the test, so grantResults[0] is read only when the array
            // is non-empty; Android passes empty arrays when the request is interrupted.
            if(grantResults.length==0 ^ true) {
                int grantResult = grantResults[0];
            }
        }

    }

    public View findViewCached(int id) {
        if(this._$_findViewCache==null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        // A lookup that finds nothing is stored as null, so a missing id is searched again on
        // every call.
        if(view==null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }


}
