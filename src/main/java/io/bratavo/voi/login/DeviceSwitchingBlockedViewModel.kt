/*
 * Exposes a one-shot event stream whose only event, Dismissed, lets observers react once to a
 * dismissal.
 */
package io.bratavo.voi.login

import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class DeviceSwitchingBlockedViewModel() : ViewModel() {
    private val eventChannel = SingleLiveEvent<Event>()
    val events = eventChannel

    sealed class Event {
        object Dismissed : Event()
    }
}
