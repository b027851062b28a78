/*
 * Carries one-shot events for navigating to a selected FAQ topic through SingleEventLiveData,
 * which is created with no initial event.
 */
package io.bratavo.voi.help.faq

import analytics.EventTracker
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData
import app.compose.RideScenario

class FaqMenuViewModel(val analyticsEventDispatcher: EventTracker) : ViewModel() {

    sealed class Event {
        data class NavigateToFaqTopic(val topic: RideScenario) : Event()
    }

    val events = SingleEventLiveData<Event>(null)
    /**
     * This is the same instance as events, with the same type.
     */
    val eventsReadOnly: SingleEventLiveData<Event> = events
}
