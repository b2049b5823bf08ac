package com.melnoria.connect.ui.fridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.r;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.AlarmDisplay;
import com.melnoria.connect.ui.shared.BaseFragment;
import com.melnoria.connect.util.SingleLiveEvent;

import g.y.d.k_2;

import java.util.HashMap;
import java.util.List;

public final class FridgeAlarmsFragment extends BaseFragment {
    /**
     * Create the fragment through newInstance so the fridge name is stored in its arguments.
     */
    public static final FragmentFactory companion = new FragmentFactory();
    private String fridgeName;
    private AlarmAdapter alarmsAdapter;
    public FridgeViewModel viewModel;
    private HashMap viewCache;

    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        /**
         * Stores the name under "fridgeName", the same key t0 and P0 use, so the name is still
         * available after the fragment is recreated.
         */
        public final FridgeAlarmsFragment newInstance(String fridgeName) {
            k_2.e(fridgeName, "fridgeName");
            FridgeAlarmsFragment fragment = new FridgeAlarmsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fridgeName", fridgeName);
            fragment.z1(bundle);
            return fragment;
        }

    }

    /**
     * Run from showAlarms only when the list view has no adapter yet. A null activity ends in a
     * throw.
     */
    private final void initRecyclerView() {
        Activity activity = u();
        if (activity == null) {
            k_2.j();
            throw null;
        } else {
            k_2.d(activity, "activity!!");
            Context applicationContext = activity.getApplicationContext();
            k_2.d(applicationContext, "activity!!.applicationContext");
            AlarmAdapter alarmAdapter = new AlarmAdapter(applicationContext);
            this.alarmsAdapter = alarmAdapter;
            RecyclerView recyclerView = (RecyclerView) getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            k_2.d(recyclerView, "containerView.coolerAlarmsRecyclerView");
            recyclerView.setAdapter(alarmAdapter);
            RecyclerView recyclerView2 = (RecyclerView) getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            k_2.d(recyclerView2, "containerView.coolerAlarmsRecyclerView");
            recyclerView2.setLayoutManager(new LinearLayoutManager(u()));
        }
    }

    /**
     * A null or empty list hides the list and shows the no-alarms message. Otherwise the list is
     * shown and the message hidden, and the adapter is created on first use.
     */
    private final void showAlarms(List<AlarmDisplay> list) {
        boolean needsInit = true;
        if (list == null || list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView)
                    getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
            k_2.d(recyclerView, "containerView.coolerAlarmsRecyclerView");
            recyclerView.setVisibility(View.GONE);
            TextView textView = (TextView) getContainerView().findViewById(ViewIds.no_alarms_message);
            k_2.d(textView, "containerView.no_alarms_message");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView)
                getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
        k_2.d(recyclerView2, "containerView.coolerAlarmsRecyclerView");
        recyclerView2.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) getContainerView().findViewById(ViewIds.no_alarms_message);
        k_2.d(textView2, "containerView.no_alarms_message");
        textView2.setVisibility(View.GONE);
        RecyclerView recyclerView3 = (RecyclerView)
                getContainerView().findViewById(ViewIds.coolerAlarmsRecyclerView);
        k_2.d(recyclerView3, "containerView.coolerAlarmsRecyclerView");
        // The decision is based on the adapter attached to the view, not the field, so a newly
        // inflated view gets its own adapter.
        if (recyclerView3.getAdapter() != null)
            needsInit = false;
        if (needsInit) {
            initRecyclerView();
        }
        AlarmAdapter alarmAdapter = this.alarmsAdapter;
        if (alarmAdapter != null) {
            alarmAdapter.setAlarms(list);
        } else {
            k_2.j();
            throw null;
        }
    }

    @Override
    public void t0(Bundle bundle) {
        String string;
        super.t0(bundle);
        if (bundle != null) {
            if (bundle.containsKey("fridgeName")) {
                string = bundle.getString("fridgeName");
                if (string == null) {
                    k_2.j();
                    throw null;
                }
                this.fridgeName = string;
            } else {
                return;
            }
        } else {
            Bundle arguments = z();
            if (arguments != null) {
                string = arguments.getString("fridgeName");
                if (string == null) {
                    k_2.j();
                    throw null;
                }
                this.fridgeName = string;
            } else {
                return;
            }
        }

    }

    @Override
    public View x0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        k_2.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_alarms, viewGroup, false);
        k_2.d(inflate, "inflater.inflate(R.layou\u2026alarms, container, false)");
        setContainerView(inflate);
        // The view model is fetched here so that it is set before O0 uses it.
        androidx.lifecycle.x model = androidx.lifecycle.a0.a(this, getViewModelFactory()).a(FridgeViewModel.class);
        k_2.d(model, "ViewModelProviders.of(th\u2026ider).get(VM::class.java)");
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
    public void A0() {
        super.A0();
        clearCache();
    }

    @Override
    public void O0() {
        super.O0();
        FridgeViewModel model = this.viewModel;
        String str;
        if (model != null) {
            String name = this.fridgeName;
            if (name != null) {
                model.selectFridge(name);
                model.getAlarms().h(a0(), new r<List<AlarmDisplay>>() {
                    @Override
                    public void a(List<AlarmDisplay> list) {
                        showAlarms(list);
                    }
                });
                SingleLiveEvent<Integer> errorEvent = model.getErrorEvent();
                androidx.lifecycle.k_2 owner = a0();
                k_2.d(owner, "viewLifecycleOwner");
                errorEvent.h(owner, new r<Integer>() {
                    @Override
                    public final void a(Integer num) {
                        // A null error value throws instead of showing a message.
                        if (num == null) {
                            k_2.j();
                            throw null;
                        }
                        showSnackbarResource(num, false);
                    }
                });
                model.loadAlarms();
                return;
            }
            str = "fridgeName";
        } else {
            str = "viewModel";
        }
        k_2.m(str);
        throw null;
    }

    @Override
    public void J0() {
        super.J0();
        FridgeViewModel model = this.viewModel;
        if (model != null) {
            model.getAlarms().n(this);
            FridgeViewModel model2 = this.viewModel;
            if (model2 != null) {
                model2.getErrorEvent().n(this);
            } else {
                k_2.m("viewModel");
                throw null;
            }
        } else {
            k_2.m("viewModel");
            throw null;
        }
    }

    @Override
    public void P0(Bundle bundle) {
        k_2.e(bundle, "outState");
        String str = this.fridgeName;
        if (str != null) {
            bundle.putString("fridgeName", str);
            super.P0(bundle);
            return;
        }
        k_2.m("fridgeName");
        throw null;
    }
}
