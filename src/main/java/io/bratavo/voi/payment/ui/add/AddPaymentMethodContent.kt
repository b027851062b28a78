/*
 * Lets the user pick a payment option from a list, then opens that option's add screen by pushing
 * its destination onto the shared card back stack. The list view model is built with the Picker
 * key's context. A remembered alert state shows an error dialog whenever it holds text. Back pops
 * the stack while more than one entry remains, and otherwise finishes through onDone.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import app.compose.screens.AlertDialogPrimaryAction
import app.payment.AvailablePaymentMethodContext
import app.payment.ui.PaymentMethodListScreen
import payment.PaymentOptionType
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.payment.ui.PaymentMethodListViewModel

@Composable
fun AddPaymentMethodContent(
    key: ManagePaymentDestination.Picker,
    cardState: NavBackStack<NavKey>,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // The view model is built through its assisted factory, so each Picker destination key gets
    // its own list.
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    // The creation callback runs only when the store has no PaymentMethodListViewModel yet, so
    // key.context is read once per entry. Later recompositions get the stored instance. The casts
    // throw if the activity is not a ComponentActivity or the owner has no default factory.
    val list: PaymentMethodListViewModel = viewModel(
        PaymentMethodListViewModel::class, owner, null, (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            .withCreationCallback { factory: PaymentMethodListViewModel.Factory -> factory.create(AvailablePaymentMethodContext.fromString(key.context)) },
    )

    // Null means no dialog, and any string, even an empty one, shows it; remember keeps the value
    // across recompositions only.
    val alert: MutableState<String?> = remember { mutableStateOf(null) }
    val alertMessage = alert.value
    if (alertMessage != null) {
        AlertDialog(
            title = stringResource(R.string.payment_method_saving_error_title),
            message = alertMessage,
            onDismiss = { alert.value = null },
            primaryAction = AlertDialogPrimaryAction(stringResource(R.string.ok), { alert.value = null }),
        )
    }

    // For a stack of [Picker, PayPal] this pops PayPal and calls onBack. For [Picker] alone it
    // calls onDone and leaves the stack as it is.
    val backClick: () -> Unit = {
        if (cardState.size > 1) {
            cardState.removeLast()
            onBack()
        } else {
            onDone()
        }
    }
    // Clears any shown alert before pushing, so the dialog is not left set while another
    // destination is on top.
    val navigate: (NavKey) -> Unit = { destination ->
        alert.value = null
        cardState.add(destination)
    }
    // The option's screen (the body of the R8-merged DispatchingFunction 1); External opens none and
    // shows its disclaimer.
    PaymentMethodListScreen(viewModel = list, onNavigateBack = backClick) { option ->
        when (option.type) {
            PaymentOptionType.PayPal -> navigate(ManagePaymentDestination.PayPal)
            PaymentOptionType.Braintree -> navigate(ManagePaymentDestination.BraintreeCard)
            PaymentOptionType.Stripe -> navigate(ManagePaymentDestination.StripeCard)
            // Both Adyen options share one destination type, told apart by its string, which
            // PaymentFormContent checks against "bancontact" to pick the payment method.
            PaymentOptionType.AdyenCyrazo -> navigate(ManagePaymentDestination.Adyen("cyrazo"))
            PaymentOptionType.AdyenBancontact -> navigate(ManagePaymentDestination.Adyen("bancontact"))
            PaymentOptionType.JalriVia -> navigate(ManagePaymentDestination.JalriViaCard)
            PaymentOptionType.GooglePay -> navigate(ManagePaymentDestination.GooglePay)
            PaymentOptionType.Twint -> navigate(ManagePaymentDestination.Twint)
            PaymentOptionType.Klarna -> navigate(ManagePaymentDestination.Klarna)
            PaymentOptionType.Pelsanix -> navigate(ManagePaymentDestination.Pelsanix)
            PaymentOptionType.Cyrazo -> navigate(ManagePaymentDestination.CyrazoRecurring)
            PaymentOptionType.MobilePay -> navigate(ManagePaymentDestination.MobilePay)
            // External pushes nothing, and a null disclaimer becomes an empty string, which still
            // opens the dialog.
            PaymentOptionType.External -> alert.value = option.disclaimer ?: ""
        }
    }
}
