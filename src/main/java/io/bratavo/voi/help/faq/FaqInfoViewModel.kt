/*
 * Holds the FAQ info screen's state, a single scenario topic, and exposes it to observers as
 * read-only LiveData.
 */
package io.bratavo.voi.help.faq

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.compose.RideScenario

class FaqInfoViewModel(private val analyticsEventDispatcher: EventTracker) : ViewModel() {

    data class State(val topic: RideScenario)

    private val stateLiveData = MutableLiveData<State>()
    /**
     * Only the view model can post through stateLiveData, while the page content observes this
     * read-only view of it.
     */
    val state: LiveData<State> = stateLiveData
}
