package payment

/** What a Google Pay (over Braintree) setup starts with, and the charge the wallet sheet shows. */
data class BrainTreeGooglePayInitSetupResponse(
    val setupIntentId: String,
    val clientToken: String,
    val googleMerchantName: String,
    val chargeAmount: String,
    val chargeCurrency: String,
)
