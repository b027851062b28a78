/*
 * Runs the email verification step of linking an email. VerificationRoute reads state and one-off
 * events from LinkEmailViewModel and passes the state to VerificationContent. It also turns
 * navigation events into the caller's callbacks. VerificationContent shows the prompt, resend
 * button, code field, continue button and an optional SMS action, then at most one dialog chosen
 * by state.dialog. Each user action goes back to the view model as a callback; the only state kept
 * here is the countdown string derived from the state.
 */
package app.login.linkemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.login.linkemail.LinkEmailState.Dialog
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.LocalVoiTypography
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.TextButton
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog

/**
 * A numeric code entry with a cream underline below it. The caller holds the value and gets every
 * edit through onValueChanged, so the field shows only what the caller passes back.
 */
@Composable
internal fun CodeInputField(
    modifier: Modifier,
    value: String,
    onValueChanged: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The decorationBox never calls the inner text field it is given, so the field's own text
        // and cursor are not drawn. CodeLabel, given the current value, is what appears on screen,
        // while the field still takes keyboard input.
        BasicTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = modifier,
            textStyle = LocalVoiTypography.current.h2,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            cursorBrush = SolidColor(Colors.cream),
            decorationBox = { CodeLabel(code = value) }
        )
        // The 3 dp divider sits directly under the field inside the same centered column and acts
        // as its underline.
        Divider(
            color = Colors.cream,
            thickness = 3.dp
        )
    }
}

/**
 * Takes all of its data from state and reports every interaction through the callbacks, so it can
 * be previewed or tested without a view model.
 */
@Composable
internal fun VerificationContent(
    modifier: Modifier = Modifier,
    state: LinkEmailState,
    onVerificationCodeChanged: (String) -> Unit,
    onResendCodeClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onVerifyWithSmsClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onPhoneNumberConfirmClicked: () -> Unit,
    onPhoneNumberCancelClicked: () -> Unit
) {
    val resendTimer = state.resendTimer
    // Keyed on resendTimer, so the string is rebuilt only when the timer value changes. For
    // example, a timer of 30 gives "30", which is appended to the resend label below.
    val countdown by remember(resendTimer) {
        derivedStateOf { resendTimer.toString() }
    }
    Column(
        modifier = modifier
            .background(Colors.background, RectangleShape)
            .padding(Dimens.padding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.enter_verification_code, state.email),
            modifier = Modifier.fillMaxWidth(),
            color = Color.b,
            style = LocalVoiTypography.current.h2
        )
        Spacer(modifier = Modifier.height(Dimens.padding))
        Text(
            text = stringResource(id = R.string.don_t_forget_to_check_your_spam_folder),
            modifier = Modifier.fillMaxWidth(),
            color = Color.b,
            style = LocalVoiTypography.current.b2
        )
        Spacer(modifier = Modifier.height(Dimens.padding))
        // The label is the resend_in text followed directly by the countdown, with no separator
        // added here. The button can be tapped only once state.timerExpired is true.
        OutlinedButton(
            text = stringResource(id = R.string.resend_in) + countdown,
            enabled = state.timerExpired,
            color = ButtonColor.CORAL,
            size = ButtonSize.SMALL,
            onClick = onResendCodeClicked
        )
        Spacer(modifier = Modifier.height(Dimens.spaceLarge))
        CodeInputField(
            modifier = Modifier.fillMaxWidth(),
            value = state.verificationCode,
            onValueChanged = onVerificationCodeChanged
        )
        Spacer(modifier = Modifier.height(Dimens.spaceMedium))
        // Continue stays disabled until state reports a verification code. The code itself is not
        // checked here.
        PresetButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = state.hasVerificationCode,
            text = stringResource(id = R.string.continue_),
            color = ButtonColor.BLACK,
            onClick = onContinueClicked
        )
        // The spacer sits inside the condition, so no empty gap is left when the SMS option is
        // hidden.
        if (state.canVerifyUsingSms) {
            Spacer(modifier = Modifier.height(Dimens.padding))
            TextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.verify_email_with_sms),
                color = ButtonColor.BLACK,
                onClick = onVerifyWithSmsClicked
            )
        }
    }

    // The dialog is composed alongside the column, over the content. Both error dialogs use
    // onDialogDismissed for the outside dismiss and for the OK button, so either path clears the
    // dialog the same way.
    when (val dialog = state.dialog) {
        Dialog.NoDialog -> {}
        Dialog.Loading -> LoadingOverlayDialog()
        is Dialog.RequestVerificationCodeError -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = dialog.error.title,
                message = dialog.error.message,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.ok),
                    action = onDialogDismissed
                )
            )
        }
        is Dialog.LinkAccountError -> {
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = dialog.error.title,
                message = dialog.error.message,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.ok),
                    action = onDialogDismissed
                )
            )
        }
        is Dialog.ConfirmPhoneNumber -> {
            // Confirm and cancel go to separate callbacks, while a dismiss outside the dialog goes
            // to onDialogDismissed.
            ConfirmPhoneNumber(
                phone = dialog.phone,
                onDismiss = onDialogDismissed,
                onConfirmClicked = onPhoneNumberConfirmClicked,
                onCancelClicked = onPhoneNumberCancelClicked
            )
        }
    }
}

/**
 * Connects the view model to VerificationContent and passes navigation out through the two
 * callbacks, so the caller decides where each destination leads.
 */
@Composable
fun VerificationRoute(
    modifier: Modifier = Modifier,
    viewModel: LinkEmailViewModel = hiltViewModel(),
    onNavigateToHome: () -> Unit,
    onNavigateToVerifyPhoneNumber: (String, String, String) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Events start as Idle, so the first composition triggers no navigation before the flow emits.
    val event by viewModel.eventsFlow.collectAsStateWithLifecycle(initialValue = LinkEmailEvent.Idle)
    VerificationContent(
        modifier = modifier,
        state = state,
        onVerificationCodeChanged = viewModel::onVerificationCodeChanged,
        onResendCodeClicked = viewModel::onResendCodeClicked,
        onContinueClicked = viewModel::onContinueClicked,
        onVerifyWithSmsClicked = viewModel::onVerifyWithSmsClicked,
        onPhoneNumberConfirmClicked = viewModel::onPhoneNumberConfirmClicked,
        onPhoneNumberCancelClicked = viewModel::onPhoneNumberCancelClicked,
        onDialogDismissed = viewModel::onDialogDismissed
    )

    // Reacts to each navigation event emitted by the view model
    LaunchedEffect(event) {
        // The effect is keyed on the event value, so an event equal to the previous one does not
        // run it again. NavigateToVerifyPhoneNumber passes email, country code and phone number in
        // that order.
        when (val current = event) {
            LinkEmailEvent.Idle -> Unit
            LinkEmailEvent.NavigateToHome -> onNavigateToHome()
            is LinkEmailEvent.NavigateToVerifyPhoneNumber -> onNavigateToVerifyPhoneNumber(
                current.email,
                current.countryCode,
                current.phoneNumber
            )
        }
    }
}
