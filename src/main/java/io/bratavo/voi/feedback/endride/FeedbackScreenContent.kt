/*
 * Renders the end-of-ride feedback screen by passing the current rating and feedback state into
 * the endRideFeedback composable and routing each user action back to the fragment or its view
 * model.
 */
package io.bratavo.voi.feedback.endride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The state holders are kept as MutableState rather than plain values, so reading them inside
 * invoke lets Compose recompose when they change.
 */
internal class FeedbackScreenContent(
    private val fragment: OffboardingFragment,
    private val price: Double?,
    private val ratingState: MutableState<OffboardingViewModel.RatingState>,
    private val feedbackState: MutableState<OffboardingViewModel.FeedbackState>,
) {
    @Composable
    operator fun invoke() {
        // Tags are the second item of each endRideSummaries pair; close and submit go through the
        // fragment, and the other callbacks are view model references.
        endRideFeedback(
                ratingState = ratingState.value,
                tags = feedbackState.value.endRideSummaries.map { it.second },
                onRideRated = fragment.viewModel::onRideRated,
                onTagSelected = fragment.viewModel::onTagSelected,
                onFeedbackCommentUpdated = fragment.viewModel::onUpdateFeedbackComment,
                onCloseClicked = { fragment.onCloseClicked() },
                onSubmitClicked = { fragment.onSubmitClicked() },
                onShowReceiptClicked = fragment.viewModel::onShowRideReceipt,
                onGetHelpClicked = fragment.viewModel::onGetHelp,
                price = price,
                contentCardState = feedbackState.value.contentCard,
                onContentCardClicked = fragment.viewModel::onContentCardClicked,
                onContentCardClosed = fragment.viewModel::onContentCardClosed,
                onFareBreakdownTitleClicked = fragment.viewModel::onCollapsePriceClicked
        )
    }
}
