/*
 * Runs the add-payment flow as a Navigation 3 back stack that starts at the given destination and
 * maps each destination type to its screen. Two shared callbacks drive it: onBack pops only while
 * more than one entry remains, and popBack pops, increments a counter held in composition state,
 * calls onPaymentMethodAdded and shows the success toast. System back and the display's own back
 * both go through the size check, so the first screen hands control to onNavigateBack. Launchers
 * for PayPal, Google Pay, Braintree 3DS and Stripe setup intents come from the caller and are only
 * passed on to entries.
 */
package io.bratavo.voi.payment.ui.add

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import io.bratavo.voi.R
import app.camera.ui.AddPayPalViewModel
import googlepay.AddGooglePayViewModel
import payment.BrainTreeGooglePayInitSetupResponse
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel

@Composable
fun AddPaymentScreen(
    destination: ManagePaymentDestination,
    onNavigateBack: () -> Unit,
    onInitiatePayPal: (AddPayPalViewModel.PayPalLaunchParams, AddPayPalViewModel.PayPalCallback) -> Unit,
    onInitiateGooglePay: (BrainTreeGooglePayInitSetupResponse, AddGooglePayViewModel.GooglePayListener) -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (message: String?, tag: String) -> Unit,
    onInitiateBraintree3DS: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
) {
    // The stack begins with destination as its only entry; onBack never removes that entry, while
    // popBack removes the top entry whatever the size.
    val backStack = rememberNavBackStack(destination)

    // Keyed on the stack so the same lambda is reused across recompositions. Example: with
    // [EditPayments, Picker] the size is 2 and Picker is removed; with [EditPayments] alone the
    // call does nothing.
    val onBack: () -> Unit = remember(backStack) {
        {
            if (backStack.size > 1) { backStack.removeLastOrNull() }
        }
    }
    // Shared between the completion callback and the edit payments screen.
    val paymentMethodsAddedCount = remember { mutableIntStateOf(0) }

    // Both strings are read here because stringResource is composable and cannot be called inside
    // popBack; as remember keys, a configuration change that alters them rebuilds popBack.
    val addPaymentMethodSuccess = stringResource(R.string.add_payment_method_success)
    val paymentMethodSetupSuccessful = stringResource(R.string.payment_method_setup_successful)
    // The counter is not a key because it is the same remembered state object on every
    // recomposition.
    val popBack: () -> Unit = remember(
        backStack,
        onShowToast,
        addPaymentMethodSuccess,
        paymentMethodSetupSuccessful,
        onPaymentMethodAdded,
    ) {
        {
            // Leave the add flow and report the new payment method.
            backStack.removeLastOrNull()
            // Writing the state recomposes its readers, such as EditPaymentsContent, which
            // receives the state object; two completed additions leave it at 2.
            paymentMethodsAddedCount.intValue++
            onPaymentMethodAdded()
            // The first string goes as the message and the second as the tag, matching
            // onShowToast's parameters.
            onShowToast(addPaymentMethodSuccess, paymentMethodSetupSuccessful)
        }
    }

    // Disabled at the root, so a back press there is not consumed by this handler and reaches
    // other enabled handlers.
    BackHandler(
        enabled = backStack.size > 1,
        onBack = { onBack() },
    )
    // The decorators give every entry saved UI state and its own view model store, which
    // AddPaymentContent reads through LocalViewModelStoreOwner.
    NavDisplay(
        backStack = backStack,
        // Pops inside the flow, leaves it from the first screen.
        onBack = {
            if (backStack.size > 1) onBack() else onNavigateBack()
        },
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        entryProvider = entryProvider {
            // EditPayments receives the stack itself and the counter state, and its dismissal
            // leaves the whole flow rather than popping.
            entry<ManagePaymentDestination.EditPayments> { key: ManagePaymentDestination.EditPayments ->
                EditPaymentsContent(
                    destination = key,
                    onDismiss = onNavigateBack,
                    backStack = backStack,
                    paymentMethods = paymentMethodsAddedCount,
                )
            }
            // Picker steps back with onBack but finishes with onNavigateBack, ending the flow
            // without counting an addition.
            entry<ManagePaymentDestination.Picker> { key: ManagePaymentDestination.Picker ->
                AddPaymentMethodContent(
                    key = key,
                    cardState = backStack,
                    onBack = onBack,
                    onDone = onNavigateBack,
                )
            }
            // Here popBack is passed under the name onBack, so this screen's back callback counts
            // an addition and toasts; Twint and Pelsanix are wired the same way.
            entry<ManagePaymentDestination.Adyen> { key: ManagePaymentDestination.Adyen ->
                PaymentFormContent(
                    key = key,
                    onDismiss = onBack,
                    onBack = popBack,
                    onSubmit = onShowToast,
                )
            }
            // The PayPal launcher is passed through untouched; completion uses popBack and
            // dismissal only pops.
            entry<ManagePaymentDestination.PayPal> { key: ManagePaymentDestination.PayPal ->
                AddPayPalSheet(
                    destination = key,
                    onDismiss = onBack,
                    onComplete = popBack,
                    onSubmit = onShowToast,
                    onPayPalResult = onInitiatePayPal,
                )
            }
            entry<ManagePaymentDestination.GooglePay> { key: ManagePaymentDestination.GooglePay ->
                AddBankAccountSheet(
                    destination = key,
                    onDismiss = onBack,
                    onComplete = popBack,
                    onSubmit = onShowToast,
                    onBankAccountResult = onInitiateGooglePay,
                )
            }
            entry<ManagePaymentDestination.Twint> { key: ManagePaymentDestination.Twint ->
                PaymentOptionContent(
                    deps = key,
                    onDismiss = onBack,
                    onBack = popBack,
                    onSubmit = onShowToast,
                )
            }
            // popBack is the completion callback here: an addition counts, notifies and toasts;
            // the entry key is passed to invoke.
            entry<ManagePaymentDestination.CyrazoRecurring> { key: ManagePaymentDestination.CyrazoRecurring ->
                AddPaymentContent(
                    onNavigateBack = onBack,
                    onPaymentMethodAdded = popBack,
                    onShowToast = onShowToast,
                )(key)
            }
            // MobilePay, like Klarna, gets no launcher; it only toasts, dismisses and completes.
            entry<ManagePaymentDestination.MobilePay> { key: ManagePaymentDestination.MobilePay ->
                AddPaymentMethodSheet(
                    destination = key,
                    onDismiss = onBack,
                    onComplete = popBack,
                    onSubmit = onShowToast,
                )
            }
            entry<ManagePaymentDestination.Pelsanix> { key: ManagePaymentDestination.Pelsanix ->
                PaymentSelectionContent(
                    deps = key,
                    onDismiss = onBack,
                    onBack = popBack,
                    onSubmit = onShowToast,
                )
            }
            // Both back callbacks only pop, so leaving the card form counts nothing; submit starts
            // Braintree 3DS and only onDone reports an addition.
            entry<ManagePaymentDestination.BraintreeCard> { key: ManagePaymentDestination.BraintreeCard ->
                BraintreeCardContent(
                    deps = key,
                    onDismiss = onBack,
                    onBack = onBack,
                    onSubmit = onInitiateBraintree3DS,
                    onDone = popBack,
                )
            }
            // Same wiring as the Braintree card, with Stripe setup-intent confirmation as submit.
            entry<ManagePaymentDestination.StripeCard> { key: ManagePaymentDestination.StripeCard ->
                StripeCardContent(deps = key, onDismiss = onBack, onBack = onBack, onSubmit = onConfirmSetupIntent, onDone = popBack)
            }
            // Receives both the Braintree 3DS and Stripe launchers and has no separate back
            // callback.
            entry<ManagePaymentDestination.JalriViaCard> { key: ManagePaymentDestination.JalriViaCard ->
                JalriViaCardContent(
                    deps = key,
                    onDismiss = onBack,
                    onSubmit = onInitiateBraintree3DS,
                    onConfirmSetup = onConfirmSetupIntent,
                    onDone = popBack,
                )
            }
            entry<ManagePaymentDestination.Klarna> { key: ManagePaymentDestination.Klarna ->
                AddWalletMethodSheet(
                    destination = key,
                    onDismiss = onBack,
                    onComplete = popBack,
                    onSubmit = onShowToast,
                )
            }
        },
    )
}
