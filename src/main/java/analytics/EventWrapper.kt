package analytics

import app.contentcard.ContentCardEvent

/**
 * Wraps a ContentCardEvent so it can pass where AnalyticsEvent is expected.
 */
class EventWrapper(val event: ContentCardEvent) : AnalyticsEvent
