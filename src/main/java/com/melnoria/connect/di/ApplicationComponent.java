/*
 * Builds the app's object graph with Dagger's dagger.android support, so that the application, 15
 * activity classes and the fragments they host receive their fields. A Builder seeded with the
 * MelnoriaApp creates the component. Its initialize() sets up one builder provider per activity,
 * plus a DoubleCheck-wrapped ScsTrack provider that feeds every view-model provider here except
 * the About, Faq and Contact ones. When an activity or fragment is injected, its class is looked
 * up in a dispatch map; the matching provider yields a builder, the builder creates a small
 * subcomponent, and that subcomponent sets the instance's android injector and view-model factory.
 * Each activity subcomponent rebuilds its own map on every call: the 15 activity entries plus its
 * own fragment entries. The fragments it hosts are injected from those same maps, while the
 * tracker is shared across the whole component.
 */
package com.melnoria.connect.di;

import androidx.lifecycle.ViewModel;
import com.melnoria.connect.MelnoriaApp;
import com.melnoria.connect.TrackerInstaller;
import com.melnoria.connect.cooler.CoolerViewModel;
import com.melnoria.connect.cooler.CoolerViewModelFactory;
import com.melnoria.connect.cooler.FridgeListFragment;
import com.melnoria.connect.ui.about.AboutActivity;
import com.melnoria.connect.ui.about.AboutFragment;
import com.melnoria.connect.ui.about.AboutFragmentSubcomponent;
import com.melnoria.connect.ui.about.AboutViewModel;
import com.melnoria.connect.ui.about.AboutViewModelFactory;
import com.melnoria.connect.ui.about.SharedFragmentSubcomponent;
import com.melnoria.connect.ui.about.TermsFragment;
import com.melnoria.connect.ui.about.TermsFragmentSubcomponent;
import com.melnoria.connect.ui.addFridge.AddFridgeActivity;
import com.melnoria.connect.ui.addFridge.AddFridgeFragment;
import com.melnoria.connect.ui.addFridge.AddFridgeFragmentSubcomponent;
import com.melnoria.connect.ui.addFridge.AddFridgeViewModel;
import com.melnoria.connect.ui.addFridge.AddFridgeViewModelFactory;
import com.melnoria.connect.ui.appAccess.AccountFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.AccountSetupFragment;
import com.melnoria.connect.ui.appAccess.AccountSetupFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.ActivationFragment;
import com.melnoria.connect.ui.appAccess.ActivationViewModel;
import com.melnoria.connect.ui.appAccess.ActivationViewModel2;
import com.melnoria.connect.ui.appAccess.ActivationViewModelFactory;
import com.melnoria.connect.ui.appAccess.ActivationViewModelFactory2;
import com.melnoria.connect.ui.appAccess.AppAccessActivity;
import com.melnoria.connect.ui.appAccess.FridgeOwnerActivateFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.FridgeOwnerAuthFragment;
import com.melnoria.connect.ui.appAccess.FridgeUserActivateFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.LoginChoiceFragment;
import com.melnoria.connect.ui.appAccess.ManageAccountFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.NewOrExistingFragmentSubcomponent;
import com.melnoria.connect.ui.appAccess.ResetInstructionFragment;
import com.melnoria.connect.ui.appAccess.ResetPasswordFragment;
import com.melnoria.connect.ui.appAccess.ResetPasswordInstructionsSubcomponent;
import com.melnoria.connect.ui.appAccess.ResetPasswordViewModel;
import com.melnoria.connect.ui.appAccess.ResetPasswordViewModelFactory;
import com.melnoria.connect.ui.appAccess.TermsAndConditionsSubcomponent;
import com.melnoria.connect.ui.appSettings.AppSettingsActivity;
import com.melnoria.connect.ui.appSettings.AppSettingsFragment;
import com.melnoria.connect.ui.appSettings.AppSettingsFragmentSubcomponent;
import com.melnoria.connect.ui.appSettings.AppSettingsViewModel;
import com.melnoria.connect.ui.appSettings.AppSettingsViewModelFactory;
import com.melnoria.connect.ui.contact.ContactActivity;
import com.melnoria.connect.ui.contact.ContactFragment;
import com.melnoria.connect.ui.contact.ContactFragmentSubcomponent;
import com.melnoria.connect.ui.contact.ContactViewModel;
import com.melnoria.connect.ui.contact.ContactViewModelFactory;
import com.melnoria.connect.ui.faq.FaqActivity;
import com.melnoria.connect.ui.faq.FaqFragment;
import com.melnoria.connect.ui.faq.FaqFragmentSubcomponent;
import com.melnoria.connect.ui.faq.FaqViewModel;
import com.melnoria.connect.ui.faq.FaqViewModelFactory;
import com.melnoria.connect.ui.fridge.ConnectionStateViewModel;
import com.melnoria.connect.ui.fridge.ConnectionStateViewModelProvider;
import com.melnoria.connect.ui.fridge.FridgeActivity;
import com.melnoria.connect.ui.fridge.FridgeAlarmsFragment;
import com.melnoria.connect.ui.fridge.FridgeChartViewModel;
import com.melnoria.connect.ui.fridge.FridgeDetailSubcomponent;
import com.melnoria.connect.ui.fridge.FridgeDetailViewModel;
import com.melnoria.connect.ui.fridge.FridgeDetailsFragment;
import com.melnoria.connect.ui.fridge.FridgeHistoryFragment;
import com.melnoria.connect.ui.fridge.FridgeListSubcomponent;
import com.melnoria.connect.ui.fridge.FridgeStateFactory;
import com.melnoria.connect.ui.fridge.FridgeAlarmsFragmentSubcomponent;
import com.melnoria.connect.ui.fridge.FridgeTemperatureFragment;
import com.melnoria.connect.ui.fridge.FridgeTemperatureFragmentSubcomponent;
import com.melnoria.connect.ui.fridge.FridgeUnitFactory;
import com.melnoria.connect.ui.fridge.FridgeViewModel;
import com.melnoria.connect.ui.fridge.FridgeViewModel2;
import com.melnoria.connect.ui.fridge.FridgeViewModel3;
import com.melnoria.connect.ui.fridge.FridgeViewModelFactory;
import com.melnoria.connect.ui.fridge.FridgeViewModelProvider;
import com.melnoria.connect.ui.fridge.LightingFragment;
import com.melnoria.connect.ui.fridge.LightingSubcomponent;
import com.melnoria.connect.ui.fridge.TrackViewModelProvider;
import com.melnoria.connect.ui.launcher.LauncherActivity;
import com.melnoria.connect.ui.launcher.LauncherActivity_MembersInjector;
import com.melnoria.connect.ui.launcher.LauncherViewModel;
import com.melnoria.connect.ui.launcher.LauncherViewModelFactory;
import com.melnoria.connect.ui.log.LogActivity;
import com.melnoria.connect.ui.log.LogFragment;
import com.melnoria.connect.ui.log.LogFragmentSubcomponent;
import com.melnoria.connect.ui.log.LogViewModel;
import com.melnoria.connect.ui.log.LogViewModelFactory;
import com.melnoria.connect.ui.manageAccount.ManageAccountActivity;
import com.melnoria.connect.ui.manageAccount.ManageAccountContract;
import com.melnoria.connect.ui.manageAccount.ManageAccountFragment;
import com.melnoria.connect.ui.manageAccount.ManageAccountViewModel;
import com.melnoria.connect.ui.manageAccount.ManageAccountViewModelFactory;
import com.melnoria.connect.ui.pin.PinActivity;
import com.melnoria.connect.ui.pin.PinContract;
import com.melnoria.connect.ui.pin.PinFragment;
import com.melnoria.connect.ui.pin.PinLoginViewModel;
import com.melnoria.connect.ui.pin.PinLoginViewModelFactory;
import com.melnoria.connect.ui.shared.BaseActivity_MembersInjector;
import com.melnoria.connect.ui.shared.CoolerAlarmViewModel;
import com.melnoria.connect.ui.shared.CoolerSelectionPresenter;
import com.melnoria.connect.ui.shared.MainActivity;
import com.melnoria.connect.ui.shared.ScstLiveDataFactory;
import com.melnoria.connect.ui.shared.StaticTextFragment;
import com.melnoria.connect.ui.shared.UnclaimedFridgeSelectionPresenter;
import com.melnoria.connect.ui.shared.ViewModelFactoryInjector_MembersInjector;
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesActivity;
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesFragment;
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesFragmentSubcomponent;
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesViewModel;
import com.melnoria.connect.ui.unclaimedFridges.UnclaimedFridgesViewModelFactory;
import com.melnoria.connect.ui.userManager.UserManagerActivity;
import com.melnoria.connect.ui.userManager.UserManagerComponent;
import com.melnoria.connect.ui.userManager.UserManagerPresenterFactory;
import com.melnoria.connect.ui.userManager.UserManagerViewModel;
import com.melnoria.connect.ui.userManager.UserManagerWebFragment;
import com.melnoria.connect.ui.venues.VenuesActivity;
import com.melnoria.connect.ui.venues.VenuesComponent;
import com.melnoria.connect.ui.venues.VenuesFragment;
import com.melnoria.connect.ui.venues.VenuesPresenterFactory;
import com.melnoria.connect.ui.venues.VenuesViewModel;
import com.dravalix.scs.scstracksdk.ScsTrack;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

/**
 * Holds one builder provider per activity class plus the application and tracker providers. All
 * are assigned in initialize() before the private constructor returns. The nested subcomponent
 * classes are non-static and read these fields through ApplicationComponent.this, which is how
 * every activity and fragment in one component ends up tied to the same memoized tracker provider.
 */
public final class ApplicationComponent implements MelnoriaAppInjector {
  /**
   * This field and the 14 after it, up to unclaimedFridgesProvider, each hold an anonymous
   * Provider whose get() returns a new builder. They become the values of every dispatch map keyed
   * by activity class, so the entry an activity's class points to decides which subcomponent
   * injects it.
   */
  private Provider<LauncherActivityInjector.Builder> launcherProvider;

  private Provider<MainActivityInjector.Builder> mainProvider;

  private Provider<LogActivityInjector.Builder> logProvider;

  private Provider<AboutActivityInjector.Builder> aboutProvider;

  private Provider<AppSettingsActivityInjector.Builder> appSettingsProvider;

  private Provider<FaqActivityInjector.Builder> faqProvider;

  private Provider<AddFridgeActivityInjector.Builder> addFridgeProvider;

  private Provider<AppAccessActivityInjector.Builder> appAccessProvider;

  private Provider<FridgeActivityInjector.Builder> fridgeProvider;

  private Provider<UserManagerActivityInjector.Builder> userManagerProvider;

  private Provider<ManageAccountActivityInjector.Builder> manageAccountProvider;

  private Provider<PinActivityInjector.Builder> pinProvider;

  private Provider<VenuesActivityInjector.Builder> venuesProvider;

  private Provider<ContactActivityInjector.Builder> contactProvider;

  private Provider<UnclaimedFridgesActivityInjector.Builder> unclaimedFridgesProvider;

  /**
   * Wraps the seeded MelnoriaApp so it can be passed where a Provider is expected; get() returns
   * that same object. Its only use in this file is as the input to TrackerProvider.create in
   * initialize().
   */
  private Provider<MelnoriaApp> applicationProvider;

  /**
   * Wrapped by DoubleCheck, so the ScsTrack is produced on the first get() and the same instance
   * is returned afterwards: to injectMelnoriaApp and to every view-model factory that is handed
   * this provider, for the life of this component.
   */
  private Provider<ScsTrack> scsTrackerProvider;

  /**
   * Private, so Builder.build() is the only way to obtain a component. All provider fields are
   * filled by initialize() before any other method can run.
   */
  private ApplicationComponent(AppModule appModuleParam, MelnoriaApp applicationParam) {
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Creates a builder for the {@link MelnoriaAppInjector}.
   */
  public static MelnoriaAppInjector.Base builder() {
    // Returns a new Builder on every call. Components built from separate builders share no
    // fields, so each has its own memoized tracker.
    return new Builder();
  }

  /**
   * Creates a new DispatchingAndroidInjector on each call from a freshly built 15-entry class map
   * and an empty string-keyed map, so lookups happen by class alone. The application uses it, and
   * so does LauncherActivity through ApplicationComponent.this; neither dispatcher contains any
   * fragment entries.
   */
  private DispatchingAndroidInjector<Object> activityInjectorMap() {
    return DispatchingAndroidInjector_Factory.newInstance(
        buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Map<
          Class<?>,
          Provider<AndroidInjector.Factory<?>>>
      buildActivityMap() {

    // The expected-size argument 15 matches the 15 put calls below, one per activity class. Every
    // activity subcomponent below restates these same 15 entries in its own map rather than
    // reusing this one. Adding an activity therefore means adding a put here and in each of those
    // maps, and raising each size hint by one.
    MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
        MapBuilder.newMapBuilder(15);
    // The raw Provider cast lets a provider typed to a specific builder interface sit in a map
    // whose values are Provider<AndroidInjector.Factory<?>>. It is unchecked at compile time and
    // relies on the key class matching the parameter type of the builder's create(), as
    // LauncherActivity and LauncherSubcomponentBuilder do here.
    mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
    mapBuilder.put(MainActivity.class, (Provider) mainProvider);
    mapBuilder.put(LogActivity.class, (Provider) logProvider);
    mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
    mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
    mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
    mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
    mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
    mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
    mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
    mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
    mapBuilder.put(PinActivity.class, (Provider) pinProvider);
    mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
    mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
    mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
    return mapBuilder.build();
  }

  /**
   * Only the last two assignments depend on order: applicationProvider must be set before it is
   * passed to TrackerProvider.create, or that call would receive a null reference. The 15
   * anonymous builder providers depend on nothing, so their relative order does not matter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final MelnoriaApp applicationParam) {
    // An anonymous provider rather than a stored builder: each get() returns a new
    // LauncherSubcomponentBuilder, so each LauncherActivity injection creates its own
    // subcomponent. The 14 providers that follow use the same pattern for their activity classes.
    this.launcherProvider =
        new Provider<LauncherActivityInjector.Builder>() {
          @Override
          public LauncherActivityInjector.Builder get() {
            return new LauncherSubcomponentBuilder();
          }
        };
    this.mainProvider =
        new Provider<MainActivityInjector.Builder>() {
          @Override
          public MainActivityInjector.Builder get() {
            return new MainSubcomponentBuilder();
          }
        };
    this.logProvider =
        new Provider<LogActivityInjector.Builder>() {
          @Override
          public LogActivityInjector.Builder get() {
            return new LogSubcomponentBuilder();
          }
        };
    this.aboutProvider =
        new Provider<AboutActivityInjector.Builder>() {
          @Override
          public AboutActivityInjector.Builder get() {
            return new AboutSubcomponentBuilder();
          }
        };
    this.appSettingsProvider =
        new Provider<AppSettingsActivityInjector.Builder>() {
          @Override
          public AppSettingsActivityInjector.Builder get() {
            return new AppSettingsSubcomponentBuilder();
          }
        };
    this.faqProvider =
        new Provider<FaqActivityInjector.Builder>() {
          @Override
          public FaqActivityInjector.Builder get() {
            return new FaqSubcomponentBuilder();
          }
        };
    this.addFridgeProvider =
        new Provider<AddFridgeActivityInjector.Builder>() {
          @Override
          public AddFridgeActivityInjector.Builder get() {
            return new AddFridgeSubcomponentBuilder();
          }
        };
    this.appAccessProvider =
        new Provider<AppAccessActivityInjector.Builder>() {
          @Override
          public AppAccessActivityInjector.Builder get() {
            return new AppAccessSubcomponentBuilder();
          }
        };
    this.fridgeProvider =
        new Provider<FridgeActivityInjector.Builder>() {
          @Override
          public FridgeActivityInjector.Builder get() {
            return new FridgeSubcomponentBuilder();
          }
        };
    this.userManagerProvider =
        new Provider<UserManagerActivityInjector.Builder>() {
          @Override
          public UserManagerActivityInjector.Builder get() {
            return new UserManagerSubcomponentBuilder();
          }
        };
    this.manageAccountProvider =
        new Provider<ManageAccountActivityInjector.Builder>() {
          @Override
          public ManageAccountActivityInjector.Builder get() {
            return new ManageAccountSubcomponentBuilder();
          }
        };
    this.pinProvider =
        new Provider<PinActivityInjector.Builder>() {
          @Override
          public PinActivityInjector.Builder get() {
            return new PinSubcomponentBuilder();
          }
        };
    this.venuesProvider =
        new Provider<VenuesActivityInjector.Builder>() {
          @Override
          public VenuesActivityInjector.Builder get() {
            return new VenuesSubcomponentBuilder();
          }
        };
    this.contactProvider =
        new Provider<ContactActivityInjector.Builder>() {
          @Override
          public ContactActivityInjector.Builder get() {
            return new ContactSubcomponentBuilder();
          }
        };
    this.unclaimedFridgesProvider =
        new Provider<UnclaimedFridgesActivityInjector.Builder>() {
          @Override
          public UnclaimedFridgesActivityInjector.Builder get() {
            return new UnclaimedFridgesSubcomponentBuilder();
          }
        };
    // Receives the instance that Builder.seedInstance() already passed through checkNotNull, so
    // the wrapped value is non-null by the time TrackerProvider sees it.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // TrackerProvider.create is given the module and the application provider. Wrapping it in
    // DoubleCheck.provider makes its get() run the inner provider at most once and return the
    // cached ScsTrack on later calls. That single cached instance is what all the subcomponents
    // share.
    this.scsTrackerProvider =
        DoubleCheck.provider(
            TrackerProvider.create(appModuleParam, applicationProvider));
  }

  /**
   * This is the application's entry point. It delegates so that the steps and their order live in
   * injectMelnoriaApp alone.
   */
  @Override
  public void inject(MelnoriaApp application) {
    injectMelnoriaApp(application);
  }

  /**
   * Performs the application's two injections in a fixed order and returns the instance it was
   * given.
   */
  private MelnoriaApp injectMelnoriaApp(MelnoriaApp instance) {
    // Sets the application's android injector to a dispatcher over the 15 activity entries. This
    // is the map used when an activity is injected through the application.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, activityInjectorMap());
    // The get() creates the ScsTrack if no earlier call did. Later gets from view-model factories
    // return this same object, because the provider is memoized.
    TrackerInstaller.setTracker(instance, scsTrackerProvider.get());
    return instance;
  }

  /**
   * Reached through launcherProvider when a LauncherActivity is dispatched. create() throws a
   * NullPointerException from checkNotNull on a null activity, before anything is built.
   */
  private final class LauncherSubcomponentBuilder implements LauncherActivityInjector.Builder {
    @Override
    public LauncherActivityInjector create(LauncherActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new LauncherSubcomponent(seedInstance);
    }
  }

  /**
   * Unlike the other activity subcomponents, this one registers no fragments and defines no
   * dispatch map of its own. It reuses the outer 15-entry map and supplies a single view model.
   */
  private final class LauncherSubcomponent implements LauncherActivityInjector {
    private Provider<LauncherViewModel> launcherViewModelProvider;

    private LauncherSubcomponent(LauncherActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Builds a new MapViewModelFactory around a new single-entry map on every call. Two injections
     * therefore get separate factory objects built from the same LauncherViewModel provider.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // Collections.singletonMap yields an immutable one-entry map keyed by
      // LauncherViewModel.class; no other view-model class has an entry in this subcomponent.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          LauncherViewModel.class, (Provider) launcherViewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(LauncherActivity seedInstance) {
      // Hands LauncherViewModelFactory the shared tracker provider rather than a tracker. A
      // LauncherViewModel built from it therefore draws on the same memoized ScsTrack as the rest
      // of the app.
      this.launcherViewModelProvider =
          LauncherViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(LauncherActivity arg0) {
      injectLauncherActivity(arg0);
    }

    /**
     * First sets the activity's android injector to the outer 15-entry dispatcher, then sets its
     * view-model factory through LauncherActivity_MembersInjector. This is the one activity here
     * not injected through BaseActivity_MembersInjector. Returns the instance it received.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, ApplicationComponent.this.activityInjectorMap());
      LauncherActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Builds the MainActivity subcomponent; a null activity throws from checkNotNull before the
   * subcomponent's providers are created.
   */
  private final class MainSubcomponentBuilder implements MainActivityInjector.Builder {
    @Override
    public MainActivityInjector create(MainActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new MainSubcomponent(seedInstance);
    }
  }

  /**
   * MainActivity's subcomponent has three view models and two fragment classes, FridgeListFragment
   * and UnclaimedFridgesFragment. Their injectors are the CoolerSelectionPresenter and
   * UnclaimedFridgeSelectionPresenter implementations nested at the end of this class.
   */
  private final class MainSubcomponent implements MainActivityInjector {
    /**
     * These two providers hand out fresh Callbacks builders. They are the values stored under the
     * two fragment keys in this subcomponent's 17-entry dispatch map.
     */
    private Provider<CoolerSelectionPresenter.Callbacks> coolerSelectionCallbacksProvider;

    private Provider<UnclaimedFridgeSelectionPresenter.Callbacks>
        unclaimedFridgeSelectionCallbacksProvider;

    /**
     * Filled in initialize() by factories that each receive the enclosing component's tracker
     * provider, so all three view models draw on one ScsTrack.
     */
    private Provider<CoolerViewModel> coolerViewModelProvider;

    private Provider<CoolerAlarmViewModel> coolerAlarmViewModelProvider;

    private Provider<UnclaimedFridgesViewModel> unclaimedFridgesViewModelProvider;

    private MainSubcomponent(MainActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a new three-entry map on each call. MainActivity and both
     * fragment classes call it separately, so each holds its own factory object backed by the same
     * three providers.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    /**
     * Shadows the outer activityInjectorMap() within this class. The nested presenter classes call
     * it explicitly as MainSubcomponent.this.activityInjectorMap(), so they receive the 17-entry
     * version, not the outer 15-entry one.
     */
    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 17 is the 15 repeated activity entries plus two fragment entries. Because
      // the activity entries are repeated, a dispatcher built here resolves any of the 15 activity
      // classes as well as the two fragments.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(17);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      // FridgeListFragment maps to the CoolerSelectionPresenter.Callbacks provider, whose
      // builder's create() takes a FridgeListFragment. The key class and that parameter type must
      // agree for the raw cast to hold when the dispatcher calls create().
      mapBuilder.put(FridgeListFragment.class, (Provider) coolerSelectionCallbacksProvider);
      // UnclaimedFridgesFragment is also registered in UnclaimedFridgesSubcomponent, with a
      // different builder. Which entry injects a given fragment depends on which activity's
      // dispatcher the fragment is injected through.
      mapBuilder.put(
          UnclaimedFridgesFragment.class, (Provider) unclaimedFridgeSelectionCallbacksProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // The size hint 3 matches the three puts that follow, one per view-model class available to
      // MainActivity and its fragments.
      MapBuilder<Class<? extends ViewModel>, Provider<ViewModel>> mapBuilder =
          MapBuilder.newMapBuilder(3);
      mapBuilder.put(CoolerViewModel.class, (Provider) coolerViewModelProvider);
      mapBuilder.put(CoolerAlarmViewModel.class, (Provider) coolerAlarmViewModelProvider);
      mapBuilder.put(
          UnclaimedFridgesViewModel.class, (Provider) unclaimedFridgesViewModelProvider);
      return mapBuilder.build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(MainActivity seedInstance) {
      // Each get() returns a new CoolerSelectionPresenterBuilder, so every FridgeListFragment
      // injection goes through a new builder and a new presenter object.
      this.coolerSelectionCallbacksProvider =
          new Provider<CoolerSelectionPresenter.Callbacks>() {
            @Override
            public CoolerSelectionPresenter.Callbacks get() {
              return new CoolerSelectionPresenterBuilder();
            }
          };
      // Same pattern for UnclaimedFridgesFragment: a new UnclaimedFridgeSelectionPresenterBuilder
      // on every get().
      this.unclaimedFridgeSelectionCallbacksProvider =
          new Provider<UnclaimedFridgeSelectionPresenter.Callbacks>() {
            @Override
            public UnclaimedFridgeSelectionPresenter.Callbacks get() {
              return new UnclaimedFridgeSelectionPresenterBuilder();
            }
          };
      // The three view-model providers all receive the enclosing component's memoized tracker
      // provider. CoolerAlarmViewModel is supplied through ScstLiveDataFactory, so changing that
      // factory changes what this activity's view-model map returns for that class.
      this.coolerViewModelProvider =
          CoolerViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.coolerAlarmViewModelProvider =
          ScstLiveDataFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.unclaimedFridgesViewModelProvider =
          UnclaimedFridgesViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Uses this subcomponent's 17-entry dispatcher, not the outer one. Fragments hosted by
     * MainActivity that inject through their activity can therefore be resolved by class. The
     * view-model factory is then set through BaseActivity_MembersInjector.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Serves as the builder for FridgeListFragment injectors, although its interface is
     * CoolerSelectionPresenter.Callbacks. create() rejects a null fragment and otherwise returns a
     * new CoolerSelectionPresenterImpl.
     */
    private final class CoolerSelectionPresenterBuilder
        implements CoolerSelectionPresenter.Callbacks {
      @Override
      public CoolerSelectionPresenter create(FridgeListFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new CoolerSelectionPresenterImpl(seedInstance);
      }
    }

    private final class CoolerSelectionPresenterImpl implements CoolerSelectionPresenter {
      /**
       * The constructor discards the fragment it is given, and nothing is kept between create()
       * and inject(). The fragment that receives fields is the one passed to inject().
       */
      private CoolerSelectionPresenterImpl(FridgeListFragment arg0) {}

      @Override
      public void inject(FridgeListFragment arg0) {
        injectFridgeListFragment(arg0);
      }

      /**
       * Gives the fragment MainSubcomponent's 17-entry dispatcher, the same map layout its
       * activity received. It then sets a view-model factory backed by the same three providers
       * that MainActivity uses. Returns the same instance.
       */
      private FridgeListFragment injectFridgeListFragment(FridgeListFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, MainSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, MainSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for UnclaimedFridgesFragment injectors under MainActivity. create() null-checks the
     * fragment and returns a new impl that, like the cooler one, keeps no reference to it.
     */
    private final class UnclaimedFridgeSelectionPresenterBuilder
        implements UnclaimedFridgeSelectionPresenter.Callbacks {
      @Override
      public UnclaimedFridgeSelectionPresenter create(UnclaimedFridgesFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new UnclaimedFridgeSelectionPresenterImpl(seedInstance);
      }
    }

    private final class UnclaimedFridgeSelectionPresenterImpl
        implements UnclaimedFridgeSelectionPresenter {
      /**
       * As with the cooler presenter, the fragment argument is dropped; inject() receives the
       * instance to fill.
       */
      private UnclaimedFridgeSelectionPresenterImpl(UnclaimedFridgesFragment arg0) {}

      @Override
      public void inject(UnclaimedFridgesFragment arg0) {
        injectUnclaimedFridgesFragment(arg0);
      }

      private UnclaimedFridgesFragment injectUnclaimedFridgesFragment(
          UnclaimedFridgesFragment instance) {
        // Performs the same two field injections as FridgeListFragment, drawn from
        // MainSubcomponent. Under MainActivity this fragment's factory therefore holds three
        // entries: CoolerViewModel, CoolerAlarmViewModel and UnclaimedFridgesViewModel.
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, MainSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, MainSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the LogActivity subcomponent; a null activity throws from checkNotNull before any
   * provider is assigned.
   */
  private final class LogSubcomponentBuilder implements LogActivityInjector.Builder {
    @Override
    public LogActivityInjector create(LogActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new LogSubcomponent(seedInstance);
    }
  }

  /**
   * LogActivity with one fragment class, LogFragment, and one view model. The fragment receives
   * the same dispatcher layout and view-model map as the activity.
   */
  private final class LogSubcomponent implements LogActivityInjector {
    /**
     * Holds the LogFragment builder provider. Several other subcomponents use this same field name
     * for their single fragment; the put in buildActivityMap is what ties it to LogFragment.
     */
    private Provider<LogFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;

    private Provider<LogViewModel> viewModelProvider;

    private LogSubcomponent(LogActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory on every call, over a singleton map whose only key is LogViewModel.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus the LogFragment entry below.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(LogFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          LogViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(LogActivity seedInstance) {
      // Returns a new LogFragmentSubcomponentBuilder on every get(), so nothing is cached between
      // LogFragment injections.
      this.fragmentSubcomponentBuilderProvider =
          new Provider<LogFragmentSubcomponent.Builder>() {
            @Override
            public LogFragmentSubcomponent.Builder get() {
              return new LogFragmentSubcomponentBuilder();
            }
          };
      // The LogViewModel provider receives the enclosing component's memoized tracker provider.
      this.viewModelProvider =
          LogViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(LogActivity arg0) {
      injectLogActivity(arg0);
    }

    /**
     * Sets the android injector to this subcomponent's 16-entry dispatcher, then sets the
     * view-model factory through BaseActivity_MembersInjector. Returns the same instance.
     */
    private LogActivity injectLogActivity(LogActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the LogFragment and returns a new impl; the impl does not keep the
     * fragment.
     */
    private final class LogFragmentSubcomponentBuilder implements LogFragmentSubcomponent.Builder {
      @Override
      public LogFragmentSubcomponent create(LogFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new LogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LogFragmentSubcomponentImpl implements LogFragmentSubcomponent {
      private LogFragmentSubcomponentImpl(LogFragment arg0) {}

      @Override
      public void inject(LogFragment arg0) {
        injectLogFragment(arg0);
      }

      /**
       * Injects LogFragment with the enclosing LogSubcomponent's dispatcher and factory, reached
       * through LogSubcomponent.this. Its factory's map therefore holds only LogViewModel.
       */
      private LogFragment injectLogFragment(LogFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, LogSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, LogSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the AboutActivity subcomponent once checkNotNull has passed for the activity.
   */
  private final class AboutSubcomponentBuilder implements AboutActivityInjector.Builder {
    @Override
    public AboutActivityInjector create(AboutActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new AboutSubcomponent(seedInstance);
    }
  }

  /**
   * AboutActivity hosts three fragment classes but has no view-model provider field. Its single
   * view-model entry is filled when the map is built, not in initialize().
   */
  private final class AboutSubcomponent implements AboutActivityInjector {
    private Provider<AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<SharedFragmentSubcomponent.Builder> sharedFragmentSubcomponentBuilderProvider;

    private Provider<TermsFragmentSubcomponent.Builder> termsFragmentSubcomponentBuilderProvider;

    private AboutSubcomponent(AboutActivity seedInstance) {
      initialize(seedInstance);
    }

    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 18 is the 15 activity entries plus AboutFragment, StaticTextFragment and
      // TermsFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(18);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider);
      // StaticTextFragment is keyed to the SharedFragmentSubcomponent builder, whose create()
      // accepts a StaticTextFragment.
      mapBuilder.put(StaticTextFragment.class, (Provider) sharedFragmentSubcomponentBuilderProvider);
      // TermsFragment is also registered in AppAccessSubcomponent, under the
      // TermsAndConditionsSubcomponent builder. Under AboutActivity this entry applies instead,
      // and the fragment's factory map holds only AboutViewModel.
      mapBuilder.put(TermsFragment.class, (Provider) termsFragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // The provider comes from AboutViewModelFactory.getInstance() with no arguments, so
      // this view model is built without the shared tracker provider.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          AboutViewModel.class, (Provider) AboutViewModelFactory.getInstance());
    }

    /**
     * Assigns only the three fragment builder providers, each returning a new builder per get().
     * No field in this subcomponent references the tracker provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(AboutActivity seedInstance) {
      this.aboutFragmentSubcomponentBuilderProvider =
          new Provider<AboutFragmentSubcomponent.Builder>() {
            @Override
            public AboutFragmentSubcomponent.Builder get() {
              return new AboutFragmentSubcomponentBuilder();
            }
          };
      this.sharedFragmentSubcomponentBuilderProvider =
          new Provider<SharedFragmentSubcomponent.Builder>() {
            @Override
            public SharedFragmentSubcomponent.Builder get() {
              return new SharedFragmentSubcomponentBuilder();
            }
          };
      this.termsFragmentSubcomponentBuilderProvider =
          new Provider<TermsFragmentSubcomponent.Builder>() {
            @Override
            public TermsFragmentSubcomponent.Builder get() {
              return new TermsFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(AboutActivity arg0) {
      injectAboutActivity(arg0);
    }

    /**
     * Gives AboutActivity the 18-entry dispatcher and a factory whose map has the single
     * AboutViewModel entry.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the AboutFragment and returns an impl that ignores its constructor
     * argument.
     */
    private final class AboutFragmentSubcomponentBuilder
        implements AboutFragmentSubcomponent.Builder {
      @Override
      public AboutFragmentSubcomponent create(AboutFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new AboutFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AboutFragmentSubcomponentImpl implements AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment arg0) {}

      @Override
      public void inject(AboutFragment arg0) {
        injectAboutFragment(arg0);
      }

      /**
       * AboutFragment receives the activity's 18-entry dispatcher and an AboutViewModel-only
       * factory, both built freshly for this call.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AboutSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AboutSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for StaticTextFragment; a null fragment is rejected before the impl is created.
     */
    private final class SharedFragmentSubcomponentBuilder
        implements SharedFragmentSubcomponent.Builder {
      @Override
      public SharedFragmentSubcomponent create(StaticTextFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new SharedFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SharedFragmentSubcomponentImpl implements SharedFragmentSubcomponent {
      private SharedFragmentSubcomponentImpl(StaticTextFragment arg0) {}

      @Override
      public void inject(StaticTextFragment arg0) {
        injectStaticTextFragment(arg0);
      }

      /**
       * StaticTextFragment is injected the same way as AboutFragment, through
       * AboutSubcomponent.this, so it sees the same two maps.
       */
      private StaticTextFragment injectStaticTextFragment(StaticTextFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AboutSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AboutSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder used when a TermsFragment is dispatched through AboutActivity; a null fragment
     * throws from checkNotNull.
     */
    private final class TermsFragmentSubcomponentBuilder
        implements TermsFragmentSubcomponent.Builder {
      @Override
      public TermsFragmentSubcomponent create(TermsFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new TermsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class TermsFragmentSubcomponentImpl implements TermsFragmentSubcomponent {
      private TermsFragmentSubcomponentImpl(TermsFragment arg0) {}

      @Override
      public void inject(TermsFragment arg0) {
        injectTermsFragment(arg0);
      }

      /**
       * Injects TermsFragment from AboutSubcomponent. The same fragment class under
       * AppAccessActivity would instead receive AppAccess's four view-model entries.
       */
      private TermsFragment injectTermsFragment(TermsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AboutSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AboutSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the AppSettingsActivity subcomponent once the activity passes checkNotNull.
   */
  private final class AppSettingsSubcomponentBuilder implements AppSettingsActivityInjector.Builder {
    @Override
    public AppSettingsActivityInjector create(AppSettingsActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new AppSettingsSubcomponent(seedInstance);
    }
  }

  /**
   * AppSettingsActivity subcomponent: one fragment, AppSettingsFragment, and one
   * AppSettingsViewModel whose provider is built from the tracker provider.
   */
  private final class AppSettingsSubcomponent implements AppSettingsActivityInjector {
    private Provider<AppSettingsFragmentSubcomponent.Builder>
        fragmentSubcomponentBuilderProvider;

    private Provider<AppSettingsViewModel> viewModelProvider;

    private AppSettingsSubcomponent(AppSettingsActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a new singleton map keyed by AppSettingsViewModel on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus AppSettingsFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(AppSettingsFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          AppSettingsViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(AppSettingsActivity seedInstance) {
      // A new AppSettingsFragmentSubcomponentBuilder per get(), so no fragment injector is reused.
      this.fragmentSubcomponentBuilderProvider =
          new Provider<AppSettingsFragmentSubcomponent.Builder>() {
            @Override
            public AppSettingsFragmentSubcomponent.Builder get() {
              return new AppSettingsFragmentSubcomponentBuilder();
            }
          };
      // AppSettingsViewModelFactory.create receives the enclosing component's memoized tracker
      // provider.
      this.viewModelProvider =
          AppSettingsViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(AppSettingsActivity arg0) {
      injectAppSettingsActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher first and the AppSettingsViewModel factory second, then returns
     * the instance.
     */
    private AppSettingsActivity injectAppSettingsActivity(AppSettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() throws on a null AppSettingsFragment; otherwise it returns a new impl that keeps no
     * reference to the fragment.
     */
    private final class AppSettingsFragmentSubcomponentBuilder
        implements AppSettingsFragmentSubcomponent.Builder {
      @Override
      public AppSettingsFragmentSubcomponent create(
          AppSettingsFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new AppSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AppSettingsFragmentSubcomponentImpl
        implements AppSettingsFragmentSubcomponent {
      private AppSettingsFragmentSubcomponentImpl(AppSettingsFragment arg0) {}

      @Override
      public void inject(AppSettingsFragment arg0) {
        injectAppSettingsFragment(arg0);
      }

      /**
       * AppSettingsFragment receives the same dispatcher and view-model map as its activity,
       * through AppSettingsSubcomponent.this.
       */
      private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppSettingsSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppSettingsSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the FaqActivity subcomponent; checkNotNull runs first.
   */
  private final class FaqSubcomponentBuilder implements FaqActivityInjector.Builder {
    @Override
    public FaqActivityInjector create(FaqActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new FaqSubcomponent(seedInstance);
    }
  }

  /**
   * FaqActivity has one fragment and no view-model field. Its FaqViewModel provider is obtained
   * inside buildViewModelMap().
   */
  private final class FaqSubcomponent implements FaqActivityInjector {
    private Provider<FaqFragmentSubcomponent.Builder> fragmentSubcomponentBuilderProvider;

    private FaqSubcomponent(FaqActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Wraps a new map in a new factory on each call. Because the map's provider comes from
     * FaqViewModelFactory.create() at build time, activity and fragment factories hold different
     * provider objects.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus FaqFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(FaqFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // FaqViewModelFactory.create() takes no arguments, so this view model is built
      // without the shared tracker provider. It is called each time the map is built.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          FaqViewModel.class, (Provider) FaqViewModelFactory.create());
    }

    /**
     * Sets only the FaqFragment builder provider; nothing in this subcomponent touches the
     * tracker.
     */
    @SuppressWarnings("unchecked")
    private void initialize(FaqActivity seedInstance) {
      this.fragmentSubcomponentBuilderProvider =
          new Provider<FaqFragmentSubcomponent.Builder>() {
            @Override
            public FaqFragmentSubcomponent.Builder get() {
              return new FaqFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(FaqActivity arg0) {
      injectFaqActivity(arg0);
    }

    /**
     * FaqActivity receives the 16-entry dispatcher and a factory whose single entry is
     * FaqViewModel.
     */
    private FaqActivity injectFaqActivity(FaqActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the FaqFragment and returns a new impl that discards it.
     */
    private final class FaqFragmentSubcomponentBuilder implements FaqFragmentSubcomponent.Builder {
      @Override
      public FaqFragmentSubcomponent create(FaqFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FaqFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FaqFragmentSubcomponentImpl implements FaqFragmentSubcomponent {
      private FaqFragmentSubcomponentImpl(FaqFragment arg0) {}

      @Override
      public void inject(FaqFragment arg0) {
        injectFaqFragment(arg0);
      }

      /**
       * FaqFragment is injected from FaqSubcomponent.this, so its factory map contains only
       * FaqViewModel.
       */
      private FaqFragment injectFaqFragment(FaqFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FaqSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FaqSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the AddFridgeActivity subcomponent after a null check on the activity.
   */
  private final class AddFridgeSubcomponentBuilder implements AddFridgeActivityInjector.Builder {
    @Override
    public AddFridgeActivityInjector create(AddFridgeActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new AddFridgeSubcomponent(seedInstance);
    }
  }

  /**
   * AddFridgeActivity subcomponent: one fragment, AddFridgeFragment, and one AddFridgeViewModel
   * whose provider is built from the tracker provider.
   */
  private final class AddFridgeSubcomponent implements AddFridgeActivityInjector {
    private Provider<AddFridgeFragmentSubcomponent.Builder>
        addFridgeFragmentSubcomponentBuilderProvider;

    private Provider<AddFridgeViewModel> addFridgeViewModelProvider;

    private AddFridgeSubcomponent(AddFridgeActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a new singleton map keyed by AddFridgeViewModel on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus AddFridgeFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(
          AddFridgeFragment.class, (Provider) addFridgeFragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          AddFridgeViewModel.class, (Provider) addFridgeViewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(AddFridgeActivity seedInstance) {
      // Each get() yields a new AddFridgeFragmentSubcomponentBuilder.
      this.addFridgeFragmentSubcomponentBuilderProvider =
          new Provider<AddFridgeFragmentSubcomponent.Builder>() {
            @Override
            public AddFridgeFragmentSubcomponent.Builder get() {
              return new AddFridgeFragmentSubcomponentBuilder();
            }
          };
      // AddFridgeViewModelFactory.create receives the enclosing component's memoized tracker
      // provider.
      this.addFridgeViewModelProvider =
          AddFridgeViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(AddFridgeActivity arg0) {
      injectAddFridgeActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then the AddFridgeViewModel factory through
     * BaseActivity_MembersInjector.
     */
    private AddFridgeActivity injectAddFridgeActivity(AddFridgeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() throws on a null AddFridgeFragment and otherwise returns a new impl.
     */
    private final class AddFridgeFragmentSubcomponentBuilder
        implements AddFridgeFragmentSubcomponent.Builder {
      @Override
      public AddFridgeFragmentSubcomponent create(AddFridgeFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new AddFridgeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AddFridgeFragmentSubcomponentImpl implements AddFridgeFragmentSubcomponent {
      private AddFridgeFragmentSubcomponentImpl(AddFridgeFragment arg0) {}

      @Override
      public void inject(AddFridgeFragment arg0) {
        injectAddFridgeFragment(arg0);
      }

      /**
       * AddFridgeFragment shares its activity's map layout and factory source through
       * AddFridgeSubcomponent.this.
       */
      private AddFridgeFragment injectAddFridgeFragment(AddFridgeFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AddFridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AddFridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the AppAccessActivity subcomponent; checkNotNull runs before its twelve providers are
   * assigned.
   */
  private final class AppAccessSubcomponentBuilder implements AppAccessActivityInjector.Builder {
    @Override
    public AppAccessActivityInjector create(AppAccessActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new AppAccessSubcomponent(seedInstance);
    }
  }

  /**
   * AppAccessActivity's subcomponent is the largest here: eight fragment classes and four view
   * models. Every fragment it hosts draws on the same four-entry view-model map.
   */
  private final class AppAccessSubcomponent implements AppAccessActivityInjector {
    /**
     * This is the first of eight fragment builder providers. Which fragment class each one serves
     * is fixed by the put calls in buildActivityMap; for example,
     * newOrExistingFragmentSubcomponentBuilderProvider is stored under LoginChoiceFragment.
     */
    private Provider<AccountSetupFragmentSubcomponent.Builder>
        accountSetupFragmentSubcomponentBuilderProvider;

    private Provider<NewOrExistingFragmentSubcomponent.Builder>
        newOrExistingFragmentSubcomponentBuilderProvider;

    private Provider<TermsAndConditionsSubcomponent.Builder>
        termsAndConditionsSubcomponentBuilderProvider;

    private Provider<FridgeUserActivateFragmentSubcomponent.Builder>
        fridgeUserActivateFragmentSubcomponentBuilderProvider;

    private Provider<FridgeOwnerActivateFragmentSubcomponent.Builder>
        fridgeOwnerActivateFragmentSubcomponentBuilderProvider;

    private Provider<ManageAccountFragmentSubcomponent.Builder>
        manageAccountFragmentSubcomponentBuilderProvider;

    private Provider<AccountFragmentSubcomponent.Builder> accountFragmentSubcomponentBuilderProvider;

    private Provider<ResetPasswordInstructionsSubcomponent.Builder>
        resetPasswordInstructionsSubcomponentBuilderProvider;

    /**
     * The four view-model providers are all built in initialize() from the enclosing component's
     * tracker provider.
     */
    private Provider<ActivationViewModel2> activationViewModel2Provider;

    private Provider<ActivationViewModel> activationViewModelProvider;

    private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

    private Provider<ManageAccountViewModel> manageAccountViewModelProvider;

    private AppAccessSubcomponent(AppAccessActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a new four-entry map on each call. The activity and each of its
     * eight fragment classes call it separately.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 23 is the 15 activity entries plus the eight fragment entries below.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(23);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(
          AccountSetupFragment.class, (Provider) accountSetupFragmentSubcomponentBuilderProvider);
      // LoginChoiceFragment is keyed to the NewOrExistingFragmentSubcomponent builder, whose
      // create() takes a LoginChoiceFragment.
      mapBuilder.put(
          LoginChoiceFragment.class, (Provider) newOrExistingFragmentSubcomponentBuilderProvider);
      // TermsFragment is keyed here to TermsAndConditionsSubcomponent's builder; AboutSubcomponent
      // keys the same class to a different builder in its own map.
      mapBuilder.put(
          TermsFragment.class, (Provider) termsAndConditionsSubcomponentBuilderProvider);
      // ActivationFragment is keyed to the FridgeUserActivateFragmentSubcomponent builder.
      mapBuilder.put(
          ActivationFragment.class, (Provider) fridgeUserActivateFragmentSubcomponentBuilderProvider);
      // FridgeOwnerAuthFragment is keyed to the FridgeOwnerActivateFragmentSubcomponent builder.
      mapBuilder.put(
          FridgeOwnerAuthFragment.class,
          (Provider) fridgeOwnerActivateFragmentSubcomponentBuilderProvider);
      // ManageAccountFragment also appears in ManageAccountSubcomponent's map with a
      // ManageAccountContract.Callback builder. Under AppAccessActivity, this entry is the one the
      // dispatcher finds.
      mapBuilder.put(
          ManageAccountFragment.class, (Provider) manageAccountFragmentSubcomponentBuilderProvider);
      // ResetPasswordFragment is keyed to the AccountFragmentSubcomponent builder, whose create()
      // takes a ResetPasswordFragment.
      mapBuilder.put(
          ResetPasswordFragment.class, (Provider) accountFragmentSubcomponentBuilderProvider);
      mapBuilder.put(
          ResetInstructionFragment.class,
          (Provider) resetPasswordInstructionsSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // The size hint 4 matches the four puts. ActivationViewModel2 and ActivationViewModel are
      // separate keys with separate providers.
      MapBuilder<Class<? extends ViewModel>, Provider<ViewModel>> mapBuilder =
          MapBuilder.newMapBuilder(4);
      mapBuilder.put(ActivationViewModel2.class, (Provider) activationViewModel2Provider);
      mapBuilder.put(ActivationViewModel.class, (Provider) activationViewModelProvider);
      mapBuilder.put(ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider);
      mapBuilder.put(ManageAccountViewModel.class, (Provider) manageAccountViewModelProvider);
      return mapBuilder.build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(AppAccessActivity seedInstance) {
      // Each of the eight anonymous providers from here on returns a new builder on every get().
      this.accountSetupFragmentSubcomponentBuilderProvider =
          new Provider<AccountSetupFragmentSubcomponent.Builder>() {
            @Override
            public AccountSetupFragmentSubcomponent.Builder get() {
              return new AccountSetupFragmentSubcomponentBuilder();
            }
          };
      this.newOrExistingFragmentSubcomponentBuilderProvider =
          new Provider<NewOrExistingFragmentSubcomponent.Builder>() {
            @Override
            public NewOrExistingFragmentSubcomponent.Builder get() {
              return new NewOrExistingFragmentSubcomponentBuilder();
            }
          };
      this.termsAndConditionsSubcomponentBuilderProvider =
          new Provider<TermsAndConditionsSubcomponent.Builder>() {
            @Override
            public TermsAndConditionsSubcomponent.Builder get() {
              return new TermsAndConditionsSubcomponentBuilder();
            }
          };
      this.fridgeUserActivateFragmentSubcomponentBuilderProvider =
          new Provider<FridgeUserActivateFragmentSubcomponent.Builder>() {
            @Override
            public FridgeUserActivateFragmentSubcomponent.Builder get() {
              return new FridgeUserActivateFragmentSubcomponentBuilder();
            }
          };
      this.fridgeOwnerActivateFragmentSubcomponentBuilderProvider =
          new Provider<FridgeOwnerActivateFragmentSubcomponent.Builder>() {
            @Override
            public FridgeOwnerActivateFragmentSubcomponent.Builder get() {
              return new FridgeOwnerActivateFragmentSubcomponentBuilder();
            }
          };
      this.manageAccountFragmentSubcomponentBuilderProvider =
          new Provider<ManageAccountFragmentSubcomponent.Builder>() {
            @Override
            public ManageAccountFragmentSubcomponent.Builder get() {
              return new ManageAccountFragmentSubcomponentBuilder();
            }
          };
      this.accountFragmentSubcomponentBuilderProvider =
          new Provider<AccountFragmentSubcomponent.Builder>() {
            @Override
            public AccountFragmentSubcomponent.Builder get() {
              return new AccountFragmentSubcomponentBuilder();
            }
          };
      this.resetPasswordInstructionsSubcomponentBuilderProvider =
          new Provider<ResetPasswordInstructionsSubcomponent.Builder>() {
            @Override
            public ResetPasswordInstructionsSubcomponent.Builder get() {
              return new ResetPasswordInstructionsSubcomponentBuilder();
            }
          };
      // ActivationViewModel2's provider comes from ActivationViewModelFactory2 and
      // ActivationViewModel's from ActivationViewModelFactory. Both, like the reset-password and
      // manage-account providers, receive the memoized tracker provider.
      this.activationViewModel2Provider =
          ActivationViewModelFactory2.create(ApplicationComponent.this.scsTrackerProvider);
      this.activationViewModelProvider =
          ActivationViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.resetPasswordViewModelProvider =
          ResetPasswordViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.manageAccountViewModelProvider =
          ManageAccountViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(AppAccessActivity arg0) {
      injectAppAccessActivity(arg0);
    }

    /**
     * AppAccessActivity receives the 23-entry dispatcher and a factory over the four-entry
     * view-model map.
     */
    private AppAccessActivity injectAppAccessActivity(AppAccessActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the AccountSetupFragment and returns a new impl that does not keep it.
     */
    private final class AccountSetupFragmentSubcomponentBuilder
        implements AccountSetupFragmentSubcomponent.Builder {
      @Override
      public AccountSetupFragmentSubcomponent create(AccountSetupFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new AccountSetupFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AccountSetupFragmentSubcomponentImpl
        implements AccountSetupFragmentSubcomponent {
      private AccountSetupFragmentSubcomponentImpl(AccountSetupFragment arg0) {}

      @Override
      public void inject(AccountSetupFragment arg0) {
        injectAccountSetupFragment(arg0);
      }

      /**
       * Each fragment impl in this subcomponent injects the same way: the 23-entry dispatcher,
       * then the four-entry factory, both from AppAccessSubcomponent.this.
       */
      private AccountSetupFragment injectAccountSetupFragment(AccountSetupFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for LoginChoiceFragment under the NewOrExisting name; a null fragment throws from
     * checkNotNull.
     */
    private final class NewOrExistingFragmentSubcomponentBuilder
        implements NewOrExistingFragmentSubcomponent.Builder {
      @Override
      public NewOrExistingFragmentSubcomponent create(LoginChoiceFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new NewOrExistingFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class NewOrExistingFragmentSubcomponentImpl
        implements NewOrExistingFragmentSubcomponent {
      private NewOrExistingFragmentSubcomponentImpl(LoginChoiceFragment arg0) {}

      @Override
      public void inject(LoginChoiceFragment arg0) {
        injectLoginChoiceFragment(arg0);
      }

      private LoginChoiceFragment injectLoginChoiceFragment(LoginChoiceFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for TermsFragment when it is dispatched through AppAccessActivity; create() rejects
     * null.
     */
    private final class TermsAndConditionsSubcomponentBuilder
        implements TermsAndConditionsSubcomponent.Builder {
      @Override
      public TermsAndConditionsSubcomponent create(TermsFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new TermsAndConditionsSubcomponentImpl(seedInstance);
      }
    }

    private final class TermsAndConditionsSubcomponentImpl
        implements TermsAndConditionsSubcomponent {
      private TermsAndConditionsSubcomponentImpl(TermsFragment arg0) {}

      @Override
      public void inject(TermsFragment arg0) {
        injectTermsFragment(arg0);
      }

      /**
       * Unlike the About path, TermsFragment injected here gets a factory whose map holds the four
       * AppAccess view models.
       */
      private TermsFragment injectTermsFragment(TermsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for ActivationFragment; create() rejects null and returns an impl that ignores its
     * argument.
     */
    private final class FridgeUserActivateFragmentSubcomponentBuilder
        implements FridgeUserActivateFragmentSubcomponent.Builder {
      @Override
      public FridgeUserActivateFragmentSubcomponent create(ActivationFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeUserActivateFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeUserActivateFragmentSubcomponentImpl
        implements FridgeUserActivateFragmentSubcomponent {
      private FridgeUserActivateFragmentSubcomponentImpl(ActivationFragment arg0) {}

      @Override
      public void inject(ActivationFragment arg0) {
        injectActivationFragment(arg0);
      }

      private ActivationFragment injectActivationFragment(ActivationFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for FridgeOwnerAuthFragment; create() rejects null and returns a new impl.
     */
    private final class FridgeOwnerActivateFragmentSubcomponentBuilder
        implements FridgeOwnerActivateFragmentSubcomponent.Builder {
      @Override
      public FridgeOwnerActivateFragmentSubcomponent create(FridgeOwnerAuthFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeOwnerActivateFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeOwnerActivateFragmentSubcomponentImpl
        implements FridgeOwnerActivateFragmentSubcomponent {
      private FridgeOwnerActivateFragmentSubcomponentImpl(FridgeOwnerAuthFragment arg0) {}

      @Override
      public void inject(FridgeOwnerAuthFragment arg0) {
        injectFridgeOwnerAuthFragment(arg0);
      }

      /**
       * FridgeOwnerAuthFragment receives AppAccess's 23-entry dispatcher and four-entry factory.
       */
      private FridgeOwnerAuthFragment injectFridgeOwnerAuthFragment(FridgeOwnerAuthFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for ManageAccountFragment when it is hosted by AppAccessActivity; the null check
     * comes first.
     */
    private final class ManageAccountFragmentSubcomponentBuilder
        implements ManageAccountFragmentSubcomponent.Builder {
      @Override
      public ManageAccountFragmentSubcomponent create(ManageAccountFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new ManageAccountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ManageAccountFragmentSubcomponentImpl
        implements ManageAccountFragmentSubcomponent {
      private ManageAccountFragmentSubcomponentImpl(ManageAccountFragment arg0) {}

      @Override
      public void inject(ManageAccountFragment arg0) {
        injectManageAccountFragment(arg0);
      }

      /**
       * Under AppAccessActivity, ManageAccountFragment's factory includes ManageAccountViewModel
       * alongside the two activation view models and ResetPasswordViewModel.
       */
      private ManageAccountFragment injectManageAccountFragment(ManageAccountFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for ResetPasswordFragment, stored under the AccountFragmentSubcomponent name;
     * create() rejects null.
     */
    private final class AccountFragmentSubcomponentBuilder
        implements AccountFragmentSubcomponent.Builder {
      @Override
      public AccountFragmentSubcomponent create(ResetPasswordFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new AccountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AccountFragmentSubcomponentImpl implements AccountFragmentSubcomponent {
      private AccountFragmentSubcomponentImpl(ResetPasswordFragment arg0) {}

      @Override
      public void inject(ResetPasswordFragment arg0) {
        injectResetPasswordFragment(arg0);
      }

      private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for ResetInstructionFragment; create() rejects null and returns a new impl.
     */
    private final class ResetPasswordInstructionsSubcomponentBuilder
        implements ResetPasswordInstructionsSubcomponent.Builder {
      @Override
      public ResetPasswordInstructionsSubcomponent create(ResetInstructionFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new ResetPasswordInstructionsSubcomponentImpl(seedInstance);
      }
    }

    private final class ResetPasswordInstructionsSubcomponentImpl
        implements ResetPasswordInstructionsSubcomponent {
      private ResetPasswordInstructionsSubcomponentImpl(ResetInstructionFragment arg0) {}

      @Override
      public void inject(ResetInstructionFragment arg0) {
        injectResetInstructionFragment(arg0);
      }

      /**
       * The last of the eight AppAccess fragment injectors. It follows the same two-step injection
       * as the others.
       */
      private ResetInstructionFragment injectResetInstructionFragment(
          ResetInstructionFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, AppAccessSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, AppAccessSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the FridgeActivity subcomponent; a null activity throws from checkNotNull.
   */
  private final class FridgeSubcomponentBuilder implements FridgeActivityInjector.Builder {
    @Override
    public FridgeActivityInjector create(FridgeActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new FridgeSubcomponent(seedInstance);
    }
  }

  /**
   * FridgeActivity's subcomponent has five fragment classes and six view models, all of whose
   * providers receive the tracker provider. Every hosted fragment sees all six view-model entries.
   */
  private final class FridgeSubcomponent implements FridgeActivityInjector {
    /**
     * Five fragment builder providers follow. Which fragment class each serves is decided by
     * buildActivityMap, not by the field names: lightingSubcomponentBuilderProvider, for instance,
     * is stored under FridgeDetailsFragment.
     */
    private Provider<LightingSubcomponent.Builder> lightingSubcomponentBuilderProvider;

    private Provider<FridgeDetailSubcomponent.Builder> fridgeDetailSubcomponentBuilderProvider;

    private Provider<FridgeTemperatureFragmentSubcomponent.Builder>
        fridgeSubcomponentBuilderProvider;

    private Provider<FridgeListSubcomponent.Builder> fridgeListSubcomponentBuilderProvider;

    private Provider<FridgeAlarmsFragmentSubcomponent.Builder> fridgeSubcomponent2BuilderProvider;

    /**
     * Six view-model providers, filled in initialize() in the same order as the puts in
     * buildViewModelMap().
     */
    private Provider<ConnectionStateViewModel> connectionStateViewModelProvider;

    private Provider<FridgeViewModel2> fridgeViewModel2Provider;

    private Provider<FridgeChartViewModel> fridgeChartViewModelProvider;

    private Provider<FridgeDetailViewModel> fridgeDetailViewModelProvider;

    private Provider<FridgeViewModel3> fridgeViewModel3Provider;

    private Provider<FridgeViewModel> fridgeViewModelProvider;

    private FridgeSubcomponent(FridgeActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a new six-entry map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 20 is the 15 activity entries plus five fragment entries.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(20);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      // FridgeDetailsFragment is keyed to the LightingSubcomponent builder, whose create() takes a
      // FridgeDetailsFragment.
      mapBuilder.put(
          FridgeDetailsFragment.class, (Provider) lightingSubcomponentBuilderProvider);
      // FridgeHistoryFragment is keyed to the FridgeDetailSubcomponent builder, whose create()
      // takes a FridgeHistoryFragment.
      mapBuilder.put(
          FridgeHistoryFragment.class, (Provider) fridgeDetailSubcomponentBuilderProvider);
      // FridgeTemperatureFragment is keyed to fridgeSubcomponentBuilderProvider, which supplies
      // FridgeTemperatureFragmentSubcomponent builders.
      mapBuilder.put(
          FridgeTemperatureFragment.class, (Provider) fridgeSubcomponentBuilderProvider);
      // LightingFragment is keyed to the FridgeListSubcomponent builder, whose create() takes a
      // LightingFragment.
      mapBuilder.put(LightingFragment.class, (Provider) fridgeListSubcomponentBuilderProvider);
      // FridgeAlarmsFragment is keyed to the FridgeAlarmsFragmentSubcomponent builder.
      mapBuilder.put(FridgeAlarmsFragment.class, (Provider) fridgeSubcomponent2BuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // The size hint 6 matches the six view-model puts that follow.
      MapBuilder<Class<? extends ViewModel>, Provider<ViewModel>> mapBuilder =
          MapBuilder.newMapBuilder(6);
      mapBuilder.put(ConnectionStateViewModel.class, (Provider) connectionStateViewModelProvider);
      mapBuilder.put(FridgeViewModel2.class, (Provider) fridgeViewModel2Provider);
      mapBuilder.put(FridgeChartViewModel.class, (Provider) fridgeChartViewModelProvider);
      mapBuilder.put(FridgeDetailViewModel.class, (Provider) fridgeDetailViewModelProvider);
      mapBuilder.put(FridgeViewModel3.class, (Provider) fridgeViewModel3Provider);
      mapBuilder.put(FridgeViewModel.class, (Provider) fridgeViewModelProvider);
      return mapBuilder.build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(FridgeActivity seedInstance) {
      // Each of the five anonymous fragment-builder providers returns a new builder per get().
      this.lightingSubcomponentBuilderProvider =
          new Provider<LightingSubcomponent.Builder>() {
            @Override
            public LightingSubcomponent.Builder get() {
              return new LightingSubcomponentBuilder();
            }
          };
      this.fridgeDetailSubcomponentBuilderProvider =
          new Provider<FridgeDetailSubcomponent.Builder>() {
            @Override
            public FridgeDetailSubcomponent.Builder get() {
              return new FridgeDetailSubcomponentBuilder();
            }
          };
      this.fridgeSubcomponentBuilderProvider =
          new Provider<FridgeTemperatureFragmentSubcomponent.Builder>() {
            @Override
            public FridgeTemperatureFragmentSubcomponent.Builder get() {
              return new FridgeTemperatureFragmentSubcomponentBuilder();
            }
          };
      this.fridgeListSubcomponentBuilderProvider =
          new Provider<FridgeListSubcomponent.Builder>() {
            @Override
            public FridgeListSubcomponent.Builder get() {
              return new FridgeListSubcomponentBuilder();
            }
          };
      this.fridgeSubcomponent2BuilderProvider =
          new Provider<FridgeAlarmsFragmentSubcomponent.Builder>() {
            @Override
            public FridgeAlarmsFragmentSubcomponent.Builder get() {
              return new FridgeAlarmsFragmentSubcomponentBuilder();
            }
          };
      // Each factory below receives the enclosing component's memoized tracker provider. The
      // pairings are: ConnectionStateViewModel from ConnectionStateViewModelProvider,
      // FridgeViewModel2 from FridgeViewModelFactory, FridgeChartViewModel from
      // FridgeStateFactory, FridgeDetailViewModel from TrackViewModelProvider, FridgeViewModel3
      // from FridgeUnitFactory, and FridgeViewModel from FridgeViewModelProvider.
      this.connectionStateViewModelProvider =
          ConnectionStateViewModelProvider.create(ApplicationComponent.this.scsTrackerProvider);
      this.fridgeViewModel2Provider =
          FridgeViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.fridgeChartViewModelProvider =
          FridgeStateFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.fridgeDetailViewModelProvider =
          TrackViewModelProvider.create(ApplicationComponent.this.scsTrackerProvider);
      this.fridgeViewModel3Provider =
          FridgeUnitFactory.create(ApplicationComponent.this.scsTrackerProvider);
      this.fridgeViewModelProvider =
          FridgeViewModelProvider.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(FridgeActivity arg0) {
      injectFridgeActivity(arg0);
    }

    /**
     * Gives FridgeActivity the 20-entry dispatcher and a factory over the six-entry map.
     */
    private FridgeActivity injectFridgeActivity(FridgeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * Builder for FridgeDetailsFragment; create() rejects null and returns an impl that discards
     * the fragment.
     */
    private final class LightingSubcomponentBuilder implements LightingSubcomponent.Builder {
      @Override
      public LightingSubcomponent create(FridgeDetailsFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new LightingSubcomponentImpl(seedInstance);
      }
    }

    private final class LightingSubcomponentImpl implements LightingSubcomponent {
      private LightingSubcomponentImpl(FridgeDetailsFragment arg0) {}

      @Override
      public void inject(FridgeDetailsFragment arg0) {
        injectFridgeDetailsFragment(arg0);
      }

      /**
       * FridgeDetailsFragment receives FridgeSubcomponent's dispatcher and a factory with all six
       * Fridge view models.
       */
      private FridgeDetailsFragment injectFridgeDetailsFragment(FridgeDetailsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for FridgeHistoryFragment; create() throws on null.
     */
    private final class FridgeDetailSubcomponentBuilder
        implements FridgeDetailSubcomponent.Builder {
      @Override
      public FridgeDetailSubcomponent create(FridgeHistoryFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeDetailSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeDetailSubcomponentImpl implements FridgeDetailSubcomponent {
      private FridgeDetailSubcomponentImpl(FridgeHistoryFragment arg0) {}

      @Override
      public void inject(FridgeHistoryFragment arg0) {
        injectFridgeHistoryFragment(arg0);
      }

      /**
       * FridgeHistoryFragment is injected the same way, from FridgeSubcomponent.this.
       */
      private FridgeHistoryFragment injectFridgeHistoryFragment(FridgeHistoryFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for FridgeTemperatureFragment; create() throws on null.
     */
    private final class FridgeTemperatureFragmentSubcomponentBuilder
        implements FridgeTemperatureFragmentSubcomponent.Builder {
      @Override
      public FridgeTemperatureFragmentSubcomponent create(FridgeTemperatureFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeTemperatureFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeTemperatureFragmentSubcomponentImpl
        implements FridgeTemperatureFragmentSubcomponent {
      private FridgeTemperatureFragmentSubcomponentImpl(FridgeTemperatureFragment arg0) {}

      @Override
      public void inject(FridgeTemperatureFragment arg0) {
        injectFridgeTemperatureFragment(arg0);
      }

      /**
       * FridgeTemperatureFragment receives the same 20-entry dispatcher and six-entry factory.
       */
      private FridgeTemperatureFragment injectFridgeTemperatureFragment(
          FridgeTemperatureFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for LightingFragment; create() rejects null and returns a new impl.
     */
    private final class FridgeListSubcomponentBuilder implements FridgeListSubcomponent.Builder {
      @Override
      public FridgeListSubcomponent create(LightingFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeListSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeListSubcomponentImpl implements FridgeListSubcomponent {
      private FridgeListSubcomponentImpl(LightingFragment arg0) {}

      @Override
      public void inject(LightingFragment arg0) {
        injectLightingFragment(arg0);
      }

      /**
       * LightingFragment is injected from FridgeSubcomponent.this, like the other four Fridge
       * fragments.
       */
      private LightingFragment injectLightingFragment(LightingFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }

    /**
     * Builder for FridgeAlarmsFragment; create() throws on a null fragment.
     */
    private final class FridgeAlarmsFragmentSubcomponentBuilder implements FridgeAlarmsFragmentSubcomponent.Builder {
      @Override
      public FridgeAlarmsFragmentSubcomponent create(FridgeAlarmsFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new FridgeAlarmsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FridgeAlarmsFragmentSubcomponentImpl implements FridgeAlarmsFragmentSubcomponent {
      private FridgeAlarmsFragmentSubcomponentImpl(FridgeAlarmsFragment arg0) {}

      @Override
      public void inject(FridgeAlarmsFragment arg0) {
        injectFridgeAlarmsFragment(arg0);
      }

      /**
       * FridgeAlarmsFragment receives the same two maps as the other Fridge fragments.
       */
      private FridgeAlarmsFragment injectFridgeAlarmsFragment(FridgeAlarmsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, FridgeSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, FridgeSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the UserManagerActivity subcomponent once checkNotNull has passed for the activity.
   */
  private final class UserManagerSubcomponentBuilder implements UserManagerActivityInjector.Builder {
    @Override
    public UserManagerActivityInjector create(UserManagerActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new UserManagerSubcomponent(seedInstance);
    }
  }

  /**
   * UserManagerActivity subcomponent: one fragment, UserManagerWebFragment, and one view model.
   * Its fragment injector type is UserManagerComponent.
   */
  private final class UserManagerSubcomponent implements UserManagerActivityInjector {
    /**
     * Provider of UserManagerComponent.UserManagerComponentBuilder, stored in the dispatch map
     * under UserManagerWebFragment.
     */
    private Provider<UserManagerComponent.UserManagerComponentBuilder>
        userManagerComponentBuilderProvider;

    private Provider<UserManagerViewModel> userManagerViewModelProvider;

    private UserManagerSubcomponent(UserManagerActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a singleton UserManagerViewModel map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus UserManagerWebFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(
          UserManagerWebFragment.class, (Provider) userManagerComponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          UserManagerViewModel.class, (Provider) userManagerViewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(UserManagerActivity seedInstance) {
      // Returns a new UserManagerComponentBuilderImpl per get().
      this.userManagerComponentBuilderProvider =
          new Provider<UserManagerComponent.UserManagerComponentBuilder>() {
            @Override
            public UserManagerComponent.UserManagerComponentBuilder get() {
              return new UserManagerComponentBuilderImpl();
            }
          };
      // The UserManagerViewModel provider comes from UserManagerPresenterFactory and receives the
      // memoized tracker provider.
      this.userManagerViewModelProvider =
          UserManagerPresenterFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(UserManagerActivity arg0) {
      injectUserManagerActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then the UserManagerViewModel factory, and returns the
     * instance.
     */
    private UserManagerActivity injectUserManagerActivity(UserManagerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the UserManagerWebFragment and returns a new UserManagerComponentImpl
     * that discards it.
     */
    private final class UserManagerComponentBuilderImpl
        implements UserManagerComponent.UserManagerComponentBuilder {
      @Override
      public UserManagerComponent create(UserManagerWebFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new UserManagerComponentImpl(seedInstance);
      }
    }

    private final class UserManagerComponentImpl implements UserManagerComponent {
      private UserManagerComponentImpl(UserManagerWebFragment arg0) {}

      @Override
      public void inject(UserManagerWebFragment arg0) {
        injectUserManagerWebFragment(arg0);
      }

      /**
       * UserManagerWebFragment receives its activity's dispatcher layout and
       * UserManagerViewModel-only factory.
       */
      private UserManagerWebFragment injectUserManagerWebFragment(UserManagerWebFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, UserManagerSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, UserManagerSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the ManageAccountActivity subcomponent after the activity passes checkNotNull.
   */
  private final class ManageAccountSubcomponentBuilder implements ManageAccountActivityInjector.Builder {
    @Override
    public ManageAccountActivityInjector create(ManageAccountActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new ManageAccountSubcomponent(seedInstance);
    }
  }

  /**
   * ManageAccountActivity subcomponent: one fragment, ManageAccountFragment, and one
   * ManageAccountViewModel.
   */
  private final class ManageAccountSubcomponent implements ManageAccountActivityInjector {
    /**
     * Typed as ManageAccountContract.Callback, whose create() returns a ManageAccountContract that
     * injects ManageAccountFragment. Under AppAccessActivity the same fragment class goes through
     * ManageAccountFragmentSubcomponent instead.
     */
    private Provider<ManageAccountContract.Callback> fragmentSubcomponentBuilderProvider;

    private Provider<ManageAccountViewModel> viewModelProvider;

    private ManageAccountSubcomponent(ManageAccountActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a singleton ManageAccountViewModel map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus ManageAccountFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(ManageAccountFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          ManageAccountViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(ManageAccountActivity seedInstance) {
      // Each get() returns a new ManageAccountContractBuilder.
      this.fragmentSubcomponentBuilderProvider =
          new Provider<ManageAccountContract.Callback>() {
            @Override
            public ManageAccountContract.Callback get() {
              return new ManageAccountContractBuilder();
            }
          };
      // Built from ManageAccountViewModelFactory with the memoized tracker provider. It is a
      // separate provider object from the one AppAccessSubcomponent creates from the same factory.
      this.viewModelProvider =
          ManageAccountViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(ManageAccountActivity arg0) {
      injectManageAccountActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher and the ManageAccountViewModel factory, then returns the
     * instance.
     */
    private ManageAccountActivity injectManageAccountActivity(ManageAccountActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() rejects a null ManageAccountFragment and returns a new ManageAccountContractImpl.
     */
    private final class ManageAccountContractBuilder implements ManageAccountContract.Callback {
      @Override
      public ManageAccountContract create(ManageAccountFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new ManageAccountContractImpl(seedInstance);
      }
    }

    private final class ManageAccountContractImpl implements ManageAccountContract {
      private ManageAccountContractImpl(ManageAccountFragment arg0) {}

      @Override
      public void inject(ManageAccountFragment arg0) {
        injectManageAccountFragment(arg0);
      }

      /**
       * Under ManageAccountActivity, the fragment's factory map holds only ManageAccountViewModel,
       * unlike the four entries it gets under AppAccessActivity.
       */
      private ManageAccountFragment injectManageAccountFragment(ManageAccountFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, ManageAccountSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, ManageAccountSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the PinActivity subcomponent once checkNotNull has passed for the activity.
   */
  private final class PinSubcomponentBuilder implements PinActivityInjector.Builder {
    @Override
    public PinActivityInjector create(PinActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new PinSubcomponent(seedInstance);
    }
  }

  /**
   * PinActivity subcomponent: one fragment, PinFragment, and one PinLoginViewModel.
   */
  private final class PinSubcomponent implements PinActivityInjector {
    /**
     * Typed as PinContract.Listener, whose create() returns a PinContract that injects
     * PinFragment.
     */
    private Provider<PinContract.Listener> fragmentSubcomponentBuilderProvider;

    private Provider<PinLoginViewModel> viewModelProvider;

    private PinSubcomponent(PinActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a singleton PinLoginViewModel map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus PinFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(PinFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          PinLoginViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(PinActivity seedInstance) {
      // A new PinContractBuilder per get().
      this.fragmentSubcomponentBuilderProvider =
          new Provider<PinContract.Listener>() {
            @Override
            public PinContract.Listener get() {
              return new PinContractBuilder();
            }
          };
      // PinLoginViewModelFactory.create receives the memoized tracker provider.
      this.viewModelProvider =
          PinLoginViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(PinActivity arg0) {
      injectPinActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then the PinLoginViewModel factory.
     */
    private PinActivity injectPinActivity(PinActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the PinFragment and returns a new PinContractImpl that does not keep
     * it.
     */
    private final class PinContractBuilder implements PinContract.Listener {
      @Override
      public PinContract create(PinFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new PinContractImpl(seedInstance);
      }
    }

    private final class PinContractImpl implements PinContract {
      private PinContractImpl(PinFragment arg0) {}

      @Override
      public void inject(PinFragment arg0) {
        injectPinFragment(arg0);
      }

      /**
       * PinFragment receives PinSubcomponent's dispatcher and PinLoginViewModel-only factory.
       */
      private PinFragment injectPinFragment(PinFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, PinSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, PinSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the VenuesActivity subcomponent after the activity passes checkNotNull.
   */
  private final class VenuesSubcomponentBuilder implements VenuesActivityInjector.Builder {
    @Override
    public VenuesActivityInjector create(VenuesActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new VenuesSubcomponent(seedInstance);
    }
  }

  /**
   * VenuesActivity subcomponent: one fragment, VenuesFragment, and one VenuesViewModel.
   */
  private final class VenuesSubcomponent implements VenuesActivityInjector {
    /**
     * Provider of VenuesComponent.VenuesComponentBuilder, stored under VenuesFragment in the
     * dispatch map.
     */
    private Provider<VenuesComponent.VenuesComponentBuilder> fragmentSubcomponentBuilderProvider;

    private Provider<VenuesViewModel> viewModelProvider;

    private VenuesSubcomponent(VenuesActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a singleton VenuesViewModel map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus VenuesFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(VenuesFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          VenuesViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(VenuesActivity seedInstance) {
      // A new VenuesComponentBuilderImpl per get().
      this.fragmentSubcomponentBuilderProvider =
          new Provider<VenuesComponent.VenuesComponentBuilder>() {
            @Override
            public VenuesComponent.VenuesComponentBuilder get() {
              return new VenuesComponentBuilderImpl();
            }
          };
      // The VenuesViewModel provider comes from VenuesPresenterFactory and receives the memoized
      // tracker provider.
      this.viewModelProvider =
          VenuesPresenterFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(VenuesActivity arg0) {
      injectVenuesActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then the VenuesViewModel factory.
     */
    private VenuesActivity injectVenuesActivity(VenuesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() rejects a null VenuesFragment and returns a new VenuesComponentImpl.
     */
    private final class VenuesComponentBuilderImpl
        implements VenuesComponent.VenuesComponentBuilder {
      @Override
      public VenuesComponent create(VenuesFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new VenuesComponentImpl(seedInstance);
      }
    }

    private final class VenuesComponentImpl implements VenuesComponent {
      private VenuesComponentImpl(VenuesFragment arg0) {}

      @Override
      public void inject(VenuesFragment arg0) {
        injectVenuesFragment(arg0);
      }

      /**
       * VenuesFragment receives its activity's dispatcher layout and VenuesViewModel-only factory.
       */
      private VenuesFragment injectVenuesFragment(VenuesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, VenuesSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, VenuesSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the ContactActivity subcomponent; checkNotNull runs first.
   */
  private final class ContactSubcomponentBuilder implements ContactActivityInjector.Builder {
    @Override
    public ContactActivityInjector create(ContactActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new ContactSubcomponent(seedInstance);
    }
  }

  /**
   * ContactActivity has one fragment and, like About and Faq, no view-model field or tracker
   * dependency.
   */
  private final class ContactSubcomponent implements ContactActivityInjector {
    private Provider<ContactFragmentSubcomponent.Builder>
        fragmentSubcomponentBuilderProvider;

    private ContactSubcomponent(ContactActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory on each call. The map inside it is rebuilt too, along with its
     * provider.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus ContactFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      mapBuilder.put(ContactFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      // ContactViewModelFactory.create() takes no arguments and runs on each map build, so the
      // ContactViewModel provider is not built from the shared tracker provider.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          ContactViewModel.class, (Provider) ContactViewModelFactory.create());
    }

    /**
     * Sets only the ContactFragment builder provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(ContactActivity seedInstance) {
      this.fragmentSubcomponentBuilderProvider =
          new Provider<ContactFragmentSubcomponent.Builder>() {
            @Override
            public ContactFragmentSubcomponent.Builder get() {
              return new ContactFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(ContactActivity arg0) {
      injectContactActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then a factory whose single entry is ContactViewModel.
     */
    private ContactActivity injectContactActivity(ContactActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() null-checks the ContactFragment and returns a new impl.
     */
    private final class ContactFragmentSubcomponentBuilder
        implements ContactFragmentSubcomponent.Builder {
      @Override
      public ContactFragmentSubcomponent create(ContactFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new ContactFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ContactFragmentSubcomponentImpl
        implements ContactFragmentSubcomponent {
      private ContactFragmentSubcomponentImpl(ContactFragment arg0) {}

      @Override
      public void inject(ContactFragment arg0) {
        injectContactFragment(arg0);
      }

      /**
       * ContactFragment receives ContactSubcomponent's dispatcher and ContactViewModel-only
       * factory.
       */
      private ContactFragment injectContactFragment(ContactFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, ContactSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, ContactSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * Creates the UnclaimedFridgesActivity subcomponent once checkNotNull has passed for the
   * activity.
   */
  private final class UnclaimedFridgesSubcomponentBuilder
      implements UnclaimedFridgesActivityInjector.Builder {
    @Override
    public UnclaimedFridgesActivityInjector create(UnclaimedFridgesActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      return new UnclaimedFridgesSubcomponent(seedInstance);
    }
  }

  /**
   * UnclaimedFridgesActivity subcomponent: one fragment and one view model. The fragment class is
   * also served by MainSubcomponent when it is hosted in MainActivity.
   */
  private final class UnclaimedFridgesSubcomponent implements UnclaimedFridgesActivityInjector {
    private Provider<UnclaimedFridgesFragmentSubcomponent.Builder>
        fragmentSubcomponentBuilderProvider;

    private Provider<UnclaimedFridgesViewModel> viewModelProvider;

    private UnclaimedFridgesSubcomponent(UnclaimedFridgesActivity seedInstance) {
      initialize(seedInstance);
    }

    /**
     * Returns a new factory over a singleton UnclaimedFridgesViewModel map on each call.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(buildViewModelMap());
    }

    private DispatchingAndroidInjector<Object> activityInjectorMap() {
      return DispatchingAndroidInjector_Factory.newInstance(
          buildActivityMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        buildActivityMap() {

      // The size hint 16 is the 15 activity entries plus UnclaimedFridgesFragment.
      MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder =
          MapBuilder.newMapBuilder(16);
      mapBuilder.put(LauncherActivity.class, (Provider) launcherProvider);
      mapBuilder.put(MainActivity.class, (Provider) mainProvider);
      mapBuilder.put(LogActivity.class, (Provider) logProvider);
      mapBuilder.put(AboutActivity.class, (Provider) aboutProvider);
      mapBuilder.put(AppSettingsActivity.class, (Provider) appSettingsProvider);
      mapBuilder.put(FaqActivity.class, (Provider) faqProvider);
      mapBuilder.put(AddFridgeActivity.class, (Provider) addFridgeProvider);
      mapBuilder.put(AppAccessActivity.class, (Provider) appAccessProvider);
      mapBuilder.put(FridgeActivity.class, (Provider) fridgeProvider);
      mapBuilder.put(UserManagerActivity.class, (Provider) userManagerProvider);
      mapBuilder.put(ManageAccountActivity.class, (Provider) manageAccountProvider);
      mapBuilder.put(PinActivity.class, (Provider) pinProvider);
      mapBuilder.put(VenuesActivity.class, (Provider) venuesProvider);
      mapBuilder.put(ContactActivity.class, (Provider) contactProvider);
      mapBuilder.put(UnclaimedFridgesActivity.class, (Provider) unclaimedFridgesProvider);
      // In this map UnclaimedFridgesFragment points to UnclaimedFridgesFragmentSubcomponent
      // builders, not to the UnclaimedFridgeSelectionPresenter builders that MainSubcomponent
      // uses.
      mapBuilder.put(
          UnclaimedFridgesFragment.class, (Provider) fragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    private Map<
            Class<? extends ViewModel>,
            Provider<ViewModel>>
        buildViewModelMap() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          UnclaimedFridgesViewModel.class, (Provider) viewModelProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(UnclaimedFridgesActivity seedInstance) {
      this.fragmentSubcomponentBuilderProvider =
          new Provider<UnclaimedFridgesFragmentSubcomponent.Builder>() {
            @Override
            public UnclaimedFridgesFragmentSubcomponent.Builder get() {
              return new UnclaimedFridgesFragmentSubcomponentBuilder();
            }
          };
      // Built from the same UnclaimedFridgesViewModelFactory as in MainSubcomponent, but as a
      // separate provider object.
      this.viewModelProvider =
          UnclaimedFridgesViewModelFactory.create(ApplicationComponent.this.scsTrackerProvider);
    }

    @Override
    public void inject(UnclaimedFridgesActivity arg0) {
      injectUnclaimedFridgesActivity(arg0);
    }

    /**
     * Sets the 16-entry dispatcher, then the UnclaimedFridgesViewModel factory.
     */
    private UnclaimedFridgesActivity injectUnclaimedFridgesActivity(
        UnclaimedFridgesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorMap());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    /**
     * create() rejects a null UnclaimedFridgesFragment and returns a new impl.
     */
    private final class UnclaimedFridgesFragmentSubcomponentBuilder
        implements UnclaimedFridgesFragmentSubcomponent.Builder {
      @Override
      public UnclaimedFridgesFragmentSubcomponent create(UnclaimedFridgesFragment seedInstance) {
        Preconditions.checkNotNull(seedInstance);
        return new UnclaimedFridgesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class UnclaimedFridgesFragmentSubcomponentImpl
        implements UnclaimedFridgesFragmentSubcomponent {
      private UnclaimedFridgesFragmentSubcomponentImpl(UnclaimedFridgesFragment arg0) {}

      @Override
      public void inject(UnclaimedFridgesFragment arg0) {
        injectUnclaimedFridgesFragment(arg0);
      }

      /**
       * Here the fragment's factory map holds only UnclaimedFridgesViewModel, whereas under
       * MainActivity it holds three entries.
       */
      private UnclaimedFridgesFragment injectUnclaimedFridgesFragment(
          UnclaimedFridgesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, UnclaimedFridgesSubcomponent.this.activityInjectorMap());
        ViewModelFactoryInjector_MembersInjector.injectViewModelFactory(
            instance, UnclaimedFridgesSubcomponent.this.viewModelFactory());
        return instance;
      }
    }
  }

  /**
   * This is the only builder for the component. seedInstance() must be called before build(), and
   * build() supplies the module itself.
   */
  private static final class Builder extends MelnoriaAppInjector.Base {
    /**
     * Stays null until seedInstance() stores a non-null application; build() checks it before
     * constructing the component.
     */
    private MelnoriaApp application;

    @Override
    public MelnoriaAppInjector build() {
      // This throws IllegalStateException naming MelnoriaApp when seedInstance() was never called. It
      // is the only guard against building a component with no application instance.
      Preconditions.checkBuilderRequirement(application, MelnoriaApp.class);
      // Every build() creates a separate component with its own module and its own memoized
      // tracker, so calling build() twice gives two ScsTrack instances.
      return new ApplicationComponent(new AppModule(), application);
    }

    @Override
    public void seedInstance(MelnoriaApp instance) {
      // checkNotNull throws a NullPointerException on a null application and otherwise returns it.
      // A second call replaces the stored instance.
      this.application = Preconditions.checkNotNull(instance);
    }
  }
}
