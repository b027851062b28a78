/*
 * View model holding an analytics event tracker and a single-event stream of screen events, whose
 * only event is CloseScreen.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.ViewModel
import analytics.EventTracker
import app.ui.text.SingleEventLiveData

class HelmetInfoViewModel(val eventDispatcher : EventTracker) : ViewModel() {
    sealed class ScreenEvent {
        data object CloseScreen : ScreenEvent()
    }

    val _events = SingleEventLiveData<ScreenEvent>(null)
    /**
     * Exposes the same SingleEventLiveData instance as _events, which starts with a null value.
     */
    val events : SingleEventLiveData<ScreenEvent> = _events
}
