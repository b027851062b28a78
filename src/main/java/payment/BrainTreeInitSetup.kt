package payment

/** What a Braintree payment method's setup starts with: the setup intent and the client token. */
data class BrainTreeInitSetup(
    val setupIntentId: String,
    val clientToken: String,
)
