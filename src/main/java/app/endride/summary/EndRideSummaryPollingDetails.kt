/*
 * Carries the interval, in milliseconds, between polls of the summary.
 */
package app.endride.summary

data class EndRideSummaryPollingDetails(val pollIntervalMs: Long)
