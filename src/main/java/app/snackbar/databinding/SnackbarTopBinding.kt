package app.snackbar.databinding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the top snackbar's content: a title over a subtitle. The layout is built in code
 * (the layout file the generated binding came from is not in the tree). A null text hides its view.
 */
class SnackbarTopBinding private constructor(
    private val root: LinearLayout,
    val title: TextView,
    val subtitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    fun setTitle(value: String?) = bind(title, value)

    fun setSubtitle(value: String?) = bind(subtitle, value)

    private fun bind(view: TextView, value: String?) {
        view.text = value
        view.visibility = if (value == null) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnackbarTopBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(context)
            val subtitle = TextView(context)
            root.addView(title)
            root.addView(subtitle)
            if (attachToParent) parent?.addView(root)
            return SnackbarTopBinding(root, title, subtitle)
        }
    }
}
