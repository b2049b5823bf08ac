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

import g.y.d.k_2;

import j.c.a.f_2;
import j.c.a.h_2;
import j.c.a.r;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter to show Log items.
 *
 */
public final class LogAdapter extends RecyclerView.g_2<LogAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given, not copied; it stays null until setItems runs.
     */
    private List<? extends CoolerStatusInfo> items;
    /**
     * Held weakly. Both colors are read in the constructor, so binding never needs the context.
     */
    private final WeakReference<Context> contextRef;
    private final int errorColor;
    private final int secondaryColor;

    public LogAdapter(Context context) {
        super();
        k_2.e(context, "context");
        contextRef = new WeakReference(context);
        // The context argument is still strongly held here, so the reference cannot have been
        // cleared yet.
        Object referent = contextRef.get();
        if (referent == null) {
            k_2.j();
        }

        k_2.d(referent, "contextWeakReference.get()!!");
        errorColor = ((Context) referent).getResources().getColor(R.color.error);
        referent = contextRef.get();
        if (referent == null) {
            k_2.j();
        }

        k_2.d(referent, "contextWeakReference.get()!!");
        secondaryColor = ((Context) referent).getResources().getColor(R.color.textColorSecondary);
    }

    private final String titleFor(CoolerStatusInfo cooler) {
        return k_2.c(cooler.getDescription(), "") ? cooler.getDisplayName() : cooler.getDescription();
    }

    public int c() {
        // Returns zero for both a null and an empty list, so the adapter can be attached before
        // setItems.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    /**
     * Later changes to the passed list show up on the next bind, since only the reference is kept.
     */
    public final void setItems(List<? extends CoolerStatusInfo> items) {
        k_2.e(items, "items");
        this.items = items;
        g();
    }

    public void j(LogAdapter.ViewHolder viewHolder, int position) {
        k_2.e(viewHolder, "holder");
        // Binding relies on setItems having run. The count is 0 until then, so no rows exist to
        // bind.
        if (items == null) {
            k_2.j();
        }

        CoolerStatusInfo item = (CoolerStatusInfo)items.get(viewHolder.j());
        String state = item.getState();
        viewHolder.getLogEntryView().setText(state);
        viewHolder.getFridgeIdentifierView().setText(titleFor(item));
        TextView timeView = viewHolder.getEventTimeView();
        Long lastUpdated = item.getLastUpdatedTime();
        r zone = r.s();
        k_2.d(zone, "ZoneId.systemDefault()");
        // A null last-updated time is formatted as the value 0 rather than left blank.
        String formatted = h_2.s0(f_2.P(lastUpdated != null ? lastUpdated.longValue() : 0L), zone).L(j.c.a.w.b_2.j_3);
        timeView.setText((CharSequence)formatted);
        int color;
        // Enabled entries use the error color on all three text views; all others use the
        // secondary color.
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

        // Applies the color chosen in either branch to the time view.
        timeView.setTextColor(color);
    }

    public LogAdapter.ViewHolder l(ViewGroup parent, int viewType) {
        k_2.e(parent, "parent");
        // The parent supplies layout parameters only. attachToRoot is false because the list
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_entry_item, parent, false);
        k_2.d(itemView, "v");
        return new LogAdapter.ViewHolder(itemView);
    }

    /**
     * Cached View holder for Log items.
     */
    public static final class ViewHolder extends RecyclerView.d0 {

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

        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            k_2.e(view, "view");
            TextView textView = (TextView) view.findViewById(ViewIds.log_entry_textView);
            k_2.d(textView, "view.log_entry_textView");
            this.logEntryText = textView;
            textView = (TextView) view.findViewById(ViewIds.fridge_identifier_TextView);
            k_2.d(textView, "view.fridge_identifier_TextView");
            this.fridgeIdentifierText = textView;
            textView = (TextView) view.findViewById(ViewIds.event_time_textView);
            k_2.d(textView, "view.event_time_textView");
            this.eventTimeText = textView;
        }
    }
}
