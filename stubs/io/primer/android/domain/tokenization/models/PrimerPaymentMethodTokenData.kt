// A stand-in for the Primer checkout SDK's tokenization result (not served): the token of the payment method the sheet vaulted.
package io.primer.android.domain.tokenization.models

class PrimerPaymentMethodTokenData(val token: String)
