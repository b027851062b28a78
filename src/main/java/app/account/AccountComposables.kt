/*
 * Renders the account settings screen in Compose. AccountScreen reads SettingsState from a
 * Hilt-provided SettingsViewModel and forwards every user action to a view-model method. It then
 * turns one-shot SettingsEvent values from the view model's event stream into calls of the
 * navigation lambdas it was given. AccountStateContent chooses between a loading indicator and the
 * loaded content. AccountContent stacks the sign-in button, account info, settings, about section
 * and the sign-out and delete buttons, then draws at most one dialog or overlay chosen by the
 * state's dialogState. A tap goes up to the view model, which answers either with a new state or
 * with an event that this screen turns into navigation.
 */
package app.account

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.Text as MaterialText
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.screens.AlertDialogPrimaryAction
import app.compose.screens.LoadingOverlayDialog
import io.bratavo.voi.R
import androidx.compose.ui.res.stringResource as localizedStringResource
import app.ui.theme.Dimens
import app.ui.tooltip.AppTheme
import app.ui.tooltip.ButtonColor
import loading.LoadingIndicator
import app.ui.tooltip.ClickableRow
import app.ui.tooltip.OutlinedButton
import app.ui.tooltip.PresetButton
import app.ui.tooltip.Surface
import androidx.compose.ui.res.stringResource
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction

/**
 * Entry point that connects the view model to the stateless content. Navigation never happens
 * directly from a tap: the tap calls a view-model method, the view model emits a SettingsEvent,
 * and the effect below maps that event to one of the onNavigateTo lambdas.
 */
@Composable
fun AccountScreen(
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = hiltViewModel(),
    onNavigateToEditName: () -> Unit,
    onNavigateToEditLanguage: () -> Unit,
    onNavigateToImpactDashboard: () -> Unit,
    onNavigateToLegal: () -> Unit,
    onNavigateToSocial: () -> Unit,
    onNavigateToLongTermRentals: () -> Unit,
    onNavigateToQaMenu: () -> Unit,
    onNavigateToPayDebt: () -> Unit,
    onNavigateToSignIn: () -> Unit,
) {
    // collectAsState recomposes the screen each time the view model's state flow emits a new
    // value.
    val state by viewModel.state.collectAsState()
    // Holds the latest event that has not yet been handled, kept across recompositions. Null means
    // nothing is pending.
    val eventState = remember { mutableStateOf<SettingsEvent?>(null) }
    // The collector restarts only if a different view model instance is passed. Each emission
    // overwrites the held value, so if two events arrive before the effect below runs, only the
    // later one is acted on.
    LaunchedEffect(viewModel) { viewModel.events.collect { eventState.value = it } }

    // Passes view-model method references straight through. onConsentsResponseClicked is passed
    // under the parameter name onAccountConsentResponseClicked.
    AccountStateContent(
        modifier = modifier,
        state = state,
        onEditNameClicked = viewModel::onEditNameClicked,
        onEditLanguageClicked = viewModel::onEditLanguageClicked,
        onLegalClicked = viewModel::onLegalClicked,
        onImpactDashboardClicked = viewModel::onImpactDashboardClicked,
        onSocialClicked = viewModel::onSocialClicked,
        onSignOutClicked = viewModel::onSignOutClicked,
        onDeleteAccountClicked = viewModel::onDeleteAccountClicked,
        onLongTermRentalsClicked = viewModel::onLongTermRentalsClicked,
        onQaMenuClicked = viewModel::onQaMenuClicked,
        onConfirmSignOutClicked = viewModel::onConfirmSignOutClicked,
        onDialogDismissed = viewModel::onDialogDismissed,
        onConfirmDeleteAccountClicked = viewModel::onConfirmDeleteAccountClicked,
        onPayDebtClicked = viewModel::onPayDebtClicked,
        onChangeConsentsClicked = viewModel::onChangeConsentsClicked,
        onAccountConsentResponseClicked = viewModel::onConsentsResponseClicked,
        onSignInClicked = viewModel::onSignInClicked,
    )

    val event = eventState.value
    // Keyed on the event, so the effect runs again whenever the held value changes. Resetting it
    // to null is what lets a repeated event work. For example, with two EditNameClickedEvent
    // emissions in a row, the first is handled and cleared to null, and the second changes null
    // back to EditNameClickedEvent, so the effect runs again. Without the reset, the key would
    // stay equal and the second tap would not navigate.
    LaunchedEffect(event) {
        // Null and any event not listed fall into else and trigger no navigation, but they are
        // still cleared afterwards.
        when (event) {
            SettingsEvent.EditNameClickedEvent -> onNavigateToEditName()
            // SupportClickedEvent is routed to onNavigateToEditLanguage.
            SettingsEvent.SupportClickedEvent -> onNavigateToEditLanguage()
            SettingsEvent.ImpactDashboardClickedEvent -> onNavigateToImpactDashboard()
            SettingsEvent.LegalClickedEvent -> onNavigateToLegal()
            SettingsEvent.SocialClickedEvent -> onNavigateToSocial()
            SettingsEvent.LongTermRentalsClickedEvent -> onNavigateToLongTermRentals()
            SettingsEvent.QaMenuClickedEvent -> onNavigateToQaMenu()
            SettingsEvent.PayDebtClickedEvent -> onNavigateToPayDebt()
            SettingsEvent.SignInClickedEvent -> onNavigateToSignIn()
            else -> Unit
        }
        // The event is consumed once handled.
        eventState.value = null
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        onDispose { }
    }
}

/**
 * Stateless switch between loading and loaded content, so it can be driven by any SettingsState
 * without a view model.
 */
@Composable
fun AccountStateContent(
    modifier: Modifier,
    state: SettingsState,
    onEditNameClicked: () -> Unit,
    onEditLanguageClicked: () -> Unit,
    onLegalClicked: () -> Unit,
    onImpactDashboardClicked: () -> Unit,
    onSocialClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLongTermRentalsClicked: () -> Unit,
    onQaMenuClicked: () -> Unit,
    onConfirmSignOutClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onConfirmDeleteAccountClicked: () -> Unit,
    onPayDebtClicked: () -> Unit,
    onChangeConsentsClicked: () -> Unit,
    onAccountConsentResponseClicked: (Boolean) -> Unit,
    onSignInClicked: () -> Unit,
) {
    // The full-size box with status-bar padding wraps both branches, so the loading indicator and
    // the content share the same insets.
    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding(),
    ) {
        // Loaded hands every callback through unchanged. Loading ignores them all and shows only
        // the indicator.
        when (state) {
            is SettingsState.Loaded -> AccountContent(
                state = state,
                onEditNameClicked = onEditNameClicked,
                onEditLanguageClicked = onEditLanguageClicked,
                onLegalClicked = onLegalClicked,
                onImpactDashboardClicked = onImpactDashboardClicked,
                onSocialClicked = onSocialClicked,
                onSignOutClicked = onSignOutClicked,
                onDeleteAccountClicked = onDeleteAccountClicked,
                onLongTermRentalsClicked = onLongTermRentalsClicked,
                onQaMenuClicked = onQaMenuClicked,
                onConfirmSignOutClicked = onConfirmSignOutClicked,
                onDialogDismissed = onDialogDismissed,
                onConfirmDeleteAccountClicked = onConfirmDeleteAccountClicked,
                onPayDebtClicked = onPayDebtClicked,
                onChangeConsentsClicked = onChangeConsentsClicked,
                onAccountConsentResponseClicked = onAccountConsentResponseClicked,
                onSignInClicked = onSignInClicked,
            )

            SettingsState.Loading -> LoadingIndicator()
        }
    }
}

/**
 * Draws the loaded screen and its dialogs. scrollState defaults to a remembered instance, and a
 * caller can pass its own to control or observe the scroll position.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun AccountContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    state: SettingsState.Loaded,
    onEditNameClicked: () -> Unit,
    onEditLanguageClicked: () -> Unit,
    onLegalClicked: () -> Unit,
    onImpactDashboardClicked: () -> Unit,
    onSocialClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLongTermRentalsClicked: () -> Unit,
    onQaMenuClicked: () -> Unit,
    onConfirmSignOutClicked: () -> Unit,
    onDialogDismissed: () -> Unit,
    onConfirmDeleteAccountClicked: () -> Unit,
    onPayDebtClicked: () -> Unit,
    onChangeConsentsClicked: () -> Unit,
    onAccountConsentResponseClicked: (Boolean) -> Unit,
    onSignInClicked: () -> Unit,
) {
    // verticalScroll comes before padding in the modifier chain, so the padding sits inside the
    // scrolled content and scrolls with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(Dimens.cSpace)
    ) {
        // A rider without a sign-in is offered it first.
        if (!state.isSignedIn) {
            // The test tags on these buttons are how UI tests find them. Renaming a tag breaks any
            // test that looks it up.
            PresetButton(
                modifier = Modifier.testTag("accountSignInButtonTestTag"),
                text = stringResource(R.string.account_screen_sign_in),
                style = ButtonColor.BLACK,
                onClick = onSignInClicked,
            )
            Spacer(Modifier.height(Dimens.eSpace))
        }

        // The user identifier is shown as the second line under the email, not as a field of its
        // own.
        AccountInfoSection(
            name = state.name,
            phone = state.phone,
            email = state.email,
            extraInfo = state.userIdentifier,
            onEditClicked = onEditNameClicked,
        )

        Spacer(Modifier.height(Dimens.eSpace))

        // The long-term rentals row is shown only when isLongTermRentalEnabled is true. The
        // language label is the state's language, named in that language.
        SettingsActionsSection(
            language = java.util.Locale(state.language.code).let { it.getDisplayLanguage(it) },
            enabled = state.isLongTermRentalEnabled,
            onEditLanguageClicked = onEditLanguageClicked,
            onLongTermRentalsClicked = onLongTermRentalsClicked,
        )

        Spacer(Modifier.height(Dimens.eSpace))

        // The consents row inside AboutSection appears only when consentsEnabled is true.
        AboutSection(
            appVersion = state.appVersion,
            consentsEnabled = state.consentsEnabled,
            onLegalClicked = onLegalClicked,
            onImpactDashboardClicked = onImpactDashboardClicked,
            onSocialClicked = onSocialClicked,
            onQaMenuClicked = onQaMenuClicked,
            onChangeConsentsClicked = onChangeConsentsClicked,
        )

        Spacer(Modifier.height(Dimens.eSpace))

        // Sign-out only reports the tap. Any confirmation dialog comes back through
        // state.dialogState.
        PresetButton(
            modifier = Modifier.testTag("accountLogoutButtonTestTag"),
            text = localizedStringResource(2132018538),
            style = ButtonColor.BLACK,
            onClick = onSignOutClicked,
        )

        Spacer(Modifier.height(Dimens.cSpace))

        // Delete only calls onDeleteAccountClicked. The confirmation and result dialogs below
        // appear only when the view model changes dialogState.
        OutlinedButton(
            modifier = Modifier.testTag("accountDeleteAccountButtonTestTag"),
            text = localizedStringResource(2132017873),
            style = ButtonColor.BLACK,
            onClick = onDeleteAccountClicked,
        )
    }

    // The dialog is drawn after the Column rather than inside it, so it does not scroll with the
    // content. DeletionIdle draws nothing. Every AlertDialog sends outside taps and back presses
    // to onDialogDismissed, so the view model decides when the dialog goes away.
    when (val dialogState = state.dialogState) {
        DeletionState.DeletionIdle -> {}

        // Shows a loading overlay with no buttons and no dismiss callback. It stays until
        // dialogState changes.
        DeletionState.DeletionConfirmation ->
            LoadingOverlayDialog()

        // A single primary button that just dismisses, with the same effect as tapping outside.
        DeletionState.DeletionFinished ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231425)),
                title = localizedStringResource(2132017459),
                message = localizedStringResource(2132017457),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132019021), onDialogDismissed),
            )

        // The primary button calls onConfirmSignOutClicked and the secondary one dismisses. The
        // secondary action gets null instead of a test tag.
        DeletionState.DeletionStarted ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Empty,
                title = localizedStringResource(2132017334),
                message = localizedStringResource(2132018539),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132022339), onConfirmSignOutClicked),
                secondaryAction = DialogAction.LabeledDialogAction(
                    localizedStringResource(2132018914),
                    null,
                    onDialogDismissed
                ),
            )

        // This is the only dialog here with a note and test tags. The primary button confirms
        // deletion through onConfirmDeleteAccountClicked, and the cancel button dismisses.
        DeletionState.DeletionRequested ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Empty,
                title = localizedStringResource(2132017873),
                message = localizedStringResource(2132017874),
                note = localizedStringResource(2132017876),
                primaryAction = AlertDialogPrimaryAction(
                    localizedStringResource(2132017881),
                    onConfirmDeleteAccountClicked
                ),
                secondaryAction = DialogAction.LabeledDialogAction(
                    localizedStringResource(2132018469),
                    "accountDeleteAccountCancelButtonTestTag",
                    onDialogDismissed
                ),
                testTag = "accountCloseButtonTestTag",
            )

        // An information dialog whose only button dismisses.
        DeletionState.DeletionCompleted ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231697)),
                title = localizedStringResource(2132017884),
                message = localizedStringResource(2132017883),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132017230), onDialogDismissed),
            )

        // Same shape as the completed dialog: a header image and one dismissing button.
        DeletionState.DeletionNotAllowed ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231262)),
                title = localizedStringResource(2132017882),
                message = localizedStringResource(2132017458),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132017230), onDialogDismissed),
            )

        // Unlike the other result dialogs, the primary button calls onPayDebtClicked instead of
        // dismissing. The view model can then emit PayDebtClickedEvent, which AccountScreen maps
        // to onNavigateToPayDebt.
        DeletionState.DeletionCancelled ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Image(painterResource(2131231409)),
                title = localizedStringResource(2132020485),
                message = localizedStringResource(2132020484),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132017681), onPayDebtClicked),
            )

        // An information dialog with no header image and one dismissing button.
        DeletionState.DeletionRetry ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                headerImage = AlertDialogHeaderImage.Empty,
                title = localizedStringResource(2132019019),
                message = localizedStringResource(2132020954),
                primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132019021), onDialogDismissed),
            )

        is DeletionState.DeletionGenericError ->
            dialogState.error.let { error ->
                AlertDialog(
                    onDismiss = onDialogDismissed,
                    headerImage = AlertDialogHeaderImage.Empty,
                    title = error.title,
                    message = error.message,
                    primaryAction = AlertDialogPrimaryAction(localizedStringResource(2132019021), onDialogDismissed),
                )
            }

        // No headerImage is passed, so the AlertDialog default applies. The two buttons report the
        // user's choice as true (primary) or false (secondary) through
        // onAccountConsentResponseClicked, and dismissing reports neither.
        DeletionState.DeletionInProgress ->
            AlertDialog(
                onDismiss = onDialogDismissed,
                title = localizedStringResource(2132017746),
                message = localizedStringResource(2132017327),
                primaryAction = AlertDialogPrimaryAction(
                    localizedStringResource(2132017744),
                    { onAccountConsentResponseClicked(true) }
                ),
                secondaryAction = DialogAction.LabeledDialogAction(
                    localizedStringResource(2132017745),
                    null,
                    { onAccountConsentResponseClicked(false) }
                ),
            )
    }
}

/**
 * Section with a heading and a card of two rows, showing name and phone, then email and the extra
 * line.
 */
@Composable
fun AccountInfoSection(
    modifier: Modifier = Modifier,
    name: String,
    phone: String,
    email: String,
    extraInfo: String,
    onEditClicked: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Section heading, styled the same way as the other two section headings.
        MaterialText(
            text = localizedStringResource(2132020788),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            style = AppTheme.typography.b1
        )

        Spacer(Modifier.height(Dimens.cSpace))

        SettingsCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Only this row is clickable. It leads to name editing through onEditClicked.
            VoiListItem(
                onClick = onEditClicked,
                title = name,
                subtitle = phone,
            )

            // Passing null for onClick leaves this row without a click action.
            VoiListItem(
                title = email,
                subtitle = extraInfo,
                onClick = null,
            )
        }
    }
}

/**
 * Section listing the legal, impact, social and optional consents rows, with the version row last.
 */
@Composable
fun AboutSection(
    modifier: Modifier = Modifier,
    appVersion: String,
    consentsEnabled: Boolean,
    onLegalClicked: () -> Unit,
    onImpactDashboardClicked: () -> Unit,
    onSocialClicked: () -> Unit,
    onQaMenuClicked: () -> Unit,
    onChangeConsentsClicked: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        MaterialText(
            text = localizedStringResource(2132020477),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            style = AppTheme.typography.b1
        )

        Spacer(Modifier.height(Dimens.cSpace))

        SettingsCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The rows appear in this fixed order, with the consents row inserted before the
            // version row only when enabled.
            ClickableRow(
                title = stringResource(R.string.account_screen_settings_section_terms),
                onImageIconClick = onLegalClicked,
            )

            ClickableRow(
                title = stringResource(R.string.app_global_impacts_sentence_1),
                onImageIconClick = onImpactDashboardClicked,
            )

            ClickableRow(
                title = stringResource(R.string.account_screen_settings_section_social),
                onImageIconClick = onSocialClicked,
            )

            // When consentsEnabled is false, no row is emitted at all, so the card has one row
            // fewer.
            if (consentsEnabled) {
                ClickableRow(
                    title = stringResource(R.string.account_screen_settings_section_disable_automatic_ending_change_consents_button),
                    onImageIconClick = onChangeConsentsClicked,
                )
            }

            // The title is the localized label, a space, then appVersion as given. Tapping this
            // row is the only way this screen reaches onQaMenuClicked.
            ClickableRow(
                title = "${stringResource(R.string.settings_app_version)} $appVersion",
                onImageIconClick = onQaMenuClicked,
            )
        }
    }
}

/**
 * Section with the language row and an optional long-term rentals row.
 */
@Composable
fun SettingsActionsSection(
    modifier: Modifier = Modifier,
    language: String,
    enabled: Boolean,
    onEditLanguageClicked: () -> Unit,
    onLongTermRentalsClicked: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        MaterialText(
            text = localizedStringResource(2132021395),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            style = AppTheme.typography.b1
        )

        Spacer(Modifier.height(Dimens.cSpace))

        SettingsCard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The language title is shown exactly as passed. AccountContent supplies the
            // language's name written in that language, for example "Deutsch" for the code "de".
            ClickableRow(
                title = language,
                onImageIconClick = onEditLanguageClicked,
            )

            // The enabled flag controls only whether this row exists. It does not disable the
            // language row.
            if (enabled) {
                ClickableRow(
                    title = stringResource(R.string.account_screen_settings_section_long_term),
                    onImageIconClick = onLongTermRentalsClicked,
                )
            }
        }
    }
}

/** The settings cards: a surface whose rows stack in a column. */
@Composable
private fun SettingsCard(modifier: Modifier, content: @Composable () -> Unit) =
    Surface(modifier) { Column { content() } }

/** A card row with a subtitle; clickable when [onClick] is given. */
@Composable
private fun VoiListItem(title: String, subtitle: String, onClick: (() -> Unit)?) =
    ClickableRow(title = title, subtitleText = subtitle, onImageIconClick = onClick)
