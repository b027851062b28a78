/*
 * Composes the onboarding screen from the view model's UI state. It starts one effect that routes
 * view model events to the pager and to the close callback, and it wires button taps to the click
 * extensions.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import app.ui.theme3.ThemedSurface

@Composable
fun VoiOnboardingScreen(
    viewModel: OnboardingTypes,
    onClose: (Boolean) -> Unit
) {
    ThemedSurface(false) {
        val state = viewModel.uiState.collectAsState().value
        // The page count is read lazily, so it follows the pages once state arrives; a null state
        // gives zero pages.
        val pager = rememberPagerState { state?.pages?.size ?: 0 }
        val onCloseState = rememberUpdatedState(onClose)

        // Keyed on a constant, so the collector starts once and runs until the screen leaves
        // composition.
        LaunchedEffect(true) {
            pager.OnboardingPagerEffect(
                viewModel = viewModel,
                onCloseState = onCloseState
            )
        }

        if (state != null) {
            val showDots = state.pages.size > 1
            // True only on the last page; with three pages, that is index 2.
            val showAck = state.index == state.pages.size - 1

            OnboardingContent(
                state = state,
                isSkipButtonVisible = showDots,
                isAcknowledgementVisible = showAck,
                currentPage = pager,
                onNextClick = viewModel::onNextClick,
                onSkipClick = viewModel::onSkipClick,
                onAcknowledgmentClick = viewModel::onGotItClick,
                onClose = viewModel::close
            )
        }
    }
}
