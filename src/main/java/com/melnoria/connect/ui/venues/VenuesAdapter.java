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

import g.s;
import g.y.c.p;
import g.y.d.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists venues with an edit button per row. The list starts empty, so the item count is 0 until
 * updateVenues is called.
 */
public final class VenuesAdapter extends RecyclerView.Adapter<VenuesAdapter.VenueViewHolder> {
    private List<Venue> venues;
    private final p<String, ActionType, s> listener;

    /**
     * Static accessor the row click listener uses to reach the adapter's listener.
     */
    public static final p getListener(VenuesAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int c() {
        return this.venues.size();
    }

    public VenuesAdapter(p<? super String, ? super ActionType, s> venueState) {
        super();
        k_2.e(venueState, "listener");
        this.listener = (p<String, ActionType, s>) venueState;
        this.venues = new ArrayList<>();
    }

    @Override
    public void j( VenueViewHolder holder, int position) {
        k_2.e(holder, "holder");
        final Venue venue = this.venues.get(holder.j());
        holder.getNameView().setText(venue.getVenueName());
        // The venue is captured when the row is bound, so a click reports the name shown at that
        // time together with ActionType.EDIT.
        holder.getEditButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                VenuesAdapter.getListener(VenuesAdapter.this).p(venue.getVenueName(), ActionType.EDIT);
            }
        });
        // 8 is View.GONE, so the delete button is hidden and takes no layout space.
        holder.getDeleteButton().setVisibility(8);
    }

    @Override
    public VenueViewHolder l(ViewGroup parent, int viewType) {
        k_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.venue_list_item_layout, parent, false);
        k_2.d(view, "v");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height set by the content.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new VenueViewHolder(view);
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list reach the
     * adapter.
     */
    public final void updateVenues( List<Venue> updateVenues) {
        k_2.e(updateVenues, "updateVenues");
        this.venues = updateVenues;
        this.g();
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

        /**
         * Each of the three child views is looked up once per holder, not on every bind.
         */
        public VenueViewHolder( View view) {
            super(view);
            k_2.e(view, "view");
            TextView nameView = (TextView) view.findViewById(ViewIds.venue_name);
            k_2.d(nameView, "view.venue_name");
            this.nameView = nameView;
            ImageButton editButton = (ImageButton) view.findViewById(ViewIds.edit_venue_image_button);
            k_2.d(editButton, "view.edit_venue_image_button");
            this.editButton = editButton;
            ImageButton deleteButton = (ImageButton) view.findViewById(ViewIds.delete_venue_image_button);
            k_2.d(deleteButton, "view.delete_venue_image_button");
            this.deleteButton = deleteButton;
        }
    }
}
