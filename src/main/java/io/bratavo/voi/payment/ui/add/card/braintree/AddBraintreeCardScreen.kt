/*
 * Hosts the Braintree card form in a full-screen box padded for the system bars and keyboard. The
 * view model's uiState picks the animated content under the collapsing top bar and decides whether
 * the bottom submit button shows. One effect sets the view model's close callback and then relays
 * its events: nonce submission and finished setup go to the host, retry goes back to the view
 * model, and the name edit opens the profile.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.findNavController
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme.AppTheme
import app.ui4.CollapsingTopBar
import io.bratavo.voi.R
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardState
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.ViewEvent

/**
 * The Braintree card screen, written from its caller (BraintreeCardContent): the view model's
 * state drawn by AddCardContent under a top bar, the submit button while the form shows, and the
 * view model's events handed to the host: the card's nonce to the 3-D Secure check [onSubmit],
 * a finished setup to [onDone].
 */
@Composable
fun AddBraintreeCardScreen(
    viewModel: AddBraintreeCardViewModel,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onDone: () -> Unit,
    onSubmit: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
) {
    // Each new CardState recomposes the screen, switching both the animated content and the submit
    // button.
    val state by viewModel.uiState.collectAsState()
    val view = LocalView.current
    // Keyed on the view model, so the effect restarts only for a different view model; onClose is
    // set before collecting so the view model can close through the host.
    LaunchedEffect(viewModel) {
        viewModel.onClose = onDismiss
        // The events flow keeps no replay, so only events emitted while this effect runs reach the
        // host.
        viewModel.events.collect { event ->
            when (event) {
                is ViewEvent.SubmitNonce -> onSubmit(event.requestParameters, BraintreeNonceCallback(viewModel))
                ViewEvent.SetupFinished -> onDone()
                // onRetry does nothing unless a retryable failure has stored its step.
                ViewEvent.ErrorActionClicked -> viewModel.onRetry()
                ViewEvent.ExitConfirmed -> onDismiss()
                // The name editor of the settings (EditUserNameFragment); the form takes the new name from the profile.
                ViewEvent.ShowEditNameView -> view.findNavController().navigate(R.id.profileFragment)
            }
        }
    }
    // Built once per view model instead of on every recomposition, then called with the animation
    // scope and the target state.
    val content = remember(viewModel) { AddCardContent(viewModel) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        CollapsingTopBar(
            title = stringResource(R.string.add_card_title),
            navigationIcon = painterResource(R.drawable.ic_arrow_right_stylized),
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
        ) {
            // Keyed by class, only a change of state kind animates: a FormState whose isValid goes
            // false to true, or a ProgressState moving from GATHER_INFORMATION to FINISH_SETUP,
            // updates in place.
            AnimatedContent(targetState = state, contentKey = { it::class }, label = "card") { target ->
                content(this, target)
            }
        }
        // The button shows only for FormState, drawn over the content at the bottom; submit
        // requires the client token set during setup.
        val form = state as? CardState.FormState
        if (form != null) {
            Button(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(AppTheme.spacing.scale.medium),
                onClick = { viewModel.submit() },
                text = stringResource(R.string.add_card_title),
                size = ButtonSize.LARGE,
                enabled = form.isValid,
                style = ButtonStyle.CONTRAST,
            )
        }
    }
}
