/*
 * Renders a list of CoolerStatusInfo rows in a RecyclerView. Each row shows the state text, a
 * title taken from the description (or the display name when that is empty) and the last-updated
 * time as an ISO date-time in the device's zone. Enabled items use the error colour and all others
 * the secondary text colour; both colours are resolved once in the constructor. setItems swaps in
 * a new list and redraws every row.
 */
package com.melnoria.connect.ui.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.dravalix.scs.scstracksdk.CoolerStatusInfo;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter to show Log items.
 *
 */
public final class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    /**
     * The list is null until setItems runs, and getItemCount then reports 0, so no row is bound
     * against a missing list. The list is kept by reference, so in-place changes by its owner
     * appear after the next notify.
     */
    private List<? extends CoolerStatusInfo> items;
    private final WeakReference<Context> contextRef;
    private final int errorColor;
    private final int secondaryColor;

    public LogAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        contextRef = new WeakReference(context);
        Object referent = contextRef.get();
        if (referent == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkNotNullExpressionValue(referent, "contextWeakReference.get()!!");
        // Both colours are read once here, while the caller's context is still live; later
        // resource changes do not reach this adapter.
        errorColor = ((Context) referent).getResources().getColor(R.color.error);
        referent = contextRef.get();
        if (referent == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkNotNullExpressionValue(referent, "contextWeakReference.get()!!");
        secondaryColor = ((Context) referent).getResources().getColor(R.color.textColorSecondary);
    }

    private final String titleFor(CoolerStatusInfo cooler) {
        // An empty description falls back to the display name, so "" gives getDisplayName(). A
        // null description is not equal to "", so it is returned as null.
        return Intrinsics.areEqual(cooler.getDescription(), "") ? cooler.getDisplayName() : cooler.getDescription();
    }

    public int getItemCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public final void setItems(List<? extends CoolerStatusInfo> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        // notifyDataSetChanged rebinds all visible rows, with no per-item diffing.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(LogAdapter.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (items == null) {
            Intrinsics.throwNpe();
        }

        CoolerStatusInfo item = (CoolerStatusInfo)items.get(viewHolder.getAdapterPosition());
        String state = item.getState();
        viewHolder.getLogEntryView().setText(state);
        viewHolder.getFridgeIdentifierView().setText(titleFor(item));
        TextView timeView = viewHolder.getEventTimeView();
        Long lastUpdated = item.getLastUpdatedTime();
        ZoneId zone = ZoneId.systemDefault();
        Intrinsics.checkNotNullExpressionValue(zone, "ZoneId.systemDefault()");
        // A null time becomes epoch 0. With the zone at UTC, 0 renders as 1970-01-01T00:00:00 and
        // 1500 ms as 1970-01-01T00:00:01.5, since ISO_DATE_TIME prints a fraction only when one is
        // present and no offset for a LocalDateTime.
        String formatted = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastUpdated != null ? lastUpdated.longValue() : 0L), zone).format(DateTimeFormatter.ISO_DATE_TIME);
        timeView.setText((CharSequence)formatted);
        int color;
        // Each bind sets the colour of all three views on either branch, so a recycled view never
        // keeps the colour of the row it showed before.
        if (item.isEnabled()) {
            viewHolder.getLogEntryView().setTextColor(errorColor);
            viewHolder.getFridgeIdentifierView().setTextColor(errorColor);
            timeView = viewHolder.getEventTimeView();
            color = errorColor;
        } else {
            viewHolder.getLogEntryView().setTextColor(secondaryColor);
            viewHolder.getFridgeIdentifierView().setTextColor(secondaryColor);
            timeView = viewHolder.getEventTimeView();
            color = secondaryColor;
        }

        timeView.setTextColor(color);
    }

    public LogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // With attachToRoot false, RecyclerView attaches the view itself, while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_entry_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "v");
        return new LogAdapter.ViewHolder(itemView);
    }

    /**
     * Cached View holder for Log items.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView logEntryText;
        private final TextView fridgeIdentifierText;
        private final TextView eventTimeText;

        public final TextView getEventTimeView() {
            return this.eventTimeText;
        }

        public final TextView getFridgeIdentifierView() {
            return this.fridgeIdentifierText;
        }

        public final TextView getLogEntryView() {
            return this.logEntryText;
        }

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each lookup is checked for null, so a layout missing one of the three ids fails when
            // the holder is created rather than at bind time.
            TextView textView = (TextView) view.findViewById(ViewIds.log_entry_textView);
            Intrinsics.checkNotNullExpressionValue(textView, "view.log_entry_textView");
            this.logEntryText = textView;
            textView = (TextView) view.findViewById(ViewIds.fridge_identifier_TextView);
            Intrinsics.checkNotNullExpressionValue(textView, "view.fridge_identifier_TextView");
            this.fridgeIdentifierText = textView;
            textView = (TextView) view.findViewById(ViewIds.event_time_textView);
            Intrinsics.checkNotNullExpressionValue(textView, "view.event_time_textView");
            this.eventTimeText = textView;
        }
    }
}
