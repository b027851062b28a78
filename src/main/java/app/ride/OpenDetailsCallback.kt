/*
 * Reports a DetailsOpened analytics event through the supplied details callback.
 */
package app.ride

import analytics.AnalyticsEvent
import analytics.DetailsOpened

fun openDetailsCallback(
    onDetailsAction: (AnalyticsEvent) -> Unit
) {
    onDetailsAction(DetailsOpened())
}
