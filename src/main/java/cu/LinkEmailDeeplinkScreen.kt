/*
 * Renders the email-link deeplink screen from its view model: a loader while loading, an error
 * dialog when the state holds an error, and navigation once the view model emits an event. The
 * content composable draws only from the state and callbacks passed to it. The screen composable
 * collects the view model's state and events and wires those callbacks to it.
 */
package cu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.screens.AlertDialogPrimaryAction
import app.ui.tooltip.LottieLoader
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction

@Composable
internal fun LinkEmailDeeplinkContent(
    modifier: Modifier,
    state: LinkEmailDeeplinkState,
    onRetry: () -> Unit,
    onErrorDismissed: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The loader and the dialog are independent, so both appear when loading and an error are
        // set together.
        if (state.isLoading) {
            LottieLoader()
        }
        when (val error = state.error) {
            LinkEmailDeeplinkState.LinkEmailDeeplinkError.NoError -> {
                // no-op
            }

            is LinkEmailDeeplinkState.LinkEmailDeeplinkError.DefaultError -> {
                AlertDialog(
                    title = error.error.title,
                    message = error.error.message,
                    onDismiss = onErrorDismissed,
                    primaryAction = AlertDialogPrimaryAction(
                        label = stringResource(R.string.voi_ok),
                        action = onErrorDismissed
                    )
                )
            }

            is LinkEmailDeeplinkState.LinkEmailDeeplinkError.RetryableError -> {
                // A dismiss request does nothing here, so the user must choose retry or cancel,
                // whereas DefaultError closes on either.
                AlertDialog(
                    title = error.error.title,
                    message = error.error.message,
                    onDismiss = {},
                    primaryAction = AlertDialogPrimaryAction(
                        label = stringResource(R.string.voi_try_again),
                        action = onRetry
                    ),
                    secondaryAction = DialogAction.LabeledDialogAction(
                        label = stringResource(R.string.voi_cancel),
                        null,
                        action = onErrorDismissed
                    )
                )
            }
        }
    }
}

@Composable
fun LinkEmailDeeplinkScreen(
    modifier: Modifier = Modifier,
    viewModel: LinkEmailDeeplinkViewModel = hiltViewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Starts as Idle until events emits anything.
    val navigationState by viewModel.events.collectAsStateWithLifecycle(DeeplinkNavigation.Idle)

    LinkEmailDeeplinkContent(
        modifier = modifier.fillMaxSize(),
        state = state,
        onRetry = viewModel::onRetryClicked,
        onErrorDismissed = viewModel::onErrorDismissed,
    )

    // Keyed on the event value, so each navigation callback runs once per change. Emitting the
    // same object twice in a row does not rerun it, because the collected state drops equal
    // repeats.
    LaunchedEffect(navigationState) {
        when (navigationState) {
            DeeplinkNavigation.NavigateHome -> onNavigateToHome()
            DeeplinkNavigation.NavigateBack -> onNavigateBack()
            DeeplinkNavigation.Idle -> {
                // no-op
            }
        }
    }
}
