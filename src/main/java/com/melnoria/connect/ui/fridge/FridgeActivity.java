/*
 * Shows one fridge, a CoolerView, as a five-tab pager of details, temperature, history, lighting
 * and alarms. onCreate reads the fridge name, the display name and the owner flag from the intent,
 * gets a ConnectionStateViewModel, observes its cooler, error and Bluetooth streams, and asks it
 * to select the named cooler. Cooler updates reach onRequestStateChanged, which stores the latest
 * CoolerView, builds the pager when data first arrives and keeps the action-bar title equal to the
 * cooler's tag. The owner flag, the first-view flag and the active tab survive recreation through
 * the saved-state bundle.
 */
package com.melnoria.connect.ui.fridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.ui.log.LogActivity;
import com.melnoria.connect.ui.shared.BaseActivity;
import com.melnoria.connect.ui.shared.TitleListener;
import com.melnoria.connect.util.Resource;
import com.melnoria.connect.util.ResourceStatus;
import com.dravalix.scs.scstracksdk.CoolerView;
import com.dravalix.scs.scstracksdk.StatusCode;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.HashMap;
import java.util.Iterator;

import timber.log.Timber;

public final class FridgeActivity extends BaseActivity implements TitleListener, FridgeDetailsFragment.FridgeNameListener {
   /**
    * Latest cooler from the view model. It is null until data arrives and becomes null again
    * whenever a resource carries no data.
    */
   private CoolerView fridge;
   /**
    * Name passed to selectCooler and to every tab fragment. It is set only from the intent, and
    * reading it while unset throws UninitializedPropertyAccessException.
    */
   private String fridgeName;
   private HashMap viewCache;
   /**
    * True until setupViewPager first runs. While it is true, setupViewPager picks the opening tab
    * from the cooler's QA status.
    */
   private boolean initialView = true;
   /**
    * First action-bar title, taken from the intent. If it was not supplied and an action bar
    * exists, onCreate throws.
    */
   private String localFridgeName;
   /**
    * Owner flag from the intent, overridden by the saved-state value on recreation. It is passed
    * to the details tab.
    */
   private boolean userIsOwner;
   private ConnectionStateViewModel viewModel;

   /**
    * Static bridge that the function-reference observer uses to reach the private
    * onRequestStateChanged.
    */
   public static final void dispatchRequestState(FridgeActivity activity, Resource resource) {
      activity.onRequestStateChanged(resource);
   }

   /**
    * Used by the pager adapter for every page. It throws UninitializedPropertyAccessException when
    * the intent had no fridgeName extra.
    */
   public static final String getFridgeName(FridgeActivity activity) {
      String name = activity.fridgeName;
      if (name != null) {
         return name;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("fridgeName");
         throw null;
      }
   }

   /**
    * Null resources are ignored. The pager is built only on a change from no cooler to a cooler.
    * Example: the first resource with data sets fridge and calls setupViewPager. The next resource
    * with data only replaces fridge. A resource with null data clears fridge, so the following
    * resource with data builds the pager again.
    */
   private final void onRequestStateChanged(Resource<CoolerView> resource) {
      if (resource != null) {
         if (this.fridge != null || resource.getData() == null) {
            this.fridge = resource.getData();
         } else {
            this.fridge = resource.getData();
            this.setupViewPager();
         }

         ResourceStatus status = resource.getStatus();
         // Only SUCCESS and BACKGROUND_UPDATE touch the title; every other status just updates
         // fridge above.
         switch(status) {
         case SUCCESS:
         case BACKGROUND_UPDATE:
            CoolerView cooler = this.fridge;
            if (cooler != null) {
               if (cooler == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               String tag = cooler.getTag();
               ActionBar actionBar = this.getSupportActionBar();
               CharSequence title;
               // Without an action bar, or when getTitle() gives null, the tag is compared with "Fridge".
               if (actionBar == null || (title = actionBar.getTitle()) == null) {
                  title = "Fridge";
               }

               // The title is rewritten only when it differs from the tag. Example: tag "A1" with
               // title "Fridge" becomes "A1"; a later update with tag "A1" changes nothing.
               if (!Intrinsics.areEqual(tag, title)) {
                  actionBar = this.getSupportActionBar();
                  if (actionBar != null) {
                     CoolerView current = this.fridge;
                     if (current != null) {
                        actionBar.setTitle(current.getTag());
                     } else {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                  }
               }
            }
            break;
         default:
            break;
         }
      }
   }

   /**
    * A new adapter is installed on each call. Offscreen limit 1 keeps one page on each side of the
    * current page alive.
    */
   private final void setupViewPager() {
      ViewPager pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
      Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
      pager.setAdapter(new FridgeActivity.FridgePagerAdapter(fragmentManager));
      pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
      Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
      pager.setOffscreenPageLimit(1);
      // Only the first setup chooses the opening tab; after that, initialView is false and this
      // method no longer moves the pager.
      if (this.initialView) {
         CoolerView cooler = this.fridge;
         if (cooler == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // open the details tab when the cooler is fine, otherwise the alarms tab
         if (cooler.getQaState().getStatus() == StatusCode.STATUS_OK) {
            pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
            Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
            pager.setCurrentItem(0);
         } else {
            pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
            Intrinsics.checkNotNullExpressionValue(pager, "viewpager");
            // 4 is the alarms position in FridgePagerAdapter.getItem, so reordering the tabs must
            // change this index as well.
            pager.setCurrentItem(4);
         }
      }

      this.initialView = false;
   }

   /**
    * Static bridge to the instance showBluetoothMessage, called from the Bluetooth observer.
    */
   public static final void showBluetoothMessage(FridgeActivity activity, boolean enabled, String message) {
      activity.showBluetoothMessage(enabled, message);
   }

   /**
    * Lookups are cached for the activity's lifetime. onSaveInstanceState accepts a null pager
    * returned from here.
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

   public final boolean isUserOwner() {
      return this.userIsOwner;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_fridge);
      Toolbar toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      // Each extra is optional. A missing fridgeName or localFridgeName leaves the field unset and
      // fails later, at the title or at selectCooler. A key present with a null value fails the
      // not-null check at once.
      if (this.getIntent().getExtras() != null) {
         if (this.getIntent().getExtras().containsKey("fridgeName")) {
            String name = this.getIntent().getExtras().getString("fridgeName");
            Intrinsics.checkNotNullExpressionValue(name, "intent.extras.getString(\"fridgeName\")");
            this.fridgeName = name;
         }

         if (this.getIntent().getExtras().containsKey("localFridgeName")) {
            String localName = this.getIntent().getExtras().getString("localFridgeName");
            Intrinsics.checkNotNullExpressionValue(localName, "intent.extras.getString(\"localFridgeName\")");
            this.localFridgeName = localName;
         }

         if (this.getIntent().getExtras().containsKey("userIsOwner")) {
            this.userIsOwner = this.getIntent().getExtras().getBoolean("userIsOwner");
         }
      }

      toolbar = (Toolbar)this.findViewCached(ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         String title = this.localFridgeName;
         if (title != null) {
            actionBar.setTitle(title);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("localFridgeName");
            throw null;
         }
      }

      // ViewModelProviders scopes the view model to this activity, so the same
      // ConnectionStateViewModel is returned after a configuration change. It is built by the
      // factory from getViewModelFactory.
      ViewModel model = ViewModelProviders.of(this, this.getViewModelFactory()).get(ConnectionStateViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026ider).get(VM::class.java)");
      this.viewModel = (ConnectionStateViewModel)model;
      ConnectionStateViewModel currentModel = this.viewModel;
      if (currentModel != null) {
         LiveData coolerData = currentModel.getCooler();

         // function reference to onRequestStateChanged
         final class CoolerRequestObserver extends FunctionReference implements Function1 {
            /**
             * Arity 1 with the activity as bound receiver; invoke casts that receiver back to
             * FridgeActivity.
             */
            CoolerRequestObserver(FridgeActivity activity) {
               super(1, activity);
            }

            /**
             * Name, owner and signature only describe the reference for Kotlin reflection; the
             * actual calls go through invoke.
             */
            @Override
            public final String getName() {
               return "coolerRequestStateChanged";
            }

            @Override
            public final KDeclarationContainer getOwner() {
               return Reflection.getOrCreateKotlinClass(FridgeActivity.class);
            }

            @Override
            public final String getSignature() {
               return "coolerRequestStateChanged(Lcom/melnoria/connect/util/Resource;)V";
            }

            public final void invoke(Resource<CoolerView> resource) {
               FridgeActivity.dispatchRequestState((FridgeActivity) receiver, resource);
            }

            /**
             * Generic Function1 entry point: it casts the argument, calls the typed invoke and
             * returns Unit as the Kotlin function contract requires.
             */
            @Override
            public Object invoke(Object resource) {
               invoke((Resource) resource);
               return Unit.INSTANCE;
            }
         }

         CoolerRequestObserver callback = new CoolerRequestObserver(this);
         // Observing with the activity as lifecycle owner means updates arrive only while it is at
         // least started, and the observer is removed on destroy.
         coolerData.observe(this, new FunctionObserver(callback));
         // A fridge name with no cooler is reported by the view model's error event.
         currentModel.getErrorEvent().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer messageRes) {
               // messageRes is a string resource id; a null value fails when it is unboxed for
               // Snackbar.make.
               Snackbar.make(FridgeActivity.this.findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG).show();
            }
         });
         currentModel = this.viewModel;
         if (currentModel != null) {
            String name = this.fridgeName;
            if (name == null) {
               Intrinsics.throwUninitializedPropertyAccessException("fridgeName");
               throw null;
            }

            // Tells the view model which cooler to load. The result comes back through the cooler
            // LiveData observed above.
            currentModel.selectCooler(name);
            currentModel = this.viewModel;
            if (currentModel != null) {
               LiveData bluetoothEnabled = currentModel.getBluetoothEnabled();
               bluetoothEnabled.observe(this, new Observer<Boolean>() {
                  @Override
                  public final void onChanged(Boolean isEnabled) {
                     FridgeActivity activity = FridgeActivity.this;
                     // A null value throws NullPointerException. Otherwise the flag and the shared
                     // message text go to showBluetoothMessage.
                     if (isEnabled != null) {
                        boolean enabled = isEnabled;
                        String message = FridgeActivity.this.getString(R.string.bluetooth_required_for_connection_message);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.bluet\u2026d_for_connection_message)");
                        FridgeActivity.showBluetoothMessage(activity, enabled, message);
                     } else {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                  }
               });
               ViewPager pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
               // Swipes move the tab indicator, and the tab listener below moves the pager on
               // taps, so both stay in step.
               ViewPager.OnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener((TabLayout)this.findViewCached(ViewIds.tabs));
               pager.addOnPageChangeListener(pageChangeListener);
               TabLayout tabs = (TabLayout)this.findViewCached(ViewIds.tabs);
               tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener((ViewPager)this.findViewCached(ViewIds.viewpager)));
               // initialView is restored before setupViewPager can run below, so a recreated
               // activity does not choose the opening tab again.
               if (savedInstanceState != null && savedInstanceState.containsKey("initialView")) {
                  this.initialView = savedInstanceState.getBoolean("initialView");
               }

               // A saved tab index wins. Otherwise the pager is built here only if a cooler is
               // already known; if not, onRequestStateChanged builds it when the first cooler
               // arrives.
               if (savedInstanceState != null && savedInstanceState.containsKey("activeTab")) {
                  ViewPager activePager = (ViewPager)this.findViewCached(ViewIds.viewpager);
                  Intrinsics.checkNotNullExpressionValue(activePager, "viewpager");
                  activePager.setCurrentItem(savedInstanceState.getInt("activeTab"));
               } else if (this.fridge != null) {
                  this.setupViewPager();
               }

               // The saved-state value overrides the intent extra read earlier.
               if (savedInstanceState != null && savedInstanceState.containsKey("userIsOwner")) {
                  this.userIsOwner = savedInstanceState.getBoolean("userIsOwner");
               }

               // Exceptions here are caught and passed to Timber so onCreate still finishes; the
               // NPE case also passes whether the pager lookup returned null.
               try {
                  if ((TabLayout)this.findViewCached(ViewIds.tabs) != null) {
                     TabLayout tabLayout = (TabLayout)this.findViewCached(ViewIds.tabs);
                     Runnable setupTabs = new Runnable() {
                        @Override
                        public final void run() {
                           ((TabLayout)FridgeActivity.this.findViewCached(ViewIds.tabs))
                                   .setupWithViewPager((ViewPager)FridgeActivity.this.findViewCached(ViewIds.viewpager));
                        }
                     };
                     // post delays setupWithViewPager to a later main-thread message, after
                     // onCreate returns. Exceptions thrown at that point are outside this try.
                     tabLayout.post(setupTabs);
                  }
               } catch (NullPointerException npe) {
                  Timber.e(npe, " ViewPager null: %s", (ViewPager)this.findViewCached(ViewIds.viewpager) == null);
               } catch (Exception ex) {
                  Timber.e(ex);
               }

            } else {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      MenuInflater inflater = this.getMenuInflater();
      inflater.inflate(R.menu.menu_fridge, menu);
      MenuItem logItem = menu.findItem(R.id.log_menu_item);
      Intrinsics.checkNotNullExpressionValue(logItem, "menu.findItem(R.id.log_menu_item)");
      // Boolean.valueOf("false") is false, so the log item is always hidden.
      Boolean viewLog = Boolean.valueOf("false");
      Intrinsics.checkNotNullExpressionValue(viewLog, "java.lang.Boolean.valueOf(BuildConfig.VIEW_LOG)");
      logItem.setVisible(viewLog.booleanValue());
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The log item opens LogActivity. Every item, the log item included, is then passed to super
      // and its result is returned.
      if (item.getItemId() != R.id.log_menu_item) {
         return super.onOptionsItemSelected(item);
      }
      this.startActivity(new Intent(this, LogActivity.class));
      return super.onOptionsItemSelected(item);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");
      outState.putBoolean("userIsOwner", this.userIsOwner);
      outState.putBoolean("initialView", this.initialView);
      ViewPager pager = (ViewPager)this.findViewCached(ViewIds.viewpager);
      if (pager != null) {
         outState.putInt("activeTab", pager.getCurrentItem());
      }
      super.onSaveInstanceState(outState);
   }

   @Override
   public void onFridgeNameChanged(String updatedFridgeName) {
      Intrinsics.checkNotNullParameter(updatedFridgeName, "updatedFridgeName");
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(updatedFridgeName);
      }

   }

   /**
    * Delivered to every attached FridgeTemperatureFragment as onActivityResult(1, 2, data); a
    * fragment not yet created gets nothing. E.g. getFirst() 2.0 and getSecond() 8.0 arrive as minTemp 2.0,
    * maxTemp 8.0.
    */
   @Override
   public void onTemperatureAlarmRangeChanged(Pair<Double, Double> temperatureAlarmRange) {
      Intrinsics.checkNotNullParameter(temperatureAlarmRange, "temperatureAlarmRange");
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
      // The pager adapter uses this same support fragment manager, so the pager's page fragments
      // are among those listed here.
      Iterable fragments = fragmentManager.getFragments();
      Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
      Iterator iterator = fragments.iterator();

      while(iterator.hasNext()) {
         Fragment fragment = (Fragment)iterator.next();
         if (fragment instanceof FridgeTemperatureFragment) {
            Intent data = new Intent();
            data.putExtra("minTemp", ((Number)temperatureAlarmRange.getFirst()).doubleValue());
            data.putExtra("maxTemp", ((Number)temperatureAlarmRange.getSecond()).doubleValue());
            fragment.onActivityResult(1, 2, data);
         }
      }

   }

   /**
    * Five fixed pages, each a new fragment bound to fridgeName.
    */
   public final class FridgePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
      public FridgePagerAdapter(FragmentManager fm) {
         // Behavior 1 is the library's resume-only-current-fragment mode: only the visible page's
         // fragment is resumed, and the others stay below RESUMED.
         super(fm, 1);
         Intrinsics.checkNotNullParameter(fm, "fm");
      }

      @Override
      public Fragment getItem(int position) {
         switch(position) {
         case 0:
            return FridgeDetailsFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this), FridgeActivity.this.isUserOwner());
         case 1:
            return FridgeTemperatureFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this));
         case 2:
            return FridgeHistoryFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this));
         case 3:
            return LightingFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this));
         case 4:
            return FridgeAlarmsFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this));
         default:
            return FridgeDetailsFragment.Companion.newInstance(FridgeActivity.getFridgeName(FridgeActivity.this), FridgeActivity.this.isUserOwner());
         }
      }

      @Override
      public int getCount() {
         return 5;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         Activity activity;
         int titleRes;
         switch(position) {
         case 0:
            activity = FridgeActivity.this;
            titleRes = R.string.details_tab_label;
            break;
         case 1:
            activity = FridgeActivity.this;
            titleRes = R.string.temperature_tab_label;
            break;
         case 2:
            activity = FridgeActivity.this;
            titleRes = R.string.history_tab_label;
            break;
         case 3:
            activity = FridgeActivity.this;
            titleRes = R.string.lighting_tab_label;
            break;
         case 4:
            activity = FridgeActivity.this;
            titleRes = R.string.alarms_tab_label;
            break;
         default:
            return null;
         }

         return activity.getString(titleRes);
      }
   }
}
