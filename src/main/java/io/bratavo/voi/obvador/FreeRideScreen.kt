/*
 * Shows the referral free-ride screen from a FreeRideViewModel. Its state LiveData supplies the
 * two texts for FreeRideContent, and its events LiveData picks either a dialog or a one-shot host
 * callback. Dialog buttons and dismissal call back into the model's dismissMessage or
 * dismissError. The Retry and ShareLink branches call the host and then clear the event during the
 * same composition. FreeRideContent only wraps InviteFriendsContent in ThemedContent, so it can
 * run without a view model.
 */
package io.bratavo.voi.obvador

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.obvador.compose.InviteFriendsContent
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import theme.ThemedContent

@Composable
fun FreeRideScreen(
    modifier: Modifier = Modifier,
    model: FreeRideViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onShareLink: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // Until the LiveData holds a value, a freshly built default State is used instead.
    val state by model.state.observeAsState(FreeRideViewModel.State())

    FreeRideContent(
        modifier = modifier,
        onBack = onBack,
        onRedeem = model::onRedeem,
        referralDescriptionText = state.referralDescriptionText,
        referralsRulesText = state.referralsRulesText,
    )

    // A null event, or any event not listed below, renders nothing. A dialog stays on screen for
    // as long as the events LiveData keeps holding its event.
    when (val event = model.events.observeAsState().value) {
        FreeRideViewModel.Event.OpenPaymentMethods -> AlertDialog(
            title = stringResource(R.string.referral_codes_dialog_title),
            message = stringResource(R.string.chameleon_referral_codes_added_code),
            primaryAction = AlertDialogPrimaryAction(stringResource(R.string.str_ok), model::dismissMessage),
            onDismiss = model::dismissMessage,
        )

        // FreeRideScreenContent wires onRetry to closing the fragment. This event is cleared
        // through dismissError, not dismissMessage.
        FreeRideViewModel.Event.Retry -> {
            onRetry()
            model.dismissError()
        }

        FreeRideViewModel.Event.Close -> AlertDialog(
            title = stringResource(R.string.referral_codes_dialog_title),
            message = stringResource(R.string.chameleon_referral_codes_welcome_code),
            primaryAction = AlertDialogPrimaryAction(stringResource(R.string.chameleon_redeem_got_it), model::dismissMessage),
            onDismiss = model::dismissMessage,
        )

        is FreeRideViewModel.Event.ShowErrorDialog -> AlertDialog(
            title = event.title,
            message = event.message,
            primaryAction = AlertDialogPrimaryAction(stringResource(R.string.str_ok), model::dismissError),
            onDismiss = model::dismissError,
        )

        is FreeRideViewModel.Event.ShareLink -> {
            // The link goes to the host first, and only then is the event cleared with
            // dismissMessage.
            onShareLink(event.link)
            model.dismissMessage()
        }
        null -> Unit
        else -> Unit
    }
}

/**
 * Every parameter has a default, so this can be called with none. Null texts are passed straight
 * through: the description becomes the title and the rules become the subtitle.
 */
@Composable
fun FreeRideContent(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onRedeem: () -> Unit = {},
    referralDescriptionText: String? = null,
    referralsRulesText: String? = null,
) {
    ThemedContent {
        InviteFriendsContent(
            modifier = modifier,
            onBack = onBack,
            titleText = referralDescriptionText,
            onRedeem = onRedeem,
            subtitleText = referralsRulesText,
        )
    }
}
