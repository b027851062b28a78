package app.feedback.ratings

import app.ui.text.SingleEventLiveData
import app.user.UserSettings

internal class ReviewPromptController(
    private val userSettings: UserSettings,
) : ReviewManager {

    private val reviewRequests = SingleEventLiveData<Unit>(null)

    override fun requestReview() {
        // A request is posted only while terms are not accepted; otherwise it is dropped.
        if (!userSettings.hasAcceptedTerms()) {
            reviewRequests.value = Unit
        }
    }

    override fun getReviewRequests() = reviewRequests

    override fun markReviewDone() {
        userSettings.clearRideSession()
    }

}
