package io.bratavo.voi.payment.ui.add

import app.actions.CallbackDispatcher
import app.actions.DependencyFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.callbacks2.ActionDispatcher2
import app.ui.callbacks2.CallbackDispatcher2
import app.ui.callbacks2.DispatchingFunction2
import app.di.factory.ServiceProvider
import io.bratavo.voi.payment.ui.add.card.stripe.StripeCardFactoryHolder
import app.camera.ui.PayPalPaymentHandler

/**
 * Each dependency is remembered and keyed on its owner, so recomposition reuses the same instance
 * until the fragment or handler changes.
 */
@Composable
fun ManagePaymentMethodsContent(
    destination: ManagePaymentDestination,
    fragment: ManagePaymentMethodsHostFragment
) {
    val stripeHandler = fragment.stripeHandler
    val payPalHandler = fragment.redirectHandler
    AddPaymentScreen(
        destination,
        remember(fragment) { DependencyFactory(fragment, 1) },
        remember(fragment) { CallbackDispatcher(fragment, 4) },
        remember(fragment) { CallbackDispatcher2(fragment, 0) },
        remember(stripeHandler) { StripeSetupIntentConfirmer(stripeHandler) },
        remember(payPalHandler) {
            // invoke calls through this receiver and casts it to PayPalPaymentHandler. The name
            // and signature given here do not affect which code runs.
            PayPalInitiateFunction(
                2,
                payPalHandler,
                PayPalPaymentHandler::class.java,
                "initiate",
                "initiate(Lio/bratavo/voi/payment/ui/add/wallet/paypal/AddPayPalViewModel\$PayPalLaunchParams;Lio/bratavo/voi/payment/ui/add/wallet/paypal/AddPayPalViewModel\$PayPalResultListener;)V",
                0
            )
        },
        remember(fragment) { ActionDispatcher2(fragment, 0) },
        remember(fragment) { ServiceProvider(fragment, 6) },
        remember(fragment) { DispatchingFunction2(fragment, 0) }
    )
}
