/*
 * Hosts the app-settings screen: onCreate installs the layout's toolbar as the action bar with an
 * up button and puts an AppSettingsFragment into the fragment container. findViewCached remembers
 * findViewById results in a map that it creates on first use.
 */
package com.melnoria.connect.ui.appSettings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import java.util.HashMap;

public final class AppSettingsActivity extends BaseActivity {
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_app_settings);
      Toolbar toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeButtonEnabled(true);
      }

      // A fragment is added only on a fresh start and only when none with this tag exists. This
      // keeps a recreated activity from stacking a second settings fragment over the one the
      // fragment manager restored.
      if (savedInstanceState == null && this.getScreenFragmentManager().findFragmentByTag("appSettingsFragment") == null) {
         this.replaceFragment(new AppSettingsFragment(), R.id.fragment_container, "appSettingsFragment", false, false);
      }

   }

   /**
    * Ids are boxed to Integer keys, and entries are never removed. A null lookup is stored but
    * still counts as a miss, so findViewById runs again on the next call.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
