package app.analytics2

import analytics.builder.AnalyticsEvent2

/** Takes the SDK's analytics events from its bridges and handlers and hands them to its logger. */
interface AnalyticsLoggerDelegate {
    fun log(logEvent: AnalyticsEvent2.Builder)

    fun logEvent(logEvent: AnalyticsEvent2.Builder) = log(logEvent)
}
