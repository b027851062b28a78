/*
 * Holds the collapsed and expanded titles for pricing, and a collapsed flag.
 */
package app.endride.summary

data class EndRideSummaryCollapsedPricing(
    val collapsedTitle: String?,
    val expandedTitle: String?,
    val collapsed: Boolean,
)
