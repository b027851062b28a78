/*
 * Wires three fake sinks, one per tracker slot, into CompositeEventTracker. It checks that each
 * sink sees only the events it accepts, in order, and that an event no sink accepts goes nowhere.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Test

/** Analytics: the app's one tracker hands each event only to the sinks that accept it. */
class CompositeEventTrackerTest {

    private open class Sink(private vararg val accepted: AnalyticsEvent) : AnalyticsSink {
        val received = mutableListOf<AnalyticsEvent>()
        override fun isSupported(analyticsEvent: AnalyticsEvent) = analyticsEvent in accepted
        /**
         * Because track throws on anything outside accepted, a composite that skipped the
         * isSupported check would fail this test with an exception.
         */
        override fun track(analyticsEvent: AnalyticsEvent) {
            // Like AdjustAnalytics, a sink may throw on an event it does not support.
            require(analyticsEvent in accepted) { "Event $analyticsEvent is not supported" }
            received += analyticsEvent
        }
    }

    /**
     * Each subclass adds the interface that one slot of CompositeEventTracker's constructor asks
     * for; the fourth slot gets null.
     */
    private class Braze(vararg accepted: AnalyticsEvent) : Sink(*accepted), BrazeAnalyticsTracker
    private class Firebase(vararg accepted: AnalyticsEvent) : Sink(*accepted), FirebaseAnalyticsTracker
    private class Adjust(vararg accepted: AnalyticsEvent) : Sink(*accepted), RideEventListener {
        override fun onResult(partnerParameter: PartnerParameter) = Unit
        override fun trackEvent(token: String) = Unit
        override fun onError(reason: String) = Unit
    }

    @Test
    fun eachEventReachesOnlyTheSinksThatSupportIt() {
        val braze = Braze(HelpRequested, KeyboardShown)
        val adjust = Adjust(KeyboardShown)
        val firebase = Firebase(HelpRequested)
        val tracker: EventTracker = CompositeEventTracker(braze, adjust, firebase, null)

        tracker.track(HelpRequested)
        tracker.track(KeyboardShown)
        // No sink accepts HelpDismissed, so it must reach none of them and throw nothing.
        tracker.track(HelpDismissed)

        assertEquals(listOf<AnalyticsEvent>(HelpRequested, KeyboardShown), braze.received)
        assertEquals(listOf<AnalyticsEvent>(KeyboardShown), adjust.received)
        assertEquals(listOf<AnalyticsEvent>(HelpRequested), firebase.received)
    }
}
