/*
 * Records the user's marketing choice and signals navigation. Subscribing sets the Braze email
 * attribute first, and then both choices emit a home-navigation event on a shared flow that the
 * screen collects. Emission runs in a coroutine in the view model's scope.
 */
package app.marketing.ui

import analytics.BrazeUserAttributes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel
import kotlin.coroutines.CoroutineContext

class MarketingSubscriptionViewModel(
    private val braze: BrazeUserAttributes,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<NavigationEvent>()
    val events: SharedFlow<NavigationEvent> = eventChannel.asSharedFlow()

    fun onSubscribeClicked() {
        braze.setEmailSubscribed(true)
        handleSubscription()
    }

    fun onMaybeLaterClicked() {
        handleSubscription()
    }

    private fun handleSubscription() {
        launch {
            eventChannel.emit(NavigationEvent.NavigateToHomeScreen)
        }
    }

    sealed class NavigationEvent {
        data object NavigateToHomeScreen : NavigationEvent()
    }
}
