package analytics

import com.braze.events.IEventSubscriber
import com.braze.events.SessionStateChangedEvent

/**
 * Listens to Braze sessions for [service]: when a new session starts, the data gathered so far is
 * sent at once.
 */
class SessionUpdateCallback(private val service: BrazeUserAttributes) :
    IEventSubscriber<SessionStateChangedEvent> {

    override fun trigger(message: SessionStateChangedEvent) {
        if (message.eventType == SessionStateChangedEvent.ChangeType.SESSION_STARTED) {
            service.requestSync()
        }
    }
}
