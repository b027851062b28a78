/*
 * Renders a subscription cancellation screen from view model state and routes the user's choices
 * back to that view model. CancellationLayoutScreen collects the state flow and passes each
 * snapshot to CancellationContent. That function draws the loader, the retry error and the page
 * layout, and adds a blocking overlay and any pending dialog on top. The two page buttons call
 * cancelRidePlan with different PassEvent values. Alongside this, a separate effect collects
 * one-off view model events and turns them into navigation or toast callbacks.
 */
package subscription.cancel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import io.bratavo.voi.R
import app.subscription.PassKeeperImpl.PassEvent
import solvaren.SolvaRenCancellationPage
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import label.RichText
import app.dorlenex.AppTheme
import androidx.compose.ui.res.stringResource
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.error.showBackendError
import app.ui.error.showRetryError
import app.ui.theme3.ThemedSurface
import app.ui.tooltip.LottieLoader
import app.ui4.TopBar
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import subscription.cancel.SolvaRenCancellationViewModel.CancellationState
import subscription.cancel.SolvaRenCancellationViewModel.Dialog
import subscription.cancel.SolvaRenCancellationViewModel.Event
import subscription.cancel.SolvaRenCancellationViewModel.SolvaRenCancellationLayoutState as ViewState

/**
 * Shows at most one alert for the current dialog value, and nothing for Idle. Each alert passes
 * the same onDismiss to both its close request and its "got it" button, so either way of closing
 * reaches the same view model handler.
 */
@Composable
fun CancellationStateContent(dialog: Dialog, onDismiss: () -> Unit) {
    when (dialog) {
        Dialog.Idle -> Unit

        Dialog.ShowRideInProgress ->
            AlertDialog(
                message = stringResource(R.string.cancellation_finish_ride_content_v2),
                headerImage = AlertDialogHeaderImage.Image(painterResource(R.drawable.ic_warning_exclamation_24)),
                onDismiss = onDismiss,
                title = stringResource(R.string.cancellation_finish_ride_title),
                primaryAction = AlertDialogPrimaryAction(stringResource(R.string.got_it), onDismiss),
            )

        is Dialog.ShowGenericCancellationError -> {
            // The backend error dialog is built from the reason carried by this dialog variant, so
            // each error instance supplies its own content.
            showBackendError(
                error = dialog.reason,
                onCloseRequested = onDismiss,
                primaryAction = AlertDialogPrimaryAction(stringResource(R.string.got_it), onDismiss),
            )
        }
    }
}

/**
 * The title, body, optional buttons and optional footer are stacked in a column that starts at the
 * top. The TopBar is declared after that content inside the outer Box, so it is drawn over the
 * column at top center.
 */
@Composable
fun CancellationDetails(
    modifier: Modifier,
    details: SolvaRenCancellationPage,
    onBackClicked: () -> Unit,
    onSecondaryClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    Box(
        modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacing.layout.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The column aligns its children to the start, so the centered text alignment only
                // affects how lines sit within the text's own bounds.
                MaterialText(
                    text = details.title,
                    color = AppTheme.colors.text.neutral.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.layout.medium))
                RichText(
                    segments = details.body,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.text.neutral.primary,
                    align = TextAlign.Center,
                )
                // The primary button appears only when the page supplies its text. In
                // CancellationContent this click is wired to stopping renewal.
                details.primaryButtonText?.let {
                    Button(
                        modifier = Modifier.fillMaxWidth().padding(top = AppTheme.spacing.layout.large),
                        text = it,
                        onClick = onPrimaryClick,
                        size = ButtonSize.LARGE,
                        style = ButtonStyle.CONTRAST,
                    )
                }
                // The secondary button also appears only when the page supplies its text. It sits
                // a medium gap below the primary button and is wired to the refund path.
                details.secondaryButtonText?.let {
                    Button(
                        modifier = Modifier.fillMaxWidth().padding(top = AppTheme.spacing.layout.medium),
                        text = it,
                        onClick = onSecondaryClick,
                        size = ButtonSize.LARGE,
                        style = ButtonStyle.OUTLINED,
                    )
                }
                // The large spacer is created inside the let block, so a page without a footer
                // adds no trailing gap.
                details.footer?.let {
                    Spacer(modifier = Modifier.height(AppTheme.spacing.layout.large))
                    RichText(
                        segments = it,
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.text.neutral.primary,
                        align = TextAlign.Center,
                    )
                }
            }
        }
        // The bar has an empty title and only an icon and a back action, which forwards to
        // onBackClicked.
        TopBar(
            modifier = Modifier.align(Alignment.TopCenter),
            painter = painterResource(R.drawable.app_cancel),
            color = AppTheme.colors.surface.interactive.enabled,
            onBackClick = onBackClicked,
            title = "",
        )
    }
}

/**
 * Loading, error and layout are each checked on their own. If the state sets more than one of
 * them, all of those parts are drawn together in the same centered Box.
 */
@Composable
fun CancellationContent(
    modifier: Modifier,
    state: ViewState,
    onBackClicked: () -> Unit,
    onRetry: () -> Unit,
    onErrorDismissed: () -> Unit,
    onRefund: () -> Unit,
    onStopRenewal: () -> Unit,
) {
    Box(
        modifier
            .fillMaxSize()
            .background(color = ThemedSurface.colors().surface.base.enabled, shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        if (state.loading) {
            LottieLoader()
        }

        // Inside apply, this refers to the error, and retrying calls the onRetry callback.
        state.error?.apply {
            showRetryError(error = this, onRetryClicked = onRetry)
        }

        state.layout?.apply {
            CancellationDetails(
                modifier = modifier,
                details = this,
                onBackClicked = onBackClicked,
                onSecondaryClick = onRefund,
                onPrimaryClick = onStopRenewal,
            )
        }
    }

    // Any cancellation state other than Idle shows the loading overlay. It is composed outside the
    // Box, so it appears whatever the loading, error or layout state is.
    if (state.cancellationState != CancellationState.Idle) {
        LoadingOverlayDialog()
    }
    // The dialog is composed last and receives onErrorDismissed as its dismiss handler.
    CancellationStateContent(state.dialog, onErrorDismissed)
}

@Composable
fun CancellationLayoutScreen(
    modifier: Modifier = Modifier,
    viewModel: SolvaRenCancellationViewModel,
    onNavigateToCancellationSuccess: () -> Unit,
    onNavigateBack: () -> Unit,
    onShowToast: (String?, String) -> Unit,
) {
    // collectAsState recomposes this screen each time uiStateFlow emits a new state.
    val state by viewModel.uiStateFlow.collectAsState()
    // The refund button sends PassEvent.Purchased to cancelRidePlan, and the stop-renewal button
    // sends PassEvent.Cancelled.
    CancellationContent(
        modifier,
        state,
        onBackClicked = viewModel::onBackClicked,
        onRetry = viewModel::loadCancellation,
        onErrorDismissed = viewModel::onErrorDialogDismissed,
        onRefund = { viewModel.cancelRidePlan(PassEvent.Purchased) },
        onStopRenewal = { viewModel.cancelRidePlan(PassEvent.Cancelled) },
    )

    // The event collector is composed next to the content, so events are handled while this screen
    // is in composition.
    SolvaRenCancellationNavigation(viewModel, onNavigateToCancellationSuccess, onNavigateBack, onShowToast)
}

@Composable
fun SolvaRenCancellationNavigation(
    viewModel: SolvaRenCancellationViewModel,
    onNavigateToCancellationSuccess: () -> Unit,
    onNavigateBack: () -> Unit,
    onShowToast: (String?, String) -> Unit,
) {
    // Forwards one-off view model events to the navigation and toast callbacks.
    LaunchedEffect(true) {
        // The effect key is a constant, so collection starts once on entering composition and is
        // cancelled on leaving. Recomposition does not restart it, so it keeps the callbacks
        // captured at first composition.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is Event.ShowToast -> onShowToast(event.title, event.message)
                Event.NavigateBack -> onNavigateBack()
                Event.NavigateToCancellationSuccess -> onNavigateToCancellationSuccess()
            }
        }
    }
}
