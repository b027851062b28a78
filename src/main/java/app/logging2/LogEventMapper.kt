package app.logging2

import analytics.builder.AnalyticsEvent2
import app.analytics2.EventLevel
import app.analytics2.EventType

object LogEventMapper {
    fun toLogEvent(event: EventType): AnalyticsEvent2.Entry {
        // The when expression has no else, so it must cover every EventLevel, and a new level needs a
        // new branch here. Events are sent under their camel-case eventName.
        return when (event.level) {
            EventLevel.Debug -> AnalyticsEvent2.Entry(event.eventName, EventLevel.Debug)
            EventLevel.Info -> AnalyticsEvent2.Entry(event.eventName, EventLevel.Info)
            EventLevel.Error -> AnalyticsEvent2.Entry(event.eventName, EventLevel.Error)
        }
    }

    fun createEvent(event: EventType): AnalyticsEvent2.Entry = toLogEvent(event)

    fun eventFor(event: EventType): AnalyticsEvent2.Entry = toLogEvent(event)

    fun fromEventType(event: EventType): AnalyticsEvent2.Entry = toLogEvent(event)
}

fun EventType.toLogEvent(): AnalyticsEvent2.Entry = LogEventMapper.toLogEvent(this)
