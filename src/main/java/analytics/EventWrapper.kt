package analytics

import app.contentcard.ContentCardEvent

/**
 * Wraps a ContentCardEvent so it can pass where AnalyticsEvent3 is expected.
 */
class EventWrapper(val event: ContentCardEvent) : AnalyticsEvent3
