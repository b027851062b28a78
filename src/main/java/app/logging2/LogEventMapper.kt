package app.logging2

import analytics.builder.AnalyticsEvent2
import app.analytics2.EventLevel
import app.analytics2.EventType

fun toLogEvent(event: EventType): AnalyticsEvent2.Entry {
    // The when expression has no else, so it must cover every EventLevel, and a new level needs a
    // new branch here.
    return when (event.level) {
        EventLevel.Debug -> AnalyticsEvent2.Entry(event.name, EventLevel.Debug)
        EventLevel.Info -> AnalyticsEvent2.Entry(event.name, EventLevel.Info)
        EventLevel.Error -> AnalyticsEvent2.Entry(event.name, EventLevel.Error)
    }
}
