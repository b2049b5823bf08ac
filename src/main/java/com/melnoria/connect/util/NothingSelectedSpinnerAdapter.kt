package com.melnoria.connect.util

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView

/**
 * Offset between spinner positions and wrapped-adapter positions, since row 0 is the placeholder.
 * Wrapped item 2 appears at spinner position 3.
 */
private const val EXTRA = 1

@Suppress("unused")
public class NothingSelectedSpinnerAdapter : SpinnerAdapter, ListAdapter {

    private var dropDownLayout: Int = 0
    private var nothingSelectedLayout: Int = 0
    private val adapter: SpinnerAdapter
    private val context: Context
    private val layoutInflater: LayoutInflater
    private var nothingSelectedText: String

    /**
     * Use this constructor to have an empty first row in the drop-down list
     * instead of a 'Select One...' row.
     *
     * @param spinnerAdapter wrapped Adapter.
     * @param nothingSelectedLayout layout for the first item when nothing is selected.
     */
    constructor(
            spinnerAdapter: SpinnerAdapter,
            nothingSelectedLayout: Int,
            nothingSelectedText: String,
            context: Context) : this(spinnerAdapter, nothingSelectedLayout, -1,
            nothingSelectedText, context)

    /**
     * Use this constructor to define your 'Select One...' layout as the first
     * row in the returned choices.
     *
     * If you do this, you probably don't want a prompt on your spinner or it'll
     * have two 'Select' rows.
     *
     * @param adapter wrapped Adapter.
     * @param nothingSelectedLayout layout for the first item when nothing is selected.
     * @param dropDownLayout layout for the first drop-down row, or -1 for an empty row.
     */
    constructor(adapter: SpinnerAdapter, nothingSelectedLayout: Int, dropDownLayout: Int,
                nothingSelectedText: String,
                context: Context) {

        this.adapter = adapter
        this.context = context
        this.nothingSelectedLayout = nothingSelectedLayout
        this.nothingSelectedText = nothingSelectedText
        this.dropDownLayout = dropDownLayout
        layoutInflater = LayoutInflater.from(context)
    }

    private fun inflateDropDownView(parent: ViewGroup): View {
        return layoutInflater.inflate(dropDownLayout, parent, false)
    }


    private fun inflateNothingSelectedView(parent: ViewGroup): View {
        // The nothingSelectedLayout root must be a TextView, or this cast throws
        // ClassCastException.
        return (layoutInflater.inflate(nothingSelectedLayout, parent, false) as TextView).apply {
            text = nothingSelectedText
        }
    }

    /**
     * Must be false so the list asks isEnabled per row and can keep the placeholder from being
     * picked.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter gives 0, not 1, so the placeholder never shows on its own.
        // Three wrapped items give four rows.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (position) {
            0 -> {
                // -1 means no drop-down layout was given, so a blank View takes the first
                // drop-down row.
                if (dropDownLayout == -1) {
                    View(context)
                } else {
                    inflateDropDownView(parent)
                }
            }
            else -> adapter.getDropDownView(position - EXTRA, null, parent)
        }
    }

    override fun getItem(position: Int): Any? {
        return when (position) {
            0 -> null
            else -> adapter.getItem(position - EXTRA)
        }
    }

    override fun getItemId(position: Int): Long {
        return when {
            position >= EXTRA -> adapter.getItemId(position - EXTRA)
            else -> (position - EXTRA).toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports one type, so recycled views can mix placeholder and wrapped rows. That
        // is why null is passed down instead of convertView.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (position) {
            0 -> inflateNothingSelectedView(parent)
            else -> adapter.getView(position - EXTRA, null, parent)
        }
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    override fun isEnabled(position: Int): Boolean {
        // The placeholder row can be shown but not chosen.
        return position != 0
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        // Observers go to the wrapped adapter, so its data changes reach the spinner directly.
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

}
