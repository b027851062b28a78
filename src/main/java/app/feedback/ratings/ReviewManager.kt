/*
 * Contract for requesting an app review, observing those requests, and recording completion.
 */
package app.feedback.ratings

import app.ui.text.SingleEventLiveData

internal interface ReviewManager {

    fun requestReview()

    fun getReviewRequests(): SingleEventLiveData<Unit>

    fun markReviewDone()

}
