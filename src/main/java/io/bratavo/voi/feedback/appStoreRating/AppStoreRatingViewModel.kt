/*
 * Turns every review request from the ReviewManager into a Dismissed event for the rating offer
 * screen, wrapped in SingleEventLiveData.
 */
package io.bratavo.voi.feedback.appStoreRating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.text.SingleEventLiveData
import app.feedback.ratings.ReviewManager

@HiltViewModel
internal class AppStoreRatingViewModel @Inject constructor(appStoreRatingManager: ReviewManager) : ViewModel() {

    sealed class Event {
        object Dismissed : Event()
    }

    /**
     * map drops the request's own value; only its arrival matters.
     */
    val offerEvents = SingleEventLiveData(appStoreRatingManager.getReviewRequests().map { Event.Dismissed })
}
