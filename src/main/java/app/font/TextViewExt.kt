/*
 * Adds TextView helpers that count how many lines the current text wraps to at the view's width,
 * and that show text or hide the view when there is none.
 */
package app.font

import android.text.StaticLayout
import android.view.View
import android.widget.TextView

fun TextView.countLines(): Int {
    val text = this.text ?: return 0
    val width = this.width
    // Before layout the width is 0, so this returns 0 instead of measuring; blank text also counts
    // as 0.
    if (width == 0 || text.isBlank()) return 0
    // Wraps with the view's full width and its paint, so padding isn't subtracted.
    val layout = StaticLayout.Builder
        .obtain(text, 0, text.length, paint, width)
        .build()
    return layout.lineCount
}

fun TextView.setTextOrHide(content: CharSequence?) {
    if (content.isNullOrBlank()) {
        // GONE also removes the view from layout; its previous text stays in place.
        visibility = View.GONE
    } else {
        setText(content)
        visibility = View.VISIBLE
    }

}
