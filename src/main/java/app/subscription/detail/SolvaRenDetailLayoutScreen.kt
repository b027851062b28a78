package app.subscription.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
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
import app.layout.TextLayoutModel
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
    val dialog = state.dialog
    if (dialog != DialogState.DialogIdle) {
        val (title, text, confirm) = when (dialog) {
            is DialogState.ConfirmPassPurchase ->
                Triple(dialog.data.title, dialog.data.description.joinToString("") { (it as TextLayoutModel).content }, dialog.data.confirmationCallToAction)
            is DialogState.ConfirmPassPurchaseWithGooglePay ->
                Triple(dialog.data.title, dialog.data.description.joinToString("") { (it as TextLayoutModel).content }, dialog.data.confirmationCallToAction)
            is DialogState.GenericConfirmPassPurchase -> Triple(null, dialog.name, stringResource(android.R.string.ok))
            is DialogState.GenericConfirmPassPurchaseWithGooglePay -> Triple(null, dialog.name, stringResource(android.R.string.ok))
            else -> Triple(null, dialog.toString(), null)
        }
        AlertDialog(
            onDismissRequest = close,
            title = title?.let { { Text(it) } },
            text = { Text(text) },
            confirmButton = {
                TextButton(onClick = {
                    close()
                    if (confirm != null) viewModel.startPassPurchase()
                }) { Text(confirm ?: stringResource(android.R.string.ok)) }
            },
        )
    }
}
