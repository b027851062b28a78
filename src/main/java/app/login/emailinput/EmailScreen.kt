/*
 * Compose screen for typing an email address during login. EmailScreen collects the view model's
 * state in a lifecycle-aware way and hands it to EmailContent, whose callbacks are the view
 * model's own methods, so input goes up to the view model and new state comes back down.
 * EffectsListener runs beside it and turns one-off navigation events from the view model into
 * calls to the caller's navigation lambdas. EmailContent draws the field and the continue button,
 * a loading overlay while submitting, and whichever dialog the state's dialogState selects.
 */
package app.login.emailinput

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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import app.ui.error.showBackendError
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.PresetButton
import app.ui.tooltip.LocalAppTypography
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import feature.login.emailinput.EmailInputViewModel
import feature.login.emailinput.EmailInputViewModel.NavigationEvent

/**
 * Principal Email Screen.
 *
 * Jetpack Compose screen to handle and display the view-state and dialogs.
 */
@Composable
fun EmailScreen(
    modifier: Modifier = Modifier,
    viewModel: EmailInputViewModel,
    onNavigateToHome: () -> Unit,
    onNavigateToMarketingSubscription: () -> Unit,
    onNavigateToExistingUser: (password: String) -> Unit,
) {
    // VIEW STATE
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Every user action is passed as a method reference straight to the view model; the only
    // UI-side state below is the text field's own mirror of the email.
    EmailContent(
        modifier = modifier,
        state = viewState,
        onEmailChanged = viewModel::onEmailChanged,
        onClearClicked = viewModel::onClearClicked,
        onContinueClicked = viewModel::onContinueClicked,
        onDialogDismissed = viewModel::onDialogDismissed,
        onConfirmEmailClicked = viewModel::onConfirmEmailClicked,
    )

    // Navigation is driven by a separate event stream rather than by viewState, so recomposing
    // with the same state never repeats a navigation.
    EffectsListener(
        viewModel = viewModel,
        onNavigateToHome = onNavigateToHome,
        onNavigateToMarketingSubscription = onNavigateToMarketingSubscription,
        onNavigateToExistingUser = onNavigateToExistingUser,
    )

    // With the Unit key the block runs each time the lifecycle reaches RESUMED, so onScreenViewed
    // is reported again after returning from the background, not only on first composition.
    LifecycleResumeEffect(Unit) {
        viewModel.onScreenViewed() // Track screen view.
        // The API requires a pause/dispose block; there is nothing to undo here, so it is empty.
        onPauseOrDispose { }
    }
}

/**
 * Listens for side-effects that invoke navigation actions.
 */
@Composable
fun EffectsListener(
    viewModel: EmailInputViewModel,
    onNavigateToHome: () -> Unit,
    onNavigateToMarketingSubscription: () -> Unit,
    onNavigateToExistingUser: (password: String) -> Unit,
) {
    // The constant key starts collection once when the listener enters composition and cancels it
    // when it leaves; launchIn starts the collection as a child of the effect's scope. The
    // handlers in use are the ones captured when the effect started.
    LaunchedEffect(true) {
        viewModel.eventsFlow.onEach { effect ->
            when (effect) {
                // The when is exhaustive over NavigationEvent; only NavigateToExistingUserScreen
                // carries data, and its emailVerificationSessionToken is what
                // onNavigateToExistingUser receives.
                NavigationEvent.NavigateToHomeScreen -> onNavigateToHome()
                NavigationEvent.NavigateToMarketingSubscriptionScreen -> onNavigateToMarketingSubscription()
                is NavigationEvent.NavigateToExistingUserScreen -> onNavigateToExistingUser(effect.emailVerificationSessionToken)
            }
        }.launchIn(this)
    }
}

/**
 * Contents of the Email Screen.
 */
@Composable
fun EmailContent(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    state: EmailInputViewModel.EmailInputState,
    onClearClicked: () -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onContinueClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onConfirmEmailClicked: () -> Unit,
) {
    // LAYOUT
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Colors.lightOrange)
            .padding(Dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Spacing and image together form the top block above the title.
        Spacer(Modifier.size(Dimens.spacing))

        Image(
            painter = painterResource(R.drawable.ic_email),
            contentDescription = null,
            modifier = Modifier.size(46.dp),
            colorFilter = ColorFilter.tint(Colors.accent),
        )

        Spacer(Modifier.size(Dimens.titleSpacing))

        Text(
            text = stringResource(R.string.email_input_title),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.textPrimary,
            style = LocalAppTypography.current.body,
        )

        // A weighted spacer takes all leftover height, so the field and the button sit at the
        // bottom of the column.
        Spacer(Modifier.weight(1f))

        EmailTextField(
            requester = requester,
            modifier = Modifier.fillMaxWidth(),
            string = state.email,
            onTextChanged = onEmailChanged,
            onClearClicked = onClearClicked,
        )

        Spacer(Modifier.size(Dimens.spacing))

        // Disabled while a submission is in progress, so tapping the button again cannot call
        // onContinueClicked a second time.
        PresetButton(
            enabled = !state.isSubmitting,
            text = stringResource(R.string.email_input_continue),
            style = ButtonColor.BLACK,
            onClick = onContinueClicked,
        )
    }

    // Drawn outside the Column, the overlay covers the whole screen only while isSubmitting is
    // true.
    if (state.isSubmitting)
        LoadingOverlayDialog()
    // Always composed; with Idle it draws nothing, so a dialog appears and disappears purely from
    // state.
    EmailDialogs(
        dialogState = state.dialogState,
        onDialogDismissed = onDialogDismissed,
        onConfirmEmailClicked = onConfirmEmailClicked,
    )

    // Runs once after the first composition, by which point EmailTextField has attached the
    // requester, so the field gets focus on entry.
    LaunchedEffect(true) {
        requester.requestFocus()
    }
}

/**
 * Maps dialogState to at most one dialog. Every way of closing a dialog, including the error OK,
 * the invalid-email OK and the confirmation's edit button, calls onDialogDismissed; only the
 * confirmation's primary button calls onConfirmEmailClicked.
 */
@Composable
fun EmailDialogs(
    dialogState: EmailInputViewModel.EmailInputDialogState,
    onDialogDismissed: () -> Unit,
    onConfirmEmailClicked: () -> Unit,
) {
    when (dialogState) {
        EmailInputViewModel.EmailInputDialogState.Idle -> Unit

        is EmailInputViewModel.EmailInputDialogState.ShowError -> {
            // Backend errors are shown through the shared error helper, which receives the failure
            // reason and uses the same dismiss callback for both closing and the OK action.
            showBackendError(
                error = dialogState.reason,
                onCloseRequested = onDialogDismissed,
                primaryAction = AlertDialogPrimaryAction(
                    label = stringResource(R.string.ok),
                    action = onDialogDismissed,
                ),
            )
        }

        // The confirmation dialog below appends the entered email on a new line after the
        // localized message, so the user sees the exact address before confirming or choosing to
        // edit it.
        EmailInputViewModel.EmailInputDialogState.ShowInvalidEmail -> AlertDialog(
            onDismiss = onDialogDismissed,
            title = stringResource(R.string.dialog_invalid_email_warning_title),
            message = stringResource(R.string.dialog_invalid_email_warning_subtitle),
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.ok),
                action = onDialogDismissed,
            ),
        )

        is EmailInputViewModel.EmailInputDialogState.ShowConfirmation -> AlertDialog(
            onDismiss = onDialogDismissed,
            title = stringResource(R.string.dialog_confirm_email_title),
            message = "${stringResource(R.string.dialog_confirm_email_message)}\n${dialogState.email}",
            primaryAction = AlertDialogPrimaryAction(
                label = stringResource(R.string.dialog_confirm_email_confirm_button),
                action = onConfirmEmailClicked,
            ),
            secondaryAction = DialogAction.LabeledDialogAction(
                label = stringResource(R.string.dialog_confirm_email_edit_button),
                action = onDialogDismissed,
            ),
        )
    }
}

/** Stateful Email text field. */
@Composable
fun EmailTextField(
    modifier: Modifier,
    requester: FocusRequester,
    string: String?,
    onTextChanged: (String) -> Unit,
    onClearClicked: () -> Unit,
) {
    // Keyed on string: whenever the state's email changes, the local value is rebuilt from it,
    // with null shown as empty. Typing updates the local value at once, so the field does not wait
    // for the view model; e.g. typing "a" sets "a" locally, then calls onTextChanged("a").
    val textFieldValue = remember(key1 = string) { mutableStateOf(string ?: "") }
    // The clear button is visible only while the text is non-empty: "" hides it, "a" shows it. The
    // key recreates the derived state on every text change.
    val showClearButton = remember(textFieldValue.value) {
        derivedStateOf { textFieldValue.value.isNotEmpty() }
    }
    // Requests the email keyboard layout; all other keyboard options keep their defaults.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Email,
    )

    val textStyle = LocalAppTypography.current.body
    OutlinedTextField(
        value = textFieldValue.value,
        onValueChange = { newValue ->
            textFieldValue.value = newValue
            onTextChanged(newValue)
        },
        modifier = modifier.focusRequester(requester).imePadding(),
        textStyle = textStyle,
        placeholder = { Text(text = stringResource(R.string.label_email)) },
        trailingIcon = {
            if (showClearButton.value) {
                // The click only reports onClearClicked; the local text is replaced only when the
                // state's email then changes and rebuilds the remembered value above.
                IconButton(onClick = onClearClicked) {
                    Icon(
                        painter = painterResource(R.drawable.ic_cancel_111111_24),
                        contentDescription = null,
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Colors.textPrimary,
            backgroundColor = Color.Transparent,
            cursorColor = Colors.accent,
            focusedBorderColor = Colors.accent,
            unfocusedBorderColor = Colors.textPrimary,
            placeholderColor = Colors.gray,
        ),
    )
}
