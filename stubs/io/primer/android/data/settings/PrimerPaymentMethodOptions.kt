// A stand-in for the Primer checkout SDK's payment method options (not served).
package io.primer.android.data.settings

data class PrimerPaymentMethodOptions(
    val klarnaOptions: PrimerKlarnaOptions = PrimerKlarnaOptions(),
)
