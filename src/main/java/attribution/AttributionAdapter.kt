/*
 * Feeds a list of attributions to a list view. Each row shows an entry's title, and entries that
 * have no URL are shown in gray.
 */
package attribution

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import compat.ColorCompat

internal class AttributionAdapter(
    context: Context,
    private val attributions: List<Attribution>
) : ArrayAdapter<Attribution>(context, R.layout.mapbox_plugin_attribution_row, attributions) {
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // Lets the base adapter inflate or recycle the row, then restyles its text1 view for this
        // position.
        val view2 = super.getView(i, view, viewGroup)
        val attribution = attributions.get(i)
        val textView = view2.findViewById<TextView>(android.R.id.text1)
        val context = textView.context
        // An empty URL marks a title-only entry, drawn gray; any non-empty URL gets the dark blue
        // link color resolved from the row's context.
        textView.setTextColor(if (attribution.url.length == 0) Color.GRAY else ColorCompat.getColor(context, R.color.dark_blue_color))
        textView.setText(attribution.title)
        return view2
    }
}
