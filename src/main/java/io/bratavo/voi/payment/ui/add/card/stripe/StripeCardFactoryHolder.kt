package io.bratavo.voi.payment.ui.add.card.stripe

import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import payments.PaymentFactory

internal class StripeCardFactoryHolder(fragment: ManagePaymentMethodsHostFragment, paymentFactory: PaymentFactory) {
    val fragment = fragment
    var cardCallback: SetupIntentResultCallback? = null
    private val paymentClient by lazy { paymentFactory.create() }
}
