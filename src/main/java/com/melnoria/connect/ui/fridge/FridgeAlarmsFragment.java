/*
 * Shows the alarm list of one cooler, identified by a name taken from the fragment arguments or
 * from saved state. onCreate restores the name, and onCreateView inflates the layout and obtains
 * the FridgeViewModel. onResume selects the cooler, observes alarms and error events with the view
 * lifecycle, then asks for a load. onPause removes those observers so each resume subscribes
 * afresh. showAlarms switches between the list and an empty-state message and builds the adapter
 * the first time a non-empty list arrives.
 */
package com.melnoria.connect.ui.fridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.AlarmDisplay;
import com.melnoria.connect.ui.shared.BaseFragment;
import com.melnoria.connect.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class FridgeAlarmsFragment extends BaseFragment {
    public static final FragmentFactory Companion = new FragmentFactory();
    /**
     * Must be set by onCreate; onResume and onSaveInstanceState throw when it is still null.
     */
    private String fridgeName;
    /**
     * Built lazily by initRecyclerView and reused for every later non-empty list.
     */
    private AlarmAdapter alarmsAdapter;
    public FridgeViewModel viewModel;
    private HashMap viewCache;

    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        /**
         * Stores the name under "fridgeName", the same key onCreate and onSaveInstanceState use, so the name is still
         * available after the fragment is recreated.
         */
        public final FridgeAlarmsFragment newInstance(String fridgeName) {
            Intrinsics.checkNotNullParameter(fridgeName, "fridgeName");
            FridgeAlarmsFragment fragment = new FridgeAlarmsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fridgeName", fridgeName);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    /**
     * Throws if the fragment has no activity. The adapter gets the application context, while the
     * layout manager gets the activity.
     */
    private final void initRecyclerView() {
        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "activity!!.applicationContext");
            AlarmAdapter alarmAdapter = new AlarmAdapter(applicationContext);
            this.alarmsAdapter = alarmAdapter;
            RecyclerView recyclerView = (RecyclerView) getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "containerView.coolerAlarmsRecyclerView");
            recyclerView.setAdapter(alarmAdapter);
            RecyclerView recyclerView2 = (RecyclerView) getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "containerView.coolerAlarmsRecyclerView");
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    /**
     * A null or empty list hides the recycler and shows the no-alarms text, leaving the adapter
     * untouched.
     */
    private final void showAlarms(List<AlarmDisplay> list) {
        boolean needsInit = true;
        if (list == null || list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView)
                    getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "containerView.coolerAlarmsRecyclerView");
            recyclerView.setVisibility(View.GONE);
            TextView textView = (TextView) getContainerView().findViewById(ViewIds.no_alarms_message);
            Intrinsics.checkNotNullExpressionValue(textView, "containerView.no_alarms_message");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView)
                getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "containerView.coolerAlarmsRecyclerView");
        recyclerView2.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) getContainerView().findViewById(ViewIds.no_alarms_message);
        Intrinsics.checkNotNullExpressionValue(textView2, "containerView.no_alarms_message");
        textView2.setVisibility(View.GONE);
        RecyclerView recyclerView3 = (RecyclerView)
                getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "containerView.coolerAlarmsRecyclerView");
        // The recycler's own adapter decides whether setup is needed, so only the first non-empty
        // list creates the adapter and later lists just replace its data.
        if (recyclerView3.getAdapter() != null)
            needsInit = false;
        if (needsInit) {
            initRecyclerView();
        }
        // After initRecyclerView runs, or after an earlier call built it, the field is set; it can
        // only be null here if the recycler has an adapter this fragment did not create.
        AlarmAdapter alarmAdapter = this.alarmsAdapter;
        if (alarmAdapter != null) {
            alarmAdapter.setAlarms(list);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String string;
        super.onCreate(bundle);
        // Saved state takes precedence over arguments. If a saved bundle lacks the key, the method
        // returns without consulting the arguments, and the name stays unset.
        if (bundle != null) {
            if (bundle.containsKey("fridgeName")) {
                string = bundle.getString("fridgeName");
                if (string == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                this.fridgeName = string;
            } else {
                return;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                string = arguments.getString("fridgeName");
                if (string == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                this.fridgeName = string;
            } else {
                return;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_alarms, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026alarms, container, false)");
        // The container view is stored before any observer fires, because showAlarms and
        // initRecyclerView look up their views through getContainerView.
        setContainerView(inflate);
        // The view model is fetched here so that it is set before onResume uses it.
        ViewModel model = ViewModelProviders.of(this, getViewModelFactory()).get(FridgeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026ider).get(VM::class.java)");
        this.viewModel = (FridgeViewModel) model;

        return getContainerView();
    }

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FridgeViewModel model = this.viewModel;
        String str;
        if (model != null) {
            String name = this.fridgeName;
            if (name != null) {
                // loadAlarms reads the cooler that selectFridge has just stored, so the selection
                // must come before the load.
                model.selectFridge(name);
                // Observers are bound to the view lifecycle owner, and onPause removes them by
                // that owner. Without that removal, each resume would add another observer and
                // alarms would be shown once per resume.
                model.getAlarms().observe(getViewLifecycleOwner(), new Observer<List<AlarmDisplay>>() {
                    @Override
                    public void onChanged(List<AlarmDisplay> list) {
                        showAlarms(list);
                    }
                });
                SingleLiveEvent<Integer> errorEvent = model.getErrorEvent();
                LifecycleOwner owner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                errorEvent.observe(owner, new Observer<Integer>() {
                    @Override
                    public final void onChanged(Integer num) {
                        if (num == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The event value is a string resource id published by the view model,
                        // such as the cooler-not-found message.
                        showSnackbarResource(num, false);
                    }
                });
                // Runs after both observers are attached, so the list published by this call
                // reaches showAlarms.
                model.loadAlarms();
                return;
            }
            str = "fridgeName";
        } else {
            str = "viewModel";
        }
        // Reached only when viewModel or fridgeName is unset; str names the missing property in
        // the exception.
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        FridgeViewModel model = this.viewModel;
        if (model != null) {
            // Removes every observer tied to the view lifecycle owner on both LiveData objects,
            // matching what onResume added.
            model.getAlarms().removeObservers(getViewLifecycleOwner());
            FridgeViewModel model2 = this.viewModel;
            if (model2 != null) {
                model2.getErrorEvent().removeObservers(getViewLifecycleOwner());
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
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        String str = this.fridgeName;
        if (str != null) {
            // Writes the name under the same key onCreate reads, so a recreated fragment shows the
            // same cooler.
            bundle.putString("fridgeName", str);
            super.onSaveInstanceState(bundle);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fridgeName");
        throw null;
    }
}
