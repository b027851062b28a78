package events

import sdk.SdkEvent

/**
 * Creates the events its consumers are handed.
 */
interface EventSource {
    fun createEvent(): SdkEvent
}
