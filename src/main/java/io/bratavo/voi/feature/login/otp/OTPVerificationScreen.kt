/*
 * Renders the phone-number OTP step of login with Jetpack Compose and routes its outcomes.
 * OtpVerificationRoute collects the view model's state and passes it to
 * OTPVerificationCodeInputContent, which draws the instructions, a six-cell code field, a resend
 * button with a countdown, a loading overlay and any error dialog. Each edit of the code goes back
 * to the view model, and six trimmed characters also trigger verification. Separately,
 * OTPVerificationNavigation collects the view model's one-shot events and maps each one to one of
 * three navigation callbacks. Resend and dialog dismissal also go back to the view model, so the
 * composables keep only a focus requester and the field's local text copy.
 */
package io.bratavo.voi.feature.login.otp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.backend.apicall.BackendErrorResourceProvider
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.error.showBackendError
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import login.AuthenticationProvider
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.ui.theme3.ThemedSurface
import app.dorlenex.AppTheme
import app.login.otp.LetterRow
import app.login.otp.OtpVerificationViewModel

/**
 * Draws the code-entry screen from the state alone and reports user actions through callbacks, so
 * it can be previewed or tested without a view model. The focus requester defaults to a remembered
 * instance, and callers may pass their own to control focus.
 */
@Composable
internal fun OTPVerificationCodeInputContent(
    state: OtpVerificationViewModel.OTPVerificationCodeState,
    onVerificationCodeChanged: (verificationCode: String) -> Unit,
    onResendClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    val colors = AppTheme.colors
    // Brand surface colour for the whole column background, which also sits behind the system bars
    // before their padding is applied.
    val themedSurface = AppTheme.colors.surface.brand
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(themedSurface, shape = RectangleShape)
            .systemBarsPadding()
            .padding(AppTheme.space.regular)
    ) {
        Spacer(modifier = Modifier.height(AppTheme.space.regular))
        // The logo is decorative, so a null content description keeps it out of accessibility
        // services. It is tinted white whatever its drawable colours are.
        Image(
            painter = painterResource(id = R.drawable.img_voi_v),
            contentDescription = null,
            modifier = Modifier.height(46.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.content.decorative.white)
        )
        Spacer(modifier = Modifier.height(AppTheme.space.large))
        // Puts the phone number on its own line under the localized instruction text.
        Text(
            text = stringResource(R.string.OnboardingOtpInfotext) + "\n" + state.phoneNumber,
            modifier = Modifier.fillMaxWidth(),
            color = colors.content.heading.primary,
            style = AppTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(AppTheme.space.large))
        // The test tag lets UI tests find the field. Each digit cell is drawn by OtpStatusText.
        OtpCodeInputField(
            modifier = Modifier
                .testTag("OTPVerificationScreenOtpCodeInputFieldTestTag"),
            focusRequester = focusRequester,
            text = state.verificationCode,
            onValueChange = onVerificationCodeChanged,
        ) { digit, isLoading ->
            OtpStatusText(text = digit, isLoading = isLoading)
        }
        Spacer(modifier = Modifier.height(AppTheme.space.large))

        // Appends a minutes:seconds countdown while resend is locked. For example, 125 seconds
        // left gives minutes 2 and seconds 5, shown as "(2:05)". At 0 or below, only the plain
        // label is shown.
        val reSendString = if (state.secondsLeftBeforeEnablingResend > 0) {
            val minutes = state.secondsLeftBeforeEnablingResend / 60
            val seconds = state.secondsLeftBeforeEnablingResend % 60
            // The seconds are zero-padded to two digits, so 65 seconds reads "1:05" rather than
            // "1:5".
            val timerString = "($minutes:${String.format("%02d", seconds)})"
            "${stringResource(R.string.phone_login_phone_OTPscreenResendOTPbutton)} $timerString"
        } else {
            stringResource(R.string.phone_login_phone_OTPscreenResendOTPbutton)
        }

        // Whether the button is enabled comes only from state.canResend, not from the countdown
        // value, so the view model must keep the two consistent.
        Button(
            onClick = onResendClicked,
            text = reSendString,
            size = ButtonSize.SMALL,
            enabled = state.canResend,
            style = ButtonStyle.OUTLINED
        )
    }
    // Drawn after the column, outside it, so the overlay covers the whole screen while a request
    // is in progress.
    if (state.isLoading) {
        LoadingOverlayDialog()
    }

    // Convert per-request dialog state into a dialog.
    VerificationStateDialog(
        dialogState = state.dialog,
        onDialogDismissed = onDialogDismissed
    )

    // Focus the input field upon entering the screen.
    LaunchedEffect(true) {
        // The key true never changes, so focus is requested once each time this composable enters
        // composition, not on every recomposition.
        focusRequester.requestFocus()
    }
}

/**
 * Converts [dialogState] to its UI representation.
 */
@Composable
private fun VerificationStateDialog(
    dialogState: OtpVerificationViewModel.DialogState,
    onDialogDismissed: () -> Unit
) {
    // Render the dialog only if needed
    when (dialogState) {
        // Nothing to render?  No problem
        OtpVerificationViewModel.DialogState.Idle -> { /* no op */
        }

        // The wrong-code dialog uses the same callback for dismissal and for OK, so both paths
        // clear the dialog state in the same way.
        OtpVerificationViewModel.DialogState.ShowInvalidCode -> {
            AlertDialog(
                title = stringResource(id = R.string.OnboardingWrongOtpHeader),
                onDismiss = onDialogDismissed,
                message = stringResource(id = R.string.OnboardingWrongOtpInfotext),
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.generic_button_ok),
                    action = onDialogDismissed
                )
            )
        }

        is OtpVerificationViewModel.DialogState.ShowGenericVerifyCodeError -> {
            // Passing VERIFY_PHONE_NUMBER lets the error lookup choose messages for a failed
            // verification.
            showBackendError(
                error = dialogState.reason,
                onCloseRequested = onDialogDismissed,
                operation = BackendErrorResourceProvider.BackendOperation.VERIFY_PHONE_NUMBER,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.generic_button_ok),
                    action = onDialogDismissed
                )
            )
        }

        is OtpVerificationViewModel.DialogState.ShowGenericRequestCodeError -> {
            // No operation is passed here, so a failed code request uses whatever showBackendError
            // does without one.
            showBackendError(
                error = dialogState.reason,
                onCloseRequested = onDialogDismissed,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(id = R.string.generic_button_ok),
                    action = onDialogDismissed
                )
            )
        }
    }
}

/**
 * Emits no UI. It starts one collector of the view model's event flow, which lives while this
 * composable stays in composition and restarts if it re-enters. Each event is forwarded to exactly
 * one callback.
 */
@Composable
private fun OTPVerificationNavigation(
    viewModel: OtpVerificationViewModel,
    onNavigateToHome: (isFromLinkingAccount: Boolean) -> Unit,
    onNavigateToDeviceSwitchConfirmation: (source: AuthenticationProvider, ongoingVerificationToken: String) -> Unit,
    onNavigateToEmailVerification: (ongoingNewEmailVerificationToken: String) -> Unit
) {
    LaunchedEffect(true) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is OtpVerificationViewModel.NavigationEvent.NavigateToHome -> {
                    onNavigateToHome(event.isFromLinkingAccount)
                }

                is OtpVerificationViewModel.NavigationEvent.NavigateToDeviceSwitchConfirmation -> {
                    onNavigateToDeviceSwitchConfirmation(
                        event.source,
                        event.ongoingVerificationToken
                    )
                }

                is OtpVerificationViewModel.NavigationEvent.NavigateToEmailVerification -> {
                    onNavigateToEmailVerification.invoke(event.ongoingVerificationToken)
                }
            }
        }
    }
}

/**
 * Entry point that binds the view model to the stateless content and to navigation. All callbacks
 * point at view model methods.
 */
@Composable
internal fun OtpVerificationRoute(
    modifier: Modifier = Modifier,
    viewModel: OtpVerificationViewModel,
    onNavigateToHome: (isFromLinkingAccount: Boolean) -> Unit,
    onNavigateToDeviceSwitchConfirmation: (source: AuthenticationProvider, ongoingVerificationToken: String) -> Unit,
    onNavigateToEmailVerification: (ongoingVerificationToken: String) -> Unit
) {
    // Collection pauses when the lifecycle drops below STARTED, so the screen does not receive
    // state updates while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    OTPVerificationCodeInputContent(
        state = state,
        // This view model verifies on request: the code is sent once all six digits are typed.
        onVerificationCodeChanged = { viewModel.onPhoneNumberChanged(it); if (it.trim().length == 6) viewModel.onVerifyCode() },
        onResendClicked = viewModel::enableCodeResend,
        onDialogDismissed = viewModel::dismissDialog,
        modifier = modifier
    )

    // Called alongside the content so that navigation events are handled whatever the current
    // state is.
    OTPVerificationNavigation(
        viewModel,
        onNavigateToHome,
        onNavigateToDeviceSwitchConfirmation,
        onNavigateToEmailVerification
    )
    // Fires on every ON_RESUME, including the first one after entering the screen. Nothing needs
    // undoing on pause, so the pause block is empty. (This view model has no resume step: its
    // resend countdown starts when it is created.)
    LifecycleResumeEffect(true) {
        onPauseOrDispose { }
    }
}

/**
 * A numeric text field limited to digitCount characters. The visible cells are drawn by LetterRow
 * from text, and each character cell is rendered by content.
 */
@Composable
private fun OtpCodeInputField(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    digitCount: Int = 6,
    spacing: Dp = 10.dp,
    text: String,
    onValueChange: (text: String) -> Unit,
    content: @Composable (text: String, isLoading: Boolean) -> Unit
) {
    // Keyed on text, so whenever the parent passes a new value the local copy is reset to it.
    // Between such changes, the local copy holds what the user typed.
    val value: MutableState<String> = remember(text) { mutableStateOf(text) }

    BasicTextField(
        value = value.value,
        onValueChange = {
            // Input longer than the code is ignored
            if (it.length <= digitCount) {
                // Accepted values update the local copy first and are then reported upward. For
                // example, a paste of "1234567" (7 characters) is dropped entirely rather than
                // truncated.
                value.value = it
                onValueChange(it)
            }
        },
        modifier = modifier.focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(ThemedSurface.colors().fill.brand.medium.enabled),
        decorationBox = {
            LetterRow(
                bulletDiff = spacing,
                letterContent = content,
                text = text
            )
        }
    )
}

/**
 * One 24 dp wide code cell: the character centred above a 2 dp underline.
 */
@Composable
private fun OtpStatusText(
    text: String,
    isLoading: Boolean
) {
    Column(
        modifier = Modifier.width(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = ThemedSurface.colors().content.heading.primary,
            style = ThemedSurface.TypographyLocal.current.h3
        )
        Divider(
            color = if (isLoading) {
                // The brand colour marks the underline while loading. Otherwise it uses the
                // neutral pressed fill.
                ThemedSurface.colors().fill.brand.medium.enabled
            } else {
                ThemedSurface.colors().fill.neutral.hard.pressed
            },
            thickness = 2.dp
        )
    }
}
