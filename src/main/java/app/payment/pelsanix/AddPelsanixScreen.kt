/*
 * Runs a two-step flow for adding a payment method: the user enters a phone number, then a
 * six-digit verification code. Which step is shown comes from the view model's UI state. The typed
 * text is held here and only handed to the view model when the bottom button is pressed. One-shot
 * events from the view model become toasts or the completion callback. While the state is
 * Processing, the body shows a spinner with the state's message and the bottom action column is
 * hidden.
 */
package app.payment.pelsanix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import app.actions5.RedirectPaymentAction
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.codeinput.CodeInput
import os.PrimerTextField
import app.ui4.CollapsingTopBar
import app.ui.theme.AppTheme

/**
 * Root screen composable. It owns both text fields' values and maps each UiState to a body
 * section, a button label, an enabled rule and a click handler.
 */
@Composable
fun AddPelsanixScreen(
    viewModel: AddPelsanixViewModel,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (title: String?, message: String) -> Unit,
) {
    // Each new UI state recomposes the screen, so the body, the button label, the enabled flag and
    // the click handler all switch together.
    val uiState by viewModel.uiStateFlow.collectAsState()
    // Plain remember keeps the typed text across UiState changes while the screen stays composed,
    // so returning to PhoneEntry shows the earlier number. The text is not kept across recreation
    // of the composition.
    var phoneNumber by remember { mutableStateOf("") }
    var verificationCode by remember {  mutableStateOf("") }

    // Keyed on Unit, so the event collection starts once and is not restarted by recomposition.
    // Events other than ShowToast and PaymentMethodAdded are dropped by the else branch.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is RedirectPaymentAction.ShowToast -> {
                    onShowToast(event.title, event.message)
                }
                RedirectPaymentAction.PaymentMethodAdded -> {
                    onPaymentMethodAdded()
                }
                else -> {}
            }
        }
    }

    // The Box lets the action column be aligned to the bottom over the top bar's content. The
    // inset paddings keep that column above the system bars and the on-screen keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface.base.enabled)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        CollapsingTopBar(
            title = stringResource(R.string.phone_verification_title),
            navigationIcon = painterResource(R.drawable.ic_arrow_right_stylized),
            modifier = Modifier.fillMaxSize(),
            onBack = onNavigateBack,
        ) {
            // The state is bound to a local val so the Processing branch can smart-cast it and
            // read its message.
            when (val state = uiState) {
                AddPelsanixViewModel.UiState.PhoneEntry -> {
                    PhoneNumberInput(
                        phoneNumber = phoneNumber,
                        onPhoneNumberChange = { phoneNumber = it }
                    )
                }

                is AddPelsanixViewModel.UiState.Processing -> {
                    HeaderSection(
                        title = state.message,
                    )
                }

                AddPelsanixViewModel.UiState.PinEntry -> {
                    // The Boolean that CodeInput passes with each change is ignored; only the code
                    // text is stored.
                    CodeInputSection(
                        verificationCode = verificationCode,
                        onVerificationCodeChange = { code, _ -> verificationCode = code }
                    )
                }
            }
        }

        // Phone numbers need more than 9 digits, verification codes exactly 6
        val isButtonEnabled = when (uiState) {
            // Length counts every character, and no filtering is applied to the input. For
            // example, "7123456789" (10 characters) enables the button, while "123 45 67" (9
            // characters, spaces included) does not.
            AddPelsanixViewModel.UiState.PhoneEntry -> phoneNumber.length > 9
            // Exactly six characters are required; five or seven leave the button disabled.
            AddPelsanixViewModel.UiState.PinEntry -> verificationCode.length == 6
            is AddPelsanixViewModel.UiState.Processing -> false
        }

        // The empty label for Processing is never displayed, because the button is not composed in
        // that state.
        val buttonText = when (uiState) {
            AddPelsanixViewModel.UiState.PhoneEntry -> stringResource(R.string.phone_verification_continue)
            AddPelsanixViewModel.UiState.PinEntry -> stringResource(R.string.phone_verification_verify)
            is AddPelsanixViewModel.UiState.Processing -> ""
        }

        // Each handler is remembered once per view model in its own branch. It still submits the
        // current text because the lambda reads the state-backed variable when clicked, not when
        // it was created.
        val onButtonClick: () -> Unit = when (uiState) {
            AddPelsanixViewModel.UiState.PhoneEntry -> remember(viewModel) {
                { viewModel.onPhoneNumberSubmitted(phoneNumber) }
            }
            AddPelsanixViewModel.UiState.PinEntry -> remember(viewModel) {
                { viewModel.onVerificationCodeSubmitted(verificationCode) }
            }
            is AddPelsanixViewModel.UiState.Processing -> remember { {} }
        }

        // Hiding the column during Processing means the user cannot submit twice while a request
        // is in flight.
        if (uiState !is AddPelsanixViewModel.UiState.Processing) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.spacing.scale.medium,
                        vertical = AppTheme.spacing.scale.medium,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.phone_verification_disclaimer),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.content.body.primary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.caption,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.scale.medium))
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onButtonClick,
                    text = buttonText,
                    size = ButtonSize.LARGE,
                    enabled = isButtonEnabled,
                    style = ButtonStyle.CONTRAST,
                )
            }
        }
    }
}

/**
 * Stateless phone entry section. The caller owns the number and receives every edit through
 * onPhoneNumberChange.
 */
@Composable
fun PhoneNumberInput(
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.scale.medium,
                vertical = AppTheme.spacing.scale.large,
            ),
    ) {
        Text(
            text = stringResource(R.string.phone_verification_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.content.body.primary,
            style = AppTheme.typography.heading,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.large))
        Text(
            text = stringResource(R.string.phone_verification_description),
            color = AppTheme.colors.content.body.secondary,
            style = AppTheme.typography.bodyMd,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.small))

        // Top alignment keeps both fields lined up along their top edges if their heights ever
        // differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Fixed country code, shown but not editable
            PrimerTextField(
                value = "+44",
                onValueChange = {},
                modifier = Modifier.width(80.dp),
                enabled = false,
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing.scale.small))
            // Weight gives this field whatever width remains after the fixed 80 dp prefix and the
            // spacer. The Phone keyboard type only changes the keyboard shown; it does not
            // restrict the characters accepted.
            PrimerTextField(
                value = phoneNumber,
                onValueChange = onPhoneNumberChange,
                modifier = Modifier.weight(1f),
                placeholder = "123 45 67",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
        }
    }
}

/**
 * Stateless code entry section that forwards CodeInput changes unchanged to the caller's callback.
 */
@Composable
fun CodeInputSection(
    onVerificationCodeChange: (String, Boolean) -> Unit,
    verificationCode: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.scale.medium,
                vertical = AppTheme.spacing.scale.large,
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.phone_verification_code_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.content.body.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.large))
        CodeInput(
            code = verificationCode,
            onTextChanged = onVerificationCodeChange,
        )
        // Flexible trailing space below the code input, from the theme's flex spacing scale.
        Spacer(modifier = Modifier.height(AppTheme.spacing.flex.xxl))
    }
}

/**
 * Shown for the Processing state: a brand-coloured 40 dp spinner above the message text taken from
 * that state.
 */
@Composable
fun HeaderSection(
    title: String,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.spacing.scale.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.fixed.xLarge))
        CircularProgressIndicator(
            modifier = Modifier.size(40.dp),
            color = AppTheme.colors.background.brand.color,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.scale.medium))
        Text(
            text = title,
            color = AppTheme.colors.content.heading.primary,
            style = AppTheme.typography.bodyLg,
        )
    }
}
