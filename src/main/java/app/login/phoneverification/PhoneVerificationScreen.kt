/*
 * Builds the phone-number verification screen in Compose. PhoneVerificationRoute gets a
 * Koin-provided view model, collects its state and passes it to the stateless VerificationContent.
 * Digit edits, resend taps and dialog dismissals are sent back to view-model methods. The content
 * renders a header with the phone number, a code field made of digit cells, a resend button with a
 * countdown, an optional loading overlay, and the dialog that the state selects. Navigation runs
 * separately: a one-time effect collects the view model's navigation events and maps each one to a
 * caller callback, and the view model is notified on every resume.
 */
package app.login.phoneverification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.backend.apicall.ApiCall
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.login.phoneverification.PhoneNumberVerificationCodeViewModel.DialogState
import app.login.phoneverification.PhoneNumberVerificationCodeViewModel.NavigationEvent
import app.login.phoneverification.PhoneNumberVerificationCodeViewModel.ViewState
import app.ui.error.BackendErrorDialog
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ActionButton
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.LocalTypography
import io.bratavo.voi.compose.views.dialog.AlertDialog
import org.koin.androidx.compose.koinViewModel

/**
 * Wraps a BasicTextField whose visible text is replaced by a row of cells drawn by digitContent.
 * The caller owns the code and receives every edit that this field accepts.
 */
@Composable
fun OtpCodeInputField(
    modifier: Modifier,
    requester: FocusRequester,
    length: Int = 6,
    spacing: Dp = 10.dp,
    code: String,
    onCodeChanged: (String) -> Unit,
    digitContent: @Composable (String, Boolean) -> Unit
) {
    // Keyed on code, so when the caller passes a different code the local copy is discarded and
    // restarts from it; an external reset to an empty string therefore clears the field.
    var codeState by remember(code) { mutableStateOf(code) }
    val focusModifier = modifier.focusRequester(requester)

    BasicTextField(
        value = codeState,
        onValueChange = { newValue ->
            if (newValue.length <= length) {
                // Edits longer than length are dropped entirely: with length 6, typing a seventh
                // digit leaves both codeState and the caller untouched.
                codeState = newValue
                // The local state is updated first, so the field keeps showing the input even
                // before the caller's new code comes back through recomposition.
                onCodeChanged(newValue)
            }
        },
        modifier = focusModifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(Colors.white),
        decorationBox = {
            // One cell per digit; the cell after the last entered digit is marked
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                // Cells read the caller's code, and getOrNull turns positions past its end into
                // empty strings. For example, code "12" with length 6 gives cells "1", "2" and
                // four blanks, and only index 2 gets true; a full six-digit code flags no cell.
                repeat(length) { index ->
                    digitContent(code.getOrNull(index)?.toString().orEmpty(), index == code.length)
                }
            }
        }
    )
}

/**
 * Draws one digit cell. The flag only switches the underline from gray to white; the digit colour
 * stays gray. VerificationContent passes the current-cell flag here.
 */
@Composable
fun HintText(
    text: String,
    isError: Boolean
) {
    // Each cell is a fixed 24dp wide column holding the digit and its underline.
    Column(
        modifier = Modifier.width(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = Colors.gray,
            style = LocalTypography.current.headline.copy(fontSize = 26.sp)
        )
        Divider(
            color = if (isError) Colors.white else Colors.gray,
            thickness = 2.dp
        )
    }
}

/**
 * Stateless: everything it shows comes from state, and every action goes out through the
 * callbacks. The default FocusRequester is remembered, so the same instance survives
 * recompositions and stays attached to the code field.
 */
@Composable
fun VerificationContent(
    state: ViewState,
    onVerificationCodeChanged: (String) -> Unit,
    onResendClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() }
) {
    // The background is applied before the system-bar paddings, so it extends behind the status
    // and navigation bars while the content itself is inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.background, RectangleShape)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(Dimens.spacing)
    ) {
        Spacer(modifier = Modifier.height(Dimens.spacing))

        Image(
            painter = painterResource(2131233052),
            contentDescription = null,
            modifier = Modifier.height(46.dp),
            colorFilter = ColorFilter.tint(Colors.white)
        )

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        // The resource text and the phone number are joined with a newline, so the number always
        // appears on its own line.
        Text(
            text = stringResource(2132018009) + "\n" + state.phoneNumber,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.gray,
            style = LocalTypography.current.body
        )

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        OtpCodeInputField(
            modifier = Modifier.testTag("phoneNumberVerificationScreenOtpCodeInputFieldTestTag"),
            requester = requester,
            code = state.verificationCode,
            onCodeChanged = onVerificationCodeChanged
        ) { digit, isCurrent ->
            HintText(digit, isCurrent)
        }

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        val resendLabel = stringResource(2132021108)
        val remainingSeconds = state.resendCountdownSeconds
        // Appends the remaining countdown as m:ss while resending is not yet possible
        val resendText = if (remainingSeconds > 0) {
            // Integer division gives whole minutes and %02d zero-pads the seconds; for example,
            // 125 seconds becomes "(2:05)" and 9 seconds becomes "(0:09)".
            resendLabel + " (" + remainingSeconds / 60 + ":" + String.format("%02d", remainingSeconds % 60) + ")"
        } else {
            resendLabel
        }

        // Enabled comes from isResendEnabled, not from the countdown, so the label and the
        // clickability are driven by two separate state fields.
        ActionButton(
            enabled = state.isResendEnabled,
            text = resendText,
            color = ButtonColor.CORAL,
            size = ButtonSize.SMALL,
            onClick = onResendClicked
        )
    }

    // Shown outside the Column as its own dialog, so it covers the screen without affecting the
    // layout of the content.
    if (state.isLoading) {
        LoadingOverlayDialog()
    }

    VerificationDialog(
        state = state.dialog,
        onDismiss = onDialogDismissed
    )

    // The constant key runs this once each time the content enters composition. It runs after the
    // focusRequester modifier is attached, so the code field takes focus without a tap.
    LaunchedEffect(true) {
        requester.requestFocus()
    }
}

@Composable
fun VerificationDialog(
    state: DialogState,
    onDismiss: () -> Unit
) {
    // Exhaustive over DialogState, and every dismissal path, including the primary button, calls
    // the same onDismiss.
    when (state) {
        DialogState.Idle -> {
            // Nothing to render
        }

        DialogState.ShowInvalidCode -> {
            AlertDialog(
                dismissible = true,
                onDismiss = onDismiss,
                title = stringResource(2132018438),
                message = stringResource(2132018449),
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), onDismiss)
            )
        }

        is DialogState.ShowGenericRequestCodeError -> {
            BackendErrorDialog(
                error = state.reason,
                onDismiss = onDismiss,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), onDismiss)
            )
        }

        is DialogState.ShowGenericVerifyCodeError -> {
            // Unlike the request-code error, this one passes VERIFY_PHONE_NUMBER as the operation
            // to BackendErrorDialog.
            BackendErrorDialog(
                error = state.reason,
                operation = ApiCall.Operation.VERIFY_PHONE_NUMBER,
                onDismiss = onDismiss,
                primaryAction = AlertDialogPrimaryAction(stringResource(2132019021), onDismiss)
            )
        }
    }
}

/**
 * Collection is tied to composition: it starts once because of the constant key and is cancelled
 * when this leaves composition. Each event type maps to exactly one callback with the event's
 * fields passed unchanged.
 */
@Composable
fun ObserveNavigation(
    viewModel: PhoneNumberVerificationCodeViewModel,
    onNavigateToHome: (Boolean) -> Unit,
    onNavigateToDeviceSwitchConfirmation: (String, String) -> Unit,
    onNavigateToEmailVerification: (String) -> Unit
) {
    LaunchedEffect(true) {
        viewModel.navigationEvents.collect { event ->
            when (event) {
                is NavigationEvent.Home -> onNavigateToHome(event.isNewUser)
                is NavigationEvent.DeviceSwitchConfirmation ->
                    onNavigateToDeviceSwitchConfirmation(event.phoneNumber, event.verificationCode)

                is NavigationEvent.EmailVerification ->
                    onNavigateToEmailVerification(event.email)
            }
        }
    }
}

@Composable
fun PhoneVerificationRoute(
    modifier: Modifier = Modifier,
    viewModel: PhoneNumberVerificationCodeViewModel = koinViewModel(),
    onNavigateToHome: (Boolean) -> Unit,
    onNavigateToDeviceSwitchConfirmation: (String, String) -> Unit,
    onNavigateToEmailVerification: (String) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED. Reading .value here makes the whole
    // route recompose on every state emission.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    VerificationContent(
        state = state,
        onVerificationCodeChanged = viewModel::onVerificationCodeChanged,
        onResendClicked = viewModel::onResendClicked,
        onDialogDismissed = viewModel::onDialogDismissed,
        modifier = modifier
    )

    ObserveNavigation(
        viewModel = viewModel,
        onNavigateToHome = onNavigateToHome,
        onNavigateToDeviceSwitchConfirmation = onNavigateToDeviceSwitchConfirmation,
        onNavigateToEmailVerification = onNavigateToEmailVerification
    )

    // Calls onScreenResumed each time the lifecycle reaches RESUMED, including when the user
    // returns from the background. The empty onPauseOrDispose block is required by this API and
    // performs no cleanup.
    LifecycleResumeEffect(true) {
        viewModel.onScreenResumed()
        onPauseOrDispose { }
    }
}
