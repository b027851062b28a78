/*
 * Builds the phone-number login screen in Compose and ties it to PhoneNumberInputViewModel.
 * PhoneNumberInputScreen collects the view model's PhoneNumberState and passes it, along with the
 * view model's handlers as method references, to the stateless PhoneNumberInputContent. Navigation
 * to code verification runs separately: it collects one-shot events from the view model's
 * navigationEventsFlow. Inside the content, the country selector, the phone field, the submit
 * button, the loading overlay and at most one dialog are all driven by that single state object.
 * User actions flow back only through the callbacks.
 */
package login.phonenumberinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.backend.apicall.BackendErrorResourceProvider.BackendOperation
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import countrypicker.CountryPickerDialog
import app.login.PhoneNumber
import androidx.compose.ui.res.stringResource as getString
import app.ui.error.showBackendError
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.button.Button
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalVoiTypography
import login.phonenumberinput.PhoneNumberInputViewModel.DialogState
import login.phonenumberinput.PhoneNumberInputViewModel.PhoneNumberState
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.DialogAction.LabeledDialogAction

/**
 * Used by CountrySelector for the country code text, so the code reads larger than the body
 * typography of the number field beside it.
 */
private val titleTextStyle = TextStyle(fontSize = 24.sp)

/**
 * Public so UI tests can locate these nodes. The get-code button and the dialogs use inline
 * literal tags instead.
 */
const val logoTestTag = "phoneNumberInputScreenLogoTestTag"
const val countrySelectorTestTag = "phoneNumberInputScreenCountrySelectorTestTag"
const val phoneNumberFieldTestTag = "phoneNumberInputScreenPhoneNumberInputFieldTestTag"
const val clearPhoneNumberButtonTestTag = "phoneNumberInputScreenClearPhoneNumberButtonTestTag"

/**
 * Ekran pobierający numer telefonu.
 *
 * @param onNavigateToCodeVerificationScreen Nawigacja do ekranu weryfikacji kodu.
 */
@Composable
fun PhoneNumberInputScreen(
    modifier: Modifier = Modifier,
    viewModel: PhoneNumberInputViewModel = hiltViewModel<PhoneNumberInputViewModel>(),
    onNavigateToCodeVerificationScreen: (PhoneNumber, String) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new PhoneNumberState
    // triggers recomposition of the content below.
    val state: PhoneNumberState by viewModel.viewState.collectAsStateWithLifecycle()

    // The content receives plain state and lambdas, so it can be rendered with any
    // PhoneNumberState without a view model instance.
    PhoneNumberInputContent(
        modifier = modifier,
        state = state,
        onPhoneNumberChanged = viewModel::onPhoneNumberChanged,
        onPhoneClearClicked = viewModel::onPhoneClearClicked,
        onGetCodeClicked = viewModel::onGetCodeClicked,
        onChangeCountryClicked = viewModel::onChangeCountryClicked,
        onDialogDismissed = viewModel::onDialogDismissed,
        onConfirmPhoneNumberClicked = viewModel::onConfirmPhoneNumberClicked
    )

    // Kept apart from the content because it reacts to events, not to state. A navigation request
    // is therefore handled once rather than re-fired on every recomposition.
    PhoneNumberInputNavigation(
        viewModel = viewModel,
        onNavigate = onNavigateToCodeVerificationScreen
    )

    // Informuje ViewModel o wznowieniu ekranu
    LifecycleResumeEffect(true) {
        // Called on every resume, including the first. Nothing needs undoing on pause, so the
        // pause block is empty. (This view model has no resume step.)
        onPauseOrDispose { }
    }
}

/**
 * Lays out the logo, title, country selector with the number field, and the get-code button in one
 * scrolling column. It also shows overlays and dialogs chosen by state, then moves focus to the
 * number field once. The default requester is remembered, so it survives recomposition; a caller
 * may pass its own to control focus externally.
 */
@Composable
fun PhoneNumberInputContent(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    state: PhoneNumberState,
    onChangeCountryClicked: () -> Unit,
    onPhoneClearClicked: () -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    onGetCodeClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onConfirmPhoneNumberClicked: () -> Unit,
) {
    val currentRequester = requester
    // The status-bar inset is applied outside the scroll, while the navigation-bar and keyboard
    // insets are applied inside it. This lets the column scroll its content above the on-screen
    // keyboard.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .background(Colors.backgroundSecondary)
            .navigationBarsPadding()
            .imePadding()
            .padding(Dimens.spacingM)
    ) {
        Spacer(Modifier.height(Dimens.spacingM))

        Image(
            modifier = Modifier.height(46.dp).testTag(logoTestTag),
            painter = painterResource(R.drawable.ic_phone),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Colors.white),
        )

        Spacer(Modifier.height(Dimens.spacingXL))

        Text(
            text = getString(R.string.phoneNumberInputScreenTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.black,
            style = LocalVoiTypography.current.b1
        )

        Spacer(Modifier.weight(1f))

        // IntrinsicSize.Max gives the selector and the text field the same row height.
        // CountrySelector's inner weight(1f) then stretches its content to that height, so its
        // underline sits level with the field's indicator.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingM)
        ) {
            CountrySelector(
                text = state.phoneNumber.countryData.countryCode,
                modifier = Modifier.testTag(countrySelectorTestTag),
                onClick = onChangeCountryClicked
            )

            PhoneNumberField(
                modifier = Modifier.testTag(phoneNumberFieldTestTag),
                requester = currentRequester,
                phoneNumber = state.phoneNumber.localNumber,
                onPhoneNumberChanged = onPhoneNumberChanged,
                onClearClicked = onPhoneClearClicked,
            )
        }

        Spacer(Modifier.height(Dimens.spacingM))

        // Enablement comes entirely from the view model's isSubmitEnabled. Nothing here validates
        // the number.
        Button(
            modifier = Modifier.testTag("phoneNumberInputScreenGetCodeButtonTestTag"),
            enabled = state.isSubmitEnabled,
            text = getString(R.string.phoneNumberInputFragmentGetTheCodeButton),
            onClick = onGetCodeClicked,
        )
    }

    // Emitted after the column so the overlay is drawn above the form while a request is in
    // flight.
    if (state.isSubmitting) {
        LoadingOverlayDialog()
    }

    PhoneNumberDialogs(
        dialogState = state.dialogState,
        onDismiss = onDialogDismissed,
        onConfirm = onConfirmPhoneNumberClicked,
    )

    // Po wejściu na ekran ustawia fokus na polu numeru telefonu
    LaunchedEffect(true) {
        // The key is the constant true, so this runs once when the content enters composition, not
        // on every recomposition. Effects run after the composition is applied, by which point the
        // field's focusRequester modifier is attached.
        currentRequester.requestFocus()
    }
}

/**
 * Maps DialogState to at most one dialog; Idle draws nothing. Closing a dialog, the cancel button
 * and the error button all call onDismiss. Only the confirmation dialog's primary button calls
 * onConfirm.
 */
@Composable
private fun PhoneNumberDialogs(
    dialogState: DialogState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    when (dialogState) {
        DialogState.Idle -> {}

        is DialogState.ShowConfirmation -> {
            AlertDialog(
                modifier = Modifier.testTag("phoneNumberInputScreenConfirmationDialogTestTag"),
                title = getString(R.string.phoneNumberInputScreenConfirmationDialogTitle),
                message = "${getString(R.string.phoneNumberInputScreenConfirmationDialogMessage)}\n${dialogState.fullNumber}",
                onDismiss = onDismiss,
                secondaryAction = LabeledDialogAction(
                    label = getString(R.string.phoneNumberInputScreenConfirmationDialogCancel),
                    action = onDismiss
                ),
                primaryAction = AlertDialogPrimaryAction(
                    label = getString(R.string.phoneNumberInputScreenConfirmationDialogConfirm),
                    action = onConfirm
                )
            )
        }

        is DialogState.ShowError -> {
            // VERIFY_PHONE_NUMBER tells showBackendError which backend operation failed, and so
            // which error texts it resolves for dialogState.reason.
            showBackendError(
                modifier = Modifier.testTag("phoneNumberInputScreenErrorDialogTestTag"),
                onCloseRequested = onDismiss,
                error = dialogState.reason,
                operation = BackendOperation.VERIFY_PHONE_NUMBER,
                primaryAction = AlertDialogPrimaryAction(
                    label = getString(R.string.backendErrorPositiveButton),
                    action = onDismiss
                )
            )
        }

        DialogState.ShowCountrySelector -> {
            // Only a close callback is passed here. The picked country reaches this screen's state
            // by some path other than these parameters.
            CountryPickerDialog(
                onCloseRequested = onDismiss
            )
        }
    }
}

/**
 * The collector lives as long as this composable stays in composition. Leaving composition cancels
 * the LaunchedEffect and stops collection.
 */
@Composable
private fun PhoneNumberInputNavigation(
    viewModel: PhoneNumberInputViewModel,
    onNavigate: (PhoneNumber, String) -> Unit
) {
    LaunchedEffect(true) {
        // The when has a single branch, matching the one navigation event type shown. The phone
        // number and token are forwarded unchanged to the caller's navigation lambda.
        viewModel.navigationEventsFlow.collect { event ->
            when (event) {
                is PhoneNumberInputViewModel.NavigationEvent.NavigateToCodeVerificationScreen -> {
                    onNavigate(event.phoneNumber, event.token)
                }
            }
        }
    }
}

/**
 * Keeps a local copy of the text so typing updates the field immediately, and reports every edit
 * to the view model.
 */
@Composable
private fun PhoneNumberField(
    modifier: Modifier,
    requester: FocusRequester,
    phoneNumber: String?,
    onPhoneNumberChanged: (String) -> Unit,
    onClearClicked: () -> Unit
) {
    // Keying on phoneNumber recreates the local state whenever the view model publishes a
    // different number, and a null number becomes an empty string. For example, typing "12" after
    // "1" sets the local value to "12" and reports "12". If the state then carries "12", the key
    // changes and the state is rebuilt with the same text.
    val state = remember(phoneNumber) { mutableStateOf(phoneNumber ?: "") }
    val value = state.value
    // The clear icon appears only while the current text is non-empty. With "" it is hidden, and
    // with "5" it shows.
    val showClearButton by remember(value) { derivedStateOf { state.value.isNotEmpty() } }
    // Remembering the lambda keeps the same onValueChange instance across recompositions until the
    // state holder or the callback changes.
    val updateValue = remember(state, onPhoneNumberChanged) {
        { newValue: String ->
            state.value = newValue
            onPhoneNumberChanged(newValue)
        }
    }
    val modifier = modifier.focusRequester(requester)
    val fieldValue = state.value

    TextField(
        value = fieldValue,
        onValueChange = updateValue,
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.Transparent,
            cursorColor = Colors.green,
            focusedIndicatorColor = Colors.white,
            unfocusedIndicatorColor = Colors.white,
            trailingIconColor = Colors.white,
        ),
        textStyle = LocalVoiTypography.current.b1,
        placeholder = {
            Text(text = getString(R.string.phoneNumberInputScreenPlaceholder))
        },
        trailingIcon = {
            if (showClearButton) {
                // The click does not touch the local text. The field empties only when the view
                // model's state delivers a different phoneNumber, which rebuilds the state through
                // the key above.
                IconButton(onClick = onClearClicked, modifier = Modifier.testTag(clearPhoneNumberButtonTestTag)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    )
}

/**
 * Shows the country code with a drop-down arrow and an underline. Tapping anywhere on it calls
 * onClick.
 */
@Composable
private fun CountrySelector(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // IntrinsicSize.Min sizes the column to its content, so the divider spans exactly the text and
    // arrow. Applying clickable on the column makes the whole area, including the divider, respond
    // to taps.
    val finalModifier = modifier
        .width(IntrinsicSize.Min)
        .clickable(onClick = onClick)

    Column(
        modifier = finalModifier
    ) {
        // weight(1f) fills the height set by the parent row's IntrinsicSize.Max. Combined with
        // vertical centering, this keeps the code aligned with the field's text.
        Row(
            modifier = Modifier.padding(Dimens.spacingS).weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXS),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                style = titleTextStyle
            )

            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                tint = Colors.black
            )
        }

        // The underline mirrors the text field's indicator line, so both inputs read as one row.
        Divider(
            color = Colors.black
        )
    }
}
