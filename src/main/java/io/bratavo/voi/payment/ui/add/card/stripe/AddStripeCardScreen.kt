/*
 * Shows a card-entry form and adds the card as a payment method, with the view model doing the
 * work. The screen reads a UI state flow, which picks the form content and whether the Add button
 * appears, and a dialog state flow, which picks the alert shown; clicks go back to the view model.
 * Separately, one-off navigation events from the view model are mapped onto caller-supplied
 * callbacks. For setup-intent confirmation, the params go out together with the view model's own
 * callback, so the result returns to it. The window is marked secure for as long as the screen is
 * composed.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage
import io.bratavo.voi.compose.views.dialog.DialogAction.LabeledDialogAction
import app.compose.screens.AlertDialogPrimaryAction
import app.ui.button.Button
import app.ui.theme3.ThemedSurface
import app.dorlenex.AppTheme
import app.ui.button.ButtonStyle
import app.ui4.CollapsingTopBar
import cardform.CardInputField
import app.payment.card.ClickableTextRow
import payment.CardDetails
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import androidx.compose.runtime.collectAsState

/**
 * The caller supplies the navigation actions and the setup-intent confirmation step; everything
 * else goes through the view model.
 */
@Composable
fun AddStripeCardScreen(
    viewModel: AddStripeCardViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToEditName: () -> Unit,
    onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
    onPaymentMethodAdded: () -> Unit,
) {
    // Each emission from either flow recomposes the screen, so the content and the dialogs always
    // follow the view model's latest state.
    val uiState by viewModel.uiState.collectAsState()
    val dialogState by viewModel.dialogState.collectAsState()
    val context = LocalContext.current

    // Keeps the card details out of screenshots and the recent-apps preview.
    DisposableEffect(Unit) {
        // When the context is not an Activity, no flag is set and disposal does nothing. Keying on
        // Unit means the flag is added once on entry and cleared when the screen leaves
        // composition.
        val window = (context as? Activity)?.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            onDispose { window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
        } else {
            onDispose {}
        }
    }

    // This is null for any state other than Form. In that case the back handler below stays
    // disabled and the Add button is not drawn, so system back and the button only act on a ready
    // form.
    val readyState = uiState as? AddStripeCardViewModel.UiState.Form

    // Intercepts back presses while a card can be added.
    BackHandler(enabled = readyState?.isValid == true) { viewModel.onBackPressed() }

    Box(modifier = Modifier.fillMaxSize().background(ThemedSurface.colors().surface.base.enabled), contentAlignment = Alignment.TopCenter) {
        CollapsingTopBar(
            modifier = Modifier.fillMaxSize(),
            navigationIcon = painterResource(2131232606),
            onBack = onNavigateBack,
            title = stringResource(2132020709),
        ) {
            // Keying on the state's class means the animation runs only when the state changes
            // type. Field changes inside the same type, such as a Form turning valid, update in
            // place without a transition.
            AnimatedContent(
                targetState = uiState,
                modifier = Modifier.fillMaxSize(),
                label = "AddStripeCardState",
                contentKey = { state -> state::class },
            ) { state -> AddCardContent(viewModel)(this, state) }
        }
        // The button shows only for a Form whose isValid is true, the same condition that enables
        // the back handler.
        if (readyState?.isValid == true) {
            Button(
                modifier = Modifier.align(Alignment.BottomEnd).fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                onClick = viewModel::onAddCardClick,
                text = stringResource(R.string.general_add_title),
                style = ButtonStyle.CONTRAST,
            )
        }
    }

    // Retry closes the failure dialog before starting the add again, so a new failure can raise a
    // fresh dialog. Acknowledging an info dialog closes it and then leaves the screen.
    ShowStripeCardDialog(
        state = dialogState,
        onDismiss = viewModel::dismissDialog,
        onRetry = {
            viewModel.dismissDialog()
            viewModel.onAddCardClick()
        },
        onAcknowledge = {
            viewModel.dismissDialog()
            onNavigateBack()
        }
    )

    AddStripeCardNavigation(viewModel, onNavigateToEditName, onNavigateBack, onPaymentMethodAdded, onConfirmSetupIntent)
}

/**
 * Each navigation event maps to exactly one callback, and both NavigateBack and Done lead to
 * onNavigateBack. Because collection runs in LaunchedEffect(Unit), it starts once and is cancelled
 * when the screen leaves composition.
 */
@Composable
fun AddStripeCardNavigation(viewModel: AddStripeCardViewModel, onNavigateToEditName: () -> Unit, onNavigateBack: () -> Unit, onPaymentMethodAdded: () -> Unit, onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit) {
    LaunchedEffect(Unit) { viewModel.navigationEvents.collect { event -> when (event) { AddStripeCardViewModel.NavigationEvent.NavigateToEditName -> onNavigateToEditName(); AddStripeCardViewModel.NavigationEvent.NavigateBack -> onNavigateBack(); AddStripeCardViewModel.NavigationEvent.PaymentMethodAdded -> onPaymentMethodAdded(); AddStripeCardViewModel.NavigationEvent.Done -> onNavigateBack(); is AddStripeCardViewModel.NavigationEvent.ConfirmSetupIntent -> onConfirmSetupIntent(event.params, viewModel.setupIntentCallback) } } }
}

@Composable
fun ShowStripeCardDialog(state: AddStripeCardViewModel.DialogState, onDismiss: () -> Unit, onRetry: () -> Unit, onAcknowledge: () -> Unit) {
    // Failure offers a retry plus a secondary action that only dismisses. MissingName has a single
    // OK that dismisses. For Info, both dismissing and the primary button call onAcknowledge,
    // which also navigates back. Any other state draws no dialog.
    when (state) {
        AddStripeCardViewModel.DialogState.Failure -> AlertDialog(onDismiss = onDismiss, headerImage = AlertDialogHeaderImage.Image(painterResource(R.drawable.img_warning_steering)), title = stringResource(R.string.scan_add_card_failure_title), message = stringResource(R.string.scan_add_card_failure_message), primaryAction = AlertDialogPrimaryAction(stringResource(R.string.scan_add_card_failure_retry), onRetry), secondaryAction = LabeledDialogAction(stringResource(R.string.general_lol_title_no), null, onDismiss))
        AddStripeCardViewModel.DialogState.MissingName -> AlertDialog(onDismiss = onDismiss, title = stringResource(R.string.add_card_missing_name_dialog_title), message = stringResource(R.string.add_card_missing_name_dialog_message), primaryAction = AlertDialogPrimaryAction(stringResource(R.string.ok), onDismiss))
        is AddStripeCardViewModel.DialogState.Info -> AlertDialog(onDismiss = onAcknowledge, headerImage = AlertDialogHeaderImage.Image(painterResource(R.drawable.img_warning_steering)), title = stringResource(state.titleRes), message = stringResource(state.messageRes), primaryAction = AlertDialogPrimaryAction(stringResource(R.string.general_got_it_title), onAcknowledge))
        else -> {}
    }
}

/**
 * The clickable title row calls onBack. The card field reports its changes through
 * onCardInputChanged as a Boolean plus the current CardDetails.
 */
@Composable
fun ShowInfoContent(title: String?, message: String, onBack: () -> Unit, onCardInputChanged: (Boolean, CardDetails) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        ClickableTextRow(onClick = onBack, label = title)
        HorizontalDivider(color = AppTheme.colors().fill.divider.line.primary)
        CardInputField(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), true, onCardInputChanged)
        HorizontalDivider(color = AppTheme.colors().fill.divider.line.primary)
        Spacer(Modifier.height(24.dp))
        // The icon is decorative, so it has no content description, and it sits at the end edge
        // rather than centred like the rest of the column.
        Icon(painter = painterResource(2131231299), contentDescription = null, modifier = Modifier.align(Alignment.End), tint = AppTheme.colors().content.icon.primary)
        Spacer(Modifier.height(16.dp))
        Text(text = message, modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), color = AppTheme.colors().content.body.secondary, textAlign = TextAlign.Center, style = AppTheme.typography().bodyMd)
        Spacer(Modifier.height(24.dp))
    }
}
