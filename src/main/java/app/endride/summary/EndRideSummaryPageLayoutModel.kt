/*
 * Pairs a page title with an optional summary and polling details.
 */
package app.endride.summary

data class EndRideSummaryPageLayoutModel(
    val title: String,
    val summary: EndRideSummaryDetailLayoutModel?,
    val pollingDetails: EndRideSummaryPollingDetails?,
)
