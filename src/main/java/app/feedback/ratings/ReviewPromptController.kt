package app.feedback.ratings

import app.ui.text.SingleEventLiveData
import app.user.UserSettings

internal class ReviewPromptController(
    private val userSettings: UserSettings,
) : ReviewManager {

    private val reviewRequests = SingleEventLiveData<Unit>(null)

    override fun requestReview() {
        // A request is posted only while the rider has not rated the app; otherwise it is dropped.
        if (!userSettings.hasRatedAppInGooglePlay()) {
            reviewRequests.value = Unit
        }
    }

    override fun getReviewRequests() = reviewRequests

    override fun markReviewDone() {
        userSettings.markAppRatedInGooglePlay()
    }

}
