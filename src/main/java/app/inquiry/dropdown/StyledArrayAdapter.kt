/*
 * Backs a dropdown with a fixed string list. It styles each row's TextView when a style is given,
 * and its filter never hides any item.
 */
package app.inquiry.dropdown

import app.style.StyleDefaults
import app.inquiry.style.TextStyler
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

class StyledArrayAdapter(
    context: Context,
    resource: Int,
    val items: List<String>,
    val style: TextBasedComponentStyle?,
) : ArrayAdapter<String>(
    context,
    resource,
    items
) {
    /**
     * Replaces ArrayAdapter's default filter, which would narrow the rows to those matching the
     * typed prefix.
     */
    override fun getFilter(): Filter = ItemFilter()

    override fun getView(
        position: Int,
        convertedView: View?,
        parent: ViewGroup,
    ): View {
        // Styling repeats on every bind, so recycled rows are restyled. With a null style or a row
        // that is not a TextView, super's view is returned unchanged.
        val view = super.getView(position, convertedView, parent)

        view.let {
            style?.let { textStyle ->
                if (it is TextView) {
                    it.let { TextStyler.applyStyle(it, textStyle, StyleDefaults) }
                }
            }
        }
        return view
    }

    // Never narrows the list: every query yields all items.
    inner class ItemFilter : Filter() {
        public override fun performFiltering(sequence: CharSequence?): FilterResults {
            FilterResults().run {
                values = items
                count = items.size
                return this
            }
        }

        /**
         * The results are never copied into the adapter. It only refreshes, so it still shows all
         * of items.
         */
        public override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }
    }
}
