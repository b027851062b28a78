/*
 * Renders the email-linking screen from the view model's state flow: the masked email, two text
 * blocks, a resend button tied to a countdown, a code field, a continue button and, when offered,
 * an SMS option. Each click or keystroke goes straight to a view-model method, which updates the
 * state and so redraws this screen. The state's dialog field shows at most one overlay at a time.
 * A separate event flow drives navigation to home or to phone verification.
 */
package app.linkemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.login.linkemail.ConfirmPhoneNumber
import app.login.linkemail.LinkEmailEvent
import app.login.linkemail.LinkEmailState
import app.dorlenex.AppTheme
import androidx.compose.ui.res.stringResource
import app.ui.button.Button as AppButton
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import io.bratavo.voi.compose.views.dialog.AlertDialog

/**
 * Draws a number-keyboard field that shows only what the caller passes back through code, so a
 * change the caller rejects leaves the text as it was. The decoration box adds nothing around the
 * text, and a 3 dp divider in the focused stroke colour underlines it.
 */
@Composable
fun CodeInputField(
  modifier: Modifier,
  code: String,
  onCodeChanged: (String) -> Unit,
) {
  Column(modifier = modifier) {
    BasicTextField(
      value = code,
      onValueChange = onCodeChanged,
      modifier = modifier,
      textStyle = AppTheme.typography.title,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      cursorBrush = SolidColor(AppTheme.colors.stroke.input.focused.color),
      decorationBox = { innerTextField ->
        innerTextField()
      }
    )
    Divider(
      color = AppTheme.colors.stroke.input.focused.color,
      thickness = 3.dp
    )
  }
}

@Composable
internal fun LinkEmailContent(
  modifier: Modifier = Modifier,
  viewModel: LinkEmailViewModel,
  onNavigateToHome: () -> Unit,
  onNavigateToVerifyPhoneNumber: (signInToken: String, linkingToken: String, maskedPhone: String) -> Unit,
) {
  // Both flows are collected only while the lifecycle is at least started. Events needs Idle as a
  // starting value because a shared flow has no current value of its own.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  val events = viewModel.events.collectAsStateWithLifecycle(initialValue = LinkEmailEvent.Idle)
  val resendTimer = uiState.resendTimer
  // Text for the time left until a new code can be requested
  val timerState by remember(resendTimer) {
    derivedStateOf { resendTimer.toString() }
  }
  Column(
    modifier = modifier.fillMaxSize().background(AppTheme.colors.background.screen.color)
      .systemBarsPadding().padding(AppTheme.dimens.spacing.medium)
  ) {
    Text(
      text = stringResource(2132018512, uiState.email),
      modifier = Modifier.fillMaxWidth(),
      color = AppTheme.colors.text.primary.color,
      style = AppTheme.typography.title
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
    Text(
      text = stringResource(2132018513),
      modifier = Modifier.fillMaxWidth(),
      color = AppTheme.colors.text.secondary.color,
      style = AppTheme.typography.body
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
    // The countdown text is appended straight after the resource text with no separator, and the
    // button stays disabled until timerExpired is true.
    AppButton(
      onClick = viewModel::onResendCodeClicked,
      text = stringResource(2132021108) + timerState,
      size = ButtonSize.SMALL,
      enabled = uiState.timerExpired,
      style = ButtonStyle.OUTLINED
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))
    CodeInputField(
      modifier = Modifier.fillMaxWidth(),
      code = uiState.verificationCode,
      onCodeChanged = viewModel::onVerificationCodeChanged
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
    AppButton(
      modifier = Modifier.fillMaxWidth(),
      onClick = viewModel::onContinueClicked,
      text = stringResource(2132018156),
      size = ButtonSize.LARGE,
      enabled = uiState.hasVerificationCode,
      style = ButtonStyle.CONTRAST
    )
    // This flag comes from the masked phone in the route arguments, so the SMS option appears only
    // when that value is neither null nor empty.
    if (uiState.canVerifyUsingSms) {
      Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
      AppButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = viewModel::onVerifyWithSmsClicked,
        text = stringResource(2132022130),
        size = ButtonSize.LARGE,
        style = ButtonStyle.TRANSPARENT
      )
    }
  }
  // This block sits outside the Column, so a dialog overlays the form, and NoDialog draws nothing.
  // Every dismiss and OK path calls dismissDialog, which sets the state back to NoDialog.
  when (uiState.dialog) {
    LinkEmailState.DialogState.NoDialog -> Unit
    LinkEmailState.DialogState.Loading -> {
      LoadingOverlayDialog()
    }
    is LinkEmailState.DialogState.RequestVerificationCodeError -> {
      // The explicit cast is needed because uiState is a delegated local, and Kotlin does not
      // smart-cast through a delegate.
      val error = (uiState.dialog as LinkEmailState.DialogState.RequestVerificationCodeError).error
      AlertDialog(
        onDismiss = viewModel::dismissDialog,
        title = error.title,
        message = error.message,
        primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), viewModel::dismissDialog)
      )
    }
    is LinkEmailState.DialogState.LinkAccountError -> {
      val error = (uiState.dialog as LinkEmailState.DialogState.LinkAccountError).error
      AlertDialog(
        onDismiss = viewModel::dismissDialog,
        title = error.title,
        message = error.message,
        primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), viewModel::dismissDialog)
      )
    }
    is LinkEmailState.DialogState.ConfirmPhoneNumber -> {
      val dialog = uiState.dialog as LinkEmailState.DialogState.ConfirmPhoneNumber
      // Confirming launches the phone confirmation in the view model. Cancelling only closes the
      // dialog, the same as dismissing it.
      ConfirmPhoneNumber(
        dialog.phone,
        viewModel::dismissDialog,
        viewModel::onPhoneNumberConfirmClicked,
        viewModel::onPhoneNumberCancelClicked
      )
    }
  }
  val event = events.value
  // The effect is keyed on the latest event, so it reruns only when a different event arrives; an
  // equal event arriving again would not rerun it. Dismissed goes home, and
  // NavigateToVerifyPhoneNumber passes its two tokens and masked phone on. Idle and any other
  // event do nothing.
  LaunchedEffect(event) {
    when (val current = events.value) {
      is LinkEmailEvent.Dismissed -> onNavigateToHome()
      is LinkEmailEvent.NavigateToVerifyPhoneNumber -> onNavigateToVerifyPhoneNumber(
        current.signInToken,
        current.linkingToken,
        current.maskedPhone
      )
      else -> Unit
    }
  }
}
