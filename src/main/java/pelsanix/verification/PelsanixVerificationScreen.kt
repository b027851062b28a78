/*
 * Renders a PIN verification screen as a stateless layout driven by a view model.
 * VerificationScreen collects the view model's UI state and passes it down to Content. It wires
 * the PIN, verify and dialog-dismiss callbacks straight to view model methods, so user actions
 * flow up while new state flows down. Content draws a scrolling column of header, title, PIN
 * entry, verify button and footer, then picks an overlay from the state's dialog state. A separate
 * event stream from the view model closes the screen.
 */
package pelsanix.verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.codeinput.CodeInput
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.smallTextStyle
import app.ui.tooltip.PresetButton
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalAppTypography
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import org.koin.androidx.compose.koinViewModel

/**
 * By default the view model is resolved through koinViewModel; a caller may pass its own instance
 * instead.
 */
@Composable
internal fun VerificationScreen(
    modifier: Modifier = Modifier,
    viewModel: PelsanixVerificationViewModel = koinViewModel(),
    onClose: () -> Unit,
) {
    // collectAsState recomposes on each new UI state, so every field read below reflects the
    // latest emission.
    val state by viewModel.uiState.collectAsState()

    Content(
        modifier = modifier,
        state = state,
        onPinChanged = viewModel::onVerificationTextChanged,
        onVerifyClicked = viewModel::onVerifyClicked,
        onErrorDialogDismissed = viewModel::onErrorDialogDismissed,
    )

    // Keyed on Unit, this coroutine starts once when the screen enters composition and keeps
    // collecting until it leaves. Any value emitted on events, whatever it is, calls onClose.
    LaunchedEffect(Unit) {
        viewModel.events.collect { onClose() }
    }
}

/**
 * Holds no state of its own: everything it shows comes from state and every interaction leaves
 * through the three callbacks, so it can be driven with fixed states.
 */
@Composable
fun Content(
    modifier: Modifier,
    state: PelsanixVerificationState,
    scrollState: ScrollState = rememberScrollState(),
    onPinChanged: (String, Boolean) -> Unit,
    onVerifyClicked: () -> Unit,
    onErrorDialogDismissed: () -> Unit,
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolling area and moves
    // with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Colors.screenBackground)
            .verticalScroll(scrollState)
            .padding(Dimens.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header()

        Spacer(modifier = Modifier.height(Dimens.paddingExtraLarge))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.pelsanix_verification_title),
            color = Colors.white,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.h2
        )

        Spacer(modifier = Modifier.height(Dimens.paddingLarge))

        // PIN Block
        PinCodeInput(
            pinCode = state.pinCode,
            onPinChanged = onPinChanged
        )

        Spacer(modifier = Modifier.height(Dimens.paddingHuge))

        // Enabled only while canSubmitPin is true; the PIN text itself is not checked here.
        PresetButton(
            enabled = state.canSubmitPin,
            text = stringResource(R.string.pelsanix_verification_verify_button),
            style = ButtonColor.BLACK,
            onClick = onVerifyClicked,
        )

        Spacer(modifier = Modifier.height(Dimens.paddingSmall))

        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.pelsanix_verification_footer_text),
            textAlign = TextAlign.Center,
            style = smallTextStyle()
        )
    }

    // Read into a local so the is-check below can smart-cast it and reach message.
    val dialogState = state.dialogState
    // The dialogs are emitted after the Column so they draw over the screen. Idle adds nothing,
    // Verifying shows a loading overlay, and VerificationError shows an alert carrying the state's
    // message.
    when (dialogState) {
        PelsanixVerificationState.DialogState.Idle -> {}
        PelsanixVerificationState.DialogState.Verifying -> {
            LoadingOverlayDialog()
        }
        is PelsanixVerificationState.DialogState.VerificationError -> {
            // Dismissing the dialog and pressing OK both call the same callback, leaving the state
            // change to the view model.
            AlertDialog(
                onDismiss = onErrorDialogDismissed,
                title = stringResource(R.string.pelsanix_verification_error_title),
                message = dialogState.message,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.ok),
                    action = onErrorDialogDismissed,
                ),
            )
        }
    }
}


/**
 * The logo is decorative, so contentDescription is null and accessibility services skip it; it is
 * tinted with the theme's cream colour.
 */
@Composable
fun Header(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_voi_logo_with_name_decagon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Colors.cream)
        )

        Spacer(modifier = Modifier.height(Dimens.paddingMedium))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.pelsanix_verification_header_text),
            color = Colors.headerText,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.h3
        )
    }
}

/**
 * Passes pinCode and the callback straight to CodeInput, so the shown code changes only when the
 * caller feeds a new pinCode back.
 */
@Composable
fun PinCodeInput(
    modifier: Modifier = Modifier,
    pinCode: String,
    onPinChanged: (String, Boolean) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.pelsanix_verification_enter_pin_code_instruction_text),
            color = Colors.white,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.b1
        )

        Spacer(modifier = Modifier.height(Dimens.paddingLarge))

        CodeInput(
            code = pinCode,
            onTextChanged = onPinChanged,
        )
    }
}
