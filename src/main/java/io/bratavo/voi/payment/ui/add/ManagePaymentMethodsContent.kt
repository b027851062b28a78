package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.snackbar.SnackbarHelper
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import app.camera.ui.AddPayPalViewModel
import googlepay.AddGooglePayViewModel
import googlepay.GooglePayReadinessCallback
import payment.BrainTreeGooglePayInitSetupResponse
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import walletclient.WalletClient
import walletclient.WalletReadyRequest

/**
 * Each callback is remembered and keyed on its owner, so recomposition reuses the same instance
 * until the fragment changes. The callbacks are the bodies of the R8-merged dispatchers the host
 * passed (DependencyFactory 1, ActionDispatcher2 0, ServiceProvider 6, DispatchingFunction2 0).
 */
@Composable
fun ManagePaymentMethodsContent(
    destination: ManagePaymentDestination,
    fragment: ManagePaymentMethodsHostFragment
) {
    AddPaymentScreen(
        destination,
        // Pops back and passes payment_manual_billing as the result id.
        remember(fragment) { { fragment.navigationHelper.popBackWithResult(fragment, R.id.payment_manual_billing); Unit } },
        // PayPal: the body of PayPalPaymentHandler.initiate on the host's redirect handler.
        remember(fragment) {
            { params: AddPayPalViewModel.PayPalLaunchParams, callback: AddPayPalViewModel.PayPalCallback ->
                fragment.redirectHandler.initiate(params, callback)
            }
        },
        remember(fragment) {
            { response: BrainTreeGooglePayInitSetupResponse, listener: AddGooglePayViewModel.GooglePayListener ->
                with(fragment.googlePayHandler) {
                    // Set before the readiness check starts, so its callback sees them. The client gets the
                    // fragment's context, the check the application context.
                    callback = listener
                    statusText = response.chargeAmount
                    val context = host.requireContext()
                    WalletClient(context, response.clientToken)
                        .isReadyToPay(context.applicationContext, WalletReadyRequest(0), GooglePayReadinessCallback(this, context, response))
                }
            }
        },
        remember(fragment) {
            {
                // Both strings are read from the host's resources before navigation is requested,
                // while the fragment is still the current destination.
                val title = fragment.getString(2132018094)
                val message = fragment.getString(2132020718)
                SnackbarHelper.showSnackbar(fragment, title, message)
                fragment.findNavController().navigateUp()
                Unit
            }
        },
        remember(fragment) { { message: String?, tag: String -> SnackbarHelper.showSnackbar(fragment, message, tag) } },
        // Braintree card: the body of CallbackDispatcher2 case 0, the host's 3-D Secure check of the card's nonce.
        onInitiateBraintree3DS = remember(fragment) {
            { parameters: ThreeDsApi.RequestParameters, listener: NonceListener ->
                fragment.braintree3DSHandler.listener = listener
                fragment.braintree3DSHandler.client.verify(parameters, listener)
            }
        },
        // Stripe card: the host's Stripe handler confirms the setup intent (StripeSetupIntentConfirmer, a bound reference).
        onConfirmSetupIntent = remember(fragment.stripeHandler) { StripeSetupIntentConfirmer(fragment.stripeHandler) },
    )
}
