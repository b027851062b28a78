/*
 * An AnalyticsEvent carrying a single RideScenario value as its topic.
 */
package analytics

import app.compose.RideScenario

class TopicSubscriptionEvent(val topic: RideScenario) : AnalyticsEvent
