/*
 * Holds the Braze attribute tracker and a single-event stream of subscription results, exposed as
 * subscriptionState, whose only event type is Subscribed.
 */
package io.bratavo.voi.marketing

import analytics.BrazeUserAttributes as BrazeTracker
import androidx.lifecycle.ViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class MarketingSubscriptionViewModel(
    private val braze: BrazeTracker
) : ViewModel() {

    sealed class SubscriptionEvent {
        object Subscribed : SubscriptionEvent()
    }

    private val subscriptionEvents = SingleLiveEvent<SubscriptionEvent>(null)
    val subscriptionState = subscriptionEvents
}
