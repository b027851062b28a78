/*
 * Pairs plain text with styled character ranges, in the form AnnotatedString spans take.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

data class StringWithSpans(
  val text: String,
  val spans: List<AnnotatedString.Range<SpanStyle>>
)
