/*
 * Hosts the FAQ screen: it sets the toolbar as an action bar with up navigation and puts a
 * FaqFragment into the container. Views found by id are cached in a map created on first use.
 */
package com.melnoria.connect.ui.faq;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import java.util.HashMap;

public final class FaqActivity extends BaseActivity {
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_faq);
      Toolbar toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeButtonEnabled(true);
      }

      // The fragment is added only on first creation with no "faqFragment" present, so rotation
      // does not add a second FaqFragment on top of the restored one.
      if (savedInstanceState == null && this.getScreenFragmentManager().findFragmentByTag("faqFragment") == null) {
         this.replaceFragment(new FaqFragment(), R.id.fragment_container, "faqFragment", false, false);
      }

   }

   /**
    * Each id is looked up once and then served from the map. A missing view is stored as null and
    * searched for again on the next call.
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
