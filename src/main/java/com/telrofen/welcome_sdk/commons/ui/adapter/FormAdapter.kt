/*
 * Backs a spinner with a list whose first entry is a hint and whose remaining entries are the
 * choices. getView and getDropDownView share getItemView, which reuses a recycled row through its
 * ViewHolder tag or inflates the given layout, then binds the row's text. ViewHolder.bind puts
 * position 0 into the hint and every other position into the text. The public constructors fix the
 * alignment: centred by default, text-start for the Byte overload.
 */
package com.telrofen.welcome_sdk.commons.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.telrofen.welcome_sdk.R

class FormAdapter private constructor(
    context: Context,
    values: List<String>,
    hint: String,
    private val textAlignment: Int
) : ArrayAdapter<String>(context, R.layout.onboard_sdk_spinner_view) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * This list replaces ArrayAdapter's own list, which is never filled, so getCount and getItem
     * are overridden to read from it.
     */
    private val items = mutableListOf<String>()

    init {
        // The hint takes the first position, followed by the values
        items += mutableListOf(hint)
        items += values
    }

    /**
     * Centred alignment makes bind leave the layout's alignment and padding unchanged.
     */
    constructor(context: Context, values: Array<String>, hint: String) :
            this(context, values.asList(), hint, View.TEXT_ALIGNMENT_CENTER)

    // The byte parameter only selects this overload
    constructor(context: Context, values: Array<String>, hint: String, textAlignment: Byte) :
            this(context, values.asList(), hint, View.TEXT_ALIGNMENT_TEXT_START)

    private fun getItemView(
        position: Int,
        v: View?,
        parent: ViewGroup,
        resId: Int
    ): View {
        val view: View
        val holder: ViewHolder

        if (v != null) {
            view = v
            // A recycled view must come from this adapter, or the cast of its tag fails.
            holder = v.tag as ViewHolder
        } else {
            view = inflater.inflate(resId, parent, false)
            holder = ViewHolder(view)

            view.tag = holder
        }

        holder.bind(getItemText(position), position, textAlignment)
        return view
    }

    private fun getItemText(position: Int): String {
        // Positions run from 0 (the hint) to values.size; anything outside that range throws.
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getItemView(position, convertView, parent, R.layout.onboard_sdk_spinner_view)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getItemView(position, convertView, parent, R.layout.onboard_sdk_spinner_drop_down_view)
    }

    override fun getItem(position: Int): String {
        return getItemText(position)
    }

    fun setData(values: List<String>) {
        // Appends after the existing entries without clearing them, so the hint stays at position
        // 0 and earlier values remain.
        items.addAll(values)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) {
        private val label = view.findViewById<TextView>(R.id.text)

        fun bind(value: String, position: Int, textAlignment: Int) {
            // Setting both hint and text on every bind stops a recycled row from keeping the
            // previous row's content.
            if (position == 0) {
                label.hint = value
                label.text = ""
            } else {
                label.hint = ""
                label.text = value
            }

            if (textAlignment == View.TEXT_ALIGNMENT_TEXT_START || textAlignment == View.TEXT_ALIGNMENT_TEXT_END) {
                val resources = label.resources
                val textPadding = resources.getDimensionPixelSize(R.dimen.onboard_sdk_ekyc_form_text_padding)
                label.textAlignment = textAlignment
                // Only the horizontal padding is replaced; the top and bottom padding keep the
                // layout's values.
                label.setPadding(textPadding, label.paddingTop, textPadding, label.paddingBottom)
            }
        }
    }
}
