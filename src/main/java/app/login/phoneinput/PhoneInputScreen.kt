/*
 * Renders the phone-number login screen from the view model's PhoneNumberState and routes every
 * user action back to the view model as plain callbacks. PhoneNumberInputScreen collects the
 * state, passes it to the stateless PhoneInputContent, and also starts navigation-event collection
 * and a resume hook. PhoneInputContent lays out the logo, the dial-code selector beside the number
 * field, and the get-code button. It also draws a loading overlay while submitting and whichever
 * dialog the state's DialogState selects. Navigation happens only through the view model's event
 * flow, not through the state.
 */
package app.login.phoneinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import button.PrimaryButton
import app.compose.screens.AlertDialogPrimaryAction
import common.LoadingOverlay
import countrypicker.CountryPickerScreen
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import errors.BackendErrorDialog
import errortracking.ErrorPageProperties
import app.login.PhoneNumber
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalShapes
import theme.LocalTypography

/**
 * Used for the dial code in CountrySelector, so it is drawn at 24sp regardless of the theme
 * typography used by the number field.
 */
val textStyle = TextStyle(fontSize = 24.sp)
/**
 * Test tags let UI tests find each element; the get-code button's tag is declared privately
 * further down.
 */
const val logoTestTag = "phoneNumberInputScreenLogoTestTag"
const val countrySelectorTestTag = "phoneNumberInputScreenCountrySelectorTestTag"
const val phoneNumberInputFieldTestTag = "phoneNumberInputScreenPhoneNumberInputFieldTestTag"
const val clearPhoneNumberButtonTestTag = "phoneNumberInputScreenClearPhoneNumberButtonTestTag"

@Composable
fun CountrySelector(
    countryShortCode: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // IntrinsicSize.Min keeps the column as narrow as the dial code plus icon, so the divider
    // underneath is exactly that wide and the whole area is clickable.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .clickable(onClick = onClick),
    ) {
        // weight(1f) lets the row take all column height left after the divider, which keeps the
        // divider at the bottom when the parent row stretches this selector to the text field's
        // height.
        Row(
            modifier = Modifier
                .padding(LocalDimensions.current.spacing.medium)
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows whatever string the caller passes; PhoneInputContent passes the country's dial
            // code here.
            Text(
                text = countryShortCode,
                style = textStyle,
            )
            val shape = LocalShapes.current.rounded
            Icon(
                painter = painterResource(2131232621),
                contentDescription = null,
                tint = LocalColors.current.content.icon.primary,
            )
        }
        // Draws the underline that sits alongside the text field's indicator line.
        Divider(color = LocalColors.current.stroke.neutral.subtle.color)
    }
}

/**
 * Stateless screen body: it reads only from state and reports actions through the callbacks, so it
 * can be driven directly in previews or tests.
 */
@Composable
fun PhoneInputContent(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    state: PhoneInputViewModel.PhoneNumberState,
    onChangeCountryClicked: () -> Unit,
    onPhoneClearClicked: () -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    onGetCodeClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onConfirmPhoneNumberClicked: () -> Unit
) {
    // safeDrawingPadding comes before verticalScroll, so content scrolls inside the system-bar and
    // cutout insets, and the large padding is applied inside the scrolled area.
    val fill = modifier
        .fillMaxSize()
        .background(LocalColors.current.background.screen.color)
        .safeDrawingPadding()
        .verticalScroll(rememberScrollState())
        .padding(LocalDimensions.current.spacing.large)

    Column(
        modifier = fill,
    ) {
        Spacer(modifier = Modifier.height(LocalDimensions.current.spacing.large))

        Image(
            painter = painterResource(2131233052),
            contentDescription = null,
            modifier = Modifier.height(46.dp).testTag(logoTestTag),
            colorFilter = ColorFilter.tint(LocalColors.current.content.icon.secondary),
        )

        Spacer(modifier = Modifier.height(LocalDimensions.current.spacing.extraLarge))

        Text(
            text = stringResource(2132018008),
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.content.text.primary,
            style = LocalTypography.current.body,
        )

        Spacer(modifier = Modifier.weight(1f))

        // IntrinsicSize.Max gives the row the height of its tallest child, normally the text
        // field, so the country selector is stretched to the same height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing.large),
        ) {
            val countrySelectorModifier = Modifier.testTag(countrySelectorTestTag)
            val number = state.phoneNumber
            // Tapping the selector only calls onChangeCountryClicked; the picker itself appears
            // when the state's dialog becomes ShowCountrySelector.
            CountrySelector(
                countryShortCode = number.countryData.dialCode,
                modifier = countrySelectorModifier,
                onClick = onChangeCountryClicked,
            )

            val phoneNumberInputFieldModifier = Modifier.testTag(phoneNumberInputFieldTestTag)
            // The field gets the same requester that the LaunchedEffect at the end focuses, so
            // this modifier must stay attached for the initial focus to work.
            PhoneNumberField(
                modifier = phoneNumberInputFieldModifier,
                requester = requester,
                value = number.localNumber,
                onValueChange = onPhoneNumberChanged,
                onClear = onPhoneClearClicked
            )
        }

        Spacer(modifier = Modifier.height(LocalDimensions.current.spacing.large))

        // Its tag constant is private to this file, unlike the other test tags.
        val getCodeButtonModifier = Modifier.fillMaxWidth().testTag(getCodeTestTag)
        // Whether the button is enabled comes entirely from state.isGetCodeButtonEnabled; no
        // validation happens here.
        PrimaryButton(
            modifier = getCodeButtonModifier,
            onClick = onGetCodeClicked,
            text = stringResource(2132018179),
            size = ButtonSize.LARGE,
            enabled = state.isGetCodeButtonEnabled,
            style = ButtonStyle.CONTRAST
        )
    }

    // The overlay is composed only while the state is submitting and disappears as soon as
    // isSubmitting turns false.
    if (state.isSubmitting) {
        LoadingOverlay()
    }

    // Always composed, so a state change to any non-Idle dialog state makes its dialog appear
    // without extra wiring.
    PhoneInputDialog(
        dialogState = state.dialogState,
        onDismiss = onDialogDismissed,
        onConfirm = onConfirmPhoneNumberClicked
    )

    // Keyed on a constant, so focus is requested once per entry into composition, not on every
    // recomposition; it runs after the first composition has attached the requester.
    LaunchedEffect(true) { requester.requestFocus() }
}

private const val getCodeTestTag = "phoneNumberInputScreenGetCodeButtonTestTag"

@Composable
fun PhoneNumberField(
    modifier: Modifier,
    requester: FocusRequester,
    value: String?,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit
) {
    // Local copy of the text, reset whenever the incoming value changes; typing updates it at
    // once, so the field does not wait for the state round trip. A null value shows as empty text.
    val text = remember(value) { mutableStateOf(value ?: "") }
    // The clear icon shows only while the local text is non-empty, e.g. after typing "5" it
    // appears and after deleting that digit it goes away.
    val showClearButton = remember(text.value) { derivedStateOf { text.value.isNotEmpty() } }

    TextField(
        value = text.value,
        onValueChange = { newValue ->
            text.value = newValue
            onValueChange(newValue)
        },
        modifier = modifier.focusRequester(requester),
        textStyle = LocalTypography.current.body,
        placeholder = {},
        trailingIcon = {
            if (showClearButton.value) {
                // onClear does not touch the local text; the field empties only when the state
                // supplies a different value, which resets the remembered text.
                IconButton(
                    onClick = onClear,
                    modifier = Modifier.testTag(clearPhoneNumberButtonTestTag)
                ) {
                    // Material icon with a fixed English content description.
                    Icon(Icons.Filled.Close, contentDescription = "Clear")
                }
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = LocalColors.current.content.text.primary,
            backgroundColor = Color.Transparent,
            cursorColor = LocalColors.current.stroke.input.active.color,
            focusedIndicatorColor = LocalColors.current.stroke.input.active.color,
            unfocusedIndicatorColor = LocalColors.current.stroke.input.active.color,
            placeholderColor = LocalColors.current.content.placeholder,
        )
    )
}

/**
 * Entry point that connects the view model to the stateless content and to navigation.
 */
@Composable
fun PhoneNumberInputScreen(
    modifier: Modifier = Modifier,
    viewModel: PhoneInputViewModel,
    onNavigateToCodeVerificationScreen: (PhoneNumber, String) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates arriving in the background are not collected until the screen returns.
    val values = viewModel.state.collectAsStateWithLifecycle().value

    PhoneInputContent(
        modifier = modifier,
        state = values,
        onChangeCountryClicked = viewModel::onChangeCountryClicked,
        onPhoneClearClicked = viewModel::onPhoneClearClicked,
        onPhoneNumberChanged = viewModel::onPhoneNumberChanged,
        onGetCodeClicked = viewModel::onGetCodeClicked,
        onDialogDismissed = viewModel::onDialogDismissed,
        onConfirmPhoneNumberClicked = viewModel::onConfirmPhoneNumberClicked
    )

    // Navigation is collected in its own composable, so its effect is not tied to recompositions
    // caused by state updates here.
    PhoneNumberInputNavigation(
        viewModel = viewModel,
        onNavigateToCodeVerificationScreen = onNavigateToCodeVerificationScreen
    )
    // Calls onScreenResumed on every ON_RESUME, including the first one and each return from
    // another screen; the empty onPauseOrDispose is the required cleanup block and does nothing.
    LifecycleResumeEffect(true) {
        viewModel.onScreenResumed()
        onPauseOrDispose { }
    }
}

@Composable
fun PhoneInputDialog(
    dialogState: PhoneInputViewModel.DialogState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Exactly one dialog, or none for Idle, is shown for the current DialogState.
    when (dialogState) {
        PhoneInputViewModel.DialogState.Idle -> {}

        is PhoneInputViewModel.DialogState.ShowConfirmation -> {
            val title = stringResource(2132017334)
            val mainMessage = stringResource(2132018007)
            // The body puts the message and this full number on separate lines.
            val phoneToDialog = dialogState.fullNumber

            DialogView.showDialog(
                modifier = Modifier.testTag("phoneNumberInputScreenConfirmationDialogTestTag"),
                imageType = IllustrationType.NONE,
                painter = null,
                title = title,
                body = "$mainMessage\n$phoneToDialog",
                primaryButtonLabel = stringResource(2132022339),
                secondaryButtonLabel = stringResource(2132018914),
                onSecondaryClick = { onConfirm() },
                onPrimaryClick = onDismiss
            )
        }

        // The country picker is shown as one of the dialog states, and popping it reports a
        // dismissal to the view model.
        PhoneInputViewModel.DialogState.ShowCountrySelector -> {
            CountryPickerScreen(
                onPop = onDismiss,
            )
        }

        is PhoneInputViewModel.DialogState.ShowError -> {
            // The back press and the single button both call onDismiss, so either one closes the
            // error through the view model.
            BackendErrorDialog(
                modifier = Modifier.testTag("phoneNumberInputScreenErrorDialogTestTag"),
                error = dialogState.error,
                errorPageProperties = ErrorPageProperties.PhoneInputErrorPages.VERIFY_PHONE_NUMBER,
                onBackPressed = onDismiss,
                buttonOne = AlertDialogPrimaryAction(
                    label = stringResource(2132019021),
                    action = onDismiss
                )
            )
        }
    }
}

/**
 * Turns one-off navigation events into calls of the given callback.
 */
@Composable
fun PhoneNumberInputNavigation(
    viewModel: PhoneInputViewModel,
    onNavigateToCodeVerificationScreen: (PhoneNumber, String) -> Unit
) {
    // Collection starts once and lasts until this composable leaves composition; the collector is
    // built then, so the callback captured at that first composition is used for every later
    // event.
    LaunchedEffect(true) {
        viewModel.events.flow
            .collect(PhoneInputEventCollector(onNavigateToCodeVerificationScreen))
    }
}
