/*
 * Implements SpanFormatter on Android text classes: HTML is parsed in legacy mode, and applySpans
 * copies the string into a SpannableString and attaches each config's span. Returned wrappers
 * leave their spans list empty.
 */
package app.ui.text

import android.text.Html
import android.text.SpannableString
import android.text.Spanned

class HtmlSpanFormatter : SpanFormatter {
    override fun createClickableSpan(onClick: () -> Unit): CallbackClickableSpan =
        CallbackClickableSpan(onClick)

    override fun fromHtml(html: String): SpanFormatter.SpannableWrapper =
        SpanFormatter.SpannableWrapper(spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))

    override fun applySpans(
        from: String,
        vararg spanConfigs: SpanFormatter.SpanConfig
    ): SpanFormatter.SpannableWrapper {
        val spannable = SpannableString(from)
        spanConfigs.forEach {
            // Exclusive-exclusive spans do not grow over text inserted at their edges; indices
            // outside the string make setSpan throw.
            spannable.setSpan(
                it.span,
                it.startInd,
                it.endInd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return SpanFormatter.SpannableWrapper(spanned = spannable)
    }
}
