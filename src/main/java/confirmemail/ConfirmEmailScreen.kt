/*
 * Builds the screen where a user types an email verification code. EmailCodeRoute collects the
 * view model's UI state with lifecycle awareness and starts collecting the view model's one-off
 * events. It then hands the state and the view model's callbacks to CodeInputContent.
 * CodeInputContent lays out the icon, message, code field and continue button, and adds a loading
 * overlay while the state says loading. CodeTextField keeps a local copy of the code that is
 * rebuilt whenever the incoming value changes, and forwards every edit upward.
 */
package confirmemail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import app.compose.screens.LoadingOverlayDialog
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle

/**
 * A stateless layout driven only by uiState and the three callbacks. The default FocusRequester is
 * remembered so the same instance survives recomposition, and callers may pass their own.
 */
@Composable
internal fun CodeInputContent(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    uiState: ConfirmExistingUserEmailViewModel.ConfirmEmailUiState,
    onClearClicked: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    // imePadding shrinks the column by the keyboard height. Together with the weighted spacer
    // below, this keeps the field and button visible above the keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen.color)
            .imePadding()
            .padding(AppTheme.spacing.padding.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(AppTheme.spacing.padding.medium))
        Image(
            painter = painterResource(id = R.drawable.icon_email_envelope),
            contentDescription = null,
            modifier = Modifier.size(46.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.content.icon.tint)
        )
        Spacer(Modifier.size(AppTheme.spacing.padding.large))
        Text(
            text = StringResources.getString(R.string.ccr_email_confirm_sent_to),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.content.primary.color,
            style = AppTheme.typography.body,
        )
        // Takes all leftover height, pushing the field and button to the bottom of the column.
        Spacer(Modifier.weight(1f))

        CodeTextField(
            modifier = Modifier.fillMaxWidth(),
            focusRequester = focusRequester,
            value = uiState.emailVerificationCode,
            onValueChange = onCodeChanged,
            onClear = onClearClicked
        )

        Spacer(Modifier.size(AppTheme.spacing.padding.medium))
        // The enabled flag comes straight from uiState.isSubmitEnabled and is not computed here.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = onSubmitClicked,
            text = StringResources.getString(R.string.baseui_button_continue),
            size = ButtonSize.LARGE, style = ButtonStyle.CONTRAST,
            enabled = uiState.isSubmitEnabled
        )
    }

    // Composed after the column whenever isLoading is true, so the field and button stay composed
    // underneath it.
    if (uiState.isLoading) {
        LoadingOverlayDialog()
    }

    // Focus the code field as soon as the content is shown
    LaunchedEffect(key1 = true) {
        // The key true never changes, so this effect runs once each time the content enters
        // composition, not on every recomposition.
        focusRequester.requestFocus()
    }
}

/**
 * Echoes typing through local state and reports each new value to onValueChange, so the caller can
 * keep its own copy in step.
 */
@Composable
private fun CodeTextField(
    modifier: Modifier,
    focusRequester: FocusRequester,
    value: String?,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
) {
    val keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    )
    val textStyle = AppTheme.typography.body
    // Keyed on value, so when the caller passes a different code (for example "123" becomes "")
    // the state is recreated with that text. A null value shows as an empty field.
    val state: MutableState<String> = remember(value) { mutableStateOf(value ?: "") }
    // The clear button is only offered while there is text to clear
    val showClearButton = remember(state.value) { derivedStateOf { state.value.isNotEmpty() } }
    val appColors = AppTheme.colors

    TextField(
        value = state.value,
        onValueChange = { newValue: String ->
            state.value = newValue
            onValueChange(newValue)
        },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = textStyle,
        placeholder = {
            Text(
                text = StringResources.getString(2132021078),
                style = AppTheme.typography.body
            )
        },
        trailingIcon = {
            if (showClearButton.value) {
                // This only calls onClear. The field empties once the caller passes a new value,
                // because the local state is rebuilt from value.
                IconButton(onClick = onClear) {
                    Image(
                        imageVector = ImageVector.vectorResource(2131231322),
                        contentDescription = null
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = appColors.content.primary.color,
            backgroundColor = Color.Transparent,
            cursorColor = appColors.border.accent.regular.base,
            focusedIndicatorColor = appColors.border.accent.regular.base,
            unfocusedIndicatorColor = appColors.border.divider.default.color,
            placeholderColor = appColors.content.placeholder
        )
    )
}

/**
 * Wires the view model to the content, passing its function references directly as the callbacks.
 */
@Composable
fun EmailCodeRoute(
    modifier: Modifier = Modifier,
    viewModel: ConfirmExistingUserEmailViewModel,
    onNavigateToEmailTokenVerificationScreen: (emailHashToken: String) -> Unit,
    onBack: (String, String) -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so state
    // updates stop while the screen is in the background.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Runs the view model's event collection in a coroutine that is cancelled when the route
    // leaves composition. It supplies the navigation and back callbacks plus the current context.
    LaunchedEffect(true) {
        viewModel.collectEmailEventsSuspend(
            onNavigateToEmailTokenVerificationScreen = onNavigateToEmailTokenVerificationScreen,
            onBack = onBack,
            context = context,
        )
    }
    CodeInputContent(
        modifier = modifier,
        uiState = uiState,
        onCodeChanged = viewModel::onEmailCodeTextChanged,
        onClearClicked = viewModel::onClearEmailCodeClicked,
        onSubmitClicked = viewModel::onSubmitEmailCodeClicked
    )
}
