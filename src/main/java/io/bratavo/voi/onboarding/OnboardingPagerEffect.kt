/*
 * Connects the view model's event flow to the Compose pager. The suspending extension collects
 * events until its coroutine is cancelled, and passes each one to a collector that holds the pager
 * and the close-callback state.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Collects the view model's events: page changes scroll the pager, close events call the latest onClose.
internal suspend fun PagerState.OnboardingPagerEffect(
    viewModel: OnboardingTypes,
    onCloseState: State<(Boolean) -> Unit>
) =
    viewModel.events
        .collect(OnboardingEventCollector(this, onCloseState))

private class OnboardingEventCollector(
    val currentPage: PagerState,
    val onCloseState: State<(Boolean) -> Unit>
) : FlowCollector<OnboardingTypes.Event> {

    override suspend fun emit(value: OnboardingTypes.Event) =
        when (value) {
            is OnboardingTypes.Event.PageChanged -> {
                // Collection is sequential, so events that come in while this scroll animation
                // suspends are handled only after it finishes.
                currentPage.animateScrollToPage(value.page)
            }
            is OnboardingTypes.Event.Close -> {
                onCloseState.value.invoke(value.value)
            }
        }
}
