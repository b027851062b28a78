/*
 * Pricing display data: payment method icon, price, badges and an optional strikethrough price.
 */
package app.endride.summary

import app.layout.BadgeLayoutModel
import app.payment.PaymentMethod

data class EndRideSummaryPricingLayoutModel(
    val paymentMethodIcon: PaymentMethod?,
    val price: String?,
    val badges: List<BadgeLayoutModel>,
    val strikethroughPrice: String?,
)
