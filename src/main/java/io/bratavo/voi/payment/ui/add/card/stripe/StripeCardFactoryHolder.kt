/*
 * Holds the host fragment, an optional setup-intent callback, and a Stripe instance that
 * createStripe(null) builds only on first access.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import app.payment3.StripeClient
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment

internal class StripeCardFactoryHolder(hostFragment: ManagePaymentMethodsHostFragment, paymentClient: StripeClient) {
    val fragment = hostFragment
    var cardCallback: SetupIntentResultCallback? = null
    val lazyPaymentFactory = lazy { paymentClient.createStripe(null) }
}
