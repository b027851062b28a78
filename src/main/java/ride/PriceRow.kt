package ride

import app.ui.text.SpanFormatter

/**
 * One row of a vehicle's price as the price formatting words it (PriceComponent.formatComponent,
 * its only maker; no file of the tree declares it): the component's [id] (its type), its label
 * ([component]), whether it is highlighted (counts of minutes) and its [amount].
 */
data class PriceRow(
    val id: String,
    val component: String,
    val highlight: Boolean,
    val amount: SpanFormatter.SpannableWrapper,
)
