package adapters

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.bratavo.voi.R
import io.bratavo.voi.history.ReceiptsViewModel.ListState

/**
 * Shows a list screen's loading, empty and error states over its main container: a progress
 * indicator while loading, a message when there is nothing or the load failed, nothing over the
 * content.
 */
class MainContainerHelper(private val container: ViewGroup) {
    private var shown: View? = null

    fun update(state: ListState?) {
        shown?.let(container::removeView)
        val context = container.context
        shown = when (state) {
            ListState.Loading -> ProgressBar(context)
            ListState.Empty -> TextView(context).apply { setText(R.string.state_empty) }
            is ListState.Error -> TextView(context).apply { setText(R.string.generic_error_message) }
            ListState.Content, null -> null
        }?.also {
            container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }
}
