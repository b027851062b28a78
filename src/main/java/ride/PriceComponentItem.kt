/*
 * A display-ready price row. name is mutable, while the other fields are fixed at construction.
 */
package ride

import app.ui.text.SpanFormatter

data class PriceComponentItem(
  val type: String,
  var name: String?,
  val highlight: Boolean,
  val formattedAmount: SpanFormatter.SpannableWrapper,
)
