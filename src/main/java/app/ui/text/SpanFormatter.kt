package app.ui.text

import android.text.Spanned

/**
 * Format text and insert links and html using spans.
 */
interface SpanFormatter {
    /**
     * Create a clickable span that will invoke the provided callback.
     */
    fun createClickableSpan(onClick: () -> Unit): CallbackClickableSpan

    /**
     * Convert from a limited subset of HTML into [Spanned].
     */
    fun fromHtml(html: String): SpannableWrapper

    /**
     * Creates a [SpannableWrapper] with all given spans from the given string
     */
    fun applySpans(
        from: String,
        vararg spanConfigs: SpanConfig
    ): SpannableWrapper

    /**
     * The indices are passed straight to Spanned.setSpan, so start is inclusive and end is
     * exclusive.
     */
    data class SpanConfig(
        val span: Any,
        val startInd: Int,
        val endInd: Int
    )

    /**
     * Both fields default to empty, so callers must handle a null spanned.
     */
    data class SpannableWrapper(
        val spanned: Spanned? = null,
        val spans: List<Any> = emptyList()
    )
}
