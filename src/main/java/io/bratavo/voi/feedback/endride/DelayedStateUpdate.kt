package io.bratavo.voi.feedback.endride

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Moving on to a later step waits briefly; going back or showing primary tags applies at once.
internal suspend fun delayedStateUpdate(
    currentState: OffboardingViewModel.FeedbackItem,
    stateHolder: MutableState<OffboardingViewModel.FeedbackItem>
) {
    // Only forward moves wait, except moves into primary tags.
    val delay = currentState.type > stateHolder.value.type &&
        currentState !is OffboardingViewModel.FeedbackItem.PrimaryTagsFeedback

    if (delay) {
        @Suppress("detekt:MagicNumber")
        delay(300L)
    }

    // Set after the delay, so a cancelled wait never applies this step.
    stateHolder.value = currentState
}
