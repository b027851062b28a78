/*
 * Describes one stored payment method as a parcelable value and derives its display category from
 * the provider and brand strings. The paymentMethodType getter maps each provider, and for some
 * providers the exact brand, to a PaymentMethodType2. When no mapping exists it throws
 * IllegalStateException, so every caller reading the type depends on the mapping covering that
 * provider and brand.
 */
package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodDetails(
    val id: String,
    val brand: String,
    val hint: String,
    val paymentProvider: PaymentProvider,
    val `default`: Boolean,
    val isEligibleInZone: Boolean,
): Parcelable {
    /**
     * Recomputed on every read rather than stored, so it is not part of the parcel and may throw
     * each time it is read.
     */
    val paymentMethodType: PaymentMethodType2
        get() {
            val type = when (paymentProvider) {
                // Brand matching is exact and case-sensitive: a Braintree brand of "paypal" in
                // lower case falls to BANK_CARD, as does any unlisted brand.
                PaymentProvider.BRAINTREE -> when (brand) {
                    "googlepay" -> PaymentMethodType2.GOOGLE_PAY
                    "PayPal" -> PaymentMethodType2.PAYPAL
                    else -> PaymentMethodType2.BANK_CARD
                }

                PaymentProvider.STRIPE -> when (brand) {
                    "googlepay" -> PaymentMethodType2.GOOGLE_PAY
                    else -> PaymentMethodType2.BANK_CARD
                }

                PaymentProvider.VOI_FOR_BUSINESS -> {
                    PaymentMethodType2.VOI_FOR_BUSINESS
                }

                // Every PRIMER method becomes KLARNA_DIRECT_DEBIT whatever its brand.
                PaymentProvider.PRIMER -> {
                    PaymentMethodType2.KLARNA_DIRECT_DEBIT
                }

                // Adyen has no fallback, so a brand such as "ideal" yields null and the getter
                // throws below.
                PaymentProvider.ADYEN -> when (brand) {
                    "bancontact_mobile" -> PaymentMethodType2.BANCONTACT
                    "twint" -> PaymentMethodType2.TWINT
                    "cyrazo" -> PaymentMethodType2.CYRAZO
                    else -> null
                }

                PaymentProvider.PELSANIX -> {
                    PaymentMethodType2.PELSANIX_CARRIER_BILLING
                }

                // Provider CYRAZO_RECURRING with brand "mobilepay" yields the MOBILEPAY type, so
                // that type never comes from provider MOBILEPAY.
                PaymentProvider.CYRAZO_RECURRING -> {
                    when (brand) {
                        "mobilepay" -> PaymentMethodType2.MOBILEPAY
                        else -> PaymentMethodType2.CYRAZO_RECURRING
                    }
                }

                // Provider MOBILEPAY always yields null, so reading the type for it always throws.
                PaymentProvider.MOBILEPAY -> null
            }

            // The message uses the provider's value string, for example "adyen", not the enum
            // entry name.
            return type ?: error("Failed to parse paymentProvider:${paymentProvider.value} and brand:$brand")
        }
}
