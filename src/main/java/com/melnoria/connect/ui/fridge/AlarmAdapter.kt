/*
 * Shows fridge alarms as RecyclerView rows. Each row has code and time, a title looked up by
 * resource name from alarmTitle, and a collapsible detail section with description and action text
 * found the same way. setAlarms swaps in the whole list, and a tap on a row toggles that alarm's
 * isExpanded and rebinds the row to show or hide its details.
 */
package com.melnoria.connect.ui.fridge

import android.content.Context
import android.graphics.PorterDuff
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melnoria.connect.R
import com.melnoria.connect.ViewIds
import com.melnoria.connect.model.AlarmDisplay
import org.threeten.bp.format.DateTimeFormatter
import java.lang.ref.WeakReference

class AlarmAdapter(context: Context) :
    RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder>() {

    private var alarms: List<AlarmDisplay> = ArrayList()

    /**
     * The context is held weakly, and every bind dereferences it with !!, so binding after it has
     * been collected throws.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun getItemCount() = alarms.size

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        val alarm = alarms[holder.adapterPosition]

        // For example, code 3 at 14:05 on 7 Mar 2021 reads "AL3: 2:05 pm 07 Mar 2021"; the
        // replaces lowercase the AM/PM marker that the a pattern produces.
        holder.dateTimeTextView.text = String.format("AL%s: %s", alarm.alarmCode,
                    alarm.alarmDateTime.format(DateTimeFormatter.ofPattern("h:mm a dd MMM yyyy"))
                        .replace("AM", "am")
                        .replace("PM", "pm"))

        // getIdentifier resolves the string resource whose name equals alarmTitle; it returns 0
        // when none exists, and getString(0) then throws.
        holder.headerTextView.text = contextRef.get()!!.getString(
            contextRef.get()!!.resources.getIdentifier(
                alarm.alarmTitle,
                "string", contextRef.get()!!.packageName
            )
        )

        // Description and action resource names drop the first five characters of the title
        holder.detailTextView.text = contextRef.get()!!.getString(
            contextRef.get()!!.resources.getIdentifier(
                String.format("%s_description", alarm.alarmTitle).substring(5),
                "string", contextRef.get()!!.packageName
            )
        )

        // For example, title "alarmdoor" gives "alarmdoor_action", which becomes "door_action"
        // after five characters are cut. The text is parsed as HTML so its links become spans that
        // the next line makes tappable.
        holder.actionTextView.text = Html.fromHtml(contextRef.get()!!.getString(
            contextRef.get()!!.resources.getIdentifier(
                String.format("%s_action", alarm.alarmTitle).substring(5),
                "string", contextRef.get()!!.packageName
            )
        ))

        holder.actionTextView.movementMethod = LinkMovementMethod.getInstance()

        holder.headerTextView.setTextColor(contextRef.get()!!.resources.getColor(R.color.cooler_status_red))
        // Rows are reused, so both branches set visibility. Otherwise a past alarm could inherit a
        // red icon left from a current one, and GONE also frees the icon's space.
        if (alarm.isAlarmCurrent) {
            holder.statusImageView.setColorFilter(
                contextRef.get()!!.resources.getColor(R.color.cooler_status_red), PorterDuff.Mode.SRC_IN
            )

            holder.statusImageView.visibility = View.VISIBLE
        } else {
            holder.statusImageView.visibility = View.GONE
        }

        // Reapplied on every bind so a reused holder reflects this alarm's expanded state rather
        // than the previous one's.
        holder.setDetailVisibility(alarm)

        // The toggle changes the AlarmDisplay object itself, so the expanded state survives
        // scrolling. notifyItemChanged then rebinds the row at the position captured when it was
        // bound.
        holder.alarmLayout.setOnClickListener {
            alarm.isExpanded = !alarm.isExpanded
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.alarm_item_layout, parent, false)
        // Row params are reset to full width and content height.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AlarmViewHolder(itemView)
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row.
     */
    fun setAlarms(updatedAlarms: List<AlarmDisplay>) {
        alarms = updatedAlarms
        notifyDataSetChanged()
    }

    class AlarmViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val alarmLayout: ConstraintLayout =
            itemView.findViewById(ViewIds.alarmConstraintLayout)
        val alarmDetailLayout: ConstraintLayout =
            itemView.findViewById(ViewIds.alarmDetailConstraintLayout)
        val dateTimeTextView: TextView =
            itemView.findViewById(ViewIds.alarmDateTimeTextView)
        val headerTextView: TextView =
            itemView.findViewById(ViewIds.alarmHeaderTextView)
        val detailTextView: TextView =
            itemView.findViewById(ViewIds.alarmDetailTextView)
        val actionTextView: TextView =
            itemView.findViewById(ViewIds.alarmActionTextView)
        val statusImageView: ImageView =
            itemView.findViewById(ViewIds.statusImageView)

        fun setDetailVisibility(alarm: AlarmDisplay) {
            when (alarm.isExpanded) {
                true -> this.alarmDetailLayout.visibility = View.VISIBLE
                false -> this.alarmDetailLayout.visibility = View.GONE
            }
        }
    }
}
