/*
 * View model for email verification that holds the session token as UI state. It sends one-off
 * navigation events that carry that token to the code-input screen.
 */
package io.bratavo.voi.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData

class EmailVerificationViewModel : ViewModel() {
    data class State(
        val emailVerificationSessionToken: String,
    )

    sealed class Event {
        object DefaultEvent : Event()

        data class NavigateToEmailVerificationCodeInputScreen(
            val emailVerificationSessionToken: String,
        ) : Event()
    }

    /**
     * Events stay private behind this channel, and observers see them through the public events
     * property.
     */
    private val eventsChannel = SingleEventLiveData<Event>(null)
    val events: SingleEventLiveData<Event> = eventsChannel

    val uiState = MutableLiveData<State>()
}
