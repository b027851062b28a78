/*
 * Shows the email-token validation screen: a brand-colored background, a check-mark animation once
 * the state holds an auth token, a loading overlay and error dialogs. Screen collects the view
 * model's state flow and passes each snapshot to Content, which holds no state of its own and
 * sends user choices back through callbacks. Navigation separately collects the view model's
 * one-shot effects and maps them to the two navigation callbacks. Home can be reached two ways:
 * when the check-mark animation finishes, or when an AutoSubmitToken effect arrives.
 */
package app.login.emailtokenvalidation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.layout.withScrollInspector
import app.compose.screens.LoadingOverlayDialog
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import androidx.compose.runtime.collectAsState
import app.ui.theme3.ThemedSurface
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Screen(
    viewModel: EmailTokenValidationViewModel,
    onNavigateToHome: () -> Unit,
    onNavigateToPhoneNumberVerification: () -> Unit
) {
    // collectAsState recomposes this function with each new State emitted, so Content always draws
    // the latest snapshot.
    val state by viewModel.stateFlow.collectAsState()

    Content(
        state = state,
        onNavigateToHome = onNavigateToHome,
        onDialogDismissed = viewModel::onDialogDismissed,
        onStartOver = viewModel::onUserChoseToStartOver
    )

    // Navigation is composed alongside Content, so effects are collected whether or not the state
    // changes.
    Navigation(
        viewModel = viewModel,
        onNavigateToHome = onNavigateToHome,
        onNavigateToPhoneNumberVerification = onNavigateToPhoneNumberVerification
    )
}

@Composable
fun Content(
    state: EmailTokenValidationViewModel.State,
    onNavigateToHome: () -> Unit,
    onDialogDismissed: () -> Unit,
    onStartOver: () -> Unit,
) {
    val colors = ThemedSurface.ColorsLocal.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.surface.brand.enabled)
            .withScrollInspector(),
        contentAlignment = Alignment.Center
    ) {
        // SrcIn keeps the drawable's shape but replaces its colors with the secondary brand color
        // (this version's tokens name no content.brand group: the icons' brand color).
        Image(
            painter = painterResource(id = R.drawable.shape_blanket),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                colors.content.icon.brand,
                blendMode = BlendMode.SrcIn
            )
        )

        // A null, empty or whitespace-only token hides the check mark; any other value shows it
        // and starts its timed call to onNavigateToHome.
        if (state.authToken.isNullOrBlank().not()) {
            VerifiedImage(onFinished = onNavigateToHome)
        }
    }

    // The overlay is declared outside the Box, so it is not laid out inside the themed background.
    if (state.isLoading) {
        LoadingOverlayDialog()
    }

    DialogHandler(
        dialogState = state.dialogState,
        onDismiss = onDialogDismissed,
        onStartOver = onStartOver
    )
}

@Composable
fun VerifiedImage(
    onFinished: () -> Unit
) {
    // Both animatables start at 0, so the icon is invisible and collapsed until the effect below
    // runs.
    val scale = remember { Animatable(0f) }
    val alpha = remember { Animatable(0f) }

    // Keyed on Unit, this runs once while VerifiedImage stays composed; if the token clears and
    // the image leaves composition, the effect is cancelled and onFinished is never called.
    LaunchedEffect(Unit) {
        // The fade runs in a child coroutine so it overlaps the scale animation instead of running
        // before it.
        launch {
            alpha.animateTo(1f, animationSpec = tween(200))
        }
        // Scale overshoots to 1.2 over 200 ms, then settles back to 1 over another 200 ms; with
        // the 1000 ms pause, onFinished runs about 1400 ms after the image appears.
        scale.animateTo(1.2f, animationSpec = tween(200))
        scale.animateTo(1f, animationSpec = tween(200))
        delay(1000L)
        onFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = ThemedSurface.DimensionsLocal.current.spacing.large),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Reading scale.value during composition makes this content recompose on each animation
        // frame.
        val animatedScale = scale.value
        Image(
            modifier = Modifier
                .size(80.dp)
                .then(
                    if (animatedScale != 1f || animatedScale != 1f) {
                        Modifier.graphicsLayer(
                            scaleX = animatedScale,
                            scaleY = animatedScale
                        )
                    } else Modifier
                ).alpha(alpha.value),
            painter = painterResource(id = R.drawable.ic_check_circle),
            contentDescription = "Verified",
        )
    }
}

@Composable
fun Navigation(
    viewModel: EmailTokenValidationViewModel,
    onNavigateToHome: () -> Unit,
    onNavigateToPhoneNumberVerification: () -> Unit
) {
    // Keyed on a constant, the collection starts once and stops only when Navigation leaves
    // composition; effects are handled one at a time as they arrive.
    LaunchedEffect(true) {
        viewModel.effectsFlow.collect { effect ->
            when (effect) {
                EmailTokenValidationViewModel.Effect.AutoSubmitToken -> {
                    onNavigateToHome()
                }

                EmailTokenValidationViewModel.Effect.StartOver -> {
                    onNavigateToPhoneNumberVerification()
                }
            }
        }
    }
}

@Composable
fun DialogHandler(
    dialogState: EmailTokenValidationViewModel.DialogState,
    onDismiss: () -> Unit,
    onStartOver: suspend () -> Unit
) {
    // This scope is tied to DialogHandler's composition, so the suspend onStartOver can run from a
    // click handler and is cancelled if the handler leaves composition.
    val scope = rememberCoroutineScope()

    when (dialogState) {
        EmailTokenValidationViewModel.DialogState.NoDialog -> {
            // do nothing
        }

        is EmailTokenValidationViewModel.DialogState.ShowRetryableError -> {
            // A null title or message from the error handler is shown as empty text.
            DialogView.showDialog(
                imageType = IllustrationType.NONE,
                title = dialogState.errorViewHandler.title ?: "",
                body = dialogState.errorViewHandler.message ?: "",
                primaryButtonLabel = stringResource(id = R.string.dialog_error_button_ok),
                onSecondaryClick = { onDismiss() },
                secondaryButtonLabel = stringResource(id = R.string.login_email_token_start_over),
                onPrimaryClick = { scope.launch { onStartOver() } }
            )
        }

        // This dialog offers only starting over, with no plain dismiss button (the view model's
        // non-retryable failure; this version's screen named it MaxRetriesReached).
        EmailTokenValidationViewModel.DialogState.ShowGenericError -> {
            // Title, body and button label come from fixed string resources rather than from an
            // error handler.
            DialogView.showDialog(
                imageType = IllustrationType.NONE,
                title = stringResource(id = R.string.verify_email_max_retry_title),
                body = stringResource(id = R.string.login_email_verification_max_retry_message),
                primaryButtonLabel = stringResource(id = R.string.verify_email_max_retry_button),
                onSecondaryClick = { scope.launch { onStartOver() } }
            )
        }
    }
}
