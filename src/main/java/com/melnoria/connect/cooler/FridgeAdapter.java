/*
 * Binds a list of Fridge objects to recycler rows, one inflated fridge_item_layout per row. The
 * list starts empty and is swapped wholesale by updateFridges, which makes the view rebind every
 * row. Each bind fills a FridgeViewHolder's cached views with the fridge's name, temperature,
 * connection icon, signal level, background color and alarm icon, and attaches a click handler. A
 * click hands the row's tag, the local name and the tracked flag to the listener given at
 * construction. Colors are resolved through the weakly held context, so that context must still be
 * alive whenever rows bind.
 */
package com.melnoria.connect.cooler;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.Fridge;
import com.dravalix.scs.scstracksdk.StatusCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FridgeAdapter extends RecyclerView.Adapter<FridgeAdapter.FridgeViewHolder> {
    /**
     * Assigned directly by updateFridges, so the adapter reads the caller's own list and its size
     * and order must not change without a later notify.
     */
    private List<Fridge> fridges;
    /**
     * Held weakly so the adapter does not keep the context alive; every get() during binding
     * relies on it still being reachable.
     */
    private final WeakReference<Context> contextRef;
    private final Function3<String, String, Boolean, Unit> listener;

    public FridgeAdapter(Context context, Function3<? super String, ? super String, ? super Boolean, Unit> listener) {
        super();
        // The unchecked cast narrows the wildcard type; invoke receives the tag string, the local
        // name and the tracked flag, in that order.
        this.listener = (Function3<String, String, Boolean, Unit>) listener;
        this.fridges = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }
    
    /**
     * Static accessor the click handler class uses to reach the listener of its enclosing adapter.
     */
    public static final Function3<String, String, Boolean, Unit> getListener(FridgeAdapter adapter) {
        return adapter.listener;
    }
    
    /**
     * STATUS_OK maps to case 1 and gives green, both warnings and STATUS_ERROR (cases 2 to 4) keep
     * the red default, and a constant absent from StatusSwitchMap reads as 0 and throws
     * NoWhenBranchMatchedException.
     */
    private final int statusColor(StatusCode $this$statusColor) {
        int res = R.color.cooler_status_red;
        switch (StatusSwitchMap.$EnumSwitchMapping$0[$this$statusColor.ordinal()]) {
            case 1: {
                res = R.color.cooler_status_green;
                break;
            }
            case 2:
            case 3:
            case 4:
                break;
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return res;
    }
    
    @Override
    public int getItemCount() {
        return this.fridges.size();
    }
    
    @Override
    public void onBindViewHolder(FridgeViewHolder holder, int position) {
        // Picks the fridge by the holder's current adapter position rather than the position
        // argument.
        Fridge fridge = this.fridges.get(holder.getAdapterPosition());
        // Computed once and reused by both the signal-level check and the background check below.
        boolean advertisedRecently = fridge.hasAdvertisedWithin(30L);
        holder.getNameView().setText(fridge.getLocalFridgeName());
        // The tag carries getFridgeName, which the click handler later reads back as its first
        // listener argument.
        holder.getFridgeLayout().setTag(fridge.getFridgeName());
        // One decimal place using the default locale's separator, so 3.14159 becomes 3.1 and the
        // label reads 3.1, a space, then the units string.
        String temperature = String.format("%.1f", fridge.getDisplayTemperature());
        holder.getTemperatureView().setText(String.format("%s %s", temperature, fridge.getTemperatureUnits()));
        // Made visible first so a recycled row starts out visible; the range check below may hide
        // it again.
        holder.getTemperatureView().setVisibility(View.VISIBLE);
        if (fridge.isConnected()) {
            holder.getConnectedImageView().setVisibility(View.VISIBLE);
        } else {
            holder.getConnectedImageView().setVisibility(View.INVISIBLE);
        }
        // Clears any alarm icon and tint left from the row's previous fridge before the alarm
        // check decides what to show.
        holder.getStatusImageView().setImageResource(0);
        holder.getStatusImageView().clearColorFilter();
        // && binds tighter than ||, so a processing fridge always gets a level even with rssi 0 or
        // no recent advert. For example, rssi -60 gives 67 * 100 / 147 = 45, rssi -90 gives 25,
        // and a processing fridge with rssi 0 gives 86.
        if (fridge.getRssi() != 0 && advertisedRecently && fridge.getRssi() >= -90 || fridge.isProcessing()) {
            // Maps RSSI from -127..20 onto an image level of 0..100
            holder.getRssiImageView().setImageLevel((int) ((fridge.getRssi() + 127.0F) * 100.0F / 147.0F));
        } else {
            holder.getRssiImageView().setImageLevel(0);
        }
        // Uses a white background with the temperature shown when the fridge advertised recently
        // or is processing; otherwise the background is gray and the temperature is removed from
        // layout with GONE.
        if (advertisedRecently || fridge.isProcessing()) {
            holder.getCardView().setBackgroundColor(this.contextRef.get().getResources().getColor(R.color.cooler_status_white));
            holder.getTemperatureView().setVisibility(View.VISIBLE);
        } else {
            holder.getCardView().setBackgroundColor(this.contextRef.get().getResources().getColor(R.color.out_of_range_gray));
            holder.getTemperatureView().setVisibility(View.GONE);
        }
        // Only non-OK statuses show the alarm icon, and both warnings and STATUS_ERROR come out of
        // statusColor as red.
        if (fridge.getAlarmStatus().getStatusCode() == StatusCode.STATUS_OK) {
            holder.getStatusImageView().setVisibility(View.GONE);
        } else {
            holder.getStatusImageView().setImageResource(R.drawable.alarm);
            // SRC_IN keeps the drawable's shape and replaces its color with the tint.
            holder.getStatusImageView().setColorFilter(this.contextRef.get().getResources().getColor(this.statusColor(fridge.getAlarmStatus().getStatusCode())), PorterDuff.Mode.SRC_IN);
            holder.getStatusImageView().setVisibility(View.VISIBLE);
        }
        // Each bind creates a fresh handler capturing this fridge, replacing the recycled row's
        // previous handler.
        holder.getFridgeLayout().setOnClickListener(new FridgeAdapter$onBindViewHolder$3(fridge));
    }
    
    @Override
    public FridgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fridge_item_layout, parent, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and they replace the layout
        // root's params.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
        v.setLayoutParams(layoutParams);
        return new FridgeViewHolder(v);
    }
    
    public final void updateFridges(List<Fridge> updatedFridges) {
        // The result is unused; the call throws NullPointerException on a null list before the
        // field is replaced.
        updatedFridges.size();
        this.fridges = updatedFridges;
        // Rebinds every row, since no finer change information is computed.
        notifyDataSetChanged();
    }
    
    /**
     * Inner rather than static, so FridgeAdapter.this gives the adapter whose listener it calls.
     */
    final class FridgeAdapter$onBindViewHolder$3 implements View.OnClickListener {
        final Fridge $fridge;

        FridgeAdapter$onBindViewHolder$3(Fridge fridge) {
            this.$fridge = fridge;
        }

        @Override
        public final void onClick(View v) {
            // The first argument is read from the view's tag at click time, so it is the name set
            // by this row's most recent bind.
            FridgeAdapter.getListener(FridgeAdapter.this).invoke(v.getTag().toString(), this.$fridge.getLocalFridgeName(), Boolean.valueOf(this.$fridge.getHasBeenTracked()));
        }
    }

    /**
     * Looks up each child view once per inflated row, so binds avoid repeated findViewById calls.
     */
    public static final class FridgeViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ConstraintLayout fridgeLayout;
        private final ImageView statusImage;
        private final TextView nameText;
        private final ImageView connectedImage;
        private final TextView temperatureText;
        private final ImageView rssiImage;

        public FridgeViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(ViewIds.card_view);
            this.fridgeLayout = (ConstraintLayout) view.findViewById(ViewIds.fridgeConstraintLayout);
            this.statusImage = (ImageView) view.findViewById(ViewIds.statusImageView);
            this.nameText = (TextView) view.findViewById(ViewIds.localFridgeName);
            this.connectedImage = (ImageView) view.findViewById(ViewIds.connectedImageView);
            this.temperatureText = (TextView) view.findViewById(ViewIds.temperatureTextView);
            this.rssiImage = (ImageView) view.findViewById(ViewIds.rssiImageView);
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public final ConstraintLayout getFridgeLayout() {
            return this.fridgeLayout;
        }

        public final ImageView getStatusImageView() {
            return this.statusImage;
        }

        public final TextView getNameView() {
            return this.nameText;
        }

        public final ImageView getConnectedImageView() {
            return this.connectedImage;
        }

        public final TextView getTemperatureView() {
            return this.temperatureText;
        }

        public final ImageView getRssiImageView() {
            return this.rssiImage;
        }


    }
}
