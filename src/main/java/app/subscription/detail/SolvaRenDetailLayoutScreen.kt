package app.subscription.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.compose.screens.AlertDialogPrimaryAction
import app.layout.TextLayoutModel
import app.ui.error.showBackendError
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import app.payment.AvailablePaymentMethodContext
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.NavigationEvent
import app.subscription.detail.SolvaRenDetailLayoutViewModel.PurchaseState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The pass detail screen, written from its callers (the tree's ScreenContentLambda names
 * SolvaRenDetailNavigation; the pass screens' nav host opens it for a Detail destination): the pass's
 * title, price and payment method, and its buy button. Buying asks to confirm (the view model's
 * dialog), then buys; a refused purchase shows its dialog. Navigation follows the view model's events.
 */
@Composable
internal fun SolvaRenDetailNavigation(
    modifier: Modifier,
    viewModel: SolvaRenDetailLayoutViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToAvailableProducts: () -> Unit,
    onNavigateToEditPaymentMethods: () -> Unit,
    onNavigateToDebtPayment: (String) -> Unit,
    onNavigateTo3DS: (String, Boolean) -> Unit,
    onNavigateToPelsanixVerification: () -> Unit,
    onNavigateToPaymentSelection: (AvailablePaymentMethodContext?) -> Unit,
    onPurchaseCompleted: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                NavigationEvent.NavigateBack -> onNavigateBack()
                NavigationEvent.NavigateToAvailableProducts -> onNavigateToAvailableProducts()
                NavigationEvent.NavigateToEditPaymentMethods -> onNavigateToEditPaymentMethods()
                NavigationEvent.NavigateToPurchaseSuccess -> onPurchaseCompleted()
                is NavigationEvent.NavigateToDebtPayment -> onNavigateToDebtPayment(event.transactionId)
                is NavigationEvent.NavigateTo3DS -> onNavigateTo3DS(event.transactionId, event.subscription)
                NavigationEvent.NavigateToPelsanixVerification -> onNavigateToPelsanixVerification()
                is NavigationEvent.NavigateToPaymentSelection -> onNavigateToPaymentSelection(event.context)
            }
        }
    }
    Column(modifier.fillMaxSize().padding(16.dp)) {
        val layout = state.layout
        when {
            layout != null -> {
                Text(layout.title.joinToString("") { (it as TextLayoutModel).content })
                layout.strikethroughPrice?.let { Text(it, textDecoration = TextDecoration.LineThrough) }
                Text(layout.price + layout.periodSuffix.orEmpty())
                layout.description.forEach { Text((it as TextLayoutModel).content) }
                val method = state.paymentMethod
                if (method == null) {
                    TextButton(onClick = viewModel::navigateToEditPaymentMethods) { Text("+") }
                } else {
                    Text("${method.brand} ${method.hint}")
                }
                val action = layout.purchaseAction
                if (action != null) {
                    Button(
                        onClick = { viewModel.launch { viewModel.onCallToActionClicked(method!!, layout) } },
                        enabled = !action.isDisabled && method != null && state.purchaseState == PurchaseState.PurchaseIdle,
                    ) { Text(action.callToAction) }
                }
            }
            state.error != null -> TextButton(onClick = viewModel::loadProduct) { Text(state.error.toString()) }
            else -> CircularProgressIndicator()
        }
    }
    // The dialog shows until answered; answering it closes it in the view model (DialogIdle, as the tree's dismiss
    // references do), so Buy asks again after a dismissed dialog and the screen drawn anew does not ask again.
    val close = { viewModel.state.update { it.copy(dialog = DialogState.DialogIdle) } }
    // A refused purchase shows as the pass cancellation's dialogs do (CancellationStateContent), closed by Got it: an
    // error the backend gave through the backend error dialog, the others with a title and message resource (the
    // backend error dialog's texts for their codes, the carrier billing screen's for the codes only it words).
    val gotIt = AlertDialogPrimaryAction(stringResource(R.string.got_it), close)
    val (title, text, confirm) = when (val dialog = state.dialog) {
        DialogState.DialogIdle -> return
        is DialogState.ConfirmPassPurchase ->
            Triple(dialog.data.title, dialog.data.description.joinToString("") { (it as TextLayoutModel).content }, dialog.data.confirmationCallToAction)
        is DialogState.ConfirmPassPurchaseWithGooglePay ->
            Triple(dialog.data.title, dialog.data.description.joinToString("") { (it as TextLayoutModel).content }, dialog.data.confirmationCallToAction)
        is DialogState.GenericConfirmPassPurchase -> Triple(null, dialog.name, stringResource(android.R.string.ok))
        is DialogState.GenericConfirmPassPurchaseWithGooglePay -> Triple(null, dialog.name, stringResource(android.R.string.ok))
        is DialogState.ShowPaymentGenericError -> { showBackendError(error = dialog.reason, onCloseRequested = close, primaryAction = gotIt); return }
        is DialogState.ShowPaymentMethodIsNotEligibleInZoneError -> { showBackendError(error = dialog.reason, onCloseRequested = close, primaryAction = gotIt); return }
        else -> {
            val (title, message) = when (dialog) {
                DialogState.ShowPaymentBarredError, DialogState.ShowBlockedError -> R.string.backend_error_payment_failed_title to R.string.backend_error_contact_support_message
                DialogState.ShowInsufficientFundsError -> R.string.backend_error_payment_failed_title to R.string.backend_error_insufficient_funds_message
                DialogState.ShowPaymentError -> R.string.backend_error_payment_failed_title to R.string.backend_error_generic_message
                DialogState.ShowPaymentUnsupportedError -> R.string.backend_error_payment_not_supported_title to R.string.backend_error_payment_not_supported_message
                DialogState.ShowPaymentMethodNotAvailableForSubscriptionError -> R.string.backend_error_payment_not_supported_title to R.string.add_phone_error_payment_method_unsupported
                DialogState.ShowPaymentAmountTooLargeError -> R.string.backend_error_payment_failed_title to R.string.add_phone_error_amount_too_large
                // The notices, which the build's view model sets nowhere: the backend error dialog's fallback texts.
                else -> R.string.backend_error_generic_title to R.string.common_generic_error
            }
            AlertDialog(title = stringResource(title), message = stringResource(message), onDismiss = close, primaryAction = gotIt)
            return
        }
    }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = close,
        title = title?.let { { Text(it) } },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = {
                close()
                viewModel.startPassPurchase()
            }) { Text(confirm) }
        },
    )
}
