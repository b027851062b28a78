/*
 * Exposes the rating manager's offer events as OfferState values: each event goes through
 * OfferMapper, which yields Offered, and the result is wrapped in a SingleEventLiveData.
 */
package io.bratavo.voi.feedback.appStoreRating

import androidx.lifecycle.ViewModel
import livedata.map
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import storerating.AppStoreRatingManager

class AppStoreRatingOfferViewModel(
    appStoreRatingManager: AppStoreRatingManager
) : ViewModel() {

    val offerState: SingleLiveEvent<OfferState> = SingleLiveEvent(
        appStoreRatingManager.offerEvents().map(OfferMapper)
    )

    sealed class OfferState {
        object Offered : OfferState()
    }
}
