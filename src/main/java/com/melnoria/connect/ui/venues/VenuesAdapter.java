/*
 * RecyclerView adapter that shows one row per Venue with its name and an edit button. A tap on
 * edit reports the venue name with ActionType.EDIT to the Function2 listener. updateVenues
 * replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
 * VenueViewHolder finds its name text and buttons once, when it is constructed.
 */
package com.melnoria.connect.ui.venues;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.ActionType;
import com.melnoria.connect.model.Venue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class VenuesAdapter extends RecyclerView.Adapter<VenuesAdapter.VenueViewHolder> {
    private List<Venue> venues;
    private final Function2<String, ActionType, Unit> listener;

    /**
     * Static accessor the click handler uses to reach the private listener of the adapter.
     */
    public static final Function2 getListener(VenuesAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return this.venues.size();
    }

    public VenuesAdapter(Function2<? super String, ? super ActionType, Unit> venueState) {
        super();
        Intrinsics.checkNotNullParameter(venueState, "listener");
        // The wildcard listener is narrowed to the exact type. It is only ever invoked with a
        // String and an ActionType, which any accepted function can take.
        this.listener = (Function2<String, ActionType, Unit>) venueState;
        this.venues = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder( VenueViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads the venue at the holder's adapter position, not the position parameter. Because
        // venue is final, the click handler captures the venue bound at this moment.
        final Venue venue = this.venues.get(holder.getAdapterPosition());
        holder.getNameView().setText(venue.getVenueName());
        // Each bind replaces the earlier click listener, so a recycled row reports the venue it
        // currently shows.
        holder.getEditButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                VenuesAdapter.getListener(VenuesAdapter.this).invoke(venue.getVenueName(), ActionType.EDIT);
            }
        });
        // Hidden on every bind, so no row offers deletion through this adapter.
        holder.getDeleteButton().setVisibility(View.GONE);
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.venue_list_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "v");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the list's width and
        // sizes its height to its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new VenueViewHolder(view);
    }

    public final void updateVenues( List<Venue> updateVenues) {
        Intrinsics.checkNotNullParameter(updateVenues, "updateVenues");
        // Stored by reference rather than copied. getItemCount and binding read this list
        // directly.
        this.venues = updateVenues;
        this.notifyDataSetChanged();
    }

    public static final class VenueViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageButton editButton;
        private final ImageButton deleteButton;

        public final TextView getNameView() {
            return this.nameView;
        }

        public final ImageButton getEditButton() {
            return this.editButton;
        }

        public final ImageButton getDeleteButton() {
            return this.deleteButton;
        }

        public VenueViewHolder( View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            TextView nameView = (TextView) view.findViewById(ViewIds.venue_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "view.venue_name");
            this.nameView = nameView;
            ImageButton editButton = (ImageButton) view.findViewById(ViewIds.edit_venue_image_button);
            Intrinsics.checkNotNullExpressionValue(editButton, "view.edit_venue_image_button");
            this.editButton = editButton;
            ImageButton deleteButton = (ImageButton) view.findViewById(ViewIds.delete_venue_image_button);
            Intrinsics.checkNotNullExpressionValue(deleteButton, "view.delete_venue_image_button");
            this.deleteButton = deleteButton;
        }
    }
}
