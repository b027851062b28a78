/*
 * Shows the link-account screen for a returning rider and turns the view model's state and events
 * into UI and navigation. LinkAccountScreen collects the view model's UI state and event flow,
 * then hands the state and the view model's click handlers to the stateless LinkAccountContent.
 * LinkAccountContent draws a scrolling block with an image, headings and the rider's phone or
 * email, plus two buttons pinned below it. It also draws a loading or error dialog on top, chosen
 * by the dialog state. A LaunchedEffect keyed on the latest event calls the matching navigation
 * lambda, so navigation runs outside composition.
 */
package app.linkaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.ButtonWithDividerIfNeeded
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.SecondaryButton
import io.bratavo.voi.compose.views.dialog.AlertDialog

/**
 * Stateless body of the screen: everything it draws comes from state, and every user action goes
 * out through one of the four callbacks.
 */
@Composable
internal fun LinkAccountContent(
    modifier: Modifier,
    state: LinkAccountState,
    onLinkAccountUsingEmail: () -> Unit,
    onLinkAccountUsingPhone: () -> Unit,
    onCreateAccount: () -> Unit,
    onErrorDialogDismissed: () -> Unit,
) {
    // The context is captured here because derivedStateOf runs outside a composable scope, where
    // stringResource cannot be called.
    val context = LocalContext.current
    // Keyed on state.mode, so the formatted label is rebuilt only when the mode changes.
    // Phone("555") formats the phone label resource with "555" as its argument, and Email formats
    // the email label with the address.
    val statusText by remember(state.mode) {
        derivedStateOf {
            when (val mode = state.mode) {
                is LinkAccountState.LinkMode.Phone ->
                    context.resources
                        .getString(
                            R.string.OnboardingLinkAccountReturningRiderLabelPhone,
                            mode.phone
                        )
                is LinkAccountState.LinkMode.Email ->
                    context.resources
                        .getString(
                            R.string.OnboardingLinkAccountReturningRiderLabelEmail,
                            mode.email
                        )
            }
        }
    }
    // The same mode check as above, but it returns the bare phone number or email to show on its
    // own line under the label.
    val identifierText by remember(state.mode) {
        derivedStateOf {
            when (val mode = state.mode) {
                is LinkAccountState.LinkMode.Phone -> mode.phone
                is LinkAccountState.LinkMode.Email -> mode.email
            }
        }
    }
    Column(modifier = modifier.padding(Dimens.m)) {
        // weight(1f) gives this block all the height the buttons leave free, so the buttons stay
        // at the bottom while long content scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Image and labels go on top
            Image(
                painter = painterResource(R.drawable.link_account),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(Dimens.l))
            Text(
                text = stringResource(R.string.OnboardingLinkAccountReturningRider),
                style = LocalAppTypography.current.headlineMedium,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(Dimens.l))
            Text(
                text = stringResource(R.string.OnboardingLinkAccountReturningRiderLabelBody),
                style = LocalAppTypography.current.titleSmall,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(Dimens.m))
            Text(
                text = statusText,
                style = LocalAppTypography.current.titleSmall,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(Dimens.m))
            Text(
                text = identifierText,
                style = LocalAppTypography.current.bodyMedium,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.weight(1f))
        }
        // Buttons at bottom
        Spacer(Modifier.height(Dimens.m))
        // The mode is checked when the button is clicked, not when it is composed. Email calls the
        // email handler, and every other mode, which is only Phone in LinkMode, calls the phone
        // handler.
        ButtonWithDividerIfNeeded(
            text = stringResource(R.string.OnboardingLinkAccountLoginWithAccountCode),
            color = ButtonColor.BLACK,
            onButtonClick = {
                if (state.mode is LinkAccountState.LinkMode.Email) {
                    onLinkAccountUsingEmail()
                } else {
                    onLinkAccountUsingPhone()
                }
            }
        )
        Spacer(Modifier.height(Dimens.m))
        // Creating a new account skips linking and passes the click straight to onCreateAccount.
        SecondaryButton(
            text = stringResource(R.string.OnboardingLinkAccountCreateNewAccountActionText),
            size = ButtonSize.NORMAL,
            onButtonClick = onCreateAccount
        )
    }

    // This is placed outside the Column so the dialog sits over the whole screen. Hidden draws
    // nothing, and the error dialog's OK button reports the dismissal back through
    // onErrorDialogDismissed.
    when (state.dialogState) {
        is LinkAccountState.DialogState.Loading -> LoadingOverlayDialog()
        is LinkAccountState.DialogState.Error -> AlertDialog(
            title = state.dialogState.error.title,
            message = state.dialogState.error.message,
            primaryAction = AlertDialogPrimaryAction(
                text = stringResource(R.string.Common_Okay),
                onClick = onErrorDialogDismissed
            )
        )
        is LinkAccountState.DialogState.Hidden -> {}
    }
}

/**
 * Stateful entry point that wires a Hilt-provided LinkAccountViewModel to the content. Each
 * navigation lambda receives the values carried by its event.
 */
@Composable
internal fun LinkAccountScreen(
    modifier: Modifier = Modifier,
    viewModel: LinkAccountViewModel = hiltViewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToLinkEmail: (
        onboardingToken: String,
        email: String,
        accountCode: String,
        interceptPath: String,
    ) -> Unit,
    onNavigateToLinkPhone: (
        onboardingToken: String,
        phone: String,
        interceptPath: String,
    ) -> Unit,
    onNavigateToMarketingSubscription: () -> Unit,
) {
    // Reading .value during composition subscribes to uiState, so every new state recomposes the
    // screen with fresh content.
    val state = viewModel.uiState.collectAsState().value
    // The Idle initial value means that before the flow emits, the effect below falls into its
    // else branch and does not navigate.
    val eventState = viewModel.eventsFlow.collectAsState(initial = LinkState.Idle)

    // Method references pass clicks straight to the view model, which answers by updating uiState
    // or emitting an event.
    LinkAccountContent(
        modifier = modifier.fillMaxSize(),
        state = state,
        onLinkAccountUsingEmail = viewModel::onLinkAccountUsingEmailClicked,
        onLinkAccountUsingPhone = viewModel::onLinkAccountUsingPhoneClicked,
        onCreateAccount = viewModel::onCreateAccountClicked,
        onErrorDialogDismissed = viewModel::onErrorDialogDismissed,
    )

    // Runs the navigation for each new event
    LaunchedEffect(eventState.value) {
        // The event is read again inside the effect. Idle, and any event type not listed here,
        // does nothing.
        when (val event = eventState.value) {
            is LinkState.NavigateToHome -> onNavigateToHome()
            is LinkState.NavigateToLinkEmail -> onNavigateToLinkEmail(
                event.onboardingToken,
                event.email,
                event.accountCode,
                event.interceptPath
            )
            is LinkState.NavigateToLinkPhone -> onNavigateToLinkPhone(
                event.onboardingToken,
                event.phone,
                event.interceptPath
            )
            is LinkState.NavigateToMarketingSubscription -> onNavigateToMarketingSubscription()
            else -> Unit
        }
    }
}
