package analytics

import com.braze.events.IEventSubscriber
import com.braze.events.SessionStateChangedEvent

/**
 * Listens to Braze sessions for [service] (BrazeService subscribes it when it starts). The tree names only
 * that subscription, not what a session change does, so a session change leaves the rider's data and content
 * cards as they are: [BrazeUserAttributes.requestSync] is the sign-out's reset (it clears every content card
 * and ends their subscription until the next sign-in), which only the sign-out runs.
 */
class SessionUpdateCallback(private val service: BrazeUserAttributes) :
    IEventSubscriber<SessionStateChangedEvent> {

    override fun trigger(message: SessionStateChangedEvent) = Unit
}
