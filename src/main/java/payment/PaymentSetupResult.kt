package payment

/**
 * What the exchange of a partner's payment token gives: the provider's setup details, the first
 * field the backend left out, or a provider the app does not support.
 */
sealed class PaymentSetupResult {
    data class Braintree(val setupIntentId: String, val clientToken: String, val clientNonce: String) : PaymentSetupResult()

    data class Stripe2(val setupIntentId: String, val clientSecret: String, val paymentMethodId: String) : PaymentSetupResult()

    data class Incomplete(val provider: String, val missingField: String) : PaymentSetupResult()

    data class Unsupported(val provider: String?) : PaymentSetupResult()
}
