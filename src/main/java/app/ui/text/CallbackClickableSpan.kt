package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A simple [ClickableSpan] which invokes the provided callback when clicked.
 */
class CallbackClickableSpan(val onClick: () -> Unit) : ClickableSpan() {
    /**
     * The clicked view is ignored; only the callback runs.
     */
    override fun onClick(view: View) = onClick.invoke()

    // Leaves the paint untouched, so the text keeps its own look instead of the link style.
    override fun updateDrawState(ds: TextPaint) {}
}
