/*
 * Hosts the contact screen: it installs the toolbar as the action bar with up and home buttons and
 * puts a ContactFragment into the fragment container. findViewCached keeps the results of
 * findViewById in a lazily created map.
 */
package com.melnoria.connect.ui.contact;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.shared.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ContactActivity extends BaseActivity {
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_contact);
      Toolbar toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      // Here a null action bar is not skipped: onCreate throws NullPointerException, so this
      // screen needs the toolbar to become the action bar.
      if (actionBar == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         actionBar.setDisplayHomeAsUpEnabled(true);
         // The action bar is fetched again and checked the same way before the home button is
         // enabled.
         actionBar = this.getSupportActionBar();
         if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            actionBar.setHomeButtonEnabled(true);
            // The fragment is added only on a fresh start with no tagged fragment present, so a
            // restored ContactFragment is not duplicated after recreation.
            if (savedInstanceState == null && this.getScreenFragmentManager().findFragmentByTag("contactFragment") == null) {
               this.replaceFragment(new ContactFragment(), R.id.fragment_container, "contactFragment", false, false);
            }

         }
      }
   }

   /**
    * The cache lives as long as the activity. A null result is stored but is looked up again on
    * the next call.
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
