/*
 * Exposes the chosen FAQ topic to observers as read-only LiveData, replacing the whole State each
 * time showTopic is called.
 */
package io.bratavo.voi.help.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.EventTracker
import app.compose.RideScenario as FaqTopic

class FaqInfoPageViewModel(private val analyticsEventDispatcher: EventTracker) : ViewModel() {
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> get() = _state

    fun showTopic(topic: FaqTopic) {
        // Assigning value must happen on the main thread and notifies active observers at once.
        _state.value = State(topic)
    }

    data class State(val topic: FaqTopic)
}
