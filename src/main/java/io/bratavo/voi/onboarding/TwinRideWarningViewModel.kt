/*
 * Holds a twin-ride warning for display and turns the rider's dismissal into a manager call plus a
 * one-shot Dismiss event, which observers read from events.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.EventTracker
import io.bratavo.voi.onboarding.OnboardingNotification.TwinRideWarning
import app.ui.text.SingleEventLiveData
import app.functions5.NudgeHost

class TwinRideWarningViewModel(private val onboardingManager: NudgeHost, private val eventTracker: EventTracker) : ViewModel() {
    private val warningState = MutableLiveData<State>()
    val warnings = warningState
    private val eventChannel = SingleEventLiveData<Event>(null)
    val events = eventChannel

    data class State(
        val twinRideWarning: TwinRideWarning
    )

    /** The rider closed the warning: the manager records the ride as acknowledged (handleEvent), and the dialog closes. */
    fun onDismiss() {
        warningState.value?.let { onboardingManager.handleEvent(it.twinRideWarning) }
        /**
         * Sent even when no warning state is set, so the dialog still closes without the
         * handleEvent call.
         */
        eventChannel.value = Event.Dismiss
    }

    sealed class Event {
        object Dismiss : Event()

    }
}
