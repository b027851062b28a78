/*
 * Shows the available-products screen from its view model's state and sends user actions back to
 * that view model, while navigation is driven separately by one-off events. Navigation collects
 * the view model's state flow and passes it to the stateless Content, wiring the view model's
 * click handlers in as callbacks. Content picks what to draw from the current state: a loader, the
 * loaded layout or a retry error. SolvaRenAvailableProductsNavigation listens to the view model's
 * event stream and maps each event to one of the caller's navigation lambdas, so a click reaches
 * navigation only through the view model.
 */
package subscription.availableproducts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.hilt.navigation.compose.hiltViewModel

import app.ui.error.showRetryError
import app.ui.theme3.ThemedSurface
import app.ui.tooltip.LottieLoader
import app.pass.renderSection

/**
 * Holds no state of its own, so the same uiState always draws the same branch, which lets it be
 * driven directly with a fixed state.
 */
@Composable
fun Content(
    modifier: Modifier,
    uiState: SolvaRenAvailableProductsLayoutViewModel.UiState,
    onBackClicked: () -> Unit,
    onFaqClicked: () -> Unit,
    onAvailablePassClicked: (String) -> Unit,
    onErrorRetryClicked: () -> Unit,
    onUserAgreementClicked: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemedSurface.ColorsLocal.current.surface.overlay.enabled, RectangleShape), contentAlignment = Alignment.Center
    ) {
        when (uiState) {
            // Loading is matched by equality because it has no fields, while the other two
            // branches use is checks so they can read their payloads.
            SolvaRenAvailableProductsLayoutViewModel.UiState.Loading -> {
                LottieLoader()
            }

            is SolvaRenAvailableProductsLayoutViewModel.UiState.Loaded -> {
                // The back callback goes in as the section's icon click handler, and the same
                // modifier given to the Box is passed on to the section.
                renderSection(
                    modifier = modifier,
                    data = uiState.layout,
                    onIconClick = onBackClicked,
                    onFaqClicked = onFaqClicked,
                    onAvailablePassClicked = onAvailablePassClicked,
                    onUserAgreementClicked = onUserAgreementClicked
                )
            }

            is SolvaRenAvailableProductsLayoutViewModel.UiState.Error -> {
                // Retry is only reported to the caller, and the screen leaves this branch once a
                // new state arrives.
                showRetryError(
                    error = uiState.reason,
                    onRetryClicked = onErrorRetryClicked
                )
            }
        }
    }
}

@Composable
fun Navigation(
    modifier: Modifier = Modifier,
    viewModel: SolvaRenAvailableProductsLayoutViewModel = hiltViewModel(),
    onNavigateToFaq: () -> Unit,
    onNavigateToPassDetails: (String, String) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Each new state emitted by the view model triggers recomposition of Content.
    val uiState by viewModel.uiState.collectAsState()

    Content(
        modifier = modifier,
        uiState = uiState,
        onBackClicked = viewModel::onBackClicked,
        onFaqClicked = viewModel::onFaqClicked,
        onAvailablePassClicked = viewModel::onAvailablePassClicked,
        onErrorRetryClicked = viewModel::onErrorRetryClicked,
        onUserAgreementClicked = viewModel::onUserAgreementClicked,
    )

    // Called in the same composition as Content, so events are collected only while this screen is
    // shown.
    SolvaRenAvailableProductsNavigation(
        viewModel = viewModel,
        onNavigateToFaq = onNavigateToFaq,
        onNavigateToPassDetails = onNavigateToPassDetails,
        onNavigateToTermsAndConditions = onNavigateToTermsAndConditions,
        onNavigateBack = onNavigateBack,
    )
}

@Composable
fun SolvaRenAvailableProductsNavigation(
    viewModel: SolvaRenAvailableProductsLayoutViewModel,
    onNavigateToFaq: () -> Unit,
    onNavigateToPassDetails: (String, String) -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Collects one-off navigation events for the lifetime of this composition
    LaunchedEffect(true) {
        // The constant key means the collector starts once and is not restarted on recomposition.
        viewModel.events.collect { event ->
            when (event) {
                SolvaRenAvailableProductsLayoutViewModel.UiEvent.NavigateBack -> {
                    onNavigateBack()
                }

                SolvaRenAvailableProductsLayoutViewModel.UiEvent.NavigateToFaq -> {
                    onNavigateToFaq()
                }

                is SolvaRenAvailableProductsLayoutViewModel.UiEvent.NavigateToDetails -> {
                    // Only this event carries data, and its id and zone are passed in that order
                    // to the two-String callback.
                    onNavigateToPassDetails(event.id, event.zone)
                }

                SolvaRenAvailableProductsLayoutViewModel.UiEvent.NavigateToTermsAndConditions -> {
                    onNavigateToTermsAndConditions()
                }
            }
        }
    }
}
