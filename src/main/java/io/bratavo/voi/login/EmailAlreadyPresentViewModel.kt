/*
 * Holds an email verification session token as State and offers one-shot events for finishing or
 * for moving to code input with that token.
 */
package io.bratavo.voi.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class EmailAlreadyPresentViewModel : ViewModel() {
    data class State(
        val emailVerificationSessionToken: String
    )
    sealed class Event {
        object Done : Event()
        data class NavigateToEmailVerificationCodeInputScreen(
            val emailVerificationSessionToken: String
        ) : Event()
    }
    private val eventChannel = SingleLiveEvent<Event>()
    val events = eventChannel
    /**
     * This is public and mutable, so outside callers set State directly.
     */
    val stateLiveData = MutableLiveData<State>()
}
